/*
 * Plays a short intro in which the icon rolls in from the left while spinning, then a one-shot
 * timer switches the engine to a welcome scene. Taps during the intro enlarge the icon.
 */
package com.tordavio.Taikojiro.NewJiro;

import android.util.Log;
import android.view.KeyEvent;

import com.tordavio.Taikojiro.framework.KeyListenScene;
import com.tordavio.Taikojiro.framework.MultiSceneActivity;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class StartMargine extends KeyListenScene implements
		IOnSceneTouchListener {
	public StartMargine(MultiSceneActivity baseActivity) {
		super(baseActivity);
		this.setOnSceneTouchListener(this);
		init();
	}

	private Sprite ic;
	
	@Override
	public void init() {
		final float startTime = 2.8f;
		ic = getBaseActivity().getResourceUtil().getSprite("Wel/ic.png");
		ic.setPosition(-30, 120);
		attachChild(ic);

		// Over 2.8 s the icon turns three times (1080 degrees) while moving from x -30 to the
		// centre at a fixed y of 120. start gets the same time, so the scene switch comes as the
		// motion ends.
		ic.registerEntityModifier(new ParallelEntityModifier(new RotationModifier(
				startTime, 0, 360 * 3), new MoveModifier(startTime,
				-30, 425 - ic.getWidth() / 2, 120, 120)));
		
		start(startTime);
	}
	
	/**
	 * Field initializers run after super and before the constructor body, so this scene is built,
	 * and calls setNowScene on itself, before init runs.
	 */
	WelcomeScene welcomeScene = new WelcomeScene(getBaseActivity());
	
	public void start(float time){
		Log.d("lloogg:StartMArgine.class", "Start");
	
		// Passing false makes the timer fire only once.
		registerUpdateHandler(new TimerHandler(time, false, new ITimerCallback(){
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				getBaseActivity().getEngine().setScene(welcomeScene);
			}
	
		}));
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {

		return false;
	}

	@Override
	public boolean pause() {
		return false;
	}
	
	float scale = 1.0f;
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		
		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
			// Each press adds 0.1 with no limit or reset: three taps give 1.3.
			scale += 0.1f;
			ic.setScale(scale);
		}
		
		return false;
	}
}
