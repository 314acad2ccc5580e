/*
 * Plays init.dong for a touch on the drum face and init.ka for any other touch, then judges as
 * touch does. Unlike touch, it does not ignore touches above y 100.
 */
package com.tordavio.Taikojiro.NewJiro.Play;

public class touchOnSound extends touch {
	private INIT init;
	public touchOnSound(INIT dekei) {
		super(dekei);
		init = dekei;
	}

	@Override
	public void touch_COME_ON(float X, float Y)  {
		
		if (tCheck(X,Y)) {
			init.dong.play();
			hantei2(true);
			effect.obiEffect(1);
			return;
		} else{
			init.ka.play();
			hantei2(false);
			effect.obiEffect(2);
			return;
		}
	}
}
