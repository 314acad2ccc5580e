/*
 * A song-select scene. It scans the configured folder for TJA charts and builds one row sprite per
 * chart in a vertical list on the right. On the left it builds a detail panel with title, level
 * stars, high score, clear mark, offset, BPM and course buttons. Every scroll, whether by key,
 * drag or group-bar tap, moves only BT[0]; sclool() then chains the other rows below it, and
 * focus() picks the row under a Y coordinate, sets ActiveSongNo and refreshes the panel through
 * showSongDate(). The course chosen there, kept in nowC, is what toPlay() uses to cut the chart
 * before it starts the play scene.
 */
package com.tordavio.Taikojiro.NewJiro.select;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.tordavio.Taikojiro.NewJiro.WelcomeScene;
import com.tordavio.Taikojiro.NewJiro.play2.DKSound;
import com.tordavio.Taikojiro.NewJiro.play2.NewAutoScene;
import com.tordavio.Taikojiro.NewJiro.play2.NewPlayScene;
import com.tordavio.Taikojiro.R;
import com.tordavio.Taikojiro.Setting;
import com.tordavio.Taikojiro.framework.KeyListenScene;
import com.tordavio.Taikojiro.framework.MultiSceneActivity;
import com.tordavio.Taikojiro.wwaa.Load;

import java.io.File;
import java.util.ArrayList;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.ui.dialog.StringInputDialogBuilder;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.call.Callback;
import org.andengine.util.color.Color;

/**
 * Handles the play button through onClick and all other touches through onSceneTouchEvent, which
 * init() registers only when at least one chart was found.
 */
public class songS extends KeyListenScene implements ButtonSprite.OnClickListener,IOnSceneTouchListener{

	ButtonSprite PlayButton;
	private Text ssdTitle,txHiScore,ssdLEVEL,BPMtezt,offSetConfText,txClear;
	private Rectangle ssdBg01,ssdbgBPM,ssdbgOFFSET;

	/**
	 * One labelled bar per group, indexed the same as songLibrary.getGrop(); GroupTouch reads them
	 * in that order.
	 */
	Rectangle[] GrupRec;

	/**
	 * Course buttons whose tag holds OFF, READY or ON. Frame 1 marks the chosen course, frame 0 an
	 * available one, and alpha 0 hides a course the chart lacks.
	 */
	private AnimatedSprite CoEasy,CoNormal,CoHard,CoOni;

	/**
	 * Index into both BT and songLibrary.getSong(); it stays 0 until focus() selects another row.
	 */
	public int ActiveSongNo;
	SongFinder songLibrary = new SongFinder();
	/**
	 * Row sprites, one per chart, in scan order. Each row's user data is a Boolean telling whether
	 * it is attached to the scene, so sclool() never attaches a row twice.
	 */
	ArrayList<Sprite> BT = new ArrayList<Sprite>();

	/**
	 * Parsed chart of the song last shown by showSongDate(); the offset dialog takes its default
	 * value from here.
	 */
	Load load;
	/**
	 * Chart count fixed once by init(); the row loops and the key guard depend on it.
	 */
	private int TJAsize;
	/**
	 * Y of the previous touch event in the list area, used both for drag deltas and for telling a
	 * tap from a drag.
	 */
	float Dy = 0;
	float Tx,Ty;
	boolean Move = false;
	boolean isScroll = false;

	/**
	 * Tag values for the course buttons.
	 */
	private final int OFF = 0;
	private final int READY = 1;
	private final int ON =2;

	/**
	 * Course letter "o", "h", "n" or "e" passed to choiceCorse; null until showSongDate() finds a
	 * course.
	 */
	private String nowC;

	public songS(final MultiSceneActivity baseActivity) {
		super(baseActivity);
		// Textures are reset before init() creates this scene's atlases and fonts.
		getBaseActivity().getResourceUtil().resetAllTexture();//テクスチャリセット
		init();
		getBaseActivity().setAd();
		getBaseActivity().addHello();
	}

	@Override
	public void init() {//最初の処理

		// Folder that holds the chart data, as given by Setting.
		File loadFile = Setting.loadFile;//TJA/フォルダを読みいくためのファイル
		// Only the last folder level is created; creating it lets the scan below see an empty
		// folder.
		if(!loadFile.exists())//フォルダが存在しなければ新たに作る
			loadFile.mkdir();

		songLibrary.scanDirectory(loadFile, null);//曲データ(TJAデータ)を探す
		// Every list loop in this class is bounded by this count or by BT.size(), and the two are
		// equal once setSPs() has run.
		TJAsize	= songLibrary.getSong().size();//TJAの枚数を記録

		// With no charts only the message is built. No touch listener is registered, and
		// dispatchKeyEvent accepts only the back key.
		if(TJAsize == 0){//1枚もTJAがなければエラーの表示

			BitmapTextureAtlas ta = new BitmapTextureAtlas(getBaseActivity().getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);//テクスチャー作成
			Font f = new Font(getBaseActivity().getFontManager(),ta, Typeface.DEFAULT_BOLD, 20,true, -1);
			getBaseActivity().getTextureManager().loadTexture(ta);
			getBaseActivity().getFontManager().loadFont(f);

			String folderPath = loadFile.getPath();

			Text notTja = new Text(400,200,f, "", 1000, new TextOptions(HorizontalAlign.CENTER),getBaseActivity().getVertexBufferObjectManager());
			notTja.setText(
					"データが見つかりません。\n" +
					"フォルダに曲を入れてから起動してください\n" +
					"またデータを読み込むフォルダは設定で変える事が出来ます。\n" +
					"フォルダの場所 : "+folderPath+"\n\n" +
					"Data not found.  \n" +
					"Please start after putting the music and tja file.\n" +
					"You can change the read folder setting.\n" +
					"Folder location : "+folderPath+"\n");

			// Centres the message on the point (425, 260).
			notTja.setPosition(425-(notTja.getWidth()/2),250-(notTja.getHeight()/2)+10);
			attachChild(notTja);

		}else{

			// setSPs() must run before showSongDate(0), because it creates the texts and course
			// sprites that showSongDate writes into.
			setSPs();
			try {
				// Selects the first chart. If reading it fails, the panel shows Unknown.
				showSongDate(0);
			}catch(Exception e) {
				ssdTitle.setText("\nUnknown\n");
				ssdLEVEL.setText("\nUnknown\n");
			}
			setOnSceneTouchListener(this);
		}

	}

