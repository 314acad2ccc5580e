/*
 * Builds one sprite per chart note, lays the notes out to the right of the screen, and moves them
 * left by one shared step on each frame. The constructor calls setPosiAndSpeed once. It fills DKs
 * in the same index order as DkArray, gives each note its start x and a per-frame speed, and
 * stretches each roll to its end marker. One of comeTHR, comeTHR_Old or comeTHR_AUTO is then
 * called once per frame. It attaches a note's sprite as the note enters, reports misses or plays
 * notes automatically, switches GOGO at the hit mark, and calls endPlay on the last note.
 * positionSetting can redo the layout with an offset.
 */
package com.tordavio.Taikojiro.NewJiro.Play;

import android.util.Log;
import android.view.KeyEvent;

import com.tordavio.Taikojiro.wwaa.DKdate;

import java.util.ArrayList;

import org.andengine.entity.sprite.Sprite;
import org.andengine.util.adt.list.SmartList;

public class DkMove {
	protected final INIT scene;
	/**
	 * Copied from the scene once, at construction. Every speed below is in pixels per frame at
	 * this rate.
	 */
	protected  final float FPS ;
	protected final ArrayList<DKdate> DkArray;
	/**
	 * Notes start at ScreenX + 50 (900) and are attached to the scene once they pass ScreenX + 5.
	 */
	protected final int ScreenX = 850, ScreenY = 500;
	/**
	 * One step that is applied to every note each frame. It takes the speed of whichever note
	 * reaches x 200, so all notes move together and keep their spacing.
	 */
	protected float NowScroolSpeed;
	protected static final float SpriteWidth = 51.2f;
	/**
	 * Kept in step with DkArray: DKs.get(i) is always the sprite for DkArray.get(i).
	 */
	protected ArrayList<Sprite> DKs;

	public DkMove(INIT scene, ArrayList<DKdate> DkArray)
	{
		Log.d("lloogg Dkmove", "DkMove() start");
		this.DkArray = DkArray;
		this.scene = scene;

		FPS = scene.FPS;

		// This method is overridable. A subclass version runs here, before the subclass
		// constructor body.
		setPosiAndSpeed();
		Log.d("lloogg Dkmove", "DkMove() end");
	}

