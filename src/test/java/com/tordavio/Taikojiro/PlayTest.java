package com.tordavio.Taikojiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.tordavio.Taikojiro.NewJiro.NewRezultScene;
import com.tordavio.Taikojiro.NewJiro.play2.NewAutoScene;
import com.tordavio.Taikojiro.NewJiro.play2.NewCount;
import com.tordavio.Taikojiro.NewJiro.play2.NewPlayScene;
import com.tordavio.Taikojiro.NewJiro.select.songS;

import java.io.File;
import java.nio.file.Files;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Play, auto play and the result, from MainActivity with a chart and music made for them. */
public class PlayTest extends GameTestBase {
	// Notes reach the mark 650 px / 300 px/s after the start: dons at 2.17, 2.67, 3.17, 3.67 s, kas 2 s later.
	static final String CHART = "TITLE:Song\nBPM:120\nWAVE:Song.ogg\nOFFSET:0\nCOURSE:Oni\nLEVEL:5\n#START\n1111,\n2222,\n#END\n";
	static final double T0 = 650 / 300.0;

	static String counts(NewCount c) {
		return c.getGOOD() + " " + c.getOK() + " " + c.getMISS() + " " + c.getNowScore() + " " + c.getMaxCombo();
	}

	/** Whether the scene shows a song-folder background (an 850x500 sprite behind everything). */
	static boolean background(Scene scene) {
		for (int i = 0; i < scene.getChildCount(); i++) {
			IEntity c = scene.getChildByIndex(i);
			if (c instanceof Sprite && ((Sprite) c).getWidth() == 850 && ((Sprite) c).getHeight() == 500) {
				// Only the first 850x500 sprite found is checked.
				return c.getZIndex() < 0;
			}
		}
		return false;
	}

