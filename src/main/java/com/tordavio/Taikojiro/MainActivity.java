/*
 * Runs the game: it sets up a fixed 850x500 landscape AndEngine view, loads saved settings, shared
 * sounds, background, effect and count objects, and then returns the start scene. It also prepares
 * banner, interstitial and wall ads when the activity is created, and offers methods that attach,
 * hide, show or pop up those ads from game code, each switching to the UI thread first. Keys other
 * than volume go to the current scene on the engine's update thread. The static newEffect and the
 * getters let scenes reach the shared objects built in onCreateScene.
 */
package com.tordavio.Taikojiro;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tordavio.Taikojiro.NewJiro.StartMargine;
import com.tordavio.Taikojiro.NewJiro.play2.DKSound;
import com.tordavio.Taikojiro.NewJiro.play2.NewCount;
import com.tordavio.Taikojiro.NewJiro.play2.NewEffect;
import com.tordavio.Taikojiro.NewJiro.play2.SetBackground;
import com.tordavio.Taikojiro.framework.MultiSceneActivity;

import java.io.IOException;

import jp.co.imobile.sdkads.android.FailNotificationReason;
import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.co.imobile.sdkads.android.ImobileSdkAdListener;

import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;

/* MainActivity.java
 * ゲームを行うActivity
 */
public class MainActivity extends MultiSceneActivity {
	/**
	 * Game-unit size read by both onCreateEngineOptions and getCameraSize.
	 */
	public int CAMERA_WIDTH = 850;
	public int CAMERA_HEIGHT = 500; 

	/* 画面のサイズに関係する変数 */
	private FrameLayout adLayout;
	private int adHeight; // スマートフォンでの広告の高
	private int adwidth;  // スマートフォンでの広告の横幅
	/**
	 * Set the first time setAd attaches adLayout and only touched on the UI thread, it keeps the
	 * view from being added twice, which Android rejects for a view that already has a parent.
	 */
	private boolean ad_on = false;

	//インプレッションのパブリッシャーID
	private static final String PUBLISHER_ID = "YOUR_PUBLISHER_ID";
	//インプレッションのバナーフォーマットのメディアID
	private static final String BANNER_MEDIA_ID = "YOUR_MEDIA_ID";
	//インプレッションのバナーフォーマットのスポットID
	private static final String BANNER_SPOT_ID = "YOUR_BANNER_SPOT_ID";

	//インプレッションのインタースティシャルフォーマットのメディアID
	private static final String INTERSTITIAL_MEDIA_ID = "YOUR_MEDIA_ID";
	//インプレッションのインタースティシャルフォーマットのスポットID
	private static final String INTERSTITIAL_SPOT_ID = "YOUR_INTERSTITIAL_SPOT_ID";

	//インプレッションのウォールフォーマットのメディアID
	private static final String WALL_MEDIA_ID = "YOUR_MEDIA_ID";
	//インプレッションのウォールフォーマットのスポットID
	private static final String WALL_SPOT_ID = "YOUR_WALL_SPOT_ID";

	// その他
	public static NewEffect newEffect;

	// 背景
	private SetBackground setBackground;
	private NewCount newCount;