	private void setSPs(){

		// Three fonts at 18, 28 and 36 px, each on its own 512x512 atlas.
		BitmapTextureAtlas ta = new BitmapTextureAtlas(getBaseActivity().getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);//テクスチャー作成
		Font f13 = new Font(getBaseActivity().getFontManager(),ta, Typeface.DEFAULT_BOLD, 18,true, -1);
		getBaseActivity().getTextureManager().loadTexture(ta);
		getBaseActivity().getFontManager().loadFont(f13);

		BitmapTextureAtlas ta9 = new BitmapTextureAtlas(getBaseActivity().getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);//テクスチャー作成
		Font f9 = new Font(getBaseActivity().getFontManager(),ta9, Typeface.DEFAULT_BOLD, 28,true, -1);
		getBaseActivity().getTextureManager().loadTexture(ta9);
		getBaseActivity().getFontManager().loadFont(f9);

		BitmapTextureAtlas ta91 = new BitmapTextureAtlas(getBaseActivity().getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);//テクスチャー作成
		Font f91 = new Font(getBaseActivity().getFontManager(),ta91, Typeface.DEFAULT_BOLD, 36,true, -1);
		getBaseActivity().getTextureManager().loadTexture(ta91);
		getBaseActivity().getFontManager().loadFont(f91);

		// Rows are 500x40 with a 10 px gap, so the pitch is 50. With groups the first row sits at
		// y 60, under the group bar, and row 2 then lands at 60+50+50 = 160.
		for(int i = 0 ; i < TJAsize ; i++){//横置スプライトの作成

			BT.add(getBaseActivity().getResourceUtil().getSprite("SS/waku.png"));
			BT.get(i).setSize(500,40);
			if(i==0) {
				if(songLibrary.getGrop().size()>0) {
					BT.get(i).setPosition(450,60);
				}else {
					BT.get(i).setPosition(450,0);
				}
			}else {
				BT.get(i).setPosition(450,BT.get(i-1).getY()+BT.get(i-1).getHeight()+10);
			}
			BT.get(i).setZIndex(2);
			BT.get(i).setColor(0.25f,0.25f, 0.25f);
			// Marks the row as attached, matching the attachChild below.
			BT.get(i).setUserData(true);
			attachChild(BT.get(i));

			// A chart that belongs to a group gets a 7.5 px stripe in the group's colour along the
			// bottom of its row.
			if(songLibrary.getSong().get(i).getGroupFile()!=null){
				Color cc = new Color(songLibrary.getSong().get(i).getGroupColor("R"), songLibrary.getSong().get(i).getGroupColor("G"), songLibrary.getSong().get(i).getGroupColor("B"));
				Rectangle btDeore = getBaseActivity().getResourceUtil().makeRectangle(this, 500, 7.5f, cc);
				btDeore.setPosition(3,40-10.5f);
				BT.get(i).attachChild(btDeore);
			}

			try{//曲名表示
				String s = songLibrary.getSong().get(i).getTjaFile().getName().replace(".tja", "");
				// Row label is the clear mark from isClear, two spaces, then the file name without
				// .tja; the text holds at most 100 characters.
				Text TE = new Text(5,00,f13,isClear(s)+"  "+s, 100, new TextOptions(HorizontalAlign.CENTER),getBaseActivity().getVertexBufferObjectManager());
				TE.setPosition(5,20-(TE.getHeight()/2));
				TE.setZIndex(8);
				BT.get(i).attachChild(TE);
			}catch (Exception e) {
				Log.e("lloogg", "erraeeeeerrrrrrrrr:"+"\n"+e);
				// Fallback label "No.i" is attached to the scene at (450, 0), not to the row, so
				// it does not scroll.
				Text TE = new Text(450,0,f13,"No."+i, 1000, new TextOptions(HorizontalAlign.CENTER),getBaseActivity().getVertexBufferObjectManager());
				TE.setZIndex(8);
				attachChild(TE);
			}
		}

		GroupSPs(f13);

		PlayButton = getBaseActivity().getResourceUtil().getButtonSprite("SS/play01.png", "SS/play02.png");//再生ボタンスプライトの作成
		PlayButton.setSize(380, 60);
		PlayButton.setPosition(18,486-PlayButton.getHeight());
		registerTouchArea(PlayButton);
		PlayButton.setOnClickListener(this);
		// onClick recognises the play button by this tag.
		PlayButton.setTag(77777);
		attachChild(PlayButton);

		// Panel layout, top to bottom from x 18: title box at y 80, level box at y 144, high-score
		// box at y 198 (320 wide), with the clear box beside it at x 348. Below those sit the
		// offset box at y 262 (230 wide) and the BPM box at x 258.
		ssdBg01 = new Rectangle(18, 80, 380, 50, getBaseActivity().getVertexBufferObjectManager());//曲タイトル背景の作成
		ssdBg01.setColor(0.18f, 0.18f, 0.18f);
		ssdBg01.setZIndex(2);
		attachChild(ssdBg01);

		Rectangle ssdBg02 = new Rectangle(18, 80+50+14, 380, 40, getBaseActivity().getVertexBufferObjectManager());//曲タイトル背景の作成
		ssdBg02.setColor(0.18f, 0.18f, 0.18f);
		ssdBg02.setZIndex(2);
		attachChild(ssdBg02);

		Rectangle ssdHiscoreBg = getBaseActivity().getResourceUtil().makeRectangle(this, ssdBg01.getWidth()-60, 50, new Color(0.18f,0.18f,0.18f));//ハイスコア背景の作成
		ssdHiscoreBg.setPosition(18, 80+50+14+40+14);
		ssdHiscoreBg.setZIndex(2);
		attachChild(ssdHiscoreBg);

		Text th = new Text(0, 0, f9, "HIGH SCORE", 20, new TextOptions(HorizontalAlign.CENTER), getBaseActivity().getVertexBufferObjectManager());//ハイスコアの文字表示の作成
		th.setPosition(22, ssdHiscoreBg.getY()+(ssdHiscoreBg.getHeight()/2)-(th.getHeight()/2));
		th.setScale(0.9f);
		th.setZIndex(3);
		attachChild(th);

		txHiScore = new Text(0, 0, f9, "", 1000, new TextOptions(HorizontalAlign.CENTER), getBaseActivity().getVertexBufferObjectManager());//ハイスコアの表示の作成
		// Starting position only; showSongDate right-aligns the score to x 333 each time it sets
		// the text.
		txHiScore.setPosition(ssdHiscoreBg.getX()+ssdHiscoreBg.getHeight()-(txHiScore.getHeight()),ssdHiscoreBg.getY()+(ssdHiscoreBg.getHeight()/2)-(txHiScore.getHeight()/2));
		txHiScore.setZIndex(4);
		attachChild(txHiScore);

		Rectangle ssdCr = getBaseActivity().getResourceUtil().makeRectangle(this, 50, ssdHiscoreBg.getHeight() , new Color(0.18f,0.18f,0.18f));//ハイスコア背景の作成
		ssdCr.setPosition(ssdHiscoreBg.getX()+ssdHiscoreBg.getWidth()+10, ssdHiscoreBg.getY());
		ssdCr.setZIndex(2);
		attachChild(ssdCr);

		// Starts as a full-width space, which keeps a non-zero width for centring in the clear
		// box.
		txClear = new Text(0, 0, f91, "　", 1000, new TextOptions(HorizontalAlign.CENTER), getBaseActivity().getVertexBufferObjectManager());//クリア表示の作成
		txClear.setPosition(ssdCr.getX()+(ssdCr.getWidth()/2)-(txClear.getWidth()/2),ssdHiscoreBg.getY()+(ssdHiscoreBg.getHeight()/2)-(txClear.getHeight()/2));
		txClear.setZIndex(4);
		attachChild(txClear);

		ssdTitle = new Text(80-25, 80+50-30, f9, "", 1000, new TextOptions(HorizontalAlign.CENTER), getBaseActivity().getVertexBufferObjectManager());//曲名表示の作成
		ssdTitle.setZIndex(3);
		attachChild(ssdTitle);

		// Ten hollow stars drawn under ssdLEVEL, so a level below ten shows its filled stars over
		// the hollow row.
		Text ssdLevelBack = new Text(30, 200, f9, "☆☆☆☆☆☆☆☆☆☆", 1000, new TextOptions(HorizontalAlign.CENTER), getBaseActivity().getVertexBufferObjectManager());//LEVEL文字表示の作成(背面)
		ssdLevelBack.setPosition(26,ssdBg02.getY()+(ssdBg02.getHeight()/2)-(ssdLevelBack.getHeight()/2));
		ssdLevelBack.setZIndex(3);
		attachChild(ssdLevelBack);

		ssdLEVEL = new Text(0, 0, f9, "LEVEL", 1000, new TextOptions(HorizontalAlign.CENTER), getBaseActivity().getVertexBufferObjectManager());//LEVEL文字表示の作成
		ssdLEVEL.setPosition(26,ssdBg02.getY()+(ssdBg02.getHeight()/2)-(ssdLEVEL.getHeight()/2));
		ssdLEVEL.setZIndex(3);
		attachChild(ssdLEVEL);

		ssdbgOFFSET = getBaseActivity().getResourceUtil().makeRectangle(this, 230, 50, new Color(0.18f,0.18f,0.18f));//オフセットの背景を作成
		ssdbgOFFSET.setPosition(ssdHiscoreBg.getX(),ssdHiscoreBg.getY()+ssdHiscoreBg.getHeight()+14);
		attachChild(ssdbgOFFSET);

		Sprite offsetGer = getBaseActivity().getResourceUtil().getSprite("SS/ger.png");//歯車スプライトの作成
		offsetGer.setSize(50, 50);
		offsetGer.setPosition(20,ssdbgOFFSET.getY()+(ssdbgOFFSET.getHeight()/2)-(offsetGer.getHeight()/2));
		attachChild(offsetGer);

		// Text capacity here is 10 characters.
		Text offsetLabel = new Text(32-2, 200, f13, "OFFSET:", 10, getBaseActivity().getVertexBufferObjectManager());//オフセット文字の表示
		offsetLabel.setPosition(offsetGer.getX()+offsetGer.getWidth()+4,ssdbgOFFSET.getY()+(ssdbgOFFSET.getHeight()/2)-(offsetLabel.getHeight()/2));
		offsetLabel.setZIndex(3);
		attachChild(offsetLabel);

		offSetConfText = new Text(20, 0, f9, "0.0", 1000, getBaseActivity().getVertexBufferObjectManager());//オフセットの数値表示
		// Right-aligned against the end of the offset box.
		offSetConfText.setPosition(ssdbgOFFSET.getX()+ssdbgOFFSET.getWidth()-offSetConfText.getWidth(),ssdbgOFFSET.getY()+(ssdbgOFFSET.getHeight()/2)-(offSetConfText.getHeight()/2));
		attachChild(offSetConfText);

		ssdbgBPM = getBaseActivity().getResourceUtil().makeRectangle(this, 140, 50, new Color(0.18f,0.18f,0.18f));//BPMの背景を作成
		ssdbgBPM.setPosition(ssdbgOFFSET.getX()+ssdbgOFFSET.getWidth()+10,ssdbgOFFSET.getY());
		attachChild(ssdbgBPM);

		Text bpmLabel = new Text(32-2, 200, f13, "BPM:", 10, getBaseActivity().getVertexBufferObjectManager());//BPM文字の表示
		bpmLabel.setPosition(ssdbgBPM.getX()+10,ssdbgBPM.getY()+(ssdbgBPM.getHeight()/2)-(bpmLabel.getHeight()/2));
		bpmLabel.setZIndex(3);
		attachChild(bpmLabel);

		// Capacity of 10 characters for the BPM value.
		BPMtezt = new Text(20, 0, f9, "0.0", 10, getBaseActivity().getVertexBufferObjectManager());//BPMの数値表示
		BPMtezt.setPosition(ssdbgBPM.getX()+ssdbgBPM.getWidth()-BPMtezt.getWidth(),ssdbgBPM.getY()+(ssdbgBPM.getHeight()/2)-(BPMtezt.getHeight()/2));
		attachChild(BPMtezt);


		// Course buttons sit in one row above the play button, in the order Oni, Hard, Normal,
		// Easy from left to right with 13 px gaps. They stay hidden until showSongDate reveals the
		// available ones.
		final int magin = 13;
		CoOni = getBaseActivity().getResourceUtil().getAnimatedSprite("SS/CoOni.png",1,2);//Oニ
		CoOni.setPosition(18,PlayButton.getY()-CoOni.getHeight()-14);
		CoOni.setAlpha(0);
		attachChild(CoOni);
		CoHard = getBaseActivity().getResourceUtil().getAnimatedSprite("SS/CoHard.png",1,2);//H
		CoHard.setPosition(CoOni.getX()+CoOni.getWidth()+magin,CoOni.getY());
		CoHard.setAlpha(0);
		attachChild(CoHard);
		CoNormal = getBaseActivity().getResourceUtil().getAnimatedSprite("SS/CoNormal.png",1,2);//N
		CoNormal.setPosition(CoHard.getX()+CoHard.getWidth()+magin,CoOni.getY());
		CoNormal.setAlpha(0);
		attachChild(CoNormal);
		CoEasy = getBaseActivity().getResourceUtil().getAnimatedSprite("SS/CoEasy.png",1,2);//E
		CoEasy.setPosition(CoNormal.getX()+CoNormal.getWidth()+magin,CoOni.getY());
		CoEasy.setAlpha(0);
		attachChild(CoEasy);


		// Applies the z-indices set above to this scene's children.
		sortChildren();
	}

