/*
 * Turns a screen touch or an auto-play signal into a DON or KA hit and judges it against the note
 * nearest the judge mark. touch_COME_ON(x,y) sorts the point into DON or KA with tCheck, using a
 * table of drum-face widths built once in the constructor. Both touch_COME_ON overloads then call
 * justiceJudge, play the hit sound when Setting.isSE is on and fire a belt effect. justiceJudge
 * scans playScene.taikoWorld.notes from startPint and hands the deciding note to good, ok, miss,
 * renda or GekiRenda.
 */
package com.tordavio.Taikojiro.NewJiro.play2;

import android.util.Log;

import com.tordavio.Taikojiro.NewJiro.play2.tjaUtill.Note;
import com.tordavio.Taikojiro.NewJiro.play2.tjaUtill.NoteGekirenda;
import com.tordavio.Taikojiro.Setting;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseCubicOut;

public class NewTouch {

	private NewPlayScene playScene;

	/**
	 * taikoAspect stretches a circle of radius taikoHeight/2 into an ellipse as wide as the drum
	 * image.
	 */
	private final float taikoAspect, radius;

	/**
	 * gens[i] is the drum-face width i pixels above its centre, for i from 0 to 500; rows farther
	 * than radius get NaN from the negative square root.
	 */
	private final float[] gens = new float[501];

	public NewTouch(NewPlayScene playScene){

		log("start");
		this.playScene = playScene;

		this.taikoAspect = Setting.taikoWidth / Setting.taikoHeight;
		this.radius =  Setting.taikoHeight / 2;

		// The table uses radius and taikoAspect, so it is filled only after both are set.
		setGens();


	}

	private void log(String str)
	{
		Log.d("lloogg:newTouth",str);
	}

	// a touch inside the drum face counts as DON
	private boolean tCheck(float x, float y)
	{
		try
		{
			// The drum centre sits at y = 500, so 500 - y is the height above it. With taikoWidth
			// 450 and taikoHeight 300, y = 400 gives gens[100] = 2*sqrt(22500-10000)*1.5 ≈ 335.4,
			// half 167.7, so DON spans about 257.3 to 592.7 around x = 425.
			final float genC = gens[((int) (500 - y))] / 2;
			// A NaN width, from a row outside the ellipse, makes both comparisons false, so the
			// touch is KA.
			return x > TaikoWorld.MATO_X + 175 - genC
					&& x < TaikoWorld.MATO_X + 175 + genC;
		}
		catch(RuntimeException e)
		{

		}

		// Reached when the index leaves 0..500; a touch below the drum centre (y > 500) gives a
		// negative index and counts as DON.
		return true;
	}

	private void setGens()
	{

		for (int i = 0; i < gens.length; i++)
		{
			gens[i] = getGen(i);
		}

	}

	// width of the drum face at vertical distance y from its centre
	private float getGen(float y)
	{
		return ((float) (2 * Math.sqrt(radius * radius - y * y))) * taikoAspect;
	}

	public void touch_COME_ON(float x, float y) {
		// touches above the drum area are ignored
		if (y < 100) return;

		if(tCheck(x,y))//DON
		{
			justiceJudge(true);
			if(Setting.isSE)DKSound.dong.play();
			playScene.effect.obiEffect(1);
		}
		else//KA
		{
			justiceJudge(false);
			if(Setting.isSE)DKSound.ka.play();
			playScene.effect.obiEffect(2);
		}
	}


	/**
	 * NotesHolder's auto-play calls this with the kind already chosen, skipping tCheck.
	 */
	public void touch_COME_ON(boolean DorK) {


		if(DorK)//DON
		{
			justiceJudge(true);
			if(Setting.isSE)DKSound.dong.play();
			playScene.effect.obiEffect(1);
		}
		else//KA
		{
			justiceJudge(false);
			if(Setting.isSE)DKSound.ka.play();
			playScene.effect.obiEffect(2);
		}



	}


	private boolean hantei2(boolean DorK) {
		return false;
	}

	private boolean hantei3(boolean DorK) {
		return false;
	}

