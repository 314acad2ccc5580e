/*
 * Runs one play session of a chart. The constructor parses the chart data, sets sound volumes,
 * builds the TaikoWorld and hooks the shared effect, count and background objects to this scene.
 * After a 5 s timer the start prompt appears, and the first touch or key arms play. The per-frame
 * update then starts the notes and the music apart by the chart offset before running both. Music
 * completion or pause leads to the result scene, and the back key returns to song selection; both
 * first queue teardown of the shared objects.
 */
package com.tordavio.Taikojiro.NewJiro.play2;

import android.media.MediaPlayer;
import android.view.KeyEvent;

import com.tordavio.Taikojiro.MainActivity;
import com.tordavio.Taikojiro.NewJiro.NewRezultScene;
import com.tordavio.Taikojiro.NewJiro.play2.tjaUtill.NewJUNBI;
import com.tordavio.Taikojiro.NewJiro.play2.tjaUtill.Note;
import com.tordavio.Taikojiro.Setting;
import com.tordavio.Taikojiro.framework.KeyListenScene;
import com.tordavio.Taikojiro.framework.MultiSceneActivity;

import java.util.Random;

import org.andengine.audio.music.Music;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.entity.util.FPSCounter;
import org.andengine.input.touch.TouchEvent;

public class NewPlayScene extends KeyListenScene implements IOnSceneTouchListener{

	/**
	 * States in play order: BeforInitialize until the start timer fires, Initialize while awaiting
	 * the first input, Ready for one frame, NotesOnlyRunning or MusicsOnlyRunning until the later
	 * of the two starts, then Running.
	 */
	final int STATE_BeforInitialize = -1;
	final int STATE_Initialize = 0;
	final int STATE_Ready = 1;
	final int STATE_NotesOnlyRunning = 2;
	final int STATE_MusicsOnlyRunning = 3;
	final int STATE_Running = 4;

	protected int state = STATE_BeforInitialize;
	boolean isMusicOnlyRan = false;
	final boolean debugMode = false;
	final boolean showFps = false;

	FPSCounter fpsCounter = new FPSCounter();
	Text txFps;
	Text txLog;

	public void log(String text){}

	public void sLog(String text){}

	protected Music music;
	final String name;
	float offset;
	/**
	 * Seconds counted by update; reset to 0 on leaving Ready and again when music-first play
	 * reaches Running.
	 */
	protected float elapsedTime;

	public TaikoWorld taikoWorld;
	public final NewTouch newTouch;
	public final NewEffect effect;
	public final NewCount count;

	protected final Text startText;
	protected final Text waitText;

	float notesComeTime;
	float musicPlayTime;

