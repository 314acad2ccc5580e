/*
 * Keeps the playable notes of a chart, advances them each frame, expires those that pass the judge
 * mark and tracks the go-go state. The constructor drops REST notes; in scroll mode it also builds
 * a copy sorted by onTime and sets simple only if that copy matches chart order. update and
 * updateElapsed move notes by time, or without scrolling by frame delta and the current speed. The
 * Auto variants also hit each note through playScene.newTouch as it reaches the mark. Every pass
 * starts at deadPoint and ends by passing nowFrameGogo to taikoWorld.changeGogo.
 */
package com.tordavio.Taikojiro.NewJiro.play2;

import com.tordavio.Taikojiro.NewJiro.play2.tjaUtill.Note;
import com.tordavio.Taikojiro.NewJiro.play2.tjaUtill.NotesHolderInterface;
import com.tordavio.Taikojiro.Setting;

import java.util.ArrayList;

public class NotesHolder implements NotesHolderInterface{

	Note[] notes;

	private Note[] sortedNotes;
	private NewPlayScene playScene;
	private final boolean isScroll;
	private boolean simple = true;

	public NotesHolder(Note[] n, NewPlayScene scene)
	{
		ArrayList<Note> arrayNotes = new ArrayList<Note>();
		for(int i = 0;i < n.length;i++)
		{
			if(n[i].type != Note.REST) arrayNotes.add(n[i]);
		}
		notes = new Note[arrayNotes.size()];
		for(int i = 0;i < arrayNotes.size();i++)
		{
			notes[i] = arrayNotes.get(i);
		}

		this.playScene = scene;
		isScroll = Setting.isScroll;

		if (isScroll)
		{
			sortedNotes = new Note[notes.length];
			for (int i = 0; i < notes.length; i++)
			{
				sortedNotes[i] = notes[i];
			}

			// Bubble sort with strict < swaps only out-of-order neighbours, so notes with equal
			// onTime keep chart order.
			for(int i = 0;i < sortedNotes.length - 1;i++)
			{
				for(int j = sortedNotes.length - 1;j > i;j--)
				{
					if(sortedNotes[j].getOnTime() < sortedNotes[j-1].getOnTime())
					{
						Note t = sortedNotes[j];
						sortedNotes[j] = sortedNotes[j-1];
						sortedNotes[j-1] = t;
						// Any swap means the sorted order differs from chart order, which turns
						// off deadPoint tracking in setDeadPoint.
						simple = false;
					}

				}
			}


		}
		else
		{
			// Needs at least one non-REST note; with none, notes[0] throws.
			nowSpeed = notes[0].speed;
		}

		scene.log("[" +scene.name+ "] is simple?:" + (simple));
	}


	private float nowSpeed;

	private boolean nowFrameGogo = false;
	private float currentTime = 0;
	int deadPoint = 0;


	@Override
	public void update(float deltaTime) {

		if(isScroll) updateSuperNewScroll();
		else noScroll(deltaTime);
		// currentTime advances after the move, so each frame places notes by the time at its
		// start.
		currentTime += deltaTime;

		playScene.taikoWorld.changeGogo(nowFrameGogo);
	}

	@Override
	public void updateAuto(float deltaTime) {
		// deadPoint is cleared so setDeadPoint records the lowest index touched this pass; if none
		// is recorded, the old start returns. Example: start 3, note 5 dies and note 6 is hit, so
		// the next start is 5.
		int t = deadPoint;
		deadPoint = 0;
		updateSuperNewSCrollAuto(t);

		if(deadPoint == 0) deadPoint = t;

		currentTime += deltaTime;

		playScene.taikoWorld.changeGogo(nowFrameGogo);
	}


	/**
	 * Sets an absolute time rather than adding up deltas.
	 */
	public void updateElapsed(float totalTimeElapsed)
	{
		currentTime = totalTimeElapsed;

		updateSuperNewScroll();

		playScene.taikoWorld.changeGogo(nowFrameGogo);
	}

	public void updateElapsedAuto(float totalTimeElapsed)
	{
		currentTime = totalTimeElapsed;

		int t = deadPoint;
		deadPoint = 0;
		updateSuperNewSCrollAuto(t);
		if(deadPoint == 0) deadPoint = t;
		playScene.taikoWorld.changeGogo(nowFrameGogo);
	}

	/**
	 * Keeps the smallest index given and treats 0 as unset: starting from 0, calls with 4, 2, 7
	 * leave 4, 2, 2. It does nothing when not simple, so passes then start at 0.
	 */
	private void setDeadPoint(int i) {
		if(!simple) return;
		if(deadPoint == 0) deadPoint = i;
		if(deadPoint > i)
		{
			deadPoint = i;
			playScene.log("Set deadPoint:" + deadPoint);
		}
	}


