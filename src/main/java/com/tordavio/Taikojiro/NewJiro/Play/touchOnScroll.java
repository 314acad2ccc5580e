/*
 * Judges notes by where their sprites actually are on screen, for sprites moved by entity
 * modifiers as in Move2, and not by their stored positionX. hantei2 takes a note's centre from the
 * sprite's x and width, and keeps the same tag rules, search start and type-to-side matching as
 * touch. afterMoveToRight first drops the scrolling modifier, so that only the fly-out animation
 * moves the sprite.
 */
package com.tordavio.Taikojiro.NewJiro.Play;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.modifier.ease.EaseCubicOut;

public class touchOnScroll extends touch {

	public touchOnScroll(INIT dekei) {
		super(dekei);
	}

	@Override
	protected void hantei2(boolean isD_touch) {
		for (int i = init.count.getGOOD() + init.count.getOK()
				+ init.count.getMISS(); i < init.DKs.size(); i++) {
			// Centre of the sprite; with width w, the roll check below spans px - w/2 to px + w/2,
			// which are the sprite's own edges.
			float px = init.DKs.get(i).getX() + init.DKs.get(i).getWidth()/2;
			int dkType = init.dKdateArrayList.get(i).getType();
			int tag = init.dKdateArrayList.get(i).getTag();
			if(((dkType==5) || (dkType==6) || (dkType==7) || (dkType==8) || (dkType==9))&&(tag==INIT.ON||tag==INIT.MISS)){
				if(px-init.DKs.get(i).getWidth()/2<=mP
						&& init.DKs.get(i).getWidth()/2+px>=mP){
					init.count.R();
					effect.obiEffect(3);
			        break;
				}
			}
			if (tag == INIT.READY) {
				break;
			}
			if (tag == INIT.DEAD || tag == INIT.MISS || tag == INIT.GOOD || tag == INIT.OK) {
				continue;
			}
			if (tag == INIT.ON) {
				float speed = init.dKdateArrayList.get(i).getSpeed();
				// There is no FPS factor here, so speed acts as pixels per second. Speed 300 gives
				// 45*0.3 = 13.5 px for GOOD and 100*0.3 = 30 px for OK on each side of mP.
				final float goodMinusTime = goodTime * (speed / 1000f);
				final float okMinusTime = okTime * (speed / 1000f);
				if (px <= mP + goodMinusTime
						&& px >= mP - goodMinusTime) {
					if (isD_touch) {
						// d
						if (dkType == 1) {
							// DGOOD
							afterMoveToRight(init.DKs.get(i));
							effect.setOKGOODeffect("GOOD");
							effect.setBongffct(1);
							init.count.GOOD("D");
							init.dKdateArrayList.get(i).setTag(INIT.GOOD);
							break;
						} else if (dkType == 3) {
							// DDGOOD
							afterMoveToRight(init.DKs.get(i));
							effect.setOKGOODeffect("GOOD");
							effect.setBongffct(2);
							init.count.GOOD("DD");
							init.dKdateArrayList.get(i).setTag(INIT.GOOD);
							break;
						}
					} else {
						// k
						if (dkType == 2) {
							// DGOOD
							afterMoveToRight(init.DKs.get(i));
							effect.setOKGOODeffect("GOOD");
							effect.setBongffct(1);
							init.count.GOOD("D");
							init.dKdateArrayList.get(i).setTag(INIT.GOOD);
							break;
						} else if (dkType == 4) {
							// DDGOOD
							afterMoveToRight(init.DKs.get(i));
							effect.setOKGOODeffect("GOOD");
							effect.setBongffct(2);
							init.count.GOOD("DD");
							init.dKdateArrayList.get(i).setTag(INIT.GOOD);
							break;
						}
					}
					break;
				} else if (px <= mP + okMinusTime
						&& px >= mP - okMinusTime) {
					// OK
					if (isD_touch) {
						// d
						if (dkType == 1) {
							// DOK
							afterMoveToRight(init.DKs.get(i));
							effect.setOKGOODeffect("OK");
							effect.setBongffct(0);
							init.count.OK("D");
							init.dKdateArrayList.get(i).setTag(INIT.OK);
							break;
						} else if (dkType == 3) {
							// DDOK
							afterMoveToRight(init.DKs.get(i));
							effect.setOKGOODeffect("OK");
							effect.setBongffct(0);
							init.count.OK("DD");
							init.dKdateArrayList.get(i).setTag(INIT.OK);
							break;
						}
					} else {
						// K
						if (dkType == 2) {
							// KOK
							afterMoveToRight(init.DKs.get(i));
							effect.setOKGOODeffect("OK");
							effect.setBongffct(0);
							init.count.OK("D");
							init.dKdateArrayList.get(i).setTag(INIT.OK);
							break;
						} else if (dkType == 4) {
							// KOK
							afterMoveToRight(init.DKs.get(i));
							effect.setOKGOODeffect("OK");
							effect.setBongffct(0);
							init.count.OK("DD");
							init.dKdateArrayList.get(i).setTag(INIT.OK);
							break;
						}
					}
					break;
				}
			}

		}
	}

	@Override
	protected void afterMoveToRight(final Sprite dk) {
		// Clearing first stops a running MoveXModifier, such as the one from Move2.allGo, so it no
		// longer sets x while the sprite flies off.
		dk.clearEntityModifiers();
    	final float goTime = 0.3f;
    	dk.registerEntityModifier(new ParallelEntityModifier(
    			new MoveXModifier(goTime, dk.getX(), 772),
    			new SequenceEntityModifier(
    					new MoveYModifier(2*goTime/7, dk.getY(), 12),
    					new MoveYModifier(3*goTime/7, 12, -28,EaseCubicOut.getInstance()),
    					new MoveYModifier(2*goTime/7, -28, 12))
    			)
    	);
    	init.registerUpdateHandler(new TimerHandler(goTime, false, new ITimerCallback() {
			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				init.unregisterUpdateHandler(pTimerHandler);
				init.detachChild(dk);
				// The check avoids a second dispose when the sprite was already disposed before
				// the timer fired.
				if (!dk.isDisposed()) {
					dk.dispose();
				}
			}
		}));
    }

}
