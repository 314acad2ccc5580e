/*
 * Holds the hit-feedback sprites of the play screen. They are built once in the constructor and
 * kept transparent until an effect method plays an AndEngine modifier on them. setScene attaches
 * them to a NewPlayScene and must run before changeGOGO, which uses that scene to attach or detach
 * the fire. unSetScene detaches them and clears the scene reference. Each trigger method first
 * clears the modifiers of the sprites it drives, so a new hit restarts the animation instead of
 * stacking on one still running.
 */
package com.tordavio.Taikojiro.NewJiro.play2;

import com.tordavio.Taikojiro.framework.MultiSceneActivity;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.BitmapFont;
import org.andengine.util.HorizontalAlign;

public class NewEffect  {

	/**
	 * Red (obi01) and blue (obi02) strips, 680×100 at x 130 and centred vertically on MATO_Y;
	 * obiEffect flashes one of them.
	 */
	private Sprite obi01;
	private Sprite obi02;
	private Sprite bongBig;//内打ちしたときのエフェクト
	private Sprite bongNorm;//外打ちしたときのエフェクト
	private Sprite bongWhite;
	private Sprite OK;
	private Sprite GOOD;
	private Sprite MISS;
	private AnimatedSprite mFire;//波動
	private Sprite soul;
	private Text text;

	private NewPlayScene playScene;

	/**
	 * Each sprite is centred by placing its top-left at the point minus half its size, so each
	 * setSize must come before its setPosition. Z-indexes layer them: strips 2, fire and soul 4,
	 * rings 5, judgement images 31.
	 */
	public NewEffect(MultiSceneActivity g){
		obi01 = g.getResourceUtil().getSprite("fgfx/sfieldflash_red.png");
		obi01.setAlpha(0); // 透明にする．
		obi01.setZIndex(2);
		obi01.setSize(680,100);
		obi01.setPosition(130,TaikoWorld.MATO_Y-obi01.getHeight()/2);
		obi02 = g.getResourceUtil().getSprite("fgfx/sfieldflash_blue.png");
		obi02.setAlpha(0); // 透明にする．
		obi02.setZIndex(2);
		obi02.setSize(680,100);
		obi02.setPosition(130,TaikoWorld.MATO_Y-obi02.getHeight()/2);
		bongBig = g.getResourceUtil().getSprite("fgfx/ddRing.png");
		bongBig.setAlpha(0); // 透明にする．
		bongBig.setSize(bongBig.getWidth()+20,bongBig.getHeight()+20);
		bongBig.setZIndex(5);
		bongBig.setPosition(TaikoWorld.MATO_X-bongBig.getWidth()/2,TaikoWorld.MATO_Y-bongBig.getHeight()/2);
		bongNorm = g.getResourceUtil().getSprite("fgfx/dongRing.png");
		bongNorm.setAlpha(0); // 透明にする．
		bongNorm.setZIndex(5);
		bongNorm.setSize(bongNorm.getWidth()+9,bongNorm.getHeight()+9);
		bongNorm.setPosition(TaikoWorld.MATO_X-bongNorm.getWidth()/2,TaikoWorld.MATO_Y-bongNorm.getHeight()/2);
		bongWhite = g.getResourceUtil().getSprite("fgfx/eO.png");
		bongWhite.setAlpha(0); // 透明にする．
		// Makes a square from bongNorm's already enlarged width, so it depends on the resize
		// above; a 100 px ring becomes 109 px and this sprite 93×93.
		bongWhite.setSize(bongNorm.getWidth()-16,bongNorm.getWidth()-16);
		bongWhite.setZIndex(5);
		bongWhite.setPosition(TaikoWorld.MATO_X-bongWhite.getWidth()/2,TaikoWorld.MATO_Y-bongWhite.getHeight()/2);
		OK = g.getResourceUtil().getSprite("fgfx/OK.png");
		OK.setAlpha(0); // 透明にする．
		OK.setZIndex(31);
		OK.setSize(OK.getWidth()+20,OK.getHeight()+20);
		// Centred on MATO_X and y 90, though setOKGOODMISSeffect then drives y between 63 and 50.
		OK.setPosition(TaikoWorld.MATO_X-OK.getWidth()/2,90-OK.getHeight()/2);
		GOOD = g.getResourceUtil().getSprite("fgfx/GOOD(1).png");
		GOOD.setAlpha(0); // 透明にする．
		GOOD.setZIndex(31);
		GOOD.setSize(GOOD.getWidth()+20,GOOD.getHeight()+20);
		GOOD.setPosition(TaikoWorld.MATO_X-GOOD.getWidth()/2,90-GOOD.getHeight()/2);
		MISS = g.getResourceUtil().getSprite("fgfx/huka.png");
		MISS.setAlpha(0); // 透明にする．
		MISS.setZIndex(31);
		MISS.setSize(MISS.getWidth()+20,MISS.getHeight()+20);
		MISS.setPosition(TaikoWorld.MATO_X-MISS.getWidth()/2,90-MISS.getHeight()/2);
		// Eight-frame strip (8 columns, 1 row); setScene does not attach it, only startMatoFire
		// does.
		mFire = g.getResourceUtil().getAnimatedSprite("fgfx/fire.png", 8, 1);
		mFire.setSize(mFire.getWidth()+18,mFire.getHeight()+18);
		mFire.setPosition(TaikoWorld.MATO_X-(mFire.getWidth()/2)-2,TaikoWorld.MATO_Y-mFire.getHeight()/2);
		mFire.setZIndex(4);
		// 桃玉太鼓につける炎はmSceneに直接付ける．

		soul = g.getResourceUtil().getSprite("fgfx/soul_ic.png");
		soul.setPosition(760,-2);
		soul.setZIndex(4);

		// The 1000 is the character capacity of the single Text that both number effects reuse.
		BitmapFont font = new BitmapFont(g.getTextureManager(), g.getAssets(), "font/qqaz.fnt");
		font.load();
		text = new Text(0, 0, font, "", 1000, new TextOptions(HorizontalAlign.RIGHT), g.getVertexBufferObjectManager());
		text.setPosition(TaikoWorld.MATO_X-(text.getWidth()/2),TaikoWorld.MATO_Y-text.getHeight()/2);
		text.setColor(1.0f, 0.5f, 0.25f);

	}

