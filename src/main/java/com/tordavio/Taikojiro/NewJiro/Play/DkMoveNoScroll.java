/*
 * Lays notes out and sets their speeds as DkMove does, but ignores each note's SCROLL factor.
 * Because of this, spacing and speed depend only on measure, note count and BPM. Sprite creation,
 * roll sizing and the per-frame update methods are the same as the parent's. The parent
 * constructor calls the override here, so the layout is in place before the subclass constructor
 * body runs.
 */
package com.tordavio.Taikojiro.NewJiro.Play;

import com.tordavio.Taikojiro.wwaa.DKdate;

import java.util.ArrayList;

import org.andengine.entity.sprite.Sprite;
import org.andengine.util.adt.list.SmartList;

public class DkMoveNoScroll extends DkMove{

	/**
	 * super runs the overridden setPosiAndSpeed below, not the parent's version.
	 */
	public DkMoveNoScroll(INIT scene, ArrayList<DKdate> DkArray)
	{
		//親の作成
		super(scene,DkArray);
	}

	@Override
	protected void setPosiAndSpeed() {
	
		//親にはSCROLLIINGの値が入っているので、注意 
				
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
				DKs.add(i, scene.getBaseActivity().getResourceUtil()
						.getSprite("Play/holo.png"));
				DKs.get(i).setSize(SpriteWidth, SpriteWidth);
				DkArray.get(i).setTag(444);
			}

			DKs.get(i).setZIndex(DkArray.size() + 30 - i);
		}

		// 各ノーツの初期位置を前のノーツから順に決める

		for (int i = 0; i < DkArray.size(); i++) {

			// The gap is DEFO_SHO_L × child/parent ÷ notes in the bar, with no SCROLL term. For
			// example, 1/2 with 2 notes gives DEFO_SHO_L/4.
			if (i == 0)
				DkArray.get(0).setPositionX(ScreenX + 50);
			else

				//ここではSCROLLINGは表れないからそこは考慮しない
			DkArray
						.get(i)
						.setPositionX(
								DkArray.get(i - 1).getPositionX()
										+ (INIT.DEFO_SHO_L * ((float) DkArray.get(i - 1).getChildMeasure() / DkArray.get(i - 1).getParentMeasure())) / DkArray.get(i - 1).getHowMachDksInSyo());
			
			

			DKs.get(i).setPosition(
					DkArray.get(i).getPositionX() - DKs.get(i).getWidth() / 2,
					INIT.DEFO_MAIN_NOTEs_AND_etc_Y - DKs.get(i).getHeight() / 2);
		}

		for (int i = 0; i < DkArray.size(); i++) {
			float byosihensuu = 4;

			
			// Pixels per frame for the bar at this BPM only. At BPM 120 and FPS 60 this is
			// DEFO_SHO_L/120, whatever the SCROLL value.
			DkArray.get(i).setSpeed(INIT.DEFO_SHO_L / FPS / (60 / DkArray.get(i).getBPM() * byosihensuu));

			
		}

		// The chart must not be empty.
		NowScroolSpeed = DkArray.get(0).getSpeed();

		// 連打の幅設定//
		DKdate reSdate = null;
		int reSno = 0;
		for (int i = 0; i < DkArray.size(); i++)

		{
			if ( DkArray.get(i).getType() == 5 || DkArray.get(i).getType() == 6 || DkArray.get(i).getType() == 7 || DkArray.get(i).getType() == 9) {
				
				reSdate = DkArray.get(i);
				reSno = i;
			}

			if (DkArray.get(i).getType() == 8) {
				DKdate reEdate = DkArray.get(i);

				if (reSdate != null) {

					// Roll widths come from positions without SCROLL, so they match the unscaled
					// spacing.
					DKs.get(reSno).setSize(
							reEdate.getPositionX() - reSdate.getPositionX(),
							DKs.get(reSno).getHeight());

				}

			}
		}
		
		
	}
	

	/**
	 * Re-lays the notes without SCROLL, starting at 900 + idouKyori. Speeds stay as they were set
	 * at construction.
	 */
	@Override
	public void positionSetting(float idouKyori) {

		for (int i = 0; i < DkArray.size(); i++) {

			if (i == 0)
				DkArray.get(0).setPositionX(ScreenX + 50+idouKyori);
			else

			DkArray	.get(i)
						.setPositionX( 
								DkArray.get(i - 1).getPositionX()
										+ (INIT.DEFO_SHO_L * ((float) DkArray.get(i - 1).getChildMeasure() / DkArray.get(i - 1).getParentMeasure())) / DkArray.get(i - 1).getHowMachDksInSyo() 
										);
			
			

			DKs.get(i).setPosition(
					DkArray.get(i).getPositionX() - DKs.get(i).getWidth() / 2,
					INIT.DEFO_MAIN_NOTEs_AND_etc_Y - DKs.get(i).getHeight() / 2);
		}
		
	}

}
