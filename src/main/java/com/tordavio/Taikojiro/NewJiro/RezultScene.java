/*
 * Shows the end-of-song results screen from the counters of a finished play, and lets the player
 * return to song select or share the result. The constructor copies the totals from Count and
 * derives the hit rate. In normal play it also updates two stored per-song records, the best score
 * and a clear badge, before init builds the screen; the auto-play constructor skips the records
 * and the share button. setText lays out a column of label-and-number rows through the
 * makeStringIntText helpers, setSprite adds the buttons, and onSceneTouchEvent dispatches taps on
 * them.
 */
package com.tordavio.Taikojiro.NewJiro;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.KeyEvent;

import com.tordavio.Taikojiro.NewJiro.Play.Count;
import com.tordavio.Taikojiro.framework.KeyListenScene;
import com.tordavio.Taikojiro.framework.MultiSceneActivity;

import java.util.Random;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.BitmapFont;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.util.color.Color;

public class RezultScene extends KeyListenScene implements
		IOnSceneTouchListener {
	/**
	 * Totals are copied from Count once, at construction; the screen never reads Count again.
	 */
	private final int Score;
	private final int MaxCombo;
	private final int Good;
	private final int Ok;
	private final int Miss;
	private final int NumberOfHumen;
	private final String name;
	private final boolean CLEAR;

	private final int Rate;

	/**
	 * These are the touch targets tested in onSceneTouchEvent. TWITTE stays null in auto play,
	 * because setSprite only creates it when AUTO is false.
	 */
	private Rectangle reOk;
	private Rectangle TWITTE;
	
	/**
	 * True only when the normal constructor stored a new best. It stays false in auto play, so no
	 * hiscore badge appears there.
	 */
	private boolean HiScore;
	
	/**
	 * Set only by the second constructor. When true, no records are read or saved and the tweet
	 * button is not built.
	 */
	private boolean AUTO = false;
	
	
	/**
	 * Builds the result for a normal play. Rate divides by NumberOfHumen; if that is zero, the
	 * float division gives NaN (cast to 0) or Infinity (cast to Integer.MAX_VALUE).
	 */
	public RezultScene(MultiSceneActivity baseActivity, Count count, String name) {
		super(baseActivity);
		Score = count.getNowScore();
		MaxCombo = count.getMaxCombo();
		Good = count.getGOOD();
		Ok = count.getOK();
		Miss = count.getMISS();
		NumberOfHumen = count.getNumberOfHumen();
		this.name = name;
		CLEAR = count.getCLEAR();

		// Rate is the percentage of notes hit as GOOD or OK, cut down to a whole number: 45 + 5 of
		// 60 notes gives 83. Integer division would give 0, so the sum is cast to float first.
		Rate = (int) (((float) (Good + Ok) / count.getNumberOfHumen()) * 100);

		// get-save HiScore
		if(getBaseActivity().getResourceUtil().loadString(this, SONG_DATE_HISOCORE + name) != null){
			// The record is kept as a decimal string keyed by "HiScore" plus the song name, so
			// each song has its own best. The compare is strict: with 500000 stored and a Score of
			// 500000, the record stays and HiScore is false. Integer.parseInt throws if the stored
			// text is not a number.
			if(Integer.parseInt(getBaseActivity().getResourceUtil().loadString(this, SONG_DATE_HISOCORE + name)) < Score){		
				getBaseActivity().getResourceUtil().saveString(this, SONG_DATE_HISOCORE + name, "" + Score);
				HiScore = true;
			}else{
				HiScore = false;
			}
		}else{
			// With no record yet, any first score, even 0, becomes the best.
			getBaseActivity().getResourceUtil().saveString(this, SONG_DATE_HISOCORE + name, "" + Score);
			HiScore = true;
		}

		// get - save CLEAR BADGE
		if(CLEAR){
			// Full COMBO
			if(Rate >= 100){
				// Badge values are "2" for a full rate and "1" for a plain clear.
				getBaseActivity().getResourceUtil().saveString(this, SONG_DATE_CLEAR + name, "2");
			}else{
				
				if(getBaseActivity().getResourceUtil().loadString(this, SONG_DATE_CLEAR + name) != null){
					// An existing "2" is never lowered to "1", so the best badge earned is kept; a
					// failed play leaves the badge untouched.
					if(!getBaseActivity().getResourceUtil().loadString(this, SONG_DATE_CLEAR + name).equals("2")){
						getBaseActivity().getResourceUtil().saveString(this, SONG_DATE_CLEAR + name, "1");
					}
				}else{
					getBaseActivity().getResourceUtil().saveString(this, SONG_DATE_CLEAR + name, "1");	
				}
			}
		}
		
		init();
		setOnSceneTouchListener(this);
	}
	
	/**
	 * Auto-play variant: it has the same totals and Rate, but HiScore stays false and no stored
	 * record is touched.
	 */
	public RezultScene(MultiSceneActivity baseActivity, Count count, String name, boolean AUTO) {
		super(baseActivity);
		Score = count.getNowScore();
		MaxCombo = count.getMaxCombo();
		Good = count.getGOOD();
		Ok = count.getOK();
		Miss = count.getMISS();
		NumberOfHumen = count.getNumberOfHumen();
		this.name = name;
		CLEAR = count.getCLEAR();

		Rate = (int) (((float) (Good + Ok) / count.getNumberOfHumen()) * 100);
		
		this.AUTO = AUTO;
		
		init();
		setOnSceneTouchListener(this);
	}

	@Override
	public void init() {
		setText();
		setSprite();
	}
	
	/**
	 * These key prefixes are joined with the song name. As instance initializers they are set
	 * before any constructor body runs, so the constructor can already use them.
	 */
	private final String SONG_DATE_HISOCORE = "HiScore";
	private final String SONG_DATE_CLEAR = "Clear";
	
	private void setText(){
		
		// Digits use this bitmap font, labels a 26-point bold system font, and the title a
		// 40-point one. Each system font has its own 512×512 atlas, loaded before any text is
		// built from it.
		BitmapFont numFont = new BitmapFont(getBaseActivity().getTextureManager(),
				getBaseActivity().getAssets(), "font/qazw-export.fnt");
		numFont.load();
		
		
		Texture mTexture2 = new BitmapTextureAtlas(
				getBaseActivity().getTextureManager(), 512, 512,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		Font mZenkakuFont = new Font(getBaseActivity().getFontManager(), mTexture2, Typeface.DEFAULT_BOLD, 40, true, -1);
		getBaseActivity().getTextureManager().loadTexture(mTexture2);
		getBaseActivity().getFontManager().loadFont(mZenkakuFont);
		
		float stringFont = 26;
		Texture str64Texture = new BitmapTextureAtlas(getBaseActivity().getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		Font str64 = new Font(getBaseActivity().getFontManager(), str64Texture, Typeface.DEFAULT_BOLD, stringFont, true, -1);
		getBaseActivity().getTextureManager().loadTexture(str64Texture);
		getBaseActivity().getFontManager().loadFont(str64);
		
		
		// cleared / failed banner
		if(CLEAR){
			Sprite cleared = getBaseActivity().getResourceUtil()
					.getSprite("Wel/cleared.png");
			cleared.setSize(850, 212);
			// 425 is half of the 850-wide layout, so the banner is centred; the failed banner sits
			// 30 further right.
			cleared.setPosition(425 - cleared.getWidth() / 2, 0);

			attachChild(cleared);
		}else{
			Sprite failedz = getBaseActivity().getResourceUtil()
					.getSprite("Wel/failed.png");
			failedz.setSize(850, 212);
			failedz.setPosition(425 - failedz.getWidth() / 2 + 30, 0);

			attachChild(failedz);
		}
		
		Text titletx = new Text(0, 0, mZenkakuFont, name , getBaseActivity().getVertexBufferObjectManager());
		titletx.setPosition(425 - titletx.getWidth() / 2, 60);
		attachChild(titletx);
		// A title wider than 850 is shrunk to 840: a width of 1050 gives a scale of 0.8.
		if(titletx.getWidth() > 850){
			titletx.setScale(840 / titletx.getWidth());
		}
		
		final int margine = 18;
		
		float endpos = 380;
		
		// SCORE
		Text SCORETEXT = makeStringIntText(str64, numFont, "SCORE",
				setScore(Score), 354, 1.3f);
		// The score row uses the String overload, so the seven-digit padded text from setScore is
		// shown, right-aligned at 354 and drawn at 1.3 times size.
		SCORETEXT.setPosition(100, 220);
		attachChild(SCORETEXT);
		
		if(HiScore){
			Sprite hiScore = getBaseActivity().getResourceUtil().getSprite("Wel/hiscore.png");
			// The badge sits 26 above the row at x 530 and blinks: alpha goes 1 to 0 over 0.2 s,
			// then back to 1 over 0.2 s, looped forever for a 0.4 s cycle.
			hiScore.setPosition(530, SCORETEXT.getY() - 26);
			hiScore.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new AlphaModifier(0.2f, 1, 0), new AlphaModifier(0.2f, 0, 1))));
			attachChild(hiScore);
		}

		Text rateTXT = makeStringIntText(str64, numFont, "RATE", Rate, endpos);
		// Each row is placed margine (18) below the bottom of the row above, so rows never overlap
		// whatever the font heights.
		rateTXT.setPosition(100, SCORETEXT.getY() + SCORETEXT.getHeight()
				+ margine);
		attachChild(rateTXT);
		// The same blinking badge appears for a rate of 100 or more, the same test that stores the
		// "2" clear badge.
		if(Rate >= 100){
			Sprite perfect = getBaseActivity().getResourceUtil().getSprite("Wel/perfect.png");
			perfect.setPosition(530, rateTXT.getY() - 26);
			perfect.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new AlphaModifier(0.2f, 1, 0), new AlphaModifier(0.2f, 0, 1))));
			attachChild(perfect);
		}
		
		
		Text maxComoTXT = makeStringIntText(str64, numFont, "MAX COMBO",
				MaxCombo, endpos);
		maxComoTXT.setPosition(100, rateTXT.getY() + rateTXT.getHeight()
				+ margine);
		attachChild(maxComoTXT);

		
		Text GoodTXT = makeStringIntText(str64, numFont, "GOOD", Good, endpos);
		GoodTXT.setPosition(100, maxComoTXT.getY() + maxComoTXT.getHeight()
				+ margine);
		attachChild(GoodTXT);

		
		Text OkTXT = makeStringIntText(str64, numFont, "OK", Ok, endpos);
		OkTXT.setPosition(100, GoodTXT.getY() + GoodTXT.getHeight() + margine);
		attachChild(OkTXT);

		
		Text MissTXT = makeStringIntText(str64, numFont, "MISS", Miss, endpos);
		MissTXT.setPosition(100, OkTXT.getY() + OkTXT.getHeight() + margine);
		attachChild(MissTXT);
		
		
	}
	/**
	 * Builds a label with its number attached as a child, so moving the label moves both. The
	 * number's x is pos minus its own width, which puts its right edge at pos: a 60-wide number
	 * with pos 380 starts at 320. The fixed y of -20 lifts it above the label's top.
	 */
	private Text makeStringIntText(Font font, BitmapFont numberfont, String str, int number, float pos){
		
		Text Str = new Text(0, 0, font, str, getBaseActivity().getVertexBufferObjectManager());
		Str.setSize(Str.getWidth(), Str.getHeight());
		Text Num = new Text(0, 0, numberfont, "" + number, getBaseActivity().getVertexBufferObjectManager());
		Num.setSize(Num.getWidth(), Num.getHeight());
		Num.setPosition(Str.getX() + pos - Num.getWidth(), -20);
		Str.attachChild(Num);
		
		return Str;
	}
	
	private Text makeStringIntText(Font font, BitmapFont numberfont, String str, String number, float pos, float scale){
	
		Text Str = new Text(0, 0, font, str, getBaseActivity().getVertexBufferObjectManager());
		Str.setSize(Str.getWidth(), Str.getHeight());
		Text Num = new Text(0, 0, numberfont, number, getBaseActivity().getVertexBufferObjectManager());
		Num.setSize(Num.getWidth(), Num.getHeight());
		// Here the number is raised by a fixed 28 and scaled after it is placed.
		Num.setPosition(Str.getX() + pos - Num.getWidth(), -(13 * 2 + 2));
		
		Str.attachChild(Num);
		
		Num.setScale(scale);
		
		return Str;
	}
	
	private Text makeStringIntText(Font font, BitmapFont numberfont, String str, int number, float pos, float scale){
		
		Text Str = new Text(0, 0, font, str, getBaseActivity().getVertexBufferObjectManager());
		Str.setSize(Str.getWidth(), Str.getHeight());
		Text Num = new Text(0, 0, numberfont, "" + number, getBaseActivity().getVertexBufferObjectManager());
		Num.setSize(Num.getWidth(), Num.getHeight());
		// This lift is the height difference, so a 40-tall number over a 30-tall label sits at -10
		// and their bottom edges line up before scaling.
		Num.setPosition(Str.getX() + pos - Num.getWidth(), -(Num.getHeight() - Str.getHeight()));
		Str.attachChild(Num);
		
		Num.setScale(scale);
		
		return Str;
	}
	

	private void setSprite() {
		
		// #### OK & TWITTER BUTTON ####
		
		Texture OKTexture = new BitmapTextureAtlas(
				getBaseActivity().getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		Font OKFont = new Font(getBaseActivity().getFontManager(), OKTexture, Typeface.DEFAULT_BOLD, 36, true, -1);
		getBaseActivity().getTextureManager().loadTexture(OKTexture);
		getBaseActivity().getFontManager().loadFont(OKFont);
		
		
		reOk = getBaseActivity().getResourceUtil().makeTextRextangle(this, 300, 48, new Color(0.18f, 0.18f, 0.18f), OKFont, "OK");
		// If the rectangle keeps the 300×48 size passed in, OK lands at x 530 and y 452. That is
		// the bottom-right corner of the 850×500 layout, with a 20 margin on the right.
		reOk.setPosition(850 - reOk.getWidth() - 20, 500 - reOk.getHeight());
        attachChild(reOk);
		
		if(!AUTO){
			TWITTE = getBaseActivity().getResourceUtil().makeTextRextangle(this, 300, 48, new Color(0.18f, 0.18f, 0.18f), OKFont, "tweet");
			// The tweet button goes 16 above OK: for the same sizes, y is 452 - 48 - 16 = 388.
			TWITTE.setPosition(850 - TWITTE.getWidth() - 20, reOk.getY() - TWITTE.getHeight() - 16);
			attachChild(TWITTE);
		}
	}

	/**
	 * Zero-pads the score to seven digits, choosing the branch by magnitude: 12345 becomes
	 * "0012345". One million and above is shown unpadded, and the last two branches give the same
	 * text.
	 */
	private String setScore(int nowScore) {
		return nowScore < 10 ? "000000" + nowScore
				: nowScore < 100 ? "00000" + nowScore
						: nowScore < 1000 ? "0000" + nowScore
								: nowScore < 10000 ? "000" + nowScore
										: nowScore < 100000 ? "00" + nowScore
												: nowScore < 1000000 ? "0"
														+ nowScore
														: nowScore >= 1000000 ? ""
																+ nowScore
																: ""
																		+ nowScore;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		// Keys are not handled on this screen; returning false leaves them unconsumed.
		return false;
	}

	@Override
	public boolean pause() {
		return false;
	}
	
	/**
	 * Makes the song select scene kept by the activity both the engine scene and the activity's
	 * current scene, and refocuses its ActiveSongNo. nextInt(10) then picks 0 to 9: values 0 to 2
	 * (three in ten) call addWallShow02, and the other seven call addInterShow02. Textures are
	 * reset last, after the scene switch.
	 */
	public void OK_back(){
		getBaseActivity().addHello();
		getBaseActivity().getEngine().setScene(getBaseActivity().getSongS());
		getBaseActivity().setNowScene(getBaseActivity().getSongS());
		getBaseActivity().getSongS().ReFocus(getBaseActivity().getSongS().ActiveSongNo);
		
		int ran = (new Random()).nextInt(10);
		if(ran == 0 || ran == 1 || ran == 2)getBaseActivity().addWallShow02();
		else getBaseActivity().addInterShow02();
		
		getBaseActivity().getResourceUtil().resetAllTexture();
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		float TouchX = pSceneTouchEvent.getX();
		float TouchY = pSceneTouchEvent.getY();

		// Only the press is acted on, so a tap fires once rather than again on move or release.
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			
			
			if (getBaseActivity().getResourceUtil().spriteTouch(reOk, TouchX, TouchY)) {
				OK_back();                                                
			}
			// The !AUTO test runs first and short-circuits, so the null TWITTE of auto play is
			// never passed to spriteTouch.
			if (!AUTO && getBaseActivity().getResourceUtil().spriteTouch(TWITTE, TouchX, TouchY)) {
				String ttext;
				// The shared text carries the song name, score, rate and max combo, plus a
				// full-combo tag when Rate reaches 100.
				if(Rate >= 100){
					ttext = "[" + name + "][フルコンボ!!]SCORE:" + Score + "点 RATE:" + Rate + "% MAXCOMBO:" + MaxCombo + "   by 太鼓さん小次郎→ http://share.example/app";
				}else{
					ttext = "[" + name + "]SCORE:" + Score + "点 RATE:" + Rate + "% MAXCOMBO:" + MaxCombo + "   by 太鼓さん小次郎→ http://share.example/app";
				}   
				// ACTION_SEND with text/plain hands the summary to an app that accepts plain-text
				// shares.
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				sendIntent.putExtra(Intent.EXTRA_TEXT, ttext);
				getBaseActivity().startActivity(sendIntent);
			}
				
		}


		// Returning false leaves the touch unconsumed.
		return false;
	}
}
