/*
 * Holds game settings as static fields with built-in defaults that other code reads directly.
 * loadSettings, called from MainActivity.onCreateScene before the start scene is built, replaces
 * each loaded field with the first line of its own file in the app's private storage, keeping the
 * default when that file is missing, unreadable or empty. Values are parsed by type: a boolean
 * becomes true only for the text true in any letter case, while numeric files must hold a valid
 * number.
 */
package com.tordavio.Taikojiro;

import android.app.Activity;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;

/* Setting.java
 * 各設定、保存、読み取り
 */
public class Setting {

	/**
	 * Each name is a file in the app's private storage that holds one value on its first line.
	 */
	public static final String SE_FileName = "SE_config.txt";
	public static final String SE_VOL_FileName = "SE_VOL_config.txt";
	public static final String AUTO_FileName = "AUTO_config.txt";
	public static final String OFFSET_FileName = "Offset_config.txt";
	public static final String LOAD_FILE_FileName = "LoadFile_config.txt";
	public static final String TAIKO_ALPHA_FileName = "TAIKO_ALPHA_config.txt";
	/**
	 * This file fills taikoWidth; taikoHeight is not read from any file in loadSettings.
	 */
	public static final String TAIKO_SIZE_FileName = "TaikoSize2_config.txt";
	public static final String SCROLL_FileName = "SCROLL_ONOFF_config.txt";
	public static final String JUDGE_MISS_FileName = "JUDGE_MISS_config.txt";
	public static final String JUDGE_OK_FileName = "JUDGE_OK_config.txt";
	public static final String JUDGE_GOOD_FileName = "JUDGE_GOOD_config.txt";
	public static final String PAD_D01_FileName = "PAD_D01_config.txt";
	public static final String PAD_D02_FileName = "PAD_D02_config.txt";
	public static final String PAD_D03_FileName = "PAD_D03_config.txt";
	public static final String PAD_D04_FileName = "PAD_D04_config.txt";
	public static final String PAD_K01_FileName = "PAD_K01_config.txt";
	public static final String PAD_K02_FileName = "PAD_K02_config.txt";
	public static final String PAD_K03_FileName = "PAD_K03_config.txt";
	public static final String PAD_K04_FileName = "PAD_K04_config.txt";


	// loadFile 初期値
	public static File loadFile = new File(Environment.getExternalStorageDirectory().getPath()+ "/TJA");
	public static float devOffset = 0f;
	/**
	 * By default the good window is the narrowest and the miss window the widest: 50 < 130 < 134.
	 */
	public static float judge_missTime = 134f;
	public static float judge_okTime = 130;
	public static float judge_goodTime = 50f;
	public static int taikoWidth = 700;
	public static float taikoHeight = 500f;

	public static boolean isSE = false;
	public static int seVolume = 100;
	public static int songVolume = 100;

	/**
	 * Each pad value starts at 0 and is replaced only by its own PAD_ file.
	 */
	public static int PAD_D01 = 0;
	public static int PAD_D02 = 0;
	public static int PAD_D03 = 0;
	public static int PAD_D04 = 0;
	public static int PAD_K01 = 0;
	public static int PAD_K02 = 0;
	public static int PAD_K03 = 0;
	public static int PAD_K04 = 0;


	public static boolean autoPlay = false;
	public static int taikoAlpha = 100;
	public static boolean isScroll = true;

