/*
 * Adds hit sounds to touchOnScroll's judging. A touch below y 100 plays init.dong on the drum face
 * or init.ka elsewhere, then hantei2 runs.
 */
package com.tordavio.Taikojiro.NewJiro.Play;

public class touchOnScrollAndSound extends touchOnScroll {

	public touchOnScrollAndSound(INIT dekei) {
		super(dekei);
	}

	@Override
	public void touch_COME_ON(float X, float Y)  {
		
		if (Y < 100) {
			return;
		}else 
		if (tCheck(X,Y)) {
			init.dong.play();
			hantei2(true);
			effect.obiEffect(1);
			return;
		} else {

			init.ka.play();
			hantei2(false);
			effect.obiEffect(2);
			return;
		}
	}
}
