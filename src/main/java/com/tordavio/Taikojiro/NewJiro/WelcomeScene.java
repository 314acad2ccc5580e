/*
 * Builds the title screen: a version title, three stacked buttons for start, settings and a web
 * page, and a spinning icon. The constructor registers itself as the activity's current scene,
 * then init builds everything and opens the touthOK gate that onClick checks. Start builds the
 * song select scene and hands it to the engine and the activity; settings and web launch Android
 * activities; back finishes the activity.
 */
package com.tordavio.Taikojiro.NewJiro;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;

import com.tordavio.Taikojiro.NewJiro.select.songS;
import com.tordavio.Taikojiro.SettingActivity;
import com.tordavio.Taikojiro.framework.KeyListenScene;
import com.tordavio.Taikojiro.framework.MultiSceneActivity;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.util.HorizontalAlign;

public class WelcomeScene extends KeyListenScene implements ButtonSprite.OnClickListener {

	public WelcomeScene(MultiSceneActivity baseActivity) {
		super(baseActivity);
		getBaseActivity().setNowScene(this);
		init();
		sortChildren();
	}

	@Override
	public void init() {
		text();
		sprites();

		ic = getBaseActivity().getResourceUtil().getSprite("Wel/ic.png");
		ic.setPosition(425 - ic.getWidth() / 2, 120);
		attachChild(ic);

		// The icon makes one full turn every 4.5 s, repeated forever.
		ic.registerEntityModifier(new LoopEntityModifier(
				new RotationModifier(4.5f, 0, 360)));
		
		// Set last so clicks are ignored until every element exists. startINIT clears it, so
		// further taps cannot build a second song list.
		touthOK = true;
	}

	private boolean touthOK = false;
	
	private Sprite ic;

	private void sprites() {
		// Each button sits 76 below the previous one's y, at 270, 346 and 422. setScale leaves y
		// unchanged, so the spacing holds despite the 0.8 and 0.88 scales.
		int margine = 76;
		
		ButtonSprite startSp = getBaseActivity().getResourceUtil()
				.getButtonSprite("Wel/start2.png", "Wel/loadin.png");
		startSp.setPosition(425 - startSp.getWidth() / 2, 270);
		startSp.setScale(0.8f);
		startSp.setTag(START_TAG);
		// A ButtonSprite gets clicks only once it is registered as a touch area of this scene; its
		// tag lets onClick tell the three buttons apart.
		registerTouchArea(startSp);
		startSp.setOnClickListener(this);
		attachChild(startSp);

		ButtonSprite settingSp = getBaseActivity().getResourceUtil()
				.getButtonSprite("Wel/setting2.png", "Wel/loadin.png");
		settingSp
				.setPosition(425 - settingSp.getWidth() / 2, startSp.getY() + margine);
		settingSp.setScale(0.88f);
		settingSp.setTag(SETTING_TAG);
		registerTouchArea(settingSp);
		settingSp.setOnClickListener(this);
		attachChild(settingSp);
		
		ButtonSprite webSp = getBaseActivity().getResourceUtil()
				.getButtonSprite("Wel/web2.png", "Wel/web02.png");
		webSp.setPosition(425 - webSp.getWidth() / 2, settingSp.getY() + margine);
		webSp.setTag(WEB_TAG);
		registerTouchArea(webSp);
		webSp.setOnClickListener(this);
		attachChild(webSp);
		
	}

	private void text() {
		Font mZenkakuFont2 = FontFactory.create(getBaseActivity()
				.getFontManager(), getBaseActivity().getTextureManager(), 256,
				256, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 30, -1);
		mZenkakuFont2.load();
		
		
		
		Texture mTexture2 = new BitmapTextureAtlas(
				getBaseActivity().getTextureManager(), 512, 512,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		Font mZenkakuFont = new Font(getBaseActivity().getFontManager(), mTexture2, Typeface.DEFAULT_BOLD, 30, true, -1);
		getBaseActivity().getTextureManager().loadTexture(mTexture2);
		getBaseActivity().getFontManager().loadFont(mZenkakuFont);
	
		// The version name comes from the package manager; if the lookup fails it stays empty and
		// the title shows only the "ver" prefix.
		PackageManager pm =getBaseActivity().getPackageManager();
		PackageInfo packageInfo = null;
		String versionName = "";
		try {
			packageInfo = pm.getPackageInfo(getBaseActivity().getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// 50 is the character capacity of the Text, and its two lines are centred against each
		// other.
		Text title = new Text(0, 0, mZenkakuFont2, "太鼓さん小次郎\nver "
				+ versionName, 50, new TextOptions(HorizontalAlign.CENTER), getBaseActivity()
				.getVertexBufferObjectManager());

		title.setPosition(425 - title.getWidth() / 2, 40);
		attachChild(title);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		// Back finishes the activity; the method returns false either way.
		if (e.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			Log.d("lloogg", "Welcome Scene BACK KEY DOUWN");
			getBaseActivity().finish();

			return false;
		} else
			return false;
	}

	@Override
	public boolean pause() {
		return false;
	}

	public void startINIT(){
		touthOK = false;
		Log.d("lloogg", "songS Load Start");
		// The song select scene is built right here, before any scene switch, so the switch waits
		// until it has finished loading.
		songS so = new songS(getBaseActivity());
		Log.d("lloogg", "songS Load END");
		
		getBaseActivity().getEngine().setScene(so);
		// The activity keeps this instance; RezultScene's OK_back later returns to it through
		// getSongS.
		getBaseActivity().setSongS(so);
		getBaseActivity().setNowScene(so);
		
		// Textures are reset only after the new scene is in place.
		getBaseActivity().getResourceUtil().resetAllTexture();
	}
	songS songs;
	
	private class SongLoaderThread extends Thread{
		@Override
		public void run(){
			songs = new songS(getBaseActivity());
		}
	}
	
	/**
	 * These distinct tag values are set on the buttons in sprites and matched in onClick.
	 */
	private int START_TAG = 777;
	private int SETTING_TAG = 999;
	private int OSUSUME_TAG = 666; 
	private int WEB_TAG = 888; 
	
	
	@Override
	public void onClick(ButtonSprite buttonSprite, float touchX, float touchY) {
		if(touthOK){
			if(buttonSprite.getTag() == START_TAG){
				startINIT();
			}
			
			if(buttonSprite.getTag() == SETTING_TAG){
				// The settings activity is started from a Runnable posted to the UI thread, while
				// the web intent below is started directly.
				getBaseActivity().runOnUiThread(new Runnable(){
					@Override
					public void run() {
						Intent intent = new Intent(getBaseActivity(), SettingActivity.class);
						getBaseActivity().startActivity(intent);
					}
				});
			}
			
			if(buttonSprite.getTag() == WEB_TAG){
				// ACTION_VIEW with an http address asks the system to open the page in a browser.
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://homepage.example/tkj.html"));
				getBaseActivity().startActivity(intent);
			}
			
		}
	}
}