	protected void setPosiAndSpeed() {
		// Each branch adds exactly one sprite at index i, so the two lists stay aligned.
		DKs = new SmartList<Sprite>();
		for (int i = 0; i < DkArray.size(); i++)

		{
			// タイプ別にスプライトを選択

			if (DkArray.get(i).getType() == 1) {

				DKs.add(i, scene.getBaseActivity().getResourceUtil()
						.getDK_sprite("d"));
				DKs.get(i).setSize(SpriteWidth, SpriteWidth);
				DkArray.get(i).setTag(INIT.READY);
			} else if (DkArray.get(i).getType() == 2)

			{

				DKs.add(i, scene.getBaseActivity().getResourceUtil()
						.getDK_sprite("k"));
				DKs.get(i).setSize(SpriteWidth, SpriteWidth);
				DkArray.get(i).setTag(INIT.READY);
			} else if (DkArray.get(i).getType() == 3)

			{

				DKs.add(i, scene.getBaseActivity().getResourceUtil()
						.getDK_sprite("d"));
				DkArray.get(i).setTag(INIT.READY);
				// Types 3 and 4 are scaled to 1.25 times the sprite's own size, not to
				// SpriteWidth.
				DKs.get(i).setSize(DKs.get(i).getWidth() * 1.25f, DKs.get(i)
						.getHeight() * 1.25f);
			} else if (DkArray.get(i).getType() == 4)

			{

				DKs.add(i, scene.getBaseActivity().getResourceUtil()
						.getDK_sprite("k"));
				DkArray.get(i).setTag(INIT.READY);
				DKs.get(i).setSize(DKs.get(i).getWidth() * 1.25f,
						DKs.get(i).getHeight() * 1.25f);
			} else if (DkArray.get(i).getType() == 5 || DkArray.get(i).getType() == 6 || DkArray.get(i).getType() == 7 || DkArray.get(i).getType() == 9)

			{

				DKs.add(i, scene.getBaseActivity().getResourceUtil()
						.getDK_sprite("r2"));
				DKs.get(i).setSize(SpriteWidth, SpriteWidth);
				DkArray.get(i).setTag(INIT.READY);

				// A roll start gets an r1 cap as a child, half a width to its left. Its own width
				// is set later, in the roll loop.
				Sprite r1 = scene.getBaseActivity().getResourceUtil()
						.getSprite("Play/r1.png");
				r1.setSize(SpriteWidth, SpriteWidth);
				r1.setPosition(-SpriteWidth / 2, 0);
				DKs.get(i).attachChild(r1);

			} else if (DkArray.get(i).getType() == 8)

			{

				DKs.add(i, scene.getBaseActivity().getResourceUtil()
						.getDK_sprite("r3"));
				DKs.get(i).setSize(SpriteWidth, SpriteWidth);
				DkArray.get(i).setTag(INIT.READY);
			}

			else {
				// Unknown types get tag 444 instead of READY. The update loops only attach READY
				// notes, so these are never shown.
				DKs.add(i, scene.getBaseActivity().getResourceUtil()
						.getSprite("Play/holo.png"));
				DKs.get(i).setSize(SpriteWidth, SpriteWidth);
				DkArray.get(i).setTag(444);
			}

			// Z-index falls as the index rises, so earlier notes draw over later ones once
			// sortChildren runs.
			DKs.get(i).setZIndex(DkArray.size() + 30 - i);
		}

		// 各ノーツの初期位置を前のノーツから順に決める

		for (int i = 0; i < DkArray.size(); i++) {

			// The first note starts at 900. Each later note sits after the one before it by
			// DEFO_SHO_L × child/parent measure ÷ notes in the bar × SCROLL. For example, 1/1, 4
			// notes and SCROLL 1 give a gap of DEFO_SHO_L/4.
			if (i == 0)
				DkArray.get(0).setPositionX(ScreenX + 50);
			else

			DkArray		
						.get(i)
						.setPositionX(
								DkArray.get(i - 1).getPositionX()
										+ (INIT.DEFO_SHO_L * ((float) DkArray.get(i - 1).getChildMeasure() / DkArray.get(i - 1).getParentMeasure())) / DkArray.get(i - 1).getHowMachDksInSyo()
										* DkArray.get(i - 1).getSCROLL());

			// The sprite is centred on the note's x and on the fixed lane y.
			DKs.get(i).setPosition(
					DkArray.get(i).getPositionX() - DKs.get(i).getWidth() / 2,
					INIT.DEFO_MAIN_NOTEs_AND_etc_Y - DKs.get(i).getHeight() / 2);
		}

		for (int i = 0; i < DkArray.size(); i++) {
			float byosihensuu = 4;

			
			// The bar length is divided by the seconds per four-beat bar and then by FPS, times
			// SCROLL. At BPM 120 a bar takes 2 s, so at FPS 60 this is DEFO_SHO_L/120 px per
			// frame.
			DkArray.get(i).setSpeed(INIT.DEFO_SHO_L / FPS / (60 / DkArray.get(i).getBPM() * byosihensuu)
					* DkArray.get(i).getSCROLL());
		}

		// Needs at least one note, or get(0) throws.
		NowScroolSpeed = DkArray.get(0).getSpeed();

		// 連打の幅設定//
		DKdate reSdate = null;
		int reSno = 0;
		// A type 8 resizes the most recent roll start so that it reaches the end note's x. A type
		// 8 with no earlier start changes nothing.
		for (int i = 0; i < DkArray.size(); i++)

		{
			if ( DkArray.get(i).getType() == 5 || DkArray.get(i).getType() == 6 || DkArray.get(i).getType() == 7 || DkArray.get(i).getType() == 9) {
				
				reSdate = DkArray.get(i);
				reSno = i;
			}

			if (DkArray.get(i).getType() == 8) {
				DKdate reEdate = DkArray.get(i);

				if (reSdate != null) {

					DKs.get(reSno).setSize(
							reEdate.getPositionX() - reSdate.getPositionX(),
							DKs.get(reSno).getHeight());

				}

			}
		}

	}