	/**
	 * Activityの生成
	 */
	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		// Creates adLayout, which setAd, addGone and addHello dereference with no null check.
		newJunbiAdds();
		// 全画面モードの設定
		setHideNavigation();
	}

	/**
	 * 広告の受信準備を行う
	 */
	private void newJunbiAdds() {
		// インタースティシャルフォーマットの広告を登録して受信開始する
		ImobileSdkAd.registerSpotFullScreen(this, PUBLISHER_ID, INTERSTITIAL_MEDIA_ID, INTERSTITIAL_SPOT_ID);
		ImobileSdkAd.start(INTERSTITIAL_SPOT_ID);
		ImobileSdkAd.registerSpotFullScreen(this, PUBLISHER_ID, WALL_MEDIA_ID, WALL_SPOT_ID);
		ImobileSdkAd.start(WALL_SPOT_ID);
		// デバイスサイズによって、広告サイズを変える
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
		Display disp = wm.getDefaultDisplay();
		disp.getMetrics(metrics);
		// Converts the 320x50 dp banner to pixels; adding 0.5 before the int cast rounds to
		// nearest, e.g. density 1.5 gives 75.5 -> 75 high and 480.5 -> 480 wide.
		adHeight =(int) (50.0f * metrics.density + 0.5f);
		adwidth = (int) (320.0f * metrics.density + 0.5f);		

		// バナー広告の受信可視化
		ImobileSdkAd.registerSpotInline(this, PUBLISHER_ID, BANNER_MEDIA_ID, BANNER_SPOT_ID);

		ImobileSdkAd.start(BANNER_SPOT_ID);
		// リスナを設定
		ImobileSdkAd.setImobileSdkAdListener(BANNER_SPOT_ID, new ImobileSdkAdListener() {
			@Override
			public void onAdReadyCompleted() {
				super.onAdReadyCompleted();
				Log.d("Ad_lloogg:","onAdReadyCompleted");
			}
			@Override
			public void onFailed(FailNotificationReason failNotificationReason) {
				super.onFailed(failNotificationReason);
				// Failures are only logged; nothing retries and adLayout stays as created.
				Log.d("Ad_lloogg:","onFailed:" +failNotificationReason);

			}
		});
		//ローミレイアウトオブジェクトの生成
		adLayout = new FrameLayout(this);
		// The banner is loaded into adLayout while it is still detached; setAd later attaches this
		// same view and shows it again.
		ImobileSdkAd.showAd(this, BANNER_SPOT_ID, adLayout);
	}

	/* 広告を表示する 
	 * @see com.tordavio.Taikojiro.framework.MultiSceneActivity#setAd()
	 */
	@Override
	public void setAd() {
		// View changes must happen on the UI thread, and game code may call this from another
		// thread.
		runOnUiThread(new Runnable() {
			public void run() {
				//ローミレイアウトの親ビューの生成
				RelativeLayout wawa = (RelativeLayout) findViewById(R.id.wawa);		
				if (!ad_on) {
					ad_on = true;

					RelativeLayout.LayoutParams adParams
					= new RelativeLayout.LayoutParams(adwidth, adHeight);		
					// Pins the banner to the parent's top-left corner at the pixel size computed
					// in newJunbiAdds.
					adParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, wawa.getId());
					adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, wawa.getId());
					//ローミレイアウトの親ビューに広告ビュー追加
					wawa.addView(adLayout, adParams);
					//バナー広告の可視化
					ImobileSdkAd.showAd(MainActivity.this, BANNER_SPOT_ID, adLayout);  
				}	
			}
		});
	}
	@Override
	public void addGone() {
		runOnUiThread(new Runnable(){
			public void run() {
				// GONE also frees the banner's space in the layout, and addHello restores it.
				adLayout.setVisibility(View.GONE);
			}
		});
	}
	@Override
	public void addHello() {
		runOnUiThread(new Runnable(){
			public void run() {
				adLayout.setVisibility(View.VISIBLE);
			}
		});
	}
	@Override
	public void addInterShow02() {
		Log.d("lloogg", "MainActivity addInterShow()");
		runOnUiThread(new Runnable(){
			public void run() {
				// Shows the interstitial spot registered and started in newJunbiAdds as a
				// full-screen ad.
				ImobileSdkAd.showAd(MainActivity.this, INTERSTITIAL_SPOT_ID);
				
			}
		});

	}
	@Override
	public void addWallShow02() {
		runOnUiThread(new Runnable(){
			public void run() {
				ImobileSdkAd.showAd(MainActivity.this, WALL_SPOT_ID);
				
			}
		});

	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		Camera mCammera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// The first argument asks for full screen; RatioResolutionPolicy keeps the 850:500 ratio
		// and letterboxes the view on screens of another shape.
		final EngineOptions engineOptions = 
				new EngineOptions(
						true, ScreenOrientation.LANDSCAPE_FIXED, 
						new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), 
						mCammera);
		// Sound must be enabled for getSoundManager in onCreateScene to be usable.
		engineOptions.getAudioOptions().setNeedsMusic(true);
		engineOptions.getAudioOptions().setNeedsSound(true);
		engineOptions.getTouchOptions().setNeedsMultiTouch(true);
		// Lets several fingers register at once and spaces touch events 15 ms apart.
		engineOptions.getTouchOptions().setTouchEventIntervalMilliseconds(15);
		return engineOptions;
	}

	/**
	 * Settings load first so the objects built afterwards see saved values rather than the
	 * defaults in Setting.
	 */
	@Override
	protected Scene onCreateScene() {

		// 設定の読み込み
		Setting.loadSettings(this);

		// 画像をリセット
		this.getResourceUtil().resetAllTexture();
		// 音声ファイルの読み込み
		SoundFactory.setAssetBasePath("mfx/");
		// With this base path the files below resolve to mfx/dong2_mono.wav and so on under
		// assets.
		MusicFactory.setAssetBasePath("mfx/");
		// 背景画像の読み込み
		setBackground = new SetBackground(this);

		try {
			DKSound.dong = SoundFactory.createSoundFromAsset(this.getSoundManager(), this, "dong2_mono.wav");
			DKSound.ka = SoundFactory.createSoundFromAsset(this.getSoundManager(), this, "ka_mono.wav");
			DKSound.pan = SoundFactory.createSoundFromAsset(this.getSoundManager(), this, "pan.wav");
		} catch (final IOException e) {
			// A failed load is only printed, and any sounds after the failing one are not loaded.
			e.printStackTrace();
		}

		// エフェクトの読み込み
		newEffect = new NewEffect(this);
		// カウント
		newCount = new NewCount(this);

		// スタートの画面
		// StartMargine is built last because it may use newEffect, newCount and the sounds
		// prepared above.
		return new StartMargine(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public synchronized void onPauseGame() {
		super.onPauseGame();
		// Also forwards the pause to whichever scene is current.
		this.getNowScene().pause();
	}

	@Override
	protected void onDestroy() {
		// The ad SDK is torn down before the activity itself is destroyed.
		ImobileSdkAd.activityDestory();
		super.onDestroy();
	}

	@Override
	public synchronized void onResumeGame() {
		super.onResumeGame();
	}

	@Override
	protected int getLayoutID() {
		return R.layout.activity_main;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.renderview;
	}

	@Override
	public boolean onKeyDown(int keyCode, final KeyEvent event) {
		// 音量キー以外の入力はシーンに伝える
		int code = event.getKeyCode();
		// The system still handles volume while every other key is consumed.
		if (code == KeyEvent.KEYCODE_VOLUME_UP || code == KeyEvent.KEYCODE_VOLUME_DOWN) {
			return super.onKeyDown(keyCode, event);
		} else {
			// Other keys, Back included, reach the current scene on the engine's update thread, in
			// step with its updates; event is final so the Runnable can hold it.
			this.getEngine().runOnUpdateThread(
					new Runnable() {
						@Override
						public void run() {

							getNowScene()
							.dispatchKeyEvent(event);
						}
					}, true);
		}
		// Returning true consumes the key, so Back does not close the activity by itself; the
		// scene decides.
		return true;
	}

	@Override
	public int[] getCameraSize() {
		// Returns a new array each call, width first.
		return new int[] {this.CAMERA_WIDTH, this.CAMERA_HEIGHT};
	}

	@Override
	public SetBackground getBackground() {
		return setBackground;
	}
	@Override
	public NewCount getCount() {
		return newCount;
	}

	@Override
	public void setHideNavigation() {
		runOnUiThread(new Runnable(){
			public void run() {
				// Sticky immersive mode hides both bars; a swipe shows them only briefly, after
				// which they hide again without another call.
				findViewById(R.id.renderview).setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        // ナビゲーションバーを隠す
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        // ステータスバーを隠す
                        // これがトリッキーで、設定しなくても大体動くんだけど、
                        // タップすると再表示されるようになってたりするので一応、明記。
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY // Immersive
                        // Sticky を設定
                        );// *Immersive* :一時的に全画面表示になる

			}
		});
	}
	
}
