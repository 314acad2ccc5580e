/*
 * Simulates scrolling without the engine. Each pass subtracts the current scroll speed from every
 * non-negative positionX and stores the elapsed time count/60 with the new x in IT. The loop stops
 * once the last entry's x is below 0 and then logs the run time.
 */
package com.tordavio.Taikojiro.NewJiro.Play;

import android.util.Log;

import com.tordavio.Taikojiro.wwaa.DKdate;

import java.util.ArrayList;

import org.andengine.entity.sprite.Sprite;

public class Test {
	
	final float FPS = 60;
	ArrayList<Float[]> IT = new ArrayList<Float[]>();
	float NowScroolSpeed;
	ArrayList<DKdate> DkArray;
	ArrayList<Sprite> DKs;

	public Test(ArrayList<DKdate> DkArray, ArrayList<Sprite> Dks) {
		// Needs a non-empty list, because the first drum's speed is the starting scroll speed.
		NowScroolSpeed = DkArray.get(0).getSpeed();
		this.DkArray = DkArray;
		this.DKs = Dks;
	}
	
	public void THR_Simuletar() {
		long start = System.currentTimeMillis();
		int count = 0;
		while (true) {
			for (int a = 0; a < DkArray.size(); a++) {
				DKdate NowDK = DkArray.get(a);
				float nowX = NowDK.getPositionX();
				if (nowX < 0) {
					if (a == DkArray.size() - 1) {
						Log.d("lloogg Text.class", "simulat end");
						long end = System.currentTimeMillis();
						Log.d("lloogg Text.class", "Time; " + (end - start));
						return;
					}
					continue;
				} else if (nowX <= 200) {
					NowScroolSpeed = NowDK.getSpeed();
				}
				NowDK.setPositionX(nowX - NowScroolSpeed);
				IT.add(new Float[] { 1 / FPS * count, NowDK.getPositionX() });
			}
			count++;
			Log.d("lloogg Text.class", "Count: " + count);
		}
	}
}
