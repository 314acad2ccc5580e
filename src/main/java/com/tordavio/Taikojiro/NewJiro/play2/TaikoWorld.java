/*
 * Holds the screen layout constants and the REST-filtered notes of the current song, and passes
 * go-go changes to the scene's effects.
 */
package com.tordavio.Taikojiro.NewJiro.play2;

import com.tordavio.Taikojiro.NewJiro.play2.tjaUtill.Note;
import com.tordavio.Taikojiro.NewJiro.play2.tjaUtill.NotesHolderInterface;
import com.tordavio.Taikojiro.Setting;

public class TaikoWorld {
	public static final float SCREEN_WIDTH = 850, SCREEN_HEIGHT = 500, MATO_X = 250,
			MATO_Y = 150, DEAD_LINE = 80, ON_LINE = 900;

	public final Note[] notes;
	public int notesSize;

	public TaikoWorld(Note[] notes , NewPlayScene playScene)
	{

		if(Setting.isScroll)
		{
			// Both branches build the same NotesHolder; notesSize counts notes after REST entries
			// are dropped.
			notesHolder = new NotesHolder(notes,playScene);
			notesSize = ((NotesHolder) notesHolder).notes.length;

		}
		else
		{
			notesHolder = new NotesHolder(notes,playScene);
			notesSize = ((NotesHolder)notesHolder).notes.length;
		}
		this.notes = notesHolder.getNotes();

		this.playScene = playScene;

	}
	
	NotesHolderInterface notesHolder;

	boolean isGogo = false;
	NewPlayScene playScene;

	public void changeGogo(boolean GOGO)
	{

		// Only a change is forwarded, so the go-go effect switches once rather than every frame.
		if (isGogo != GOGO)
		{
			isGogo = GOGO;
			playScene.effect.changeGOGO(GOGO);
		}
	}

}