	@Test
	public void play() throws Exception {
		setting(Setting.PAD_D01_FileName, "" + KeyEvent.KEYCODE_SPACE);
		setting(Setting.PAD_K01_FileName, "" + KeyEvent.KEYCODE_ENTER);
		musicMillis = 6000;
		write(new File(songDir, "Other.tja"), CHART, "UTF-8");
		write(new File(songDir, "Other.ogg"), "x", "UTF-8");
		songSelect(CHART);
		tap(200, 450);
		NewPlayScene p = (NewPlayScene) scene();
		// The wait notice gives way to "Touch Start!" between 4.9 and 5.1 s.
		idle(4.9);
		assertTrue(texts(p).contains("|Please wait...|"));
		idle(0.2);
		assertTrue(texts(p).contains("|Touch Start!|") && !texts(p).contains("wait"));
		hit(425, 450);
		playTime = 0;
		Sprite first = p.taikoWorld.notes[0].sprite;
		at(T0);
		// The mark is at x 250: the first note's centre is there at T0, within 6 px.
		assertEquals(250, first.getX() + first.getWidth() / 2, 6);
		hit(425, 450); // the drum face at a don's time
		assertEquals("1 0 0 570 1", counts(p.count));
		at(T0 + 0.6); // 100 ms late
		hit(425, 450);
		// An OK scores 285, half a GOOD, and still adds to the combo.
		assertEquals("1 1 0 855 2", counts(p.count));
		at(T0 + 1.5); // the third don went by
		press(KeyEvent.KEYCODE_SPACE);
		at(T0 + 2);
		// The MISS broke the combo, so the fourth don's GOOD leaves the max combo at 2; 855 + 570
		// = 1425.
		assertEquals("2 1 1 1425 2", counts(p.count));
		hit(60, 480); // beside the face at a ka's time
		at(T0 + 2.5);
		press(KeyEvent.KEYCODE_ENTER);
		at(T0 + 4);
		// Two kas are hit, one by touch and one by the ka key, and the last two go by: 1425 + 2 *
		// 570 = 2565. The max combo of 3 is the fourth don plus the two kas.
		assertEquals("4 1 3 2565 3", counts(p.count));
		at(T0 + 6.1); // the music ends
		assertTrue(scene() instanceof NewRezultScene);

		// Back during play returns to song select with the song focused.
		key(KeyEvent.KEYCODE_BACK);
		songS s = (songS) scene();
		// Other.tja, written above, makes a second row; ActiveSongNo counts from 0.
		tap(600, 70); // the second row
		assertEquals(1, s.ActiveSongNo);
		startPlay();
		at(1);
		key(KeyEvent.KEYCODE_BACK);
		// The same song-select scene comes back, not a new one, and keeps its focus.
		assertSame(s, scene());
		assertSame(s, nowScene());
		assertEquals(1, s.ActiveSongNo);
		// Pausing the activity ends the play into the result.
		startPlay();
		controller.pause().resume();
		assertTrue(nowScene() instanceof NewRezultScene);
		key(KeyEvent.KEYCODE_BACK);
		// No music file: the toast, and song select stays.
		new File(songDir, "Song.ogg").delete();
		tap(200, 450);
		assertSame(s, scene());
		assertEquals("音楽データが見つかりませんでした", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void autoPlay() throws Exception {
		setting(Setting.AUTO_FileName, "true");
		musicMillis = 6000;
		songSelect(CHART);
		key(KeyEvent.KEYCODE_J);
		NewPlayScene p = (NewPlayScene) scene();
		assertTrue(p instanceof NewAutoScene);
		// This is past the 5 s wait seen in play().
		idle(5.1);
		hit(425, 450);
		playTime = 0;
		at(T0 + 0.05);
		// Auto play hits the first don itself, a GOOD, with no touch on the drum.
		assertEquals("1 0 0 570 1", counts(p.count));
		at(T0 + 6.1);
		assertTrue(scene() instanceof NewRezultScene);
		String t = texts(scene());
		// Eight GOODs at 570 each: 8 * 570 = 4560.
		assertTrue(t, t.contains("|SCORE|0004560|RATE|100|MAX COMBO|8|GOOD|8|OK|0|MISS|0|"));
		// Auto play offers no tweet and saves no score or clear mark under SongDate.
		assertFalse(t.contains("tweet"));
		assertTrue(activity.getSharedPreferences("SongDate", Context.MODE_PRIVATE).getAll().isEmpty());
	}

	@Test
	public void result() throws Exception {
		setting(Setting.PAD_D01_FileName, "" + KeyEvent.KEYCODE_SPACE);
		setting(Setting.PAD_K01_FileName, "" + KeyEvent.KEYCODE_ENTER);
		musicMillis = 6000;
		songSelect(CHART);
		startPlay();
		// There is no img/bg.png in the song folder yet.
		assertFalse(background(scene()));
		for (int i = 0; i < 8; i++) {
			at(T0 + i * 0.5);
			press(i < 4 ? KeyEvent.KEYCODE_SPACE : KeyEvent.KEYCODE_ENTER);
		}
		at(T0 + 6.1);
		String t = texts(scene());
		assertTrue(t, t.contains("|SCORE|0004560|RATE|100|MAX COMBO|8|GOOD|8|OK|0|MISS|0|"));
		tap(680, 412); // tweet
		Intent send = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("[Song][フルコンボ!!]SCORE:4560点 RATE:100% MAXCOMBO:8"));
		tap(680, 476); // OK
		songS s = (songS) scene();
		// OK returns to song select, which is also nowScene().
		assertSame(s, nowScene());
		t = texts(s);
		// The clear mark before the title, and the saved high score.
		assertTrue(t, t.contains("|★  Song|") && t.contains("|4560|★|"));

		// A lower score keeps the saved one; Back and a don key also return.
		startPlay();
		controller.pause().resume();
		// Pausing right away ends the play with score 0.
		assertTrue(texts(scene()).contains("|SCORE|0000000|"));
		key(KeyEvent.KEYCODE_BACK);
		assertSame(s, scene());
		startPlay();
		controller.pause().resume();
		key(KeyEvent.KEYCODE_SPACE);
		assertSame(s, scene());
		// 0 is below 4560, so the saved high score stays.
		assertTrue(texts(s).contains("|4560|★|"));

		// Made anew, with img/bg.png in the song folder: the marks are read back, the image is shown.
		new File(songDir, "img").mkdir();
		// Any PNG serves as the background; the icon asset is used.
		Files.copy(activity.getAssets().open("gfx/Wel/ic.png"), new File(songDir, "img/bg.png").toPath());
		controller.pause().stop().destroy();
		start();
		idle(3);
		tap(425, 290);
		t = texts(scene());
		assertTrue(t, t.contains("|★  Song|") && t.contains("|4560|★|"));
		startPlay();
		assertTrue(background(scene()));
	}
}
