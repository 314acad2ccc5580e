/*
 * Scrolls drum sprites toward the judgment x of 200 with engine modifiers and tracks each drum's
 * stage in its DKdate tag. The first comeTHR call launches the drums through allGo; later calls
 * mark drums that come within x 850 and remove those that reach the line. DkArray and DKs are
 * matched by index.
 */
package com.tordavio.Taikojiro.NewJiro.Play;

import android.util.Log;

import com.tordavio.Taikojiro.wwaa.DKdate;

import java.util.ArrayList;

import org.andengine.entity.modifier.MoveXModifier;

public class Move2 extends Move{
	 boolean started = false;

	public Move2(INIT scene, ArrayList<DKdate> DkArray) {
		super(scene, DkArray);
	}
	public void positionSettingKai(){
		 for (int i = 0; i < DkArray.size(); i++) {
				DKdate nowDKdate=DkArray.get(i);
				
				// Puts each drum speed*60*times[i] to the right of the line; speed 5 and times 2
				// give x 200 + 600 = 800.
				nowDKdate.setPositionX(200 + nowDKdate.getSpeed() * 60 * times[i]);
		 }
	}
	
	@Override
	public boolean comeTHR(long firstTime) {
		/***
		 * @explanation ドラムをシーンに読み込ませる or シーンから削除する
		 * 
		 */
		boolean endTHR=false;
		// Only the first call launches the drums and returns true; every later call returns false.
		if (started == false) {
			/*
			 * 最初の一回だけ
			 */
			started = true;
			allGo();
			endTHR = true;
		} else {
			
			
			for (int i = 0; i < DkArray.size(); i++) {		
				int tag = DkArray.get(i).getTag();
				if (tag != 9) {
					// Tag 1 marks a drum as judgeable once its left edge reaches x 850; only a
					// drum still at tag 0 gets it, so a judged tag is kept.
					if (tag == 0 && DKs.get(i).getX() <= 850) {
						 DkArray.get(i).setTag(1);
						 Log.d("lloogg", "attachChild");
					}
					// Fires once the sprite centre is at or left of x 201, so a drum is removed as
					// its move to 200 ends; tag 9 keeps it out of this loop afterwards.
					if (DKs.get(i).getX() + DKs.get(i).getWidth()/2 <= 201) {
						DKs.get(i).clearEntityModifiers();
						DKs.get(i).detachSelf();			
						DkArray.get(i).setTag(9);
					}
				}
			}
			
		}
		return endTHR;
	}
	
	/**
	 * Each sprite's centre moves from its positionX to x 200 over times[i] seconds, because
	 * width/2 is subtracted from both ends.
	 */
	public void allGo() {
		for (int i = 0; i < DkArray.size(); i++) {
			DKdate nowDKdate=DkArray.get(i);
			if(DkArray.get(i).getType()!=0){
				/*
				 *  0タイプのオブジェクトは読み込まない
				 */
				DKs.get(i).registerEntityModifier(
								new MoveXModifier(times[i],nowDKdate.getPositionX()
										 -DKs.get(i).getWidth()/2
										,200 -DKs.get(i).getWidth()/2));
				scene.attachChild(DKs.get(i));
				DkArray.get(i).setTag(0);
			}
		}
	}

}
