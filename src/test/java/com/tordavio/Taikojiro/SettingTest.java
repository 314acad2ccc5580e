/*
 * Checks the whole settings path: opening SettingActivity from the intent Welcome sends, the
 * defaults it shows, a save, and a later start that reads the files back into Setting and uses
 * them for song loading and play.
 */
package com.tordavio.Taikojiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.tordavio.Taikojiro.NewJiro.play2.NewAutoScene;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Settings: Welcome's Setting button opens the screen; what it saves is what the game uses. */
public class SettingTest extends GameTestBase {

	@Test
	public void savedSettingsAreUsedByTheGame() throws Exception {
		// A song folder X beside the default one, so finding its song proves the saved path is
		// used.
		File x = new File(songDir.getParentFile(), "X");
		write(new File(x, "Solo.tja"), "TITLE:Solo\nBPM:120\nOFFSET:0\nLEVEL:3\n#START\n1111,\n#END\n", "UTF-8");
		write(new File(x, "Solo.ogg"), "music", "UTF-8");

		start();
		idle(3);
		tap(425, 270 + 76 + 20);
		// The started intent is only recorded, not run, so the screen is built from it here.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		SettingActivity s = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
		// Offset and judge times show as "0.0" and "134.0" because they are floats turned into
		// text by String.valueOf.
		assertEquals("0.0", ((EditText) s.findViewById(R.id.et_offset)).getText().toString());
		assertEquals("134.0", ((EditText) s.findViewById(R.id.et_judge_miss)).getText().toString());
		assertEquals(songDir.getPath(), ((EditText) s.findViewById(R.id.et_load_file)).getText().toString());

		((CheckBox) s.findViewById(R.id.cb_auto)).setChecked(true);
		((EditText) s.findViewById(R.id.et_offset)).setText("0.5");
		((EditText) s.findViewById(R.id.et_load_file)).setText(x.getPath());
		((EditText) s.findViewById(R.id.et_pad_d01)).setText("" + KeyEvent.KEYCODE_A);
		((EditText) s.findViewById(R.id.et_judge_ok)).setText("");
		s.findViewById(R.id.btn_save).performClick();
		assertTrue(s.isFinishing());
		assertTrue(Setting.autoPlay);
		assertEquals(0.5f, Setting.devOffset, 0);
		assertEquals(x, Setting.loadFile);
		assertEquals(KeyEvent.KEYCODE_A, Setting.PAD_D01);
		assertEquals("an empty field keeps its value", 130f, Setting.judge_okTime, 0);
		// The blank OK field wrote no file, so the value set in resetSettings stays.
		assertFalse(new File(activity.getFilesDir(), Setting.JUDGE_OK_FileName).exists());

		// A new start reads them back from the files.
		controller.pause().stop().destroy();
		// Resetting the static fields means the values checked next can only come from the saved
		// files.
		resetSettings();
		start();
		assertTrue(Setting.autoPlay);
		assertEquals(0.5f, Setting.devOffset, 0);
		assertEquals(KeyEvent.KEYCODE_A, Setting.PAD_D01);
		idle(3);
		tap(425, 290);
		assertTrue(texts(scene()).contains("Solo"));
		// The test expects the saved don key to start play from song select, and in the auto
		// scene, since auto play was saved on.
		key(KeyEvent.KEYCODE_A);
		assertTrue(scene() instanceof NewAutoScene);
	}
}