	/**
	 * Splits 420 px among the groups starting at x 430. With 3 groups each bar is 140 wide, at x
	 * 430, 570 and 710, and is labelled with its parent folder's name.
	 */
	private void GroupSPs(Font f) {
		int size = songLibrary.getGrop().size();
		GrupRec = new Rectangle[size];
		for(int i = 0 ; i < size ; i++){

			String geneName = songLibrary.getGrop().get(i).getParentFile().getName();
			GrupRec[i] = getBaseActivity().getResourceUtil().makeTextRextangle(this, 420f/size, 50, new Color(songLibrary.getGroupColor(i,"R"), songLibrary.getGroupColor(i,"G"), songLibrary.getGroupColor(i,"B")), f, geneName);
			GrupRec[i].setPosition(430+(420f/size)*i,0);
			GrupRec[i].setZIndex(10);

			// Dark bar with z-index 0, attached as a child so that sortChildren draws it beneath
			// the bar's other children.
			Rectangle rbr = getBaseActivity().getResourceUtil().makeRectangle(this, 420f/size, 40, new Color(0.15f,0.15f,0.15f));//黒バーを作成
			rbr.setPosition(0, 0);
			rbr.setZIndex(0);
			GrupRec[i].attachChild(rbr);

			attachChild(GrupRec[i]);
			GrupRec[i].sortChildren();
		}
	}

