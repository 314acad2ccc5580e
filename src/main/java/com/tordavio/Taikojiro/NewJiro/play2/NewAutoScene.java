/*
 * Plays a chart without player input: it reuses NewPlayScene's states but moves notes with
 * updateAuto and ends by handing the counters to NewRezultScene with the flag true. A tap, or any
 * key, dismisses the start text and moves from STATE_Initialize to STATE_Ready. Notes then scroll
 * alone until elapsedTime reaches musicPlayTime, when the music starts and the scene enters
 * STATE_Running. Sound effects are forced on here, and endPlay reloads the saved settings before
 * leaving.
 */
package com.tordavio.Taikojiro.NewJiro.play2;

import android.view.KeyEvent;

import com.tordavio.Taikojiro.NewJiro.NewRezultScene;
import com.tordavio.Taikojiro.Setting;
import com.tordavio.Taikojiro.framework.MultiSceneActivity;

import org.andengine.audio.music.Music;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

public class NewAutoScene extends NewPlayScene {
	public NewAutoScene(MultiSceneActivity baseActivity,String Mydata,Music music,String name){
		super(baseActivity,Mydata,music,name);
		Setting.isSE = true;
	}
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
			if (state == STATE_Initialize){
				state = STATE_Ready;
				startText.detachSelf();
				startText.dispose();
			}
		}
		return false;
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Any key, back included, first only dismisses the start text; back ends play only after
		// that.
		if (state == STATE_Initialize){
			state = STATE_Ready;
			startText.detachSelf();
			startText.dispose();
			return true;
		}
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			endPlay(true);
		}
		return false;
	}
	@Override
	protected void update(float secondsElapsed) {
		// These checks are not chained with else, so a state set by one branch runs the next in
		// the same frame; once updateNotesOnlyRunning switches to STATE_Running, updateAuto also
		// runs that frame.
		if (state == STATE_Ready){
			updateReady();
		}
		if (state == STATE_NotesOnlyRunning){
			updateNotesOnlyRunning(secondsElapsed);
		}
		if (state == STATE_MusicsOnlyRunning){
			updateMusicOnlyRunnning();
		}
		if (state == STATE_Running){
			taikoWorld.notesHolder.updateAuto(secondsElapsed);
		}
		// elapsedTime advances after the checks, so the switch to music happens on the frame after
		// the total first passes musicPlayTime.
		elapsedTime += secondsElapsed;
		this.sortChildren();
	}
	@Override
	protected void updateNotesOnlyRunning(float secondsElapsed){
		if(elapsedTime>=musicPlayTime){//計算上の判断
			log("Running!!");
			music.play();
			state = STATE_Running;
		}else{
			taikoWorld.notesHolder.updateAuto(secondsElapsed);
		}
	}
	@Override
	protected void endPlay() {
		Setting.loadSettings(getBaseActivity());
		unregisterUpdateHandler(this);
		music.stop();
		DKSound.dong.setVolume(1);
		DKSound.ka.setVolume(1);
		// Detaching entities is deferred to the engine's update thread, where AndEngine changes to
		// the scene graph belong.
		getBaseActivity().getEngine().runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				getBaseActivity().getBackground().unsetScene();
				effect.unSetScene();
				count.unSetScene();
			}
		});
		// unSetScene only detaches the counter's entities, so its totals are still readable by the
		// result scene.
		NewRezultScene newRezultScene = new NewRezultScene(getBaseActivity(), count,name,true);
		getBaseActivity().getEngine().setScene(newRezultScene);
		getBaseActivity().setNowScene(newRezultScene);
		getBaseActivity().getResourceUtil().resetAllTexture();
	}

}