	public NewPlayScene(MultiSceneActivity baseActivity, String data, Music m, String songName){
		super(baseActivity);
		getBaseActivity().setHideNavigation();

		music = m;
		name = songName;

		NewJUNBI junbi = new NewJUNBI(data, getBaseActivity());

		offset = Float.parseFloat(junbi.getLoad().getOFFSET());

		float seVol = junbi.getLoad().getSEVOL();
		float songVol = junbi.getLoad().getSONGVOL();

		// Scales the chart's SE volume by the user setting, both as percentages: SEVOL 80 with a
		// setting of 50 gives 0.8 × 0.5 = 0.4.
		DKSound.dong.setVolume(seVol/100 * (Setting.seVolume / 100.0f));
		DKSound.ka.setVolume(seVol/100 * (Setting.seVolume / 100.0f));

		music.setVolume(songVol/100);

		// The first note's time is read below, so a chart with no notes fails there with an index
		// exception.
		Note[] notes = new Note[junbi.getNotesArray().size()];
		for(int i=0; i<notes.length; i++){
			notes[i] = junbi.getNotesArray().get(i);
		}

		taikoWorld = new TaikoWorld(notes, this);

		getBaseActivity().getBackground().setScene(this);

		newTouch = new NewTouch(this);

		effect = MainActivity.newEffect;
		effect.setScene(this);

		count = getBaseActivity().getCount();
		count.setScene(this,junbi.getLoad().getSCOREINIT(),junbi.getLoad().getSCOREDIFF(), junbi.getNumberOfHumen());

		startText = new Text(0, 0, getBaseActivity().getBackground().getfont(), "Touch Start!", 20, getBaseActivity().getVertexBufferObjectManager());
		startText.setPosition(300, 150-startText.getHeight()/2);

		waitText = new Text(0, 0, getBaseActivity().getBackground().getfont(), "Please wait...", 20, getBaseActivity().getVertexBufferObjectManager());
		waitText.setPosition(300, 150-startText.getHeight()/2);

		attachChild(waitText);

		// devOffset is added before musicPlayTime is derived, so it shifts the music start
		// relative to the first note.
		offset = offset + Setting.devOffset;

		notesComeTime = notes[0].time;
		// With the first note at 2.0 s and offset -0.5, musicPlayTime is 1.5: notes start at once
		// and music 1.5 s later.
		musicPlayTime = notesComeTime + offset;

		log("noteComeTime:" + notesComeTime + ", MusicPlayTime:" + musicPlayTime + ", offset:" + offset);

		sortChildren();

		setOnSceneTouchListener(this);

		// Reaching the end of the song leads to the result scene through endPlay().
		m.getMediaPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				endPlay();
			}
		});

		thr();
		gameStarter(5);

	}

	/**update handler を登録して update を回す．*/
	public void thr(){
		registerUpdateHandler(new IUpdateHandler(){
			@Override
			public void onUpdate(final float pSecondsElapsed) {
				update(pSecondsElapsed);
			}
			@Override
			public void reset() {}
		});
	}

	/**
	 * The state checks are separate ifs, so a state set by one branch is also handled later in the
	 * same frame. With musicPlayTime 0, for example, Ready moves to NotesOnlyRunning and then to
	 * Running within one update.
	 */
	protected void update(final float pSecondsElapsed){
		if(state == STATE_Ready){
			updateReady();
		}

		if(state == STATE_NotesOnlyRunning){
			updateNotesOnlyRunning(pSecondsElapsed);
		}

		if(state == STATE_MusicsOnlyRunning){
			updateMusicOnlyRunnning();
		}

		if(state == STATE_Running){
			taikoWorld.notesHolder.update(pSecondsElapsed);
		}


		// Advances after the state checks, so a switch made this frame starts counting from the
		// next one.
		elapsedTime += pSecondsElapsed;
		sortChildren();
	}

	protected void updateReady(){
		// A positive offset, or a negative one that keeps musicPlayTime at or above 0, starts the
		// notes first. Only a musicPlayTime below 0 starts the music first: a first note at 0.2 s
		// with offset -0.5 gives -0.3, so music plays now and the notes follow 0.3 s later.
		if(notesComeTime < musicPlayTime){
			log("NotesOnlyRunning!!");
			state = STATE_NotesOnlyRunning;
			elapsedTime = 0;
		}else if( notesComeTime > musicPlayTime){
			if(musicPlayTime >= 0){
				log("NotesOnlyRunning!!");
				state = STATE_NotesOnlyRunning;
				elapsedTime = 0;
			}else{
				log("MusicsOnlyRunning!!");
				elapsedTime = 0;
				music.play();
				state = STATE_MusicsOnlyRunning;
				isMusicOnlyRan = true;
			}
		}else if(notesComeTime == musicPlayTime){
			state = STATE_NotesOnlyRunning;
			log("NotesOnlyRunning!!");
			elapsedTime = 0;

		}
	}

	protected void updateNotesOnlyRunning(final float pSecondsElapsed){
		// Music starts once elapsedTime reaches musicPlayTime; on that frame the Running branch of
		// update advances the notes.
		if(elapsedTime >= musicPlayTime){
			state = STATE_Running;
			log("Running!! 問題, "+elapsedTime+" >= " + musicPlayTime);
			music.play();
		}else{
			taikoWorld.notesHolder.update(pSecondsElapsed);
		}
	}

	protected void updateMusicOnlyRunnning(){
		// Notes wait until -musicPlayTime seconds of music have played; the reset makes Running
		// count from 0.
		if(elapsedTime >= -(musicPlayTime)){
			state = STATE_Running;
			log("Running!!" + "問題, " + elapsedTime + " >= " + -(musicPlayTime));
			elapsedTime =0;
		}
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent touchEvent) {
		// Only presses count. A press in Initialize arms play and removes the prompt; a press in
		// any other state, even before the start timer fires, goes to newTouch as a hit.
		if(touchEvent.getAction() == TouchEvent.ACTION_DOWN){
			if(state==STATE_Initialize){
				state = STATE_Ready;
				startText.detachSelf();
				startText.dispose();
			}else{
				newTouch.touch_COME_ON(touchEvent.getX(), touchEvent.getY());
			}
		}
		return false;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean don = false,
				ka = false;
		boolean handled = true;

		if(state==STATE_Initialize){
			state = STATE_Ready;
			startText.detachSelf();
			startText.dispose();
		}else{
			int keyCode = event.getKeyCode();

			// Don is checked first, so a key mapped as both don and ka counts as don.
			if(keyCode == Setting.PAD_D01 || keyCode == Setting.PAD_D02 || keyCode == Setting.PAD_D03 || keyCode == Setting.PAD_D04){
				don = true;
			}
			
			if(keyCode == Setting.PAD_K01 || keyCode == Setting.PAD_K02 || keyCode == Setting.PAD_K03 || keyCode == Setting.PAD_K04){
				ka = true;
			}
			
			if(don){
				newTouch.touch_COME_ON(true);
			}else if(ka){
				newTouch.touch_COME_ON(false);
			}else{
				// Non-pad keys report unhandled; the back key also leaves for song selection.
				switch (event.getKeyCode()){
				case KeyEvent.KEYCODE_BACK:
					endPlay(true);
					break;
				}
				handled = false;
			}
		}
		return handled;
	}

	@Override
	public boolean pause(){
		// Pausing ends the session and shows the results.
		endPlay();
		return false;
	}

	@Override
	public void init() {
	}

	protected void endPlay(){
		unregisterUpdateHandler(this);
		music.stop();
		DKSound.dong.setVolume(1.0f);
		DKSound.ka.setVolume(1.0f);//SEボリュームMaxにする．

		// Queued to the update thread so the shared entities leave the scene between engine
		// updates rather than during one.
		getBaseActivity().getEngine().runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				getBaseActivity().getBackground().unsetScene();
				effect.unSetScene();
				count.unSetScene();
			}
		});

		getBaseActivity().getResourceUtil().resetAllTexture();

		NewRezultScene nr = new NewRezultScene(getBaseActivity(), count, name, false);

		getBaseActivity().getEngine().setScene(nr);
		getBaseActivity().setNowScene(nr);
	}

	/**
	 * Same teardown as endPlay(), but returns to the song list refocused on the active song and
	 * then shows an ad.
	 */
	protected void endPlay(boolean back){
		unregisterUpdateHandler(this);
		music.stop();
		DKSound.dong.setVolume(1.0f);
		DKSound.ka.setVolume(1.0f);//SEボリュームMaxにする．

		getBaseActivity().getEngine().runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				getBaseActivity().getBackground().unsetScene();
				effect.unSetScene();
				count.unSetScene();
			}
		});

		getBaseActivity().getResourceUtil().resetAllTexture();
		//NewSongSceneを設定
		getBaseActivity().getEngine().setScene(getBaseActivity().getSongS());
		getBaseActivity().setNowScene(getBaseActivity().getSongS());
		getBaseActivity().getSongS().ReFocus(getBaseActivity().getSongS().ActiveSongNo);
		getBaseActivity().addHello();

		//広告つける．
		// Values 0–2 (3 in 10) show the wall ad, otherwise the interstitial.
		int i = new Random().nextInt(10);
		if(i==0 || i==1|| i==2){
			getBaseActivity().addWallShow02();
		}else{
			getBaseActivity().addInterShow02();
		}


	}

	private void gameStarter(float kick){
		// One-shot timer (no repeat) that calls setInitializeEnd after kick seconds; the
		// constructor passes 5.
		this.registerUpdateHandler(new TimerHandler(kick, false, new ITimerCallback() {
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {
					setInitializeEnd();
				}
			}));
	}

	/**
	 * Swaps the wait text for the start prompt; the next input arms play through the Initialize
	 * branch.
	 */
	private void setInitializeEnd(){
		state = STATE_Initialize;
		detachChild(waitText);
		waitText.dispose();
		attachChild(startText);
	}



}