	/**
	 * Runs one frame. Notes marked DEAD are skipped and no longer move. It always returns false.
	 */
	public boolean comeTHR_Old() {
		for (int i = 0; i < DkArray.size(); i++) {
			if (DkArray.get(i).getTag() != INIT.DEAD)
			{

			// Speed × FPS / 1000 is pixels per ms, so 200 − 100 × jt lies 100 ms past the mark at
			// x 200. For example, speed 5 at FPS 60 gives jt 0.3 and a threshold of 170.
			float jt = DkArray.get(i).getSpeed() * FPS / 1000;
			float position = DkArray.get(i).getPositionX();
			
			
			if (position < (ScreenX + 5))
			

			{
				// Attaching happens once, because the tag changes to ON here.
				if (DkArray.get(i).getTag() == INIT.READY) {
					DkArray.get(i).setTag(INIT.ON);
					scene.attachChild(DKs.get(i));

					scene.sortChildren();
				}
				// The sprite is fully past the left edge.
				if (DKs.get(i).getWidth() + position < 0) {
					if (DkArray.get(i).getTag() == INIT.MISS) {
						scene.detachChild(scene.DKs.get(i));
						scene.DKs.get(i).dispose();
						DkArray.get(i).setTag(INIT.DEAD);
					}

					// Runs on each frame in which the last note is past the left edge, whatever
					// its tag.
					if (i == DkArray.size() - 1)
						scene.endPlay();

				}

				if (DkArray.get(i).getTag() == INIT.ON
						&& position < (200 - 100 * jt))
				{
					scene.count.MISS(DkArray.get(i));
					DkArray.get(i).setTag(INIT.MISS);
				}

			}

			// The note at or past the mark sets the shared step for this note and every later note
			// in this frame.
			if (position <= 200) {
				
				NowScroolSpeed = DkArray.get(i).getSpeed();

				// GOGO状態の変化が検知された時にノートの色を変える----------
				boolean gogo = DkArray.get(i).isGogo();
				if (scene.GOGO != gogo)
				{
				// GOGO switches only while the note still has its before-mark flag. Clearing that
				// flag just below limits this to the note's first frame at the mark.
				if (DkArray.get(i).isBeforMato()) {
					scene.GOGO = gogo;
					scene.effect.changeGOGO(gogo);
				}
             }
				DkArray.get(i).setBoforeMato(false);

			}
			// The note moves by the shared step, not by its own speed.
			DkArray.get(i).setPositionX( 
					position  - NowScroolSpeed);

			// タイプが連打なら左端、単体なら中心を位置に合わせる
			int type = DkArray.get(i).getType();
			if ( type == 5 || type == 6 || type == 7 || type == 9)
				DKs.get(i).setX(DkArray.get(i).getPositionX());
			else
				DKs.get(i).setX(
						DkArray.get(i).getPositionX() - DKs.get(i).getWidth()
								/ 2);
			}
		}

		return false;
	}

	
	
	
	/**
	 * Runs the same frame step as comeTHR_Old. The differences: a disposed MISS note skips the
	 * rest of its step, and sprite x is updated only for notes left of 900.
	 */
	public boolean comeTHR(long beforeTime_Div) {
		
		for (int i = 0; i < DkArray.size(); i++)
		{
			DKdate nowDK = DkArray.get(i);
			Sprite nowDks = DKs.get(i);
			
			if( nowDK.getTag() !=INIT.DEAD)
			{

			// タグ9は消えてる、1は出現中、57はMISS、0は来てない
			float jt = nowDK.getSpeed() * FPS / 1000;
			float position = nowDK.getPositionX();
			
			if (position < (ScreenX + 5))
			{
				if (nowDK.getTag() == INIT.READY) {
					nowDK.setTag(INIT.ON);
					scene.attachChild(nowDks);
					scene.sortChildren();
				}
				//ここで判定のdisposeを行う
				if (nowDks.getWidth() + position < 0) {
					if (nowDK.getTag() == INIT.MISS) {
						scene.detachChild(nowDks);
						nowDks.dispose();
						nowDK.setTag(INIT.DEAD);
						
						if (i == DkArray.size() - 1)
							scene.endPlay();
						// The sprite is disposed, so the note is neither moved nor repositioned.
						continue;
					}

					if (i == DkArray.size() - 1)
						scene.endPlay();

				}

				if (nowDK.getTag() == INIT.ON
						&& position < (200 - 100 * jt))
				{
					scene.count.MISS(nowDK);
					nowDK.setTag(INIT.MISS);
				}

			}

			
			if (position <= 200) {
				
				NowScroolSpeed = nowDK.getSpeed();

				// GOGO状態の変化が検知された時にノートの色を変える----------
				boolean gogo = nowDK.isGogo();
				if (scene.GOGO != gogo)
				{
				if (nowDK.isBeforMato()) {
					scene.GOGO = gogo;
					scene.effect.changeGOGO(gogo);
				}
             }
				nowDK.setBoforeMato(false);

			}
			nowDK.setPositionX( 
					position  - NowScroolSpeed);

			// Notes still right of 900 move only in data, and their sprites keep their layout
			// position.
			if(position <900){

			int type = nowDK.getType();
			if ( type == 5 || type == 6 || type == 7 || type == 9) //連打　左端を合わせる
				DKs.get(i).setX(nowDK.getPositionX());
			
			else//ぽん 中心を合わせる
				DKs.get(i).setX(
						nowDK.getPositionX() - DKs.get(i).getWidth()
								/ 2);
			}
			}
		}

		return false;
	}
	
	
	
	

