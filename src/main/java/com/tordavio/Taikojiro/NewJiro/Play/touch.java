/*
 * Turns a screen touch or a key press into a judgment of the next pending note in INIT's parallel
 * lists dKdateArrayList and DKs. touch_COME_ON and key_COME_ON decide between face (don) and rim
 * (ka), then call hantei2. hantei2 compares a note's x with the judgment line mP and records GOOD,
 * OK or a roll hit through init.count, the effects and the note's tag. It then hands the sprite to
 * afterMoveToRight, which flies it off and disposes it on a timer. The constructor precomputes the
 * face hit area into gens, and tCheck reads it.
 */
package com.tordavio.Taikojiro.NewJiro.Play;

import android.util.Log;
import android.view.KeyEvent;

import com.tordavio.Taikojiro.Setting;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.modifier.ease.EaseCubicOut;

public class touch {
	/**
	 * Flies a judged sprite to x 772 over 0.3 s while its y goes to 12, arcs up to -28 and drops
	 * back to 12. The three y steps take 2/7, 3/7 and 2/7 of goTime (about 0.086, 0.129 and 0.086
	 * s), so they end together with the x move.
	 */
	protected void afterMoveToRight(final Sprite dk) {
    	final float goTime = 0.3f;
    	dk.registerEntityModifier(new ParallelEntityModifier(
    			new MoveXModifier(goTime, dk.getX(), 772),
    			new SequenceEntityModifier(
    					new MoveYModifier(2*goTime/7, dk.getY(), 12),
    					new MoveYModifier(3*goTime/7, 12, -28,EaseCubicOut.getInstance()),
    					new MoveYModifier(2*goTime/7, -28, 12))
    			)
    	);
    	// When goTime has passed, the one-shot timer unregisters itself, then detaches and
    	// disposes the sprite, so nothing may use the sprite after that.
    	init.registerUpdateHandler(new TimerHandler(goTime, false, new ITimerCallback() {
			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				init.unregisterUpdateHandler(pTimerHandler);
				init.detachChild(dk);
				dk.dispose();
			}
		}));
    }
	/** Good/OKの判定時間(ms) */
	public static final float goodTime = 90f/2,
			okTime = 200f/2;
	/** 判定位置のx座標 */
	protected float mP;
	protected INIT init;
    
	/**
	 * Width over height of init.taiko; it stretches the circular chord widths to the drum's
	 * elliptical face.
	 */
	private final float aspectRatio;
	private final float radius;
	// 太鼓のあたり判定の幅 gens[y]: 太鼓左縦線からのあたり判定幅
    private final float[] gens = new float[501];
	private int PAD_D01,
			PAD_D02,
			PAD_K01,
			PAD_K02;
	public touch(INIT dekei) {
		Log.d("lloogg:touch:", "start");
		init = dekei;
		mP = 200;
		effect = init.effect;
		// If any of these reads throws an Exception, the trace is printed and the pad codes not
		// yet copied stay 0.
		try {
			PAD_D01 = Setting.PAD_D01;
			PAD_D02 = Setting.PAD_D02;
			PAD_K01 = Setting.PAD_K01;
			PAD_K02 = Setting.PAD_K02;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// aspectRatio and radius must be set before setGens runs, because getGen reads both of
		// them.
		aspectRatio = init.taiko.getWidth() / init.taiko.getHeight();
        radius = init.taiko.getHeight() / 2f;
        setGens();
		Log.d("lloogg:touch:", "end");
	}
	Effect effect;
	/**
	 * @return true: タッチ位置が太鼓の面の内側なら
	 */
    protected boolean tCheck(float x, float y) {
    	// Index 500 - y turns a screen y into a row of gens, so y must lie within 0..500. Example:
    	// radius 100, aspectRatio 2 and y 440 give row 60 and width 2*80*2 = 320, so x between 265
    	// and 585 counts as the face.
    	float genC = (gens[(int) (500 - y)]) / 2;
		if (x > 425 - genC
				&& x < 425 + genC) {
			return true;
		}
    	return false;
    }
    /**
	 * 太鼓のあたり判定の幅をgensに保存
	 */
	private void setGens() {
		for (int y = 0; y < 501; y++) {
			gens[y] = getGen(y);
		}
	}

	/**
	 * @param y: 太鼓縦線からの距離
	 * @return width: あたり判定の幅 (曲線なので)
	 */
	private float getGen(float y) {
		// Rows beyond radius take the square root of a negative number and give NaN; every
		// comparison with NaN is false, so tCheck never counts those rows as the face.
		return (float) (2 * Math.sqrt(radius * radius - y * y)) * aspectRatio;
	}
	/**
	 * Judges the same way as hantei2, but it detaches and disposes a judged sprite at once instead
	 * of flying it away.
	 */
	private void hantei(boolean isD_touch) {
		// Starts past the notes already counted as GOOD, OK or MISS, which relies on notes being
		// judged in list order; roll hits counted by R do not move this start.
		for (int i = init.count.getGOOD() + init.count.getOK()
				+ init.count.getMISS(); i < init.DKs.size(); i++) {
			float px = init.dKdateArrayList.get(i).getPositionX();
			int dkType = init.dKdateArrayList.get(i).getType();
			int tag = init.dKdateArrayList.get(i).getTag();
			// Roll types 5 to 9 that are live or missed take a roll hit while mP lies between px
			// and px + width, and the search ends there.
			if(((dkType==5) || (dkType==6) || (dkType==7) || (dkType==8) || (dkType==9))&&(tag==INIT.ON||tag==INIT.MISS)){
				if(px<=mP
						&& init.DKs.get(i).getWidth()+px>=mP){
					init.count.R();
					effect.obiEffect(3);
			        break;
				}
			}
			// A READY note and every note after it are not yet in play, so the search stops.
			if (tag == INIT.READY) {
				break;
			}
			if (tag == INIT.DEAD || tag == INIT.MISS || tag == INIT.GOOD || tag == INIT.OK) {
				continue;
			}
			if (tag == INIT.ON) {
				float speed = init.dKdateArrayList.get(i).getSpeed();
				// Converts the millisecond windows to pixels with speed * FPS / 1000, which treats
				// speed as pixels per frame. With speed 5 and FPS 60 this gives 45*0.3 = 13.5 px
				// for GOOD and 100*0.3 = 30 px for OK on each side of mP.
				final float goodMinusTime = goodTime * (speed * init.FPS / 1000f);
				final float okMinusTime = okTime * (speed * init.FPS / 1000f);
				if (px <= mP + goodMinusTime
						&& px >= mP - goodMinusTime) {
					// Only face types 1 and 3 answer a don, and only rim types 2 and 4 answer a
					// ka; types 3 and 4 count as "DD" and get bong effect 2.
					if (isD_touch) {
						// d
						if (dkType == 1) {
							// DGOOD
							init.detachChild(init.DKs.get(i));
							init.DKs.get(i).dispose();
							effect.setOKGOODeffect("GOOD");
							effect.setBongffct(1);
							init.count.GOOD("D");
							init.dKdateArrayList.get(i).setTag(INIT.GOOD);
							break;
						} else if (dkType == 3) {
							// DDGOOD
							init.detachChild(init.DKs.get(i));
							init.DKs.get(i).dispose();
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
							init.detachChild(init.DKs.get(i));
							init.DKs.get(i).dispose();
							effect.setOKGOODeffect("GOOD");
							effect.setBongffct(1);
							init.count.GOOD("D");
							init.dKdateArrayList.get(i).setTag(INIT.GOOD);
							break;
						} else if (dkType == 4) {
							// DDGOOD
							init.detachChild(init.DKs.get(i));
							init.DKs.get(i).dispose();
							effect.setOKGOODeffect("GOOD");
							effect.setBongffct(2);
							init.count.GOOD("DD");
							init.dKdateArrayList.get(i).setTag(INIT.GOOD);
							break;
						}
					}
					// A live note outside both windows is passed over and the next note is tried.
					// A note inside a window with the wrong type ends the search unjudged.
					break;
				} else if (px <= mP + okMinusTime
						&& px >= mP - okMinusTime) {
					// OK
					if (isD_touch) {
						// d
						if (dkType == 1) {
							// DOK
							init.detachChild(init.DKs.get(i));
							init.DKs.get(i).dispose();
							effect.setOKGOODeffect("OK");
							effect.setBongffct(0);
							init.count.OK("D");
							init.dKdateArrayList.get(i).setTag(INIT.OK);
							break;
						} else if (dkType == 3) {
							// DDOK
							init.detachChild(init.DKs.get(i));
							init.DKs.get(i).dispose();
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
							init.detachChild(init.DKs.get(i));
							init.DKs.get(i).dispose();
							init.dKdateArrayList.get(i).setTag(INIT.OK);
							effect.setOKGOODeffect("OK");
							effect.setBongffct(0);
							init.count.OK("D");
							break;
						} else if (dkType == 4) {
							// KOK
							init.detachChild(init.DKs.get(i));
							init.DKs.get(i).dispose();
							init.dKdateArrayList.get(i).setTag(INIT.OK);
							effect.setOKGOODeffect("OK");
							effect.setBongffct(0);
							init.count.OK("DD");
							break;
						}
					}
					break;
				}
			}

		}
	}
	/**
	 * key_COME_ON calls this on the engine's update thread. Judged sprites go to afterMoveToRight,
	 * so their detach and dispose wait for goTime.
	 */
	protected void hantei2(boolean isD_touch) {
		for (int i = init.count.getGOOD() + init.count.getOK()
				+ init.count.getMISS(); i < init.DKs.size(); i++) {
			float px = init.dKdateArrayList.get(i).getPositionX();
			int dkType = init.dKdateArrayList.get(i).getType();
			int tag = init.dKdateArrayList.get(i).getTag();
			if(((dkType==5) || (dkType==6) || (dkType==7) || (dkType==8) || (dkType==9))&&(tag==INIT.ON||tag==INIT.MISS)){
				if(px<=mP
						&& init.DKs.get(i).getWidth()+px>=mP){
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
				final float goodMinusTime = goodTime * (speed * init.FPS / 1000f);
				final float okMinusTime = okTime * (speed * init.FPS / 1000f);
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
	/**
	 * Scores the first live note in list order as GOOD wherever it is, provided its type matches
	 * the side; any other live note ends the loop without scoring. Returns true only when a note
	 * was scored.
	 */
	private boolean HanteiAUTO(boolean isD_touch) {
		boolean isGO = false;
		for (int i = 0; i < init.DKs.size(); i++) {
			int dkType = init.dKdateArrayList.get(i).getType();
			int tag = init.dKdateArrayList.get(i).getTag();
			if (tag != INIT.ON) {
				continue;
			}
			if (isD_touch) {
				// d
				if (dkType == 1) {
					// DGOOD
					afterMoveToRight(init.DKs.get(i));
					init.dKdateArrayList.get(i).setTag(INIT.GOOD);
					effect.setOKGOODeffect("GOOD");
					effect.setBongffct(1);
					init.count.GOOD("D");
					isGO = true;
					break;
				} else if (dkType == 3) {
					// DDGOOD
					afterMoveToRight(init.DKs.get(i));
					init.dKdateArrayList.get(i).setTag(INIT.GOOD);
					effect.setOKGOODeffect("GOOD");
					effect.setBongffct(2);
					init.count.GOOD("DD");
					isGO = true;
					break;
				}
			} else {
				// k
				if (dkType == 2) {
					// DGOOD
					afterMoveToRight(init.DKs.get(i));
					init.dKdateArrayList.get(i).setTag(INIT.GOOD);
					effect.setOKGOODeffect("GOOD");
					effect.setBongffct(1);
					init.count.GOOD("D");
					isGO = true;
					break;
				} else if (dkType == 4) {
					// DDGOOD
					afterMoveToRight(init.DKs.get(i));
					init.dKdateArrayList.get(i).setTag(INIT.GOOD);
					effect.setOKGOODeffect("GOOD");
					effect.setBongffct(2);
					init.count.GOOD("DD");
					isGO = true;
					break;
				}
			}
			break;
		}
		return isGO;

	}

	/**
	 * Ignores touches above y 100. A touch on the face judges a don and any other touch judges a
	 * ka, and obiEffect 1 or 2 follows the judgment.
	 */
	public void touch_COME_ON(float X, float Y)  {
	
		if (Y < 100) {
			return;
		}else 
		if (tCheck(X,Y)) {
			hantei2(true);
			effect.obiEffect(1);
			return;
		} else  {
			hantei2(false);
			effect.obiEffect(2);
			return;
		}
	}

	/**
	 * F, J and the two don pad codes judge a don; D, K and the two ka pad codes judge a ka. The
	 * effect shows at once, while the judgment runs on the update thread. DPAD_CENTER and any
	 * other key do nothing, and the method always returns false.
	 */
	public boolean key_COME_ON(int keycode)  {
		if (keycode == KeyEvent.KEYCODE_DPAD_CENTER) {
			return false;
		}
		if (keycode == KeyEvent.KEYCODE_F || keycode == KeyEvent.KEYCODE_J
				|| keycode == PAD_D01 || keycode == PAD_D02) {
			effect.obiEffect(1);
			(this.init).getBaseActivity().runOnUpdateThread(new Runnable() {
				
        		@Override
        		public void run() {
        			hantei2(true);
        		}
        	}, true );
		} else if (keycode == KeyEvent.KEYCODE_D || keycode == KeyEvent.KEYCODE_K
				|| keycode == PAD_K01 || keycode == PAD_K02) {
			effect.obiEffect(2);
			(this.init).getBaseActivity().runOnUpdateThread(new Runnable() {
				
        		@Override
        		public void run() {
        			hantei2(false);
        		}
        	}, true );
		}
		
		return false;
	}
	 /**
     * AUTO再生の太鼓の判定
     * @param keycode
     * @return 常にfalse */
    public boolean key_COME_ON_AUTO(int keycode)  {
		// Judges on the calling thread and shows no obiEffect. It maps keys to sides as
		// key_COME_ON does, but without the pad codes.
		switch (keycode) {
		case KeyEvent.KEYCODE_K:
		case KeyEvent.KEYCODE_D:
			hantei2(false);
			break;
		case KeyEvent.KEYCODE_J:
		case KeyEvent.KEYCODE_F:
			hantei2(true);
			break;
		}
		
		return false;
	}

    
}