	/**
	 * Hides all three judgement images, then replays only the one named by juge; any other string
	 * leaves all hidden, and a null juge throws at equals. The image holds alpha 1 for 0.22 s,
	 * then drops to 0 in 0.001 s, while it jumps from y 63 to 50 in 0.06 s and rests there for
	 * 0.16 s.
	 */
	public void setOKGOODMISSeffect(String juge){
		GOOD.clearEntityModifiers();
		GOOD.setAlpha(0);
		OK.clearEntityModifiers();
		OK.setAlpha(0);
		MISS.clearEntityModifiers();
		MISS.setAlpha(0);
		//ここに触ったときのエフェクト
		if(juge.equals("OK")){
			OK.registerEntityModifier(new ParallelEntityModifier(
						new SequenceEntityModifier(new AlphaModifier(0.22f, 1,1),new AlphaModifier(0.001f, 1,0)),
						new SequenceEntityModifier(new MoveModifier(0.06f,OK.getX(),OK.getX(), 63,50),
							new MoveModifier(0.16f,OK.getX(),OK.getX(), 50,50))));
		}else if(juge.equals("GOOD")){
			GOOD.registerEntityModifier(new ParallelEntityModifier(
					new SequenceEntityModifier(new AlphaModifier(0.22f, 1,1),new AlphaModifier(0.001f, 1,0)),
					new SequenceEntityModifier(new MoveModifier(0.06f,GOOD.getX(),GOOD.getX(), 63,50),
						new MoveModifier(0.16f,GOOD.getX(),GOOD.getX(), 50,50))));

		}else if(juge.equals("MISS")){
			MISS.registerEntityModifier(new ParallelEntityModifier(
					new SequenceEntityModifier(new AlphaModifier(0.22f, 1,1),new AlphaModifier(0.001f, 1,0)),
					new SequenceEntityModifier(new MoveModifier(0.06f,MISS.getX(),MISS.getX(), 63,50),
							new MoveModifier(0.16f,MISS.getX(),MISS.getX(), 50,50))));
		}
	}


