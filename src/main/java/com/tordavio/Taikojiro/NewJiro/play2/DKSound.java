/*
 * Holds three shared Sound objects in static fields, reached without an instance.
 */
package com.tordavio.Taikojiro.NewJiro.play2;

import org.andengine.audio.sound.Sound;

public class DKSound {
	public static Sound dong;
	public static Sound ka;
	public static Sound pan;
	public DKSound() {
		super();
	}
}
