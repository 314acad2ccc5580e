package com.tordavio.Taikojiro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.tordavio.Taikojiro.framework.KeyListenScene;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Starts MainActivity the way the launcher does and drives it with looper time, touches and keys. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;
	protected File songDir;

	@Before
	public void resetSettings() {
		// Setting keeps static fields; each test starts from the defaults that loadSettings leaves alone.
		songDir = new File(Environment.getExternalStorageDirectory(), "TJA");
		Setting.loadFile = songDir;
		Setting.devOffset = 0;
		Setting.autoPlay = false;
		Setting.isSE = false;
		Setting.judge_missTime = 134;
		Setting.judge_okTime = 130;
		Setting.judge_goodTime = 50;
		Setting.PAD_D01 = Setting.PAD_D02 = Setting.PAD_D03 = Setting.PAD_D04 = 0;
		Setting.PAD_K01 = Setting.PAD_K02 = Setting.PAD_K03 = Setting.PAD_K04 = 0;
		// The lambda reads musicMillis when a player is prepared, so a test can change it before
		// start.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(musicMillis, 0));
	}

	/** Length the host gives every music file. */
	protected int musicMillis = 20000;

	protected void start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	protected void idle(double seconds) {
		// This advances the main looper clock, running tasks due in that span. (long) truncates,
		// so 0.0509 s idles 50 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	protected Scene scene() {
		return activity.getEngine().getScene();
	}

	protected KeyListenScene nowScene() {
		return activity.getNowScene();
	}

	/** Sends one touch action at camera coordinates (850x500) through the render view. */
	protected void touch(int action, float x, float y) {
		View v = activity.findViewById(R.id.renderview);
		long t = SystemClock.uptimeMillis();
		// This scales camera coordinates to view pixels. On a 1700x1000 view, (425, 290) becomes
		// (850, 580).
		MotionEvent e = MotionEvent.obtain(t, t, action, x * v.getWidth() / 850f, y * v.getHeight() / 500f, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	protected void tap(float x, float y) {
		hit(x, y);
		idle(0.05);
	}

	/** Presses a key as the activity gets it; the scene takes it on the next engine tick. */
	protected void key(int code) {
		press(code);
		idle(0.05);
	}

	/** Puts Song.tja (the chart) and Song.ogg in the song folder, starts and opens song select. */
	protected void songSelect(String chart) throws IOException {
		write(new File(songDir, "Song.tja"), chart, "UTF-8");
		write(new File(songDir, "Song.ogg"), "x", "UTF-8");
		start();
		idle(3);
		tap(425, 290);
	}

	/** Seconds of engine time since the start tap of the play (see startPlay and at). */
	protected double playTime;

	/** From song select: the Play button, the 5 s wait and the start tap, which starts playTime. */
	protected void startPlay() {
		tap(200, 450);
		idle(5.1);
		hit(425, 450);
		// This is reset after the start tap, so at() counts from that tap.
		playTime = 0;
	}

	/** Lets the play run until s seconds after its start tap. */
	protected void at(double s) {
		// Only the difference is idled, so s must not be earlier than the previous at().
		idle(s - playTime);
		playTime = s;
	}

	/** A touch down and up at camera coordinates with no time after it. */
	protected void hit(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Presses a key with no time after it; the scene takes it on the next engine tick. */
	protected void press(int code) {
		activity.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
	}

	/** Saves a setting the way the settings screen does, for Setting.loadSettings at start. */
	protected static void setting(String file, String value) throws IOException {
		// Mode 0 is MODE_PRIVATE. Unlike the settings screen, no trailing newline is written.
		FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput(file, 0);
		out.write(value.getBytes("UTF-8"));
		out.close();
	}

	protected static void write(File f, String text, String charset) throws IOException {
		// This creates the song folder on the first write.
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		out.write(text.getBytes(charset));
		out.close();
	}

	/** All the strings of the Text entities under e, in tree order. */
	protected static String texts(IEntity e) {
		StringBuilder sb = new StringBuilder();
		if (e instanceof Text) {
			// Each string ends with '|', so texts "A" then "B" give "A|B|".
			sb.append(((Text) e).getText()).append('|');
		}
		for (int i = 0; i < e.getChildCount(); i++) {
			sb.append(texts(e.getChildByIndex(i)));
		}
		return sb.toString();
	}
}
