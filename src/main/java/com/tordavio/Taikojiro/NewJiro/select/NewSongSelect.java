/*
 * Song-selection scene: the constructor clears all textures, runs init, then asks the activity to
 * set up its ad and call addHello. init makes sure the configured song folder exists and scans it
 * with a SongFinder. If no song is found it draws a centred Japanese and English notice giving the
 * folder path; otherwise it calls setSprite and registers itself as the touch listener.
 */
package com.tordavio.Taikojiro.NewJiro.select;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.KeyEvent;

import com.tordavio.Taikojiro.Setting;
import com.tordavio.Taikojiro.framework.KeyListenScene;
import com.tordavio.Taikojiro.framework.MultiSceneActivity;

import java.io.File;

import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.util.HorizontalAlign;

//
//選曲画面
//
public class NewSongSelect extends KeyListenScene implements
		IOnSceneTouchListener {

	private SongFinder songFinder = new SongFinder();

	public NewSongSelect(final MultiSceneActivity baseActivity) {
		super(baseActivity);
		// テクスチャをリセットする
		getBaseActivity().getResourceUtil().resetAllTexture();
		init();
		getBaseActivity().setAd();
		getBaseActivity().addHello();
	}

	// 曲を探索して画面を作ります
	@Override
	public void init() {

		// mkdir creates only the last folder level, so if a parent is missing the folder stays
		// absent and the scan finds nothing.
		File file = Setting.loadFile;
		if (!file.exists())
			file.mkdir();

		// The scan adds to the same songFinder each time, so calling init twice would list every
		// song twice.
		songFinder.scanDirectory(file, null);

		// TJAが何もなければメッセージを表示します
		if (songFinder.getSong().size() == 0) {
			// A 512x512 atlas backs a 20px bold white font, and both are loaded into their
			// managers before the Text below uses them.
			Texture fot = new BitmapTextureAtlas(getBaseActivity()
					.getTextureManager(), 512, 512,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Font font = new Font(getBaseActivity().getFontManager(), fot,
					Typeface.DEFAULT_BOLD, 20, true, Color.WHITE);

			getBaseActivity().getTextureManager().loadTexture(fot);
			getBaseActivity().getFontManager().loadFont(font);
			String folderPath = file.getPath();
			String nontojun = "データが見つかりません。\n" + "フォルダに曲を入れてから起動してください\n"	+ "またデータを読み込むフォルダは設定で変えることが出来ます。\n"
					+ "フォルダの場所 : " + folderPath + "\n" ;
			nontojun += "\n" + "Data not found.  \n" + "Please start after putting the music and tja file." + "\n"
					+ "You can change the read folder setting." + "\n"
					+ "Folder location : " + folderPath + "\n";
			// The Text is created empty with room for 1000 characters and filled afterwards, so
			// its measured width and height are known for centring.
			Text notTja = new Text(400, 200, font, "", 1000,
					new TextOptions(HorizontalAlign.CENTER),
					getBaseActivity().getVertexBufferObjectManager());
			notTja.setText(nontojun);
			// Centres the block on (425, 260); for example a 400x200 text is placed at (225, 160).
			notTja.setPosition(
					425 - notTja.getWidth() / 2,
					250 - notTja.getHeight() / 2 + 10);
			attachChild(notTja);

		} else {
			// スプライト読み込み
			setSprite();
			// タッチ登録
			setOnSceneTouchListener(this);
		}
	}

	/**
	 * Returning false here, and in the key and pause handlers below, leaves the event unconsumed.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent) {
		return false;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return false;
	}

	@Override
	public boolean pause() {
		return false;
	}

	private void setSprite() {

	}

}