	/**@param bongType:外ドン内ドンの処理．内打ちなら1，外打ちなら2，0なら白いエフェクト．*/
	public void setBongFireEffct(int bongType){
		//打ったときに出る炎．
		if(bongType == 1){//内打ち
			bongBig.clearEntityModifiers();
			bongBig.registerEntityModifier(new AlphaModifier(0.25f, 1,0));
		}else if(bongType == 2){//外打ち．
			bongNorm.clearEntityModifiers();
			// Six steps rise 0→1 over 0.12 s and fall back to 0 over 0.19 s, 0.31 s in all; types
			// 1 and 0 fade straight from 1 to 0 in 0.25 s, and other values do nothing.
			bongNorm.registerEntityModifier(new SequenceEntityModifier(
					new AlphaModifier(0.03f, 0,0.2f),
					new AlphaModifier(0.03f, 0.2f,0.4f),
					new AlphaModifier(0.06f, 0.4f,1.0f),
					new AlphaModifier(0.06f, 1.0f,0.6f),
					new AlphaModifier(0.06f, 0.6f,0.3f),
					new AlphaModifier(0.07f, 0.3f,0.0f)
					));
		}else if(bongType == 0){
			bongWhite.clearEntityModifiers();
			bongWhite.registerEntityModifier(new AlphaModifier(0.25f, 1,0));
		}
	}


	/**
	 * Clears and hides both strips first so at most one flashes. Types 1 and 3 flash red, 2
	 * flashes blue, and other values leave both hidden. The flash fades 0.7→0.3 over 0.1 s, then
	 * cuts to 0.
	 */
	public void obiEffect(int obiType){
		//１は赤のエフェクト，２は青のエフェクト．
		obi01.clearEntityModifiers();
		obi01.setAlpha(0);
		obi02.clearEntityModifiers();
		obi02.setAlpha(0);
		if(obiType == 1){
			obi01.setAlpha(0.3f);
			obi01.registerEntityModifier(new SequenceEntityModifier(new AlphaModifier(0.1f, 0.7f,0.3f), new AlphaModifier(0.001f, 0.3f,0)));
		}else if (obiType == 2){
			obi02.setAlpha(0.3f);
			obi02.registerEntityModifier(new SequenceEntityModifier(new AlphaModifier(0.1f, 0.7f,0.3f), new AlphaModifier(0.001f, 0.3f,0)));
		}else if (obiType == 3){
			obi01.setAlpha(0.3f);
			obi01.registerEntityModifier(new SequenceEntityModifier(new AlphaModifier(0.1f, 0.7f,0.3f), new AlphaModifier(0.001f, 0.3f,0)));
		}
	}

	/**
	 * Both branches use playScene, so setScene must have run.
	 */
	public void changeGOGO(boolean gogo2){
		if(gogo2){
			startMatoFire();
		}else{
			stopMatoFire();
		}
	}

	/**
	 * Attaches mFire on each call and loops its frames every 100 ms; sorting places it, at z 4,
	 * under the rings.
	 */
	private void startMatoFire(){
		playScene.attachChild(mFire);
		mFire.setAlpha(0.8f);
		mFire.animate(100, true);
		playScene.sortChildren();
	}

	private void stopMatoFire(){
		// Detaches only while animating, so unSetScene can call it when the fire was never
		// started.
		if(mFire.isAnimationRunning()){
			mFire.stopAnimation();
			playScene.detachChild(mFire);
		}
	}