	/**
	 * Runs an auto-play frame. There is no DEAD filter, so every note keeps moving on every frame.
	 * Notes are attached below x 900.
	 */
	public boolean comeTHR_AUTO() {
		for (int i = 0; i < DkArray.size(); i++) {
			float position = DkArray.get(i).getPositionX();
		int type = DkArray.get(i).getType();
			
			if (position < (ScreenX + 50))
			{
				if (DkArray.get(i).getTag() == INIT.READY) {
					DkArray.get(i).setTag(INIT.ON);
					scene.attachChild(DKs.get(i));
					scene.sortChildren();
				}
			

				// On each frame that a non-roll note is ON at or past x 200, the matching drum
				// sound, effect and key are played. Types 1/3 give don and F; types 2/4 give ka
				// and D.
				if (DkArray.get(i).getTag() == INIT.ON && position <= 200 && !(type == 5 || type == 6 || type == 7 || type ==9)) // 連打以外の自動打撃
				{
					if (type == 1 || type == 3)
					{
						scene.dong.play();
						scene.effect.obiEffect(1);
						INIT.t.key_COME_ON_AUTO(KeyEvent.KEYCODE_F);
					}
					if (type == 2 || type == 4)
					{
						scene.ka.play();
						scene.effect.obiEffect(2);
						INIT.t.key_COME_ON_AUTO(KeyEvent.KEYCODE_D);
					}
					
					
				}
					

			}
			
            
            
			
			
			if (position <= 200) {
				NowScroolSpeed = DkArray.get(i).getSpeed();

				// GOGO状態の変化が検知された時にノートの色を変える----------
				boolean gogo = DkArray.get(i).isGogo();
				if (scene.GOGO != gogo && DkArray.get(i).isBeforMato()) {
					scene.GOGO = gogo;
					scene.effect.changeGOGO(gogo);

					Log.d("lloogg", "DKmove gogo変化検知");
				}
				DkArray.get(i).setBoforeMato(false);

			}
			
			// Past x 100 an ON note becomes DEAD. Reaching this point with the last note ends
			// play.
			if (position <= 100)
			{
				if (DkArray.get(i).getTag() == INIT.ON)
					DkArray.get(i).setTag(INIT.DEAD); //9は消滅
				if (i == DkArray.size() - 1)
					scene.endPlay();
				
			}
			DkArray.get(i).setPositionX( 
					position  - NowScroolSpeed);

		
			if (type == 5 || type == 6 || type == 7 || type ==9) //連打　左端を合わせる
			{
				DKs.get(i).setX(DkArray.get(i).getPositionX());
				
				// Rolls are detached once their right edge passes x 0. Single notes are not
				// detached here.
				if (DKs.get(i).getX() + DKs.get(i).getWidth() < 0) // 判定が切れたとき
					scene.detachChild(DKs.get(i)); // 親を外す
				
			}

			else//ぽん 中心を合わせる
			{
				DKs.get(i).setX(
						DkArray.get(i).getPositionX() - DKs.get(i).getWidth()
								/ 2);
				
				
			}

		}

		return false;
	}

	public ArrayList<Sprite> getDKs() {
		return DKs;
	}

	/**
	 * Rebuilds positions like the layout pass, but with the first note at 900 + idouKyori. Speeds,
	 * tags and roll widths are left unchanged.
	 */
	public void positionSetting(float idouKyori) {
		Log.d("lloogg:DkMove.positionSetting()", "移動距離" + idouKyori);
		

		for (int i = 0; i < DkArray.size(); i++) {

			if (i == 0)
				DkArray.get(0).setPositionX(ScreenX + 50+idouKyori);
			else

			DkArray		
						.get(i)
						.setPositionX(
								DkArray.get(i - 1).getPositionX()
										+ (INIT.DEFO_SHO_L * ((float) DkArray.get(i - 1).getChildMeasure() / DkArray.get(i - 1).getParentMeasure())) / DkArray.get(i - 1).getHowMachDksInSyo()
										* DkArray.get(i - 1).getSCROLL());
			
			

			DKs.get(i).setPosition(
					DkArray.get(i).getPositionX() - DKs.get(i).getWidth() / 2,
					INIT.DEFO_MAIN_NOTEs_AND_etc_Y - DKs.get(i).getHeight() / 2);
		}

	}

}
