/*
 * Settings screen that shows the values held in Setting and writes edited ones to private app
 * files, one file per setting. onCreate reloads Setting, then copies its static fields into the
 * check boxes and text fields. The save button runs save, which checks every text field first and
 * writes only if all of them parse. After writing, save calls Setting.loadSettings again so the
 * static fields match the files, then finishes. The ID, file and type arrays are matched by index,
 * so an entry added to one must go at the same place in the others and in editValues.
 */
package com.tordavio.Taikojiro;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import java.io.FileOutputStream;
import java.io.IOException;

/* SettingActivity.java
 * 設定画面 (Setting の各設定を表示、保存)
 */
public class SettingActivity extends Activity {

	// 入力の種類
	private static final int INT = 0;
	private static final int FLOAT = 1;
	private static final int PATH = 2;

	// オン/オフの設定 (CheckBox) と保存先
	private static final int[] CHECK_IDS = { R.id.cb_se, R.id.cb_auto };
	private static final String[] CHECK_FILES = { Setting.SE_FileName, Setting.AUTO_FileName };

	// 数値・パスの設定 (EditText) と保存先、種類
	private static final int[] EDIT_IDS = {
			R.id.et_se_volume, R.id.et_offset, R.id.et_load_file, R.id.et_taiko_size,
			R.id.et_taiko_alpha, R.id.et_judge_miss, R.id.et_judge_ok, R.id.et_judge_good,
			R.id.et_pad_d01, R.id.et_pad_d02, R.id.et_pad_d03, R.id.et_pad_d04,
			R.id.et_pad_k01, R.id.et_pad_k02, R.id.et_pad_k03, R.id.et_pad_k04 };
	private static final String[] EDIT_FILES = {
			Setting.SE_VOL_FileName, Setting.OFFSET_FileName, Setting.LOAD_FILE_FileName,
			Setting.TAIKO_SIZE_FileName, Setting.TAIKO_ALPHA_FileName, Setting.JUDGE_MISS_FileName,
			Setting.JUDGE_OK_FileName, Setting.JUDGE_GOOD_FileName,
			Setting.PAD_D01_FileName, Setting.PAD_D02_FileName, Setting.PAD_D03_FileName,
			Setting.PAD_D04_FileName, Setting.PAD_K01_FileName, Setting.PAD_K02_FileName,
			Setting.PAD_K03_FileName, Setting.PAD_K04_FileName };
	private static final int[] EDIT_TYPES = {
			INT, FLOAT, PATH, INT, INT, FLOAT, FLOAT, FLOAT,
			INT, INT, INT, INT, INT, INT, INT, INT };

	private CheckBox[] checks = new CheckBox[CHECK_IDS.length];
	private EditText[] edits = new EditText[EDIT_IDS.length];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		// 保存されている設定を読み込む
		Setting.loadSettings(this);

		// 今の値を表示
		boolean[] checkValues = { Setting.isSE, Setting.autoPlay };
		String[] editValues = {
				String.valueOf(Setting.seVolume), String.valueOf(Setting.devOffset),
				Setting.loadFile.getPath(), String.valueOf(Setting.taikoWidth),
				String.valueOf(Setting.taikoAlpha), String.valueOf(Setting.judge_missTime),
				String.valueOf(Setting.judge_okTime), String.valueOf(Setting.judge_goodTime),
				String.valueOf(Setting.PAD_D01), String.valueOf(Setting.PAD_D02),
				String.valueOf(Setting.PAD_D03), String.valueOf(Setting.PAD_D04),
				String.valueOf(Setting.PAD_K01), String.valueOf(Setting.PAD_K02),
				String.valueOf(Setting.PAD_K03), String.valueOf(Setting.PAD_K04) };
		for (int i = 0; i < CHECK_IDS.length; i++) {
			checks[i] = (CheckBox) findViewById(CHECK_IDS[i]);
			checks[i].setChecked(checkValues[i]);
		}
		for (int i = 0; i < EDIT_IDS.length; i++) {
			edits[i] = (EditText) findViewById(EDIT_IDS[i]);
			edits[i].setText(editValues[i]);
		}

		// 保存ボタン
		findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	// 入力を確認してからファイルに書き込み、読み直して閉じる
	private void save() {
		// A null slot means the field was blank, so its file is left untouched and the old saved
		// value stays.
		String[] lines = new String[EDIT_IDS.length];
		for (int i = 0; i < EDIT_IDS.length; i++) {
			String text = edits[i].getText().toString().trim();
			// 空欄は前の値のまま (書き込まない)
			if (text.equals("")) {
				continue;
			}
			try {
				if (EDIT_TYPES[i] == INT) {
					// Parsing rewrites the text in normal form, e.g. " 007 " is trimmed, parsed
					// and saved as "7", and a FLOAT "1" is saved as "1.0"; a PATH is kept as
					// typed.
					text = String.valueOf(Integer.parseInt(text));
				} else if (EDIT_TYPES[i] == FLOAT) {
					text = String.valueOf(Float.parseFloat(text));
				}
			} catch (NumberFormatException e) {
				// 読み込めない値は保存しない
				edits[i].setError(getString(R.string.error));
				edits[i].requestFocus();
				// Returning here, before any file is written, makes the save all or nothing: one
				// bad field keeps every setting as it was, check boxes included, and the screen
				// stays open.
				return;
			}
			lines[i] = text;
		}

		// Check boxes are always written, as "true" or "false".
		for (int i = 0; i < CHECK_IDS.length; i++) {
			saveString(CHECK_FILES[i], String.valueOf(checks[i].isChecked()));
		}
		for (int i = 0; i < EDIT_IDS.length; i++) {
			if (lines[i] != null) {
				saveString(EDIT_FILES[i], lines[i]);
			}
		}

		// Reloading puts the new values into Setting's static fields for the rest of the app
		// before the screen closes.
		Setting.loadSettings(this);
		finish();
	}

	// 1行目に値を書き込む
	private void saveString(String fileName, String value) {
		FileOutputStream out = null;
		try {
			// MODE_PRIVATE replaces the file's earlier content rather than appending to it.
			out = openFileOutput(fileName, MODE_PRIVATE);
			out.write((value + "\n").getBytes());
		} catch (IOException e) {
			// A failed write is only logged; save still reloads and finishes.
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