	/**
	 * Guards startSoul so repeated calls don't register a second endless loop.
	 */
	boolean soulRun;

	public void startSoul(){
		if(!soulRun){
			// One loop lasts 3.8 s: a full turn while the scale goes 1.0→1.5 and back in two 1.9 s
			// halves.
			soul.registerEntityModifier(new LoopEntityModifier(new ParallelEntityModifier(
					new RotationModifier(3.8f,0,360),
					new SequenceEntityModifier(new ScaleModifier(1.9f,1.0f,1.5f),new ScaleModifier(1.9f,1.5f,1.0f))
					)));
			soulRun=true;
		}
	}
	public void stopSoul(){
		if(soulRun){
			// Stops the loop where it is, leaving the current angle and scale; unSetScene resets
			// them.
			soul.clearEntityModifiers();
			soulRun=false;
		}
	}

	public void setNumberEffect(int number){
		text.clearEntityModifiers();
		// Centres using the width of the new number, so setText runs first.
		text.setText(number+"");
		text.setX(TaikoWorld.MATO_X-(text.getWidth()/2));//これでセンタリングできるっぽい
		// The number shows for about 0.23 s and pops 1→1.3→1 in the first 0.1 s.
		float peak=1.3f;
		// 入場時　透明度→表示→消失(無)
		text.registerEntityModifier(new ParallelEntityModifier(
				new SequenceEntityModifier(
					new AlphaModifier(0.001f, 0,1),
					new AlphaModifier(0.23f, 1,1),
					new AlphaModifier(0.001f, 1,0)),
				new SequenceEntityModifier(
						new ScaleModifier(0.05f, 1,peak),
						new ScaleModifier(0.05f, peak,1))));

	}

	/**
	 * Same animation as setNumberEffect, but centred on the given x instead of MATO_X.
	 */
	public void setBalloonNumberEffect(int number, float center){
		text.clearEntityModifiers();
		text.setX(center-(text.getWidth()/2));//これでセンタリングできるっぽい
		text.setText(number+"");
		float peak=1.3f;
		// 入場時　透明度→表示→消失(無)
		text.registerEntityModifier(new ParallelEntityModifier(
				new SequenceEntityModifier(
					new AlphaModifier(0.001f, 0,1),
					new AlphaModifier(0.23f, 1,1),
					new AlphaModifier(0.001f, 1,0)),
				new SequenceEntityModifier(
						new ScaleModifier(0.05f, 1,peak),
						new ScaleModifier(0.05f, peak,1))));

	}

	/**
	 * Attaches every sprite except mFire and keeps the scene for changeGOGO and unSetScene. It
	 * reads notes[0], so the scene's taikoWorld must already hold at least one note; the number
	 * text sits 10 z-levels above that note's sprite.
	 */
	public void setScene(NewPlayScene s){
		playScene = s;
		playScene.attachChild(obi01);
		playScene.attachChild(obi02);
		playScene.attachChild(bongBig);
		playScene.attachChild(bongNorm);
		playScene.attachChild(bongWhite);
		playScene.attachChild(OK);
		playScene.attachChild(GOOD);
		playScene.attachChild(MISS);
		playScene.attachChild(soul);
		playScene.attachChild(text);
		text.setZIndex(playScene.taikoWorld.notes[0].sprite.getZIndex()+10);
	}

	public void unSetScene(){
		obi01.detachSelf();
		obi02.detachSelf();
		bongBig.detachSelf();
		bongNorm.detachSelf();
		bongWhite.detachSelf();
		OK.detachSelf();
		GOOD.detachSelf();
		MISS.detachSelf();
		soul.detachSelf();soul.setScale(1.0f);soul.setRotation(0);
		text.detachSelf();
		// stopMatoFire needs playScene, so it runs before the reference is cleared.
		stopMatoFire();
		playScene = null;
	}


}