	//判定
	int startPint = 0;
	/**
	 * Returns true when a note or roll took the hit. Hit notes are skipped and rolls are matched
	 * by position only. The first plain note not yet past the miss window decides the result; if
	 * its kind differs from DorK, nothing is judged.
	 */
	private boolean justiceJudge(boolean DorK) {
		final int len = playScene.taikoWorld.notesSize;
		final float tX = TaikoWorld.MATO_X;

		Note nowNote;
		Note nextNote;

		for (int i = startPint; i < len; i++)
		{
			nowNote = playScene.taikoWorld.notes[i];
			// On the last index nextNote is the note itself, so the swap below cannot apply.
			if(i == (playScene.taikoWorld.notes.length - 1)) nextNote = playScene.taikoWorld.notes[i];
			else nextNote = playScene.taikoWorld.notes[i+1];


			// already judged
			if(nowNote.state == Note.STATE_HITED) continue;

			final int type = nowNote.type;


			// notes that are hit while they pass over the judge mark
			if (type == Note.RENDA_START || type == Note.BIG_RENDA_START || type == Note.GEKI_RENDA_START || type == Note.IMO_RENDA_START || type == Note.RENDA_END) {
				// A roll counts while the mark lies strictly between the sprite's edges;
				// RENDA_END, and rolls not over the mark, are passed over.
				if(nowNote.x < tX && (nowNote.x + nowNote.sprite.getWidth()) > tX)
				{
					if(type != Note.RENDA_END)
					{

						if(type == Note.GEKI_RENDA_START) GekiRenda((NoteGekirenda) nowNote);
						else renda();
						return true;

					}

				}
				continue;
			}

			// Multiplying by speed/1000 turns the judge_* windows into x distances, so faster
			// notes get wider pixel windows.
			final float jt = nowNote.speed / 1000;
			if (nowNote.x < tX - Setting.judge_missTime * jt) continue;

			// When two notes of the same type are both past the mark, the one further right, nearer
			// the mark, is judged instead.
			if(nextNote.x < tX && nowNote.x < tX && nextNote.type == type)
			{
				if(nowNote.x < nextNote.x)
				{
					playScene.log("Justice judge. nowNote.x:" + nowNote.x + ", nextNote.x:" + nextNote.x);
					nowNote = nextNote;
				}
			}

			if ((DorK && (type == Note.DONG || type == Note.BIG_DONG))
					|| (!DorK && (type == Note.KA || type == Note.BIG_KA))) {
				if(nowNote.x <= tX + Setting.judge_goodTime * jt
						&& nowNote.x >= tX - Setting.judge_goodTime * jt)
				{
					good(nowNote);
					// startPint stays at i even when nowNote was swapped for the next note, so the
					// earlier, unjudged note is scanned again on the next hit.
					startPint = i;
					return true;
				}
				else if(nowNote.x <= tX + Setting.judge_okTime * jt
						&& nowNote.x >= tX - Setting.judge_okTime * jt)
				{
					ok(nowNote);
					startPint = i;
					return true;
				}
				else if(nowNote.x <= tX + Setting.judge_missTime * jt )
				{
					// Only the right bound is tested; the miss-window skip above already excluded
					// notes too far left.
					miss(nowNote);
					startPint = i;
					return true;
				}

				return false;
			}
		}

		return false;
	}



	private void good(Note note) {
		note.state = Note.STATE_HITED;
		// The fly-off animation starts from sprite.getX(), not from this value.
		note.x = -10;

		afterMoveToRight(note.sprite);
		playScene.effect.setOKGOODMISSeffect("GOOD");
		// Big notes use fire effect 1 and count as "DD"; normal notes use effect 2 and count as
		// "D".
		if (note.type == Note.BIG_DONG || note.type == Note.BIG_KA)
		{
			playScene.effect.setBongFireEffct(1);
			playScene.count.GOOD("DD");
		}else{
			playScene.effect.setBongFireEffct(2);
			playScene.count.GOOD("D");
		}
	}

	private void ok(Note note) {
		note.state = Note.STATE_HITED;
		note.x = -10;

		afterMoveToRight(note.sprite);
		playScene.effect.setOKGOODMISSeffect("OK");
		playScene.effect.setBongFireEffct(0);
		if (note.type == Note.BIG_DONG || note.type == Note.BIG_KA) {
			playScene.effect.setBongFireEffct(0);
			playScene.count.OK("DD");
		} else {
			playScene.effect.setBongFireEffct(0);
			playScene.count.OK("D");
		}
	}

	private boolean miss(Note note) {
		note.state = Note.STATE_HITED;
		note.x = -10;

		// A missed note's sprite is disposed at once instead of flying to the right.
		note.disposeAndSetDeadState();
		playScene.effect.setOKGOODMISSeffect("MISS");
		playScene.count.MISS(note);

		return true;
	}

	private void renda() {
		playScene.count.R();
		playScene.effect.obiEffect(3);
	}
	private void GekiRenda(NoteGekirenda note) {
		note.touch(playScene);
	}

	/**
	 * One listener is shared by every fly-off animation; when an animation ends it detaches the
	 * sprite through runOnUpdateThread.
	 */
	IEntityModifier.IEntityModifierListener lis = new IEntityModifier.IEntityModifierListener() {
		
		@Override
		public void onModifierStarted(
		final IModifier<IEntity> pModifier,
		final IEntity pItem) {

		}
		
		@Override
		public void onModifierFinished(final IModifier<IEntity> pModifier,
				final IEntity entity) {
			playScene.getBaseActivity().runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					  playScene.detachChild(entity);
				}
			},true);
		}
	};

	private void afterMoveToRight(Sprite sprite) {
		final float MoveTime = 0.35f;
		// Over 0.35 s x runs to 772, while y moves to 12 in 0.1 s, eases out to -28 in 0.15 s and
		// returns to 12 in 0.1 s (the 2/7, 3/7, 2/7 split).
		ParallelEntityModifier pe = new ParallelEntityModifier(
				new MoveXModifier(MoveTime, sprite.getX(), 772),
				new SequenceEntityModifier(new MoveYModifier(MoveTime *2/ 7, sprite.getY(), 12),
						new MoveYModifier(MoveTime *3 / 7, 12, -28,
								EaseCubicOut.getInstance()),
						new MoveYModifier(MoveTime *2/7, -28, 12)
						));
		pe.setAutoUnregisterWhenFinished(true);
		pe.addModifierListener(lis);
		sprite.registerEntityModifier(pe);
	}

}