	/**
	 * Runs only for taps in the list area. It acts on the first group bar hit and on that group's
	 * first song in list order; a group with no songs changes nothing.
	 */
	private void GroupTouch(float x , float y){

		for(int i = 0 ; i < songLibrary.getGrop().size(); i++){
			if(getBaseActivity().getResourceUtil().spriteTouch(GrupRec[i], x, y)) {

				Log.d("lloogg", "Group Touch!!!!!!!!"+songLibrary.getGrop().get(i).getParentFile().getName());
				File g = songLibrary.getGrop().get(i);

				for(int j = 0; j < BT.size(); j++){

					if(songLibrary.getSong().get(j).getGroupFile()!=null){
						if(songLibrary.getSong().get(j).getGroupFile().equals(g)) {

							// This shifts BT[0] by the distance that brings the group's first song
							// to Y 60, directly under the group bar. Because the other rows chain
							// off BT[0], sclool() carries the whole list along before focus()
							// picks that song. The +2 keeps the touch point inside that row's band.
							float a = 60 - BT.get(j).getY();
							BT.get(0).setY(BT.get(0).getY()+a);
							sclool();
							focus(BT.get(j).getY()+2);
							return;
						}
					}
				}
			}
		}
	}

	/**
	 * Moves each row from index 1 to 50 px below the one before it. For example, BT[0] at y -200
	 * puts row 5 at y 50. BT[0] itself is never detached.
	 */
	private void sclool(){

		for(int i = 1; i < TJAsize; i++){

			BT.get(i).setY(BT.get(i-1).getY()+BT.get(i-1).getHeight()+10);

			// Rows above -40 or below 500 lie fully outside the visible band, so they are
			// detached. Their user data is cleared so they can be re-attached later.
			if(BT.get(i).getY() < -40||BT.get(i).getY() > 500){
				BT.get(i).detachSelf();
				BT.get(i).setUserData(false);
			}else {
				if((boolean) BT.get(i).getUserData()==false){
					attachChild(BT.get(i));
					BT.get(i).setUserData(true);
				}
			}
		}

		// Re-attached rows are added at the end of the child list, so the order is sorted again by
		// z-index.
		sortChildren();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		boolean result = false;
		final int code = e.getKeyCode();
		// Back always returns to WelcomeScene, even when no charts were found.
		if(code == KeyEvent.KEYCODE_BACK){
			//backキーを押した時

			//シーンの変更
			final WelcomeScene w = new WelcomeScene(getBaseActivity());
			getBaseActivity().addGone();
			getBaseActivity().getEngine().setScene(w);
			getBaseActivity().setNowScene(w);
			result=true;

		}else if(TJAsize == 0){//曲がない時は他のキーを受けない

		}else if(code == KeyEvent.KEYCODE_K||code == KeyEvent.KEYCODE_DPAD_UP){//Kキー /ボタン上
			DKSound.ka.play();
			// Moving BT[0] down one pitch (50 px) moves the whole list down one row. focus(100)
			// then selects whichever row now covers y 100.
			BT.get(0).setY(BT.get(0).getY()+BT.get(0).getHeight()+10);//Y移動
			sclool();
			focus(100);
			result=true;

		}else if(code == KeyEvent.KEYCODE_D||code == KeyEvent.KEYCODE_DPAD_DOWN){//Dキー /ボタン下
			DKSound.ka.play();
			BT.get(0).setY(BT.get(0).getY()-(BT.get(0).getHeight()+10));//Y移動
			sclool();
			focus(100);
			result=true;

		}else if(code == KeyEvent.KEYCODE_DPAD_RIGHT){//ボタン右(8曲分移動)
			DKSound.ka.play();
			// Eight rows, 400 px, at once. No key path clamps the list, so it can scroll past
			// either end.
			BT.get(0).setY(BT.get(0).getY()-(BT.get(0).getHeight()+10)*8);//Y移動
			sclool();
			focus(100);
			result=true;

		}else if(code == KeyEvent.KEYCODE_DPAD_LEFT){//ボタン左(8曲分移動)
			DKSound.ka.play();
			BT.get(0).setY(BT.get(0).getY()+(BT.get(0).getHeight()+10)*8);//Y移動
			sclool();
			focus(100);
			result=true;

		}else if((code == KeyEvent.KEYCODE_F||code == KeyEvent.KEYCODE_J)//ドンが押されたら再生
				||(code == Setting.PAD_D01||code == Setting.PAD_D02)
				||(code == Setting.PAD_D03)
				||(code == Setting.PAD_D04)){

			DKSound.dong.play();
			toPlay(ActiveSongNo);
			result=true;
		}
		return result;
	}

