// A stand-in for AndEngine's Engine, part of the plain stand-ins in stubs/.
// While started it ticks on the main looper every 16 ms of looper time: first the runnables
// handed to runOnUpdateThread, then the current scene's onUpdate with the seconds since the
// last tick. Touches from the RenderSurfaceView reach the scene in camera coordinates.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine {
	private static final long TICK_MILLISECONDS = 16;

	private final Camera mCamera;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final MusicManager mMusicManager = new MusicManager();

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	/**
	 * Ticks run on the main looper through this handler rather than on a separate update thread as
	 * in AndEngine, so queued runnables, scene updates and touches all run on one thread.
	 */
	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			Engine.this.onTick();
		}
	};

	private Scene mScene;
	private boolean mRunning;
	private long mLastTickMilliseconds;

	public Engine(final EngineOptions pEngineOptions) {
		this.mCamera = pEngineOptions.getCamera();
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}

	public SoundManager getSoundManager() {
		return this.mSoundManager;
	}

	public MusicManager getMusicManager() {
		return this.mMusicManager;
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public synchronized boolean isRunning() {
		return this.mRunning;
	}

	public synchronized void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.mLastTickMilliseconds = SystemClock.uptimeMillis();
			this.mHandler.postDelayed(this.mTick, TICK_MILLISECONDS);
		}
	}

	public synchronized void stop() {
		if (this.mRunning) {
			this.mRunning = false;
			this.mHandler.removeCallbacks(this.mTick);
		}
	}

	/** Runs the runnable at the start of the next tick. */
	public void runOnUpdateThread(final Runnable pRunnable) {
		synchronized (this.mUpdateThreadRunnables) {
			this.mUpdateThreadRunnables.add(pRunnable);
		}
	}

	/** As runOnUpdateThread(Runnable); if pOnlyWhenEngineRunning is false and the engine is stopped, runs it at once. */
	public void runOnUpdateThread(final Runnable pRunnable, final boolean pOnlyWhenEngineRunning) {
		if (!pOnlyWhenEngineRunning && !this.isRunning()) {
			pRunnable.run();
		} else {
			this.runOnUpdateThread(pRunnable);
		}
	}

	private void onTick() {
		final long now;
		synchronized (this) {
			if (!this.mRunning) {
				return;
			}
			now = SystemClock.uptimeMillis();
		}
		final float secondsElapsed = (now - this.mLastTickMilliseconds) / 1000f;
		this.mLastTickMilliseconds = now;
		this.onUpdate(secondsElapsed);
		synchronized (this) {
			if (this.mRunning) {
				this.mHandler.removeCallbacks(this.mTick);
				this.mHandler.postDelayed(this.mTick, TICK_MILLISECONDS);
			}
		}
	}

	private void onUpdate(final float pSecondsElapsed) {
		final List<Runnable> runnables;
		synchronized (this.mUpdateThreadRunnables) {
			runnables = new ArrayList<Runnable>(this.mUpdateThreadRunnables);
			this.mUpdateThreadRunnables.clear();
		}
		for (final Runnable runnable : runnables) {
			runnable.run();
		}
		final Scene scene = this.mScene;
		if (scene != null) {
			scene.onUpdate(pSecondsElapsed);
		}
	}

	/** Hands each finger of the MotionEvent to the current scene, in camera coordinates. */
	public boolean onTouch(final View pView, final MotionEvent pEvent) {
		if (!this.isRunning() || this.mScene == null) {
			return true;
		}
		switch (pEvent.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				this.dispatchTouch(pView, pEvent, pEvent.getActionIndex(), TouchEvent.ACTION_DOWN);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				this.dispatchTouch(pView, pEvent, pEvent.getActionIndex(), TouchEvent.ACTION_UP);
				break;
			case MotionEvent.ACTION_MOVE:
				for (int i = 0; i < pEvent.getPointerCount(); i++) {
					this.dispatchTouch(pView, pEvent, i, TouchEvent.ACTION_MOVE);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				for (int i = 0; i < pEvent.getPointerCount(); i++) {
					this.dispatchTouch(pView, pEvent, i, TouchEvent.ACTION_CANCEL);
				}
				break;
			default:
				break;
		}
		return true;
	}

	private void dispatchTouch(final View pView, final MotionEvent pEvent, final int pPointerIndex, final int pAction) {
		float x = pEvent.getX(pPointerIndex);
		float y = pEvent.getY(pPointerIndex);
		if (pView.getWidth() > 0 && pView.getHeight() > 0) {
			x = x * this.mCamera.getWidth() / pView.getWidth();
			y = y * this.mCamera.getHeight() / pView.getHeight();
		}
		final Scene scene = this.mScene;
		if (scene != null) {
			scene.onSceneTouchEvent(TouchEvent.obtain(x, y, pAction, pEvent.getPointerId(pPointerIndex), pEvent));
		}
	}
}