	private void updateSuperNewScroll() {

		final float tX = TaikoWorld.MATO_X;
		Note nowNote;
		int NextState;

		// sortedNotes exists only when scrolling is on; update uses noScroll when it is off.
		for (int i = deadPoint; i < sortedNotes.length; i++)
		{
			nowNote = sortedNotes[i];
			if((nowNote.state == Note.STATE_HITED) || (nowNote.state == Note.STATE_DEAD)
					) continue;
			NextState = nowNote.advanceByCurrentTime(currentTime);

			// Stops at the first note still READY; the onTime sort puts every later note no
			// earlier in time.
			if(NextState == Note.STATE_READY) return;

			if(NextState == Note.STATE_DEAD)
			{
				playScene.count.noHitMISS(nowNote);
				nowNote.disposeAndSetDeadState();
				setDeadPoint(i);
			}
			else if(NextState == Note.STATE_ON)
			{
				nowNote.drawSprite(playScene);

				if(nowNote.x < tX)
				{
					final float jt = nowNote.speed / 1000;
					// A note past the ok window counts as missed; noHitMISS counts each note once.
					if(nowNote.x < tX - Setting.judge_okTime * jt)
					{
						playScene.count.noHitMISS(nowNote);
					}
					// The go-go flag follows the last note this pass finds left of the mark.
					nowFrameGogo = nowNote.isGogo;
				}
			}
		}
	}

	private void noScroll(float deltaTime) {
		Note nowNote;
		final float tX = TaikoWorld.MATO_X;

		for (int i = deadPoint; i < notes.length; i++) {
			nowNote = notes[i];


			if ((nowNote.state == Note.STATE_HITED) ||
					(nowNote.state == Note.STATE_DEAD)) {
				//状態のノートはupdateしない
				continue;
			}

			final float jt = nowNote.speed / 1000;
			// Every note moves by nowSpeed, the speed of the latest note whose previous x reached
			// the mark, so a speed change applies as notes cross it.
			int nextState = nowNote.advanceBySpeedAndDeltaTime(nowSpeed,deltaTime);
			if(nextState == Note.STATE_ON)
			{
				nowNote.drawSprite(playScene);

				if(nowNote.x < tX - Setting.judge_okTime * jt)
				{
					playScene.count.noHitMISS(nowNote);
				}

				if(nowNote.oldX <= tX)
				{
					nowSpeed = nowNote.speed;
					nowFrameGogo = nowNote.isGogo;
				}



			}


			if(nextState == Note.STATE_DEAD)
			{
				nowNote.disposeAndSetDeadState();
				// Unlike setDeadPoint, this moves the start to the latest dead note.
				deadPoint =i;
			}
		}
	}

	private void updateSuperNewSCrollAuto(int startNote) {

		playScene.sLog("now startNote:" + startNote);
		final float tX = TaikoWorld.MATO_X;
		Note nowNote;
		int NextState;

		for (int i = startNote; i < sortedNotes.length; i++)
		{
			nowNote = sortedNotes[i];
			if((nowNote.state == Note.STATE_HITED) || (nowNote.state == Note.STATE_DEAD)
				) continue;
			NextState = nowNote.advanceByCurrentTime(currentTime);

			if(NextState == Note.STATE_READY) return;

			if(NextState == Note.STATE_DEAD) {
				nowNote.disposeAndSetDeadState();
				setDeadPoint(i);
			}
			else if(NextState == Note.STATE_ON)
			{
				nowNote.drawSprite(playScene);

				// Auto-play hits once a note is at or left of the mark, through the same judge a
				// touch uses.
				if(nowNote.x <= tX)
				{
					nowFrameGogo = nowNote.isGogo;

					if (nowNote.type == Note.KA || nowNote.type == Note.BIG_KA)
					{
						playScene.newTouch.touch_COME_ON(false);
						setDeadPoint(i);
					} else {
						if (nowNote.type == Note.DONG || nowNote.type == Note.BIG_DONG) {
							playScene.newTouch.touch_COME_ON(true);
							setDeadPoint(i);
						} else {
							if (nowNote.type == Note.RENDA_START || nowNote.type == Note.BIG_RENDA_START || nowNote.type == Note.GEKI_RENDA_START)
							{
								setDeadPoint(i);
								// A roll gets one DON per frame while its sprite still covers the
								// mark.
								if(nowNote.x + nowNote.sprite.getWidth() > tX)
								{
									playScene.newTouch.touch_COME_ON(true);
								}
							}
						}
					}

					if(nowNote.type == Note.RENDA_END) playScene.count.noHitMISS(nowNote);
				}
			}
		}
	}
	

	@Override
	public Note[] getNotes()
	{
		// Returns the REST-filtered array in chart order, not the sorted copy.
		return notes;
	}

	private void update01(float deltaTime) {
	}

	private void update02(float currentTime) {
	}

}
