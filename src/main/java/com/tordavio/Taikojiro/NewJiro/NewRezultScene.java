/*
 * Shows the results of one play and stores the player's records. The constructor copies the counts
 * out of a NewCount, derives the hit rate and, for non-auto plays, updates the saved high score
 * and clear grade for the song name. It then calls init, which draws the banner, the name, the
 * score rows and the buttons. init reads HiScore, so the record check has to run first. Touching
 * OK or pressing one of the listed keys goes to OK_back, which hands control to the getSongS
 * scene.
 */
package com.tordavio.Taikojiro.NewJiro;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.KeyEvent;

import com.tordavio.Taikojiro.NewJiro.play2.NewCount;
import com.tordavio.Taikojiro.Setting;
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

public class NewRezultScene extends KeyListenScene implements IOnSceneTouchListener{
	/**
	 * Stored keys are these prefixes followed by the song name, so each song keeps its own high
	 * score and clear grade.
	 */
	private final String SONG_DATE_HISOCORE="HiScore";
	private final String SONG_DATE_CLEAR="Clear";

	private Rectangle reOk,TWITTE;
	private final int Score,MaxCombo,Good,Ok,Miss,Rate;
	/**
	 * Only ever set inside the non-auto branch, so it keeps its default of false for auto plays
	 * and hides the badge.
	 */
	private boolean HiScore;
	private final boolean CLEAR;
	private String name;
	private boolean AUTO;


	public NewRezultScene(MultiSceneActivity baseActivity, NewCount count,String name,boolean isAuto) {
		super(baseActivity);
		Score=count.getNowScore();
		MaxCombo=count.getMaxCombo();
		Good=count.getGOOD();
		Ok=count.getOK();
		Miss=count.getMISS();

		count.getNumberOfHumen();
		this.name=name;

		CLEAR=count.getCLEAR();
		// Percentage of hits (Good plus Ok) over getNumberOfHumen, truncated. For example, 150
		// Good and 30 Ok out of 200 gives 0.9 × 100 = 90. A count of 0 makes the float division
		// NaN, which casts to 0. Rate of 100 or more is what later counts as a full combo.
		Rate=(int)(((float)(Good+Ok)/count.getNumberOfHumen())*100);
		this.AUTO=isAuto;

		// Auto plays never read or write any saved record.
		if(!isAuto){
			// The high score is saved as a decimal string, and parseInt throws if the stored text
			// is not an integer.
			if(getBaseActivity().getResourceUtil().loadString(this,SONG_DATE_HISOCORE+name)!=null){
				// The comparison is strict, so equalling the old best keeps it and leaves HiScore
				// false.
				if(Integer.parseInt(getBaseActivity().getResourceUtil().loadString(this,SONG_DATE_HISOCORE+name))<Score){
					getBaseActivity().getResourceUtil().saveString(this,SONG_DATE_HISOCORE+name,""+Score);
					HiScore=true;
				}else{
					HiScore=false;
				}
			}else{
				// With no stored value, the first play of a song always becomes the record.
				getBaseActivity().getResourceUtil().saveString(this,SONG_DATE_HISOCORE+name,""+Score);
				HiScore=true;
			}

			// Clear grade: "2" for Rate at or above 100, else "1" unless "2" is already stored, so
			// a grade never drops. Failed plays leave it untouched.
			if(CLEAR){
				if(Rate>=100){
					getBaseActivity().getResourceUtil().saveString(this,SONG_DATE_CLEAR+name,"2");
				}else{
					if(getBaseActivity().getResourceUtil().loadString(this,SONG_DATE_CLEAR+name)!=null){
						if(!getBaseActivity().getResourceUtil().loadString(this,SONG_DATE_CLEAR+name).equals("2")){
							getBaseActivity().getResourceUtil().saveString(this,SONG_DATE_CLEAR+name,"1");
						}
					}else{
						getBaseActivity().getResourceUtil().saveString(this,SONG_DATE_CLEAR+name,"1");
					}
				}

			}
		}

		init();
		this.setOnSceneTouchListener(this);
	}
	@Override
	public void init() {
		setText();
		setSprite();

	}
	private void setText(){

		BitmapFont font=new BitmapFont(getBaseActivity().getTextureManager(),getBaseActivity().getAssets(),"font/qazw-export.fnt");
		font.load();

		// The two bold system fonts share one setup pattern: size 40 for the song name and 26 for
		// the row labels. The bitmap font above draws the numbers.
		final Texture tx2=new BitmapTextureAtlas(getBaseActivity().getTextureManager(),512,512,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		Font font9=new Font(getBaseActivity().getFontManager(),tx2,Typeface.DEFAULT_BOLD,40,true,0xFFFFFFFF);
		getBaseActivity().getTextureManager().loadTexture(tx2);
		getBaseActivity().getFontManager().loadFont(font9);

		final Texture t1=new BitmapTextureAtlas(getBaseActivity().getTextureManager(),512,512,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		Font fm=new Font(getBaseActivity().getFontManager(),t1,Typeface.DEFAULT_BOLD,26,true,0xFFFFFFFF);
		getBaseActivity().getTextureManager().loadTexture(t1);
		getBaseActivity().getFontManager().loadFont(fm);

		if(CLEAR){
			Sprite resultImage =getBaseActivity().getResourceUtil().getSprite("Wel/cleared.png");
			resultImage.setSize(850, 212);
			// An 850-wide image at 425 − 425 = 0 fills the layout width. The failed image is
			// shifted 30 px to the right.
			resultImage.setPosition(425-(resultImage.getWidth()/2), 0);
			this.attachChild(resultImage);
		}else{
			Sprite resultImage =getBaseActivity().getResourceUtil().getSprite("Wel/failed.png");
			resultImage.setSize(850, 212);
			resultImage.setPosition(425-(resultImage.getWidth()/2)+30, 0);
			this.attachChild(resultImage);
		}

		Text nameText	=new Text(0, 0,font9,this.name,getBaseActivity().getVertexBufferObjectManager());
		nameText.setPosition(425-(nameText.getWidth()/2),60);
		this.attachChild(nameText);
		// The width check comes after positioning. A name wider than 850 gets the scale 840/width.
		if(nameText.getWidth()>850){
			nameText.setScale(840/nameText.getWidth());
		}



		// margine is the vertical gap between rows. endpoint is the x, relative to each label,
		// where the right edge of its number lands.
		final int margine=18;
		final int endpoint=380;

		// Score uses the String overload so it keeps zero padding, with a shorter right edge (354)
		// and 1.3× scale.
		Text txScore	=makeStringIntText(fm,font,"SCORE",getScoreString(Score),354,1.3f);
		txScore.setPosition(100,220);
		this.attachChild(txScore);
		if(HiScore){
			Sprite h=	getBaseActivity().getResourceUtil().getSprite("Wel/hiscore.png");
			h.setPosition(530, txScore.getY()-26);
			// Blinks forever: alpha goes 1→0 over 0.2 s, then back over 0.2 s.
			h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new AlphaModifier(0.2f,1.0f,0.0f),new AlphaModifier(0.2f,0.0f,1.0f))));
			this.attachChild(h);
		}