	@Override
	public boolean pause() {
		// Returns false, so pausing is not handled here.
		return false;
	}


	@Override
	public void onClick(ButtonSprite buttonSprite, float touchX, float touchY) {//ボタンが押された時

		// 77777 is the tag given to PlayButton in setSPs.
		if(buttonSprite.getTag()==77777 ){//タグ　77777は再生ボタン
			toPlay(ActiveSongNo);
		}
	}

	/**
	 * Returns false and stays on this scene when the music file cannot be loaded. Otherwise it
	 * builds and switches to the play scene and returns true.
	 */
	public boolean toPlay(int songNo){//選択曲を演奏

		//音楽のロード
		Music music = null;
		String name = "ERROR";
		try {
			music = MusicFactory.createMusicFromFile(getBaseActivity().getMusicManager(), songLibrary.getSong().get(songNo).getMusicFile());
		}catch(Exception e) {//音楽がなかった時

			Log.e("lloogg", e+"");
			getBaseActivity().toastOnUIThread("音楽データが見つかりませんでした");
			return false;//演奏を断念
		}

		//タイトル名
		try{
			// If the name cannot be read, the play scene gets "ERROR" as its title.
			name = songLibrary.getSong().get(songNo).getTjaFile().getName().replace(".tja", "");
		}catch(Exception e){}

		String date = SongFinder.readFileToStrig(songLibrary.getSong().get(songNo).getTjaFile());

		try {
			// Narrows the chart text to the course in nowC. If that throws, the whole chart text
			// goes to the play scene.
			date = songLibrary.choiceCorse(date, nowC);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.d("lloogg", "toPlay() present tja:"+date);

		final NewPlayScene newPlayScene;
		// Setting.autoPlay picks the auto-play scene, which receives the same arguments.
		if(Setting.autoPlay){
			newPlayScene = new NewAutoScene(getBaseActivity(),date, music,name);//AutoPlayに変更
		}else{
			newPlayScene = new NewPlayScene(getBaseActivity(),date, music,name);
		}

		getBaseActivity().getEngine().setScene(newPlayScene);
		getBaseActivity().addGone();
		getBaseActivity().setNowScene(newPlayScene);
		Log.d("lloogg", "sonS song select end");
		return true;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pTouch) {

		Tx = pTouch.getX();
		Ty = pTouch.getY();

		// Touches right of x 430 belong to the list; touches to the left belong to the panel.
		if(Tx>430) {
			if(pTouch.getAction() == TouchEvent.ACTION_MOVE){//MOVE時

				// Moves under 4.6 px count as jitter and leave the list in place. A finger going
				// from 300 to 290 gives a = 10, which lifts BT[0], and the list with it, by 10.
				float a = Dy - Ty;
				if(Math.abs(a)<4.6){

					Move = false;
					Dy = Ty;
				}else{

					BT.get(0).setY(BT.get(0).getY() - a);
					sclool();
					Dy = Ty;
					Move = true;
				}
			}else if(pTouch.getAction() == TouchEvent.ACTION_DOWN){

				Dy = Ty;
			}

			if(pTouch.getAction() == TouchEvent.ACTION_UP) {

				// A release counts as a tap only when it lands at the same Y as the last recorded
				// event and no drag step happened. The tap then focuses the row under it and
				// checks the group bars.
				if(Ty==Dy&&Move==false) {
					focus(Ty);
					GroupTouch(Tx, Ty);
				}
				Move = false;
			}
		}else {
			// The panel reacts only on release.
			if(pTouch.getAction() == TouchEvent.ACTION_UP) {

				// Only a READY button accepts a tap; any button that was ON drops back to READY.
				// Tapping the button already ON changes nothing.
				if(getBaseActivity().getResourceUtil().spriteTouch(CoOni, Tx, Ty)&&CoOni.getTag()==READY){//O
					CoOni.setTag(ON);
					if(CoHard.getTag()==ON){CoHard.setTag(READY);}
					if(CoNormal.getTag()==ON){CoNormal.setTag(READY);}
					if(CoEasy.getTag()==ON){CoEasy.setTag(READY);}
				}else if(getBaseActivity().getResourceUtil().spriteTouch(CoHard, Tx, Ty)&&CoHard.getTag()==READY){//H
					CoHard.setTag(ON);
					if(CoOni.getTag()==ON){CoOni.setTag(READY);}
					if(CoNormal.getTag()==ON){CoNormal.setTag(READY);}
					if(CoEasy.getTag()==ON){CoEasy.setTag(READY);}

				}else if(getBaseActivity().getResourceUtil().spriteTouch(CoNormal, Tx, Ty)&&CoNormal.getTag()==READY){//N
					CoNormal.setTag(ON);
					if(CoOni.getTag()==ON){CoOni.setTag(READY);}
					if(CoHard.getTag()==ON){CoHard.setTag(READY);}
					if(CoEasy.getTag()==ON){CoEasy.setTag(READY);}

				}else if(getBaseActivity().getResourceUtil().spriteTouch(CoEasy, Tx, Ty)&&CoEasy.getTag()==READY){//E
					CoEasy.setTag(ON);
					if(CoOni.getTag()==ON){CoOni.setTag(READY);}
					if(CoHard.getTag()==ON){CoHard.setTag(READY);}
					if(CoNormal.getTag()==ON){CoNormal.setTag(READY);}

				}

				//OFFSET
				if(getBaseActivity().getResourceUtil().spriteTouch(ssdbgOFFSET, Tx, Ty)){
					builder(ActiveSongNo);
				}

				//O
				if(CoOni.getTag()==ON){
					CoOni.stopAnimation(1);;
					nowC = "o";
				}
				if(CoOni.getTag()==READY){
					CoOni.stopAnimation(0);
				}
				if(CoOni.getTag()==OFF){
					CoOni.setAlpha(0);
				}

				//H
				if(CoHard.getTag()==ON){
					CoHard.stopAnimation(1);;
					nowC = "h";
				}
				if(CoHard.getTag()==READY){
					CoHard.stopAnimation(0);
				}
				if(CoHard.getTag()==OFF){
					CoHard.setAlpha(0);
				}

				//N
				if(CoNormal.getTag()==ON){
					CoNormal.stopAnimation(1);;
					nowC = "n";
				}
				if(CoNormal.getTag()==READY){
					CoNormal.stopAnimation(0);
				}
				if(CoNormal.getTag()==OFF){
					CoNormal.setAlpha(0);
				}

				//E
				if(CoEasy.getTag()==ON){
					CoEasy.stopAnimation(1);;
					nowC = "e";
				}
				if(CoEasy.getTag()==READY){
					CoEasy.stopAnimation(0);
				}
				if(CoEasy.getTag()==OFF){
					CoEasy.setAlpha(0);
				}
			}
		}

		return false;
	}

	/**
	 * Each row whose band contains touchY is shifted left to x 430, brightened, and made the
	 * active song. Every other row goes back to x 450 and grey. sclool() then re-chains the rows'
	 * Y positions.
	 */
	private void focus(float touchY){

		for(int i = 0 ; i < BT.size() ;i++){

			if(isBTTouch(BT.get(i), touchY)){

				BT.get(i).setX(430);
				BT.get(i).setColor(0.64f, 0.64f, 0.64f);

				ActiveSongNo = i;
				try {
					showSongDate(ActiveSongNo);
				}catch(Exception e) {
					ssdTitle.setText("\nUnknown\n");
					ssdTitle.setPosition(
							ssdBg01.getX()+(ssdBg01.getWidth()/2)-(ssdTitle.getWidth()/2),
							ssdBg01.getY()+(ssdBg01.getHeight()/2)-(ssdTitle.getHeight()/2));

					ssdLEVEL.setText("");

				}

			}else{

				BT.get(i).setX(450);
				BT.get(i).setSize(500,40);
				BT.get(i).setColor(0.25f, 0.25f, 0.25f);
			}
		}
		sclool();//再表示
	}

	public void ReFocus(int No){//フォーカスを合わせる
		// The +4 puts the point inside row No's band. The row's last child is the title Text
		// attached in setSPs, and it is rewritten so the row shows the current clear mark.
		focus(BT.get(No).getY()+4);
		String s = songLibrary.getSong().get(No).getTjaFile().getName().replace(".tja", "");
		((Text) BT.get(No).getChildByIndex(BT.get(No).getChildCount()-1)).setText(isClear(s)+"  "+s);
	}

	public void showSongDate(int SongNo){//曲データ表示
		// The high-score and clear keys below use this file name.
		String name = songLibrary.getSong().get(SongNo).getTjaFile().getName().replace(".tja", "");
		try{
			ssdTitle.setText(name);
		}catch(Exception e){
			ssdTitle.setText("ERROR");
			Log.d("lloogg","Errar:"+e.toString());
		}

		// A title wider than the 380 px box is squeezed to 16 px less than the box. A title 500
		// wide gets scaleX 364/500 = 0.728.
		if(ssdTitle.getWidth()>ssdBg01.getWidth()){
			ssdTitle.setScaleX((ssdBg01.getWidth()-16)/ssdTitle.getWidth());
		}else{
			ssdTitle.setScaleX(1);
		}

		ssdTitle.setPosition(ssdBg01.getX()+(ssdBg01.getWidth()/2)-(ssdTitle.getWidth()/2),
					ssdBg01.getY()+(ssdBg01.getHeight()/2)-(ssdTitle.getHeight()/2));


		// The chart is parsed again on every selection, and load stays set for the offset dialog.
		load = new Load(SongFinder.readFileToStrig(songLibrary.getSong().get(SongNo).getTjaFile()));
		ssdLEVEL.setText(showLavel(load.getLEVEL()));

		try{
			// High score is stored under "HiScore" plus the name and right-aligned to x 333. If it
			// cannot be loaded, 0 is shown.
			txHiScore.setText(getBaseActivity().getResourceUtil().loadString(this, "HiScore"+name));
			txHiScore.setX(333-txHiScore.getWidth());
		}catch(Exception e){
			txHiScore.setText("0");
			txHiScore.setX(333-txHiScore.getWidth());
		}

		try{
			offSetConfText.setText(load.getOFFSET()+"");
			// Right-aligned to 4 px inside the end of the offset box.
			offSetConfText.setPosition(ssdbgOFFSET.getX()+ssdbgOFFSET.getWidth()-offSetConfText.getWidth()-4,ssdbgOFFSET.getY()+(ssdbgOFFSET.getHeight()/2)-(offSetConfText.getHeight()/2));

		}catch(Exception e){
			offSetConfText.setText("errar");
			e.printStackTrace();
		}

		try{
			BPMtezt.setText(load.getBPM()+"");
			BPMtezt.setPosition(ssdbgBPM.getX()+ssdbgBPM.getWidth()-BPMtezt.getWidth()-6,ssdbgBPM.getY()+(ssdbgBPM.getHeight()/2)-(BPMtezt.getHeight()/2));
		}catch(Exception e){
			BPMtezt.setText("errar");
			e.printStackTrace();
		}

		// A stored "2" shows a yellow filled star, any other stored value a white hollow star, and
		// no value a blank.
		if(getBaseActivity().getResourceUtil().loadString(this, "Clear"+name)!=null){
			if(getBaseActivity().getResourceUtil().loadString(this, "Clear"+name).equals("2")){
				txClear.setText("★");
				txClear.setX(356);
				txClear.setColor(1, 1, 0);
			}else{
				txClear.setText("☆");
				txClear.setX(356);
				txClear.setColor(1, 1, 1);
			}
		}else{
			txClear.setText("　");
			txClear.setX(356);
			txClear.setColor(1, 1, 1);
		}

		// String of course letters found in the chart; each letter enables one button below.
		String courses = songLibrary.getCoese(SongFinder.readFileToStrig(songLibrary.getSong().get(SongNo).getTjaFile()));
		// All four buttons go back to frame 0 before the new chart's courses are applied.
		CoEasy.stopAnimation(0);CoNormal.stopAnimation(0);CoHard.stopAnimation(0);CoOni.stopAnimation(0);

		if(courses.contains("e")){
			CoEasy.setTag(READY);
			CoEasy.setAlpha(1);
		}else{
			CoEasy.setTag(OFF);
			CoEasy.setAlpha(0);
		}

		if(courses.contains("n")){
			CoNormal.setTag(READY);
			CoNormal.setAlpha(1);
		}else{
			CoNormal.setTag(OFF);
			CoNormal.setAlpha(0);
		}

		if(courses.contains("h")){
			CoHard.setTag(READY);
			CoHard.setAlpha(1);
		}else{
			CoHard.setTag(OFF);
			CoHard.setAlpha(0);
		}

		if(courses.contains("o")){
			CoOni.setTag(READY);
			CoOni.setAlpha(1);
		}else{
			CoOni.setTag(OFF);
			CoOni.setAlpha(0);
		}

		// The default course is the hardest one the chart offers, in the order Oni, Hard, Normal,
		// Easy. If courses holds none of e, n, h or o, all buttons stay OFF and nowC keeps its
		// previous value.
		if(CoOni.getTag()==READY){
			CoOni.setTag(ON);
			CoOni.stopAnimation(1);
			nowC = "o";
		}else if(CoHard.getTag()==READY){
			CoHard.setTag(ON);
			CoHard.stopAnimation(1);
			nowC = "h";
		}else if(CoNormal.getTag()==READY){
			CoNormal.setTag(ON);
			CoNormal.stopAnimation(1);
			nowC = "n";
		}else if(CoEasy.getTag()==READY){
			CoEasy.setTag(ON);
			CoEasy.stopAnimation(1);
			nowC = "e";
		}
	}

	/**
	 * Same clear mapping as the panel, but it returns □ for no record and also when loading
	 * throws. It supplies the row labels.
	 */
	public String isClear(String name){
		String s;
		try{
			if(getBaseActivity().getResourceUtil().loadString(this, "Clear"+name)!=null){
				if(getBaseActivity().getResourceUtil().loadString(this, "Clear"+name).equals("2")){
					s = "★";
				}else{
					s = "☆";
				}
			}else{
				s = "□";
			}
		}catch (Exception e) {
			e.printStackTrace();
			s = "□";
		}
		return s;
	}

	private boolean isBTTouch(Sprite s,float y){
		// True when y lies within the row plus its 10 px gap, with both bounds open. A Y equal to
		// a row's top matches neither that row nor the one above it.
		return (y>s.getY()&&y<s.getY()+s.getHeight()+10);
	}

	/**
	 * One filled star per level; zero or a negative level gives an empty string.
	 */
	private String showLavel(int NoOfStar){

		String wa = "";
		for ( int i = 0 ; i < NoOfStar ; i++){
			wa = wa+"★";
		}

		return wa;
	}

	/**
	 * Shows a text dialog, seeded with load's offset, and writes the value entered back into the
	 * chart file of songNo.
	 */
	private void builder(final int songNo) {

		// The dialog is built on the UI thread.
		getBaseActivity().runOnUiThread(new Runnable(){
			public void run() {
				String s = SongFinder.readFileToStrig(songLibrary.getSong().get(songNo).getTjaFile());
				// befor keeps the file text up to and including "OFFSET:". la is the remainder from
				// the line break after the old offset value, as it stands in the file. The rewritten
				// file is befor, the new float, a newline, then la. If "OFFSET:" is absent, indexOf
				// gives -1 and befor becomes the first 6 characters.
				final String befor = s.substring(0, s.indexOf("OFFSET:")+7);
				Log.d("lloogg", "befor:"+befor);
				final String la = s.substring(befor.length()).replaceFirst("[^\r\n]*", "");

				StringInputDialogBuilder builder = new StringInputDialogBuilder(getBaseActivity(),
						R.string.TJA_OFFSET,
						R.string.TJA_OFFSET02,
						R.string.error,
						R.drawable.ic_launcher,
						load.getOFFSET()+"",
						new Callback<String>() {

							@Override
							public void onCallback(final String pCallbackValue){
								try{
									// Input that does not parse as a float skips the write and
									// shows the error toast. With "OFFSET:-1.5\nBPM:120" and input
									// 0.25, la is "\nBPM:120" and the saved text is
									// "OFFSET:0.25\n\nBPM:120".
									float f = Float.parseFloat(pCallbackValue);
									getBaseActivity().getResourceUtil().saveSDstring(songLibrary.getSong().get(songNo).getTjaFile(), befor+f+"\n"+la);
									Toast.makeText(getBaseActivity(), "変更しました\n["+pCallbackValue+"]\n"+songLibrary.getSong().get(songNo).getTjaFile().getName(), Toast.LENGTH_LONG).show();
								}catch(Exception e){
									e.printStackTrace();
									Toast.makeText(getBaseActivity(), "ERRAR!!\n変更できませんでした", Toast.LENGTH_SHORT).show();
									Log.d("lloogg", "ERRAR"+e);
								}
								// The panel is reloaded from the file whether or not the save
								// succeeded, so the displayed offset shows what is actually on
								// disk. The scene is changed on the engine's update thread.
								getBaseActivity().runOnUpdateThread(new Runnable() {
									public void run() {
										showSongDate(ActiveSongNo);
									}
								});
							}
						},new android.content.DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
							}
						}
						);

				builder.create().show();
			}
		});
	}

	private void goGcroll(float k){
		// Moves BT[0]'s Y from 0 to 9 over 8 seconds.
		BT.get(0).registerEntityModifier(new MoveYModifier(8, 0, 9));
	}

}
