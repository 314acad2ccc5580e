/*
 * Builds the fixed play-screen layer (the left panel, lane belt, background, judge mark, touch
 * drum and song title) and attaches it to a play scene. The constructor loads a bold white font
 * and creates each element from bundled assets or from the chart folder in Setting.loadFile.
 * setScene attaches them and unsetScene detaches them; each set step relies on what its make step
 * built.
 */
package com.tordavio.Taikojiro.NewJiro.play2;

import android.graphics.Typeface;

import com.tordavio.Taikojiro.Setting;
import com.tordavio.Taikojiro.framework.MultiSceneActivity;

import java.io.File;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class SetBackground {
	private Sprite mTaiko,mato,bg,taiko,obi;
	private final File file = Setting.loadFile;
	private Rectangle obi01;
	private Font font;
	private Text title;

	public SetBackground(MultiSceneActivity game){
		// The font draws its glyphs into this 512x512 atlas, so both are loaded before any Text
		// uses the font.
		final BitmapTextureAtlas texture = new BitmapTextureAtlas(
				game.getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		font = new Font(game.getFontManager(), texture, Typeface.DEFAULT_BOLD,
				26f, true, android.graphics.Color.WHITE);

		game.getTextureManager().loadTexture(texture);
		game.getFontManager().loadFont(font);

		makeObi(game);
		makeBack(game);
		makeMato(game);
		makeTaiko(game);
		makeText(game);

	}
	public void setScene(NewPlayScene musicScene){
		setObi(musicScene);
		setBack(musicScene);
		setMato(musicScene);
		setTaiko(musicScene);
		setText(musicScene ,musicScene.name);

	}

	public void unsetScene() {
		mTaiko.detachSelf();
		if(obi != null) obi.detachSelf();
		if(obi01 != null) obi01.detachSelf();
		if(bg != null) bg.detachSelf();
		if(mato != null) mato.detachSelf();
		if(taiko != null) taiko.detachSelf();
		if(title != null) title.detachSelf();
	}

	public Font getfont() {
		return font;
	}

	private void makeObi(MultiSceneActivity game) {

		mTaiko = game.getResourceUtil().getSprite("Play/cbg2.png");
		// The left panel is 180 px wide (MATO_X - 70) and centred on the lane line at y = 150.
		mTaiko.setWidth(TaikoWorld.MATO_X - 70);
		mTaiko.setPosition(0, TaikoWorld.MATO_Y - mTaiko.getHeight() / 2);
		// The 1x1 load only checks that the file exists; the belt is then loaded again at 670x100,
		// to the right of the panel.
		if (game.getResourceUtil().getSpriteFromSD(file.getPath() + "/img/obi.png", 1, 1) != null) {
			obi = game.getResourceUtil().getSpriteFromSD(file.getPath() + "/img/obi.png",
					(TaikoWorld.SCREEN_WIDTH - mTaiko.getWidth() ), 100);
			obi.setPosition(mTaiko.getWidth(), TaikoWorld.MATO_Y - obi.getHeight() / 2);
			obi.setZIndex(0);
		}
		// A jpg belt replaces a png one; when there is no jpg, a dark grey full-width rectangle is
		// built even if a png belt was loaded.
		if (game.getResourceUtil().getSpriteFromSD(file.getPath() + "/img/obi.jpg", 1, 1) != null) {
			obi = game.getResourceUtil().getSpriteFromSD(file.getPath() + "/img/obi.jpg",
					(TaikoWorld.SCREEN_WIDTH - mTaiko.getWidth() ), 100);
			obi.setPosition(mTaiko.getWidth(), TaikoWorld.MATO_Y - obi.getHeight() / 2);
			obi.setZIndex(0);
		} else {
			// 帯だけ
			obi01 = new Rectangle(0, 0, TaikoWorld.SCREEN_WIDTH, 100,
					game.getVertexBufferObjectManager());
			obi01.setColor(0.1f, 0.1f, 0.1f);
			obi01.setPosition(0, TaikoWorld.MATO_Y - obi01.getHeight() / 2);
			obi01.setZIndex(0);
		}
	}

	private void setObi(NewPlayScene musicScene) {
		// The panel sits 10 above the first note so notes pass under it; the scene must hold at
		// least one note here.
		mTaiko.setZIndex(musicScene.taikoWorld.notes[0].sprite.getZIndex()+10);
		musicScene.attachChild(mTaiko);

		if(obi != null)musicScene.attachChild(obi);
		else musicScene.attachChild(obi01);

	}

	private void makeBack(MultiSceneActivity game) {

		// The png background wins over the jpg; with neither, bg stays null and setBack attaches
		// nothing.
		if (game.getResourceUtil().getSpriteFromSD(file.getPath() + "/img/bg.png", 1, 1) != null) {
			// 背景表示
			bg = game.getResourceUtil().getSpriteFromSD(file.getPath() + "/img/bg.png", TaikoWorld.SCREEN_WIDTH,
					TaikoWorld.SCREEN_HEIGHT);
			bg.setPosition(0, 0);
			bg.setZIndex(-100);

		} else if (game.getResourceUtil().getSpriteFromSD(file.getPath() + "/img/bg.jpg", 1, 1) != null)
		{
			// 背景表示
			bg = game.getResourceUtil().getSpriteFromSD(file.getPath() + "/img/bg.jpg", TaikoWorld.SCREEN_WIDTH,
					TaikoWorld.SCREEN_HEIGHT);
			bg.setPosition(0, 0);
			bg.setZIndex(-100);
		}
	}

	private void setBack(NewPlayScene musicScene) {
		if(bg != null)musicScene.attachChild(bg);
	}

	private void makeMato(MultiSceneActivity game) {
		mato = game.getResourceUtil().getSprite("Play/mato.png");
		mato.setAlpha(0.7f);
		mato.setZIndex(5);
		// The semi-transparent mark is centred on (MATO_X, MATO_Y).
		mato.setPosition(TaikoWorld.MATO_X - mato.getWidth() / 2,
				TaikoWorld.MATO_Y - mato.getHeight() / 2);
	}

	private void setMato(NewPlayScene musicScene) {
		musicScene.attachChild(mato);
	}

	private void makeTaiko(MultiSceneActivity game) {
		taiko = game.getResourceUtil().getSprite("Play/taiko.png");

		taiko.setWidth(Setting.taikoWidth);
		taiko.setHeight(Setting.taikoHeight);
		taiko.setAlpha(Setting.taikoAlpha/100f);
		// The drum is centred at (425, 500), the point NewTouch.tCheck measures touches from.
		taiko.setPosition(TaikoWorld.MATO_X + 175 - taiko.getWidth() / 2,
				500 - taiko.getHeight() / 2);
	}

	private void setTaiko(NewPlayScene musicScene) {
		// Size and alpha are applied again so Setting changes made after construction show.
		taiko.setWidth(Setting.taikoWidth);
		taiko.setHeight(Setting.taikoHeight);
		taiko.setAlpha(Setting.taikoAlpha / 100f);
		taiko.setPosition(TaikoWorld.MATO_X + 175 - taiko.getWidth() / 2,
				500 - taiko.getHeight() / 2);
		musicScene.attachChild(taiko);
	}

	private void makeText(MultiSceneActivity game){
		try {
			// The Text has room for 100 characters; setText replaces the placeholder with the song
			// name.
			title = new Text(0f, 170f,font,"null" , 100,game.getVertexBufferObjectManager());
			title.setZIndex(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void setText(NewPlayScene musicScene,String name){
		title.setText("" + name);
		// Right-aligns the title using its width after the new text is set.
		title.setPosition(TaikoWorld.SCREEN_WIDTH - title.getWidth(), 200 );
		musicScene.attachChild(title);

	}

}