		Text txRate		=makeStringIntText(fm,font,"RATE",Rate,endpoint);
		// Each row is stacked below the previous one at its y plus its height plus 18.
		txRate.setPosition(100, txScore.getY()+txScore.getHeight()+margine);
		this.attachChild(txRate);
		if(Rate>=100){
			Sprite p=	getBaseActivity().getResourceUtil().getSprite("Wel/perfect.png");
			p.setPosition(530, txRate.getY()-26);
			p.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new AlphaModifier(0.2f,1.0f,0.0f),new AlphaModifier(0.2f,0.0f,1.0f))));
			this.attachChild(p);
		}

		Text txMax		=makeStringIntText(fm,font,"MAX COMBO",MaxCombo,endpoint);
		txMax.setPosition(100, txRate.getY()+txRate.getHeight()+margine);
		this.attachChild(txMax);

		Text txGood		=makeStringIntText(fm,font,"GOOD",Good,endpoint);
		txGood.setPosition(100, txMax.getY()+txMax.getHeight()+margine);
		this.attachChild(txGood);

		Text txOk		=makeStringIntText(fm,font,"OK",Ok,endpoint);
		txOk.setPosition(100, txGood.getY()+txGood.getHeight()+margine);
		this.attachChild(txOk);

		Text txMiss		=makeStringIntText(fm,font,"MISS",Miss,endpoint);
		txMiss.setPosition(100, txOk.getY()+txOk.getHeight()+margine);
		this.attachChild(txMiss);

	}
	/**
	 * Builds a label with its number attached as a child. Child coordinates are relative, so the
	 * number moves with the label when the caller positions it. text.getX() is still 0 here, so
	 * the number's right edge sits at endpoint, and y = −20 raises it above the label's baseline.
	 */
	private Text makeStringIntText(Font Stfont,BitmapFont infont,String string,int in,float endpoint){
		Text text		=new Text(0,0,Stfont,string,getBaseActivity().getVertexBufferObjectManager());
		text.setSize(text.getWidth(), text.getHeight());

		Text num		=new Text(0,0,infont,in+"",getBaseActivity().getVertexBufferObjectManager());
		num.setSize(num.getWidth(),num.getHeight());
		num.setPosition(text.getX()+endpoint-num.getWidth(),-20);
		text.attachChild(num);
		return text;
	}
	/**
	 * Same as above, with y = −28. The scale is applied after positioning, so right alignment uses
	 * the unscaled width.
	 */
	private Text makeStringIntText(Font Stfont,BitmapFont infont,String string,String inte,float endpoint,float scale){
		Text text		=new Text(0,0,Stfont,string,getBaseActivity().getVertexBufferObjectManager());
		text.setSize(text.getWidth(), text.getHeight());

		Text num		=new Text(0,0,infont,inte,getBaseActivity().getVertexBufferObjectManager());
		num.setSize(num.getWidth(),num.getHeight());
		num.setPosition(text.getX()+endpoint-num.getWidth(),-28);
		text.attachChild(num);
		num.setScale(scale);
		return text;
	}
	// Zero-pads the score to seven digits.
	private String getScoreString(int nowScore){
		// For example, 4520 falls to the <10000 branch and becomes "0004520". Negative scores take
		// the first branch.
		if(nowScore<10){
			return "000000"+nowScore;
		}else if(nowScore<100){
			return "00000"+nowScore;
		}else if(nowScore<1000){
			return "0000"+nowScore;
		}else if(nowScore<10000){
			return "000"+nowScore;
		}else if(nowScore<100000){
			return "00"+nowScore;
		}else if(nowScore<1000000){
			return "0"+nowScore;
		}else if(nowScore>=1000000){
			return ""+nowScore;
		}
		return ""+nowScore;
	}
	private void setSprite(){

		final Texture tx3=new BitmapTextureAtlas(getBaseActivity().getTextureManager(),512,512,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		Font font91=new Font(getBaseActivity().getFontManager(),tx3,Typeface.DEFAULT_BOLD,36,true,0xFFFFFFFF);
		getBaseActivity().getTextureManager().loadTexture(tx3);
		getBaseActivity().getFontManager().loadFont(font91);


		// The 300×48 button sits at x = 850 − 300 − 20 = 530, y = 500 − 48 = 452.
		reOk=getBaseActivity().getResourceUtil().makeTextRextangle(this, 300, 48, new Color(0.18f, 0.18f, 0.18f), font91, "OK");
		reOk.setPosition(850-reOk.getWidth()-20, 500-reOk.getHeight());
		this.attachChild(reOk);

		// TWITTE stays null for auto plays, which is why the touch handler checks AUTO before
		// testing it.
		if(!AUTO){
			TWITTE=getBaseActivity().getResourceUtil().makeTextRextangle(this, 300, 48, new Color(0.18f, 0.18f, 0.18f), font91, "tweet");
			// Placed 16 px above OK: y = 452 − 48 − 16 = 388.
			TWITTE.setPosition(850-TWITTE.getWidth()-20, reOk.getY()-TWITTE.getHeight()-16);
			this.attachChild(TWITTE);
		}

	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		// Back or any of the four pad keys leave the screen. Every key event returns true, so all
		// of them are consumed.
		if(e.getKeyCode() == KeyEvent.KEYCODE_BACK||
				e.getKeyCode()==Setting.PAD_D01||
				e.getKeyCode()==Setting.PAD_D02||
				e.getKeyCode()==Setting.PAD_D03||
				e.getKeyCode()==Setting.PAD_D04){
			OK_back();
		}
		return true;
	}
	@Override
	public boolean pause() {
		return false;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		float x=pSceneTouchEvent.getX();
		float y=pSceneTouchEvent.getY();

		// Only the initial press acts, so a drag or release cannot trigger a button twice. The
		// handler returns false either way.
		if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
			if(getBaseActivity().getResourceUtil().spriteTouch(reOk, x, y)){
				OK_back();
			}

			if(!AUTO){
				if(getBaseActivity().getResourceUtil().spriteTouch(TWITTE, x, y)){
					final String masege;
					// A full combo adds a tag to the shared text. ACTION_SEND with text/plain lets
					// the system offer apps that accept plain text.
					if(Rate>=100){
						masege="["+name+"][フルコンボ!!]SCORE:"+Score+"点 RATE:"+Rate+"% MAXCOMBO:"+MaxCombo+"   by 太鼓さん小次郎→ http://app.example/taiko";
					}else{
						masege="["+name+"]SCORE:"+Score+"点 RATE:"+Rate+"% MAXCOMBO:"+MaxCombo+"   by 太鼓さん小次郎→ http://app.example/taiko";
					}

					Intent sendIntent = new Intent(Intent.ACTION_SEND);
		    		sendIntent.setType("text/plain");
		    		sendIntent.putExtra(Intent.EXTRA_TEXT, masege);
		    		getBaseActivity().startActivity(sendIntent);
				}

			}


		}
		return false;
	}

	private void OK_back(){
		getBaseActivity().addHello();
		// Both the engine and the activity's current-scene record are switched, so later key
		// dispatch goes to the same scene that is displayed.
		getBaseActivity().getEngine().setScene(getBaseActivity().getSongS());
		getBaseActivity().setNowScene(getBaseActivity().getSongS());

		getBaseActivity().getSongS().ReFocus(getBaseActivity().getSongS().ActiveSongNo);

		// nextInt(10) yields 0–9. Values 0–2 (30%) call addWallShow02, and the other seven call
		// addInterShow02.
		int ran=new Random().nextInt(10);
    	if(ran==0||ran==1||ran==2){
    		getBaseActivity().addWallShow02();
    	}else{
    		getBaseActivity().addInterShow02();
    	}

    	// Runs last, after the scene switch, so this screen's textures are reset only once it is
    	// no longer shown.
    	getBaseActivity().getResourceUtil().resetAllTexture();
	}


}
