/*
 * Drives the real MainActivity through GameTestBase. openSongSelect writes a song folder and taps
 * Start once Welcome has had three seconds to appear. The folder holds a grouped UTF-8 chart with
 * its music and a root chart with CRLF line ends and two courses. The helpers find entities in the
 * scene graph by the Text they show, read the four course buttons as a string, and tap entities at
 * their position. songSelect covers list layout, courses, scrolling, the group jump, playing a
 * chart and the empty-folder message; offsetEdit covers rewriting a chart's OFFSET from a dialog.
 */
package com.tordavio.Taikojiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.tordavio.Taikojiro.NewJiro.WelcomeScene;
import com.tordavio.Taikojiro.NewJiro.play2.NewPlayScene;
import com.tordavio.Taikojiro.NewJiro.play2.tjaUtill.Note;
import com.tordavio.Taikojiro.NewJiro.select.songS;

import java.io.File;
import java.nio.file.Files;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Song select and the offset edit, from MainActivity with a song folder made for them. */
public class SongSelectTest extends GameTestBase {
	/**
	 * OFFSET -0.5, BPM 120 and LEVEL 7 are the values songSelect looks for on screen; offsetEdit
	 * replaces -0.5 in this text to build the file it expects.
	 */
	private static final String ALPHA = "TITLE:Alpha\nBPM:120\nOFFSET:-0.5\nSUBTITLE:--Pop Band\nCOURSE:Oni\nLEVEL:7\n#START\n1111,\n#END\n";

	private void openSongSelect() throws Exception {
		write(new File(songDir, "Pop/genre.ini"), "GenreColor=#FF8000\n", "UTF-8");
		write(new File(songDir, "Pop/Alpha.tja"), ALPHA, "UTF-8");
		write(new File(songDir, "Pop/Alpha.ogg"), "x", "UTF-8");
		// CRLF line ends check that this chart reads the same as the LF one.
		write(new File(songDir, "Beta.tja"), "TITLE:Beta\r\nBPM:150\r\nOFFSET:0\r\nCOURSE:Easy\r\nLEVEL:3\r\n#START\r\n2,\r\n#END\r\n"
				+ "COURSE:Oni\r\nLEVEL:9\r\n#START\r\n1111,\r\n#END\r\n", "UTF-8");
		write(new File(songDir, "Beta.wav"), "x", "UTF-8");
		start();
		idle(3);
		// This is the Start button on Welcome, as in StartTest.
		tap(425, 290);
	}

	/** Fails unless each string is shown by a Text of the scene. */
	private void shows(String... strings) {
		// This relies on texts() ending each Text with |, so a leading | lets every string match
		// whole: "0" does not match inside "120".
		String t = "|" + texts(scene());
		for (String s : strings) {
			assertTrue(s + " in " + t, t.contains("|" + s + "|"));
		}
	}

	/** The entity holding the Text showing s. */
	private static IEntity holder(IEntity e, String s) {
		for (int i = 0; i < e.getChildCount(); i++) {
			IEntity c = e.getChildByIndex(i);
			// The search is depth first and returns the parent of the first Text equal to s, so
			// the row or bar holding the label comes back, not the Text.
			IEntity h = c instanceof Text && ((Text) c).getText().equals(s) ? e : holder(c, s);
			if (h != null) {
				return h;
			}
		}
		return null;
	}

	/** Course button n: 0 Oni, 1 Hard, 2 Normal, 3 Easy. */
	private AnimatedSprite course(int n) {
		for (int i = 0; i < scene().getChildCount(); i++) {
			// n counts down over the scene's AnimatedSprite children in attach order, which
			// assumes the course buttons are the first ones, in Oni, Hard, Normal, Easy order.
			if (scene().getChildByIndex(i) instanceof AnimatedSprite && n-- == 0) {
				return (AnimatedSprite) scene().getChildByIndex(i);
			}
		}
		return null;
	}

	/** The course buttons in that order: "-" hidden, 0 ready, 1 chosen. */
	private String courses() {
		String s = "";
		for (int i = 0; i < 4; i++) {
			// Alpha has only Oni, which gives "1---"; Beta has Easy and Oni with Oni chosen, which
			// gives "1--0".
			s += course(i).getAlpha() == 0 ? "-" : "" + course(i).getCurrentTileIndex();
		}
		return s;
	}

	private void tapOn(IEntity e) {
		// getX and getY are local to the parent, so this aims right only where the parent sits at
		// the scene origin; the +20 lands inside the entity.
		tap(e.getX() + 20, e.getY() + 20);
	}

