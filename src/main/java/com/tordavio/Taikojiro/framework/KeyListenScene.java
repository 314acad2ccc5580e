package com.tordavio.Taikojiro.framework;

import android.view.KeyEvent;

import org.andengine.entity.scene.Scene;

/**
 * Scene that every screen extends: it keeps the activity that built it and takes the keys that
 * MultiSceneActivity hands on.
 */
public abstract class KeyListenScene extends Scene {
	/**
	 * This is fixed at construction. Subclasses and helpers reach assets, engine and preferences
	 * through it.
	 */
	private MultiSceneActivity baseActivity;

	public KeyListenScene(MultiSceneActivity baseActivity) {
		super();
		this.baseActivity = baseActivity;
	}

	public MultiSceneActivity getBaseActivity() {
		return baseActivity;
	}

	// シーンを作る処理
	public abstract void init();

	// キーが押された時の処理
	public abstract boolean dispatchKeyEvent(KeyEvent e);

	// 一時停止された時の処理
	public abstract boolean pause();
}
