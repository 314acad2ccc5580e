/*
 * Base game activity that keeps a scene list, a ResourceUtil, the current scene and a songS
 * reference, which other code reads and writes through its getters and setters, while subclasses
 * implement the abstract hooks.
 */
package com.tordavio.Taikojiro.framework;

import com.tordavio.Taikojiro.NewJiro.play2.NewCount;
import com.tordavio.Taikojiro.NewJiro.play2.SetBackground;
import com.tordavio.Taikojiro.NewJiro.select.songS;

import java.util.ArrayList;

import org.andengine.ui.activity.SimpleLayoutGameActivity;

public abstract class MultiSceneActivity extends SimpleLayoutGameActivity{
	private ArrayList<KeyListenScene> mSceneArray;
	private ResourceUtil mResourceUtil;
	/**
	 * Stays null until setNowScene is called.
	 */
	private KeyListenScene NowScene = null;
	private songS songS;
	
	abstract public SetBackground getBackground();
	abstract public void setHideNavigation();
	abstract public void setAd();
	abstract public void addWallShow02();
	abstract public void addInterShow02();
	abstract public void addHello();
	abstract public int[] getCameraSize();
	abstract public void addGone();
	abstract public NewCount getCount();
	
	public void setNowScene(KeyListenScene nowScene){
		this.NowScene = nowScene;
	}
	
	public KeyListenScene getNowScene(){
		return NowScene; 
	}
	
	public void setSongS(songS s){
		this.songS = s;
	}
	
	public songS getSongS(){
		return songS; 
	}
	
	/**
	 * Both fields are created only here, so getResourceUtil and getSceneArray return null if
	 * called before onCreateResources runs.
	 */
	@Override
	protected void onCreateResources() {
		mResourceUtil = ResourceUtil.getInstance(this);
		mSceneArray = new ArrayList<KeyListenScene>();
	}
	
	public ResourceUtil getResourceUtil() {
		return this.mResourceUtil;
	}
	
	/**
	 * Returns the activity's own list rather than a copy, so callers that add or remove scenes
	 * change it directly.
	 */
	public ArrayList<KeyListenScene> getSceneArray() {
		return this.mSceneArray;
	}
}