	// 設定の読み込み
	public static void loadSettings(Activity game) {
		// SE
		if (loadString(game, SE_FileName) != null) {
			// loadString runs twice per setting, opening the file once for the null check and
			// again for the value; Boolean.parseBoolean cannot throw.
			isSE = Boolean.parseBoolean(loadString(game, SE_FileName));
		}
		// SE音量
		if (loadString(game, SE_VOL_FileName) != null) {
			// Integer and float parsing throw NumberFormatException on an empty or non-numeric
			// line, which leaves loadSettings early with the later fields at their previous
			// values.
			seVolume = Integer.parseInt(loadString(game, SE_VOL_FileName));
		}
		// オート
		if (loadString(game, AUTO_FileName) != null) {
			autoPlay = Boolean.parseBoolean(loadString(game, AUTO_FileName));
		}
		// オフセット
		if (loadString(game, OFFSET_FileName) != null) {
			devOffset = Float.parseFloat(loadString(game, OFFSET_FileName));
		}

		// 読み込むファイル指定
		if (loadString(game, LOAD_FILE_FileName) != null
				&& !loadString(game, LOAD_FILE_FileName).equals("")) {
			// Only this and the alpha setting skip an empty line, so an empty file leaves loadFile
			// at its default path.
			loadFile = new File(loadString(game, LOAD_FILE_FileName));
		}

		// 太鼓の大きさ
		if (loadString(game, TAIKO_SIZE_FileName) != null) {
			taikoWidth = Integer.parseInt(loadString(game, TAIKO_SIZE_FileName));
		}
		// 太鼓の透明度
		if (loadString(game, TAIKO_ALPHA_FileName) != null &&
				!loadString(game, TAIKO_ALPHA_FileName).equals("")) {
			taikoAlpha = Integer.parseInt(loadString(game, TAIKO_ALPHA_FileName));
		}
		// 判定(ミス)
		if (loadString(game, JUDGE_MISS_FileName) != null) {
			judge_missTime = Float.parseFloat(loadString(game, JUDGE_MISS_FileName));
		}
		// 判定(可)
		if (loadString(game, JUDGE_OK_FileName) != null) {
			judge_okTime = Float.parseFloat(loadString(game, JUDGE_OK_FileName));
		}
		// 判定(良)
		if (loadString(game, JUDGE_GOOD_FileName) != null) {
			judge_goodTime = Float.parseFloat(loadString(game, JUDGE_GOOD_FileName));
		}
		if (loadString(game, PAD_D01_FileName) != null) {
			PAD_D01 = Integer.parseInt(loadString(game, PAD_D01_FileName));
		}
		if (loadString(game, PAD_D02_FileName) != null) {
			PAD_D02 = Integer.parseInt(loadString(game, PAD_D02_FileName));
		}
		if (loadString(game, PAD_D03_FileName) != null) {
			PAD_D03 = Integer.parseInt(loadString(game, PAD_D03_FileName));
		}
		if (loadString(game, PAD_D04_FileName) != null) {
			PAD_D04 = Integer.parseInt(loadString(game, PAD_D04_FileName));
		}
		if (loadString(game, PAD_K01_FileName) != null) {
			PAD_K01 = Integer.parseInt(loadString(game, PAD_K01_FileName));
		}
		if (loadString(game, PAD_K02_FileName) != null) {
			PAD_K02 = Integer.parseInt(loadString(game, PAD_K02_FileName));
		}
		if (loadString(game, PAD_K03_FileName) != null) {
			PAD_K03 = Integer.parseInt(loadString(game, PAD_K03_FileName));
		}
		if (loadString(game, PAD_K04_FileName) != null) {
			PAD_K04 = Integer.parseInt(loadString(game, PAD_K04_FileName));
		}
	}


	// ファイルの1行目を読み取りString型で返す(読めない場合はnull)
	private static String loadString(Activity g, String fileName) {
		String result = null;
		try {
			// openFileInput reads from the app's private files directory; a missing file throws
			// FileNotFoundException and result stays null.
			FileInputStream in = g.openFileInput(fileName);
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			// readLine returns the first line without its line ending, or null for an empty file,
			// which callers treat like a missing file.
			result = reader.readLine();
			reader.close();
		} catch (FileNotFoundException e) {
		} catch (Exception e) {
		}
		// Any other read error also yields null, so callers cannot tell a missing file from an
		// unreadable one.
		return result;
	}


}