	@Test
	public void songSelect() throws Exception {
		// The SongDate preferences, keyed by HiScore or Clear plus the title, give Beta a high
		// score of 1234 and the ★ mark, while Alpha keeps □.
		RuntimeEnvironment.getApplication().getSharedPreferences("SongDate", Context.MODE_PRIVATE).edit()
				.putString("HiScoreBeta", "1234").putString("ClearBeta", "2").commit();
		openSongSelect();
		IEntity alpha = holder(scene(), "□  Alpha"), beta = holder(scene(), "★  Beta"), pop = holder(scene(), "Pop");
		IEntity strip = alpha.getChildByIndex(0);
		// Pop's #FF8000 rounded to one decimal gives 1.0 0.5 0.0; blue is exactly 0, so it needs
		// no rounding.
		assertEquals("1.0 0.5 0.0", Math.round(strip.getRed() * 10) / 10f + " " + Math.round(strip.getGreen() * 10) / 10f + " " + strip.getBlue());
		// Beta belongs to no group, so its row holds only its label and no colour strip.
		assertEquals(1, beta.getChildCount());
		assertEquals(1f, pop.getRed(), 0f);
		// A full-width space stands where Alpha shows no clear mark, and its high score reads 0.
		shows("Alpha", "★★★★★★★", "-0.5", "120", "0", "　");
		assertEquals("1---", courses());

		tapOn(beta);
		shows("Beta", "★★★", "0", "150", "1234", "★");
		assertEquals("1--0", courses());
		AnimatedSprite easy = course(3);
		tapOn(easy);
		assertEquals("0--1", courses());
		tapOn(alpha);
		tapOn(beta);
		// Leaving Beta and coming back resets the choice to Oni.
		assertEquals("1--0", courses());

		float y = alpha.getY();
		// D scrolls the list up one 50-pixel row and keeps the focus on Beta; K and then UP
		// together bring the list down two rows.
		key(KeyEvent.KEYCODE_D);
		assertEquals(y - 50, alpha.getY(), 0);
		shows("Beta");
		key(KeyEvent.KEYCODE_K);
		key(KeyEvent.KEYCODE_DPAD_UP);
		assertEquals(y + 50, alpha.getY(), 0);
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		// RIGHT jumps 400 pixels, which is eight rows.
		assertEquals(y - 350, alpha.getY(), 0);
		key(KeyEvent.KEYCODE_DPAD_LEFT);
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		touch(MotionEvent.ACTION_DOWN, 700, 300);
		touch(MotionEvent.ACTION_MOVE, 700, 260);
		touch(MotionEvent.ACTION_UP, 700, 260);
		// LEFT and DOWN bring Alpha back to y; the 40-pixel drag then moves the list with the
		// finger, so Alpha ends at y - 40.
		assertEquals(y - 40, alpha.getY(), 0);
		// Beta now stands under the group bar's drop point; the group's first song is focused.
		key(KeyEvent.KEYCODE_D);
		tap(440, 25);
		// The tap on the top bar puts the group's first row, Alpha, at 60.
		assertEquals(60, alpha.getY(), 0);
		shows("Alpha");
		// The focused row sits 20 pixels left of the others: Alpha at 430, Beta at 450.
		assertEquals("430.0 450.0", alpha.getX() + " " + beta.getX());

		ViewGroup wawa = activity.findViewById(R.id.wawa);
		// The ad frame is expected to be the last child of the wawa layout and to stay visible
		// during song select.
		View ad = wawa.getChildAt(wawa.getChildCount() - 1);
		assertTrue(ad instanceof FrameLayout);
		assertEquals(View.VISIBLE, ad.getVisibility());

		// Beta on Easy: its one ka is what is played.
		tapOn(beta);
		tapOn(easy);
		// F starts play on the chosen course; Easy's single "2" is expected to be read as one KA
		// note.
		key(KeyEvent.KEYCODE_F);
		Note[] notes = ((NewPlayScene) scene()).taikoWorld.notes;
		assertEquals(1, notes.length);
		assertEquals(Note.KA, notes[0].type);
		// Two BACK presses lead back from play to Welcome.
		key(KeyEvent.KEYCODE_BACK);
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(scene() instanceof WelcomeScene);

		// Once the folder is moved away, the next song select finds no songs and shows the message
		// with the folder's path.
		assertTrue(songDir.renameTo(new File(songDir.getParentFile(), "old")));
		tap(425, 290);
		assertTrue(scene() instanceof songS);
		assertTrue(texts(scene()).contains("Data not found.  \n") && texts(scene()).contains("Folder location : " + songDir.getPath() + "\n"));
		// With no rows, scroll and don keys do nothing.
		key(KeyEvent.KEYCODE_K);
		key(KeyEvent.KEYCODE_J);
		assertTrue(scene() instanceof songS);
	}

	@Test
	public void offsetEdit() throws Exception {
		// A folder named Mine, set through the settings key, checks that the game reads the
		// configured path and not the default.
		songDir = new File(songDir.getParentFile(), "Mine");
		setting(Setting.LOAD_FILE_FileName, songDir.getPath());
		openSongSelect();
		File chart = new File(songDir, "Pop/Alpha.tja");
		// The tap at (100, 285) opens the offset dialog for the focused song, with the field
		// filled from its OFFSET.
		tap(100, 285);
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		EditText field = (EditText) shadowOf(d).getView();
		assertEquals("-0.5", field.getText().toString());
		field.setText("1.5");
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0.05);
		String text = new String(Files.readAllBytes(chart.toPath()), "UTF-8");
		// The rewrite may add blank lines, so doubled newlines are collapsed before comparing;
		// only the OFFSET value may change.
		assertEquals(ALPHA.replace("-0.5", "1.5"), text.replace("\n\n", "\n"));
		shows("1.5");

		tap(100, 285);
		d = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) shadowOf(d).getView()).setText("abc");
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0.05);
		// Input that is not a number shows a toast starting with ERRAR!!, leaves the file byte for
		// byte unchanged and keeps 1.5 on screen.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("ERRAR!!"));
		assertEquals(text, new String(Files.readAllBytes(chart.toPath()), "UTF-8"));
		shows("1.5");
	}
}
