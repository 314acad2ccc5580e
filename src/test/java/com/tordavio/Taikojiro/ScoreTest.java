package com.tordavio.Taikojiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.tordavio.Taikojiro.NewJiro.play2.NewPlayScene;

import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.junit.Test;

/** Scoring: combo tiers, gogo time, big notes, OK halves; and the soul gauge that clears a song. */
public class ScoreTest extends GameTestBase {

	@Test
	public void comboTiersGogoAndBigNotes() throws Exception {
		setting(Setting.AUTO_FileName, "true");
		String m16 = "1111111111111111,\n";
		// At BPM 240 a measure is 1 s. Six measures of 16 notes and one of 4 make combo 100 before
		// gogo. "1311" holds the big don (3), for 105 notes in all.
		songSelect("TITLE:Song\nBPM:240\nOFFSET:0\nSCOREINIT:100\nSCOREDIFF:10\nCOURSE:Oni\nLEVEL:5\n#START\n"
				+ m16 + m16 + m16 + m16 + m16 + m16 + "1111,\n#GOGOSTART\n1311,\n#GOGOEND\n1,\n#END\n");
		startPlay();
		NewPlayScene p = (NewPlayScene) scene();
		// The last note reaches the mark at 7 + 2.17 = 9.17 s, inside these 10 s.
		idle(10);
		assertEquals(105, p.count.getMaxCombo());
		// Combo 1-9: 100 each, 10-29: 110, 30-49: 120, 50-99: 140, 100 on: 180. Gogo takes effect once
		// its first note has reached the mark, until the first note after it has: 180, then 1.2 * 180
		// = 216, the big don twice that.
		assertEquals(9 * 100 + 20 * 110 + 20 * 120 + 50 * 140 + 2 * 180 + 432 + 3 * 216, p.count.getNowScore());
	}

	/** Width of the soul gauge: 10 px a segment, 50 segments when full. */
	int gauge() {
		for (int i = 0; i < scene().getChildCount(); i++) {
			IEntity e = scene().getChildByIndex(i);
			if (e instanceof Rectangle && e.getX() == 300 && e.getY() == 8 && e.getRed() == 1) {
				return (int) ((Rectangle) e).getWidth();
			}
		}
		// Returns -1 when no such rectangle exists, so a missing gauge fails the asserts.
		return -1;
	}

	@Test
	public void soulGauge() throws Exception {
		setting(Setting.PAD_D01_FileName, "" + KeyEvent.KEYCODE_SPACE);
		musicMillis = 3000;
		songSelect("TITLE:Song\nBPM:120\nOFFSET:0\nCOURSE:Oni\nLEVEL:5\n#START\n1111111111,\n#END\n");
		startPlay();
		NewPlayScene p = (NewPlayScene) scene();
		// Ten dons 0.2 s apart: the gauge is full at 0.7 soul a note (GOOD 1, OK 0.5, MISS -2) and
		// clears past 40 of its 50 segments. The 7th don is hit late (OK), the 8th let go by (MISS).
		String seen = "";
		for (int i = 0; i < 10; i++) {
			at(650 / 300.0 + 0.2 * i + (i == 6 ? 0.1 : 0));
			if (i != 7) {
				press(KeyEvent.KEYCODE_SPACE);
			}
			idle(0.02);
			playTime += 0.02;
			seen += " " + gauge() + (p.count.getCLEAR() ? "*" : "");
		}
		// The clear mark follows the gauge both ways: it is on at 420 and off again at 390 after
		// the MISS.
		assertEquals(" 70 140 210 280 350 420* 460* 460* 390 460*", seen);
		// The OK scores half, 285; the MISS scores nothing.
		assertEquals(6 * 570 + 285 + 2 * 570, p.count.getNowScore());
		idle(3);
		// Nine of the ten notes were hit, the OK counting whole: RATE 90.
		assertTrue(texts(scene()).contains("|RATE|90|"));
		assertEquals("1", activity.getSharedPreferences("SongDate", 0).getString("ClearSong", null));
		// A new play starts empty: its first don let go by leaves the gauge at 0.
		key(KeyEvent.KEYCODE_BACK);
		startPlay();
		at(650 / 300.0 + 0.15);
		// Nothing carries over from the last play, and a MISS on an empty gauge does not take it
		// below 0.
		assertEquals(0, gauge());
	}
}
