/*
 * Builds the song list by walking a folder tree. scanDirectory sorts each folder's files into
 * charts, audio and genre.ini, recurses into subfolders passing the current genre file down, then
 * pairs each chart with audio through muthSt02 and appends Song objects. Songs and genre files
 * accumulate in the two lists, which nothing here clears. readFileToStrig decodes files with a
 * charset guessed by getMojiCode, getCoese and choiceCorse inspect or cut course blocks of chart
 * text, and sampleSet writes a sample folder from bundled assets.
 */
package com.tordavio.Taikojiro.NewJiro.select;

import android.util.Log;

import com.tordavio.Taikojiro.Setting;
import com.tordavio.Taikojiro.framework.KeyListenScene;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;

import org.mozilla.universalchardet.UniversalDetector;

//
//フォルダ探索クラス
//
public class SongFinder {

	private ArrayList<Song> song = new ArrayList<Song>();
	private ArrayList<File> grop = new ArrayList<File>();

	// tja曲名に以下の文字が含まれる時、それを取り除いて音楽ファイル名と照合します
	String kijun[] = { "裏", "裏譜面", "ura", "表", "表譜面", "omote", "GOD" };

	public SongFinder() {

	}

	public ArrayList<Song> getSong() {
		return this.song;
	}

	public ArrayList<File> getGrop() {
		return this.grop;
	}

	// 返すRGBが間違えていたら0.25返します
	public float getGroupColor(int no, String RorGorB) {
		String gene = readFileToStrig(grop.get(no));
		String GenereColor = "GenreColor=#";
		// If "GenreColor=#" is absent, 0.25 is returned; a parse failure or short string also
		// falls back to 0.25.
		int startp = gene.indexOf(GenereColor) + GenereColor.length();
		float color = 0.25f;
		if (gene.indexOf(GenereColor) == -1) return color;
		if (RorGorB.matches("R")) {
			try {
				color = (float) Integer.parseInt(gene.substring(startp,
						startp + 2), 16) / 255;
			} catch (Exception e) {

			}
		} else if (RorGorB.matches("G")) {
			try {
				color = (float) Integer.parseInt(gene.substring(
						startp + 2, startp + 4), 16) / 255;
			} catch (Exception e) {

			}
		} else if (RorGorB.matches("B")) {
			try {
				color = (float) Integer.parseInt(gene.substring(
						startp + 4, startp + 6), 16) / 255;
			} catch (Exception e) {

			}
		}
		return color;
	}

	// パラメーターとして直下フォルダを指定することで、その下のファイル一覧のtjaとmusicをマッチさせます
	public void scanDirectory(File file, File genre) {

		// ファイルの有効確認
		if (file.exists() && file != null) {

			// 直下ディレクトリの取得
			File[] f = file.listFiles();
			// 中身のないフォルダと読めないフォルダは処理しない
			if (f != null && f.length != 0) {

				// Per-folder lists: charts and audio are paired only within one folder, never
				// across folders.
				ArrayList<File> tja = new ArrayList<File>();
				ArrayList<File> music = new ArrayList<File>();
				// Starts as the inherited genre file; a genre.ini in this folder replaces it for
				// this folder and all of its subfolders.
				File Group = genre;

				// ファイル分別
				for (int i = 0; i < f.length; i++) {
					if (f[i].isFile()) {
						// tja分別
						// ドット始まりも省く
						if (f[i].getName().endsWith(".tja")
								&& !f[i].getName().startsWith(".")) {
							tja.add(f[i]);
						}
						// 音楽ファイル分別
						if (f[i].getName().endsWith(".ogg")
								|| f[i].getName().endsWith(".wav")
								|| f[i].getName().endsWith(".mp3")) {
							music.add(f[i]);
						}

						if (f[i].getName().equals("genre.ini")) {
							Group = f[i];
							grop.add(f[i]);
						}

					}
				}

				// フォルダを発見したらその中も再帰的に検索する
				for (int i = 0; i < f.length; i++) {
					// Subfolders are scanned before this folder's charts are paired, so deeper
					// songs land earlier in the list than their parent's.
					if (f[i].isDirectory()) {
						if (Group != null) {
							scanDirectory(f[i], Group);
						} else
							scanDirectory(f[i], null);

					}
				}
				// 発見されたリストに対して抱き合わせ処理
				for (int i = 0; i < tja.size(); i++) {

					// When this matches, muthSt02 is called again to get the index, and for the
					// same inputs it returns the same index.
					if (muthSt02(tja.get(i).getName(), music) != -1) {// マッチするmusicが見つかっているなら
						if (Group != null)
							song.add(new Song(tja.get(i), music
									.get(muthSt02(tja.get(i).getName(), music)),
									Group));
						else
							song.add(new Song(tja.get(i), music
									.get(muthSt02(tja.get(i).getName(), music)),
									null));
					} else { // マッチしないときは同じ番号のmusicを使いまわす
						// Fallback: with no name match, the i-th chart takes the i-th audio file
						// in listing order; with three charts and two audio files, chart 2 gets a
						// null music file.
						if (Group != null) {

							if (i < music.size()) {
								song.add(new Song(tja.get(i), music.get(i),
										Group));
								Log.d("lloogg", "G.java:抱き合わせ失敗(応急処置) tja:"
										+ tja.get(i).getName() + " Music:" + music.get(i).getName());
							}
							else{
								song.add(new Song(tja.get(i), null,
										Group));
								Log.d("lloogg", "G.java:抱き合わせ失敗 tja:"
										+ tja.get(i).getName() + " Music:null");
							}
						} else {
							if (i < music.size()) {
								song.add(new Song(tja.get(i), music.get(i), null));
								Log.d("lloogg", "G.java:抱き合わせ失敗(応急処置) tja:"
										+ tja.get(i).getName() + " Music:" + music.get(i).getName());
							}else{
								song.add(new Song(tja.get(i), null, null));
								Log.d("lloogg", "G.java:抱き合わせ失敗 tja:"
										+ tja.get(i).getName() + " Music:null");
							}
						}
					}

				}

			}
		} else {
			System.out.println("not Found");
		}
	}

	// tjaファイル名に合う音楽ファイルの番号を返します。見つからなければ-1
	private int muthSt02(String target, ArrayList<File> musicFile) {
		// Returns the first audio index that matches, so earlier files win. Both names lose half-
		// and full-width spaces and middle dots; then, for each kijun tag, the chart name with the
		// tag removed, bare or in any mix of ASCII and full-width brackets, is looked for inside
		// the music name. Example: 曲名(裏).tja against 曲名.ogg matches once "(裏)" is removed.
		try {
			// 拡張子なしの音楽ファイル名リスト ( index = 音楽ファイルの番号 )
			ArrayList<String> mato = new ArrayList<String>();
			for (int i = 0; i < musicFile.size(); i++) {
				mato.add(musicFile.get(i).getName().replace(".ogg", "")
						.replace(".mp3", "").replace(".wav", ""));
			}

			// 対象ターゲットのファイル名から.tjaを抜く
			String s = target.replace(".tja", "");

			// 拡張子なしの音楽ファイル名リストと対象のファイル名でマッチするファイル名を見つける
			for (int i = 0; i < mato.size(); i++) {
				for (int j = 0; j < kijun.length; j++) {
					// 音楽ファイル名から半角全角スペースと中黒を取り除きます
					String m = mato.get(i).replace(" ", "").replace("　", "")
							.replace("･", "").replace("・", "");
					// tjaファイル名から半角全角スペースと中黒を取り除きます
					String t = s.replace(" ", "").replace("　", "")
							.replace("･", "").replace("・", "");

					if (m.contains(t.replace(kijun[j], ""))
							|| m.contains(t.replace("(" + kijun[j] + ")", ""))
							|| m.contains(t
									.replace("(" + kijun[j] + "）", ""))
							|| m.contains(t
									.replace("（" + kijun[j] + "）", ""))
							|| m.contains(t
									.replace("（" + kijun[j] + ")", ""))) {
						return i;
					}
				}

				String m = mato.get(i).replace(" ", "").replace("　", "")
						.replace("･", "").replace("・", "");
				String t = s.replace(" ", "").replace("　", "").replace("･", "")
						.replace("・", "");
				// 仕方ないから先頭７割が含まれている奴がいたら使う感じで
				if (m.contains(t.substring(0, (int) (t.length() * 0.7)))) {
					return i;
				}
			}

			// ここまでやってもヒットしなかった場合は誰も当てはまらなかった
			return -1;
		} catch (Exception e) {
			// Any exception ends the search with -1, as if nothing matched.
			e.printStackTrace();
			try {
				return -1;
			} catch (Exception ee) {
				ee.printStackTrace();
			}
		}
		return -1;
	}

	public void showSong() {
		Iterator iterator = song.iterator();
		while (iterator.hasNext()) {
			Song aSong = (Song) iterator.next();
			aSong.show();
		}
	}

	// ファイルのデータ読み出し
	public static String readFileToStrig(File file) {
		// ストリーム
		BufferedReader br;

		// Each line is appended with "\n", so CR LF endings come back as LF and the text ends with
		// a newline whenever the file has a line. On IOException the text read so far, possibly
		// empty, is returned.
		StringBuilder sb = new StringBuilder();

		try {

			// The file is opened twice: once to guess the charset, then to read it with that
			// charset.
			String encode = getMojiCode(file);
			br = new BufferedReader(new InputStreamReader(new FileInputStream(
					file), encode));

			// 最終行まで読み込む
			String line;
			while ((line = br.readLine()) != null) {
				sb.append(line);
				sb.append("\n");
			}
			// ストリームを閉じる
			br.close();

		} catch (IOException e) {

			Log.d("lloogg", "eee : " + e.getMessage());
		}
		return sb.toString();
	}

	private static String getMojiCode(File file) throws IOException {
		int nread;
		byte[] buf = new byte[4096];
		FileInputStream fis = new FileInputStream(file);
		UniversalDetector detector = new UniversalDetector(null);
		// Feeding stops at end of file or once the detector is sure, so the guess may rest on only
		// the first chunks.
		while ((nread = fis.read(buf)) > 0 && !detector.isDone()) {
			detector.handleData(buf, 0, nread);
		}
		fis.close();
		detector.dataEnd();
		String encoding = detector.getDetectedCharset();
		if (encoding == null) {
			encoding = "SJIS"; // 判定できなければShift_JISとします
		}
		detector.reset();
		return encoding;
	}

	/**
	 * Returns one letter per course present, by name or number, in the fixed order e, n, h, o; a
	 * chart with COURSE:Oni and COURSE:1 gives "no", and a chart with no COURSE: tag counts as Oni
	 * only.
	 */
	public String getCoese(String tja) {
		String result = "";
		if (tja.contains("COURSE:")) {
			if (tja.contains("COURSE:Easy") || tja.contains("COURSE:0"))
				result += "e";
			if (tja.contains("COURSE:Normal") || tja.contains("COURSE:1"))
				result += "n";
			if (tja.contains("COURSE:Hard") || tja.contains("COURSE:2"))
				result += "h";
			if (tja.contains("COURSE:Oni") || tja.contains("COURSE:3"))
				result += "o";
		} else {
			result = "o";
		}

		return result;
	}

	/**
	 * Removes every course block except the one named by course ("e", "n", "h" or "o"); a block
	 * runs from its COURSE: tag through the next "#END".
	 */
	public String choiceCorse(String tja, String course) {
		// Choosing "h" on a chart with Easy, Hard and Oni blocks leaves the header text and the
		// Hard block.
		Log.d("lloogg", "Nowc:" + course);
		String a;
		// Named tags are tried first, and the numeric form 0-3 only when the name is absent. The
		// +4 keeps the four characters of "#END" in the cut, and replace removes every identical
		// copy of that block.
		int startE = tja.indexOf("COURSE:Easy");
		int endE = tja.indexOf("#END", startE);
		if (!course.equals("e")) {
			if (startE != -1) {
				a = tja.substring(startE, endE + 4);
				tja = tja.replace(a, "");
			} else {
				startE = tja.indexOf("COURSE:0");
				if (startE != -1) {
					endE = tja.indexOf("#END", startE);
					a = tja.substring(startE, endE + 4);
					tja = tja.replace(a, "");
				}
			}
		}

		int startN = tja.indexOf("COURSE:Normal");
		int endN = tja.indexOf("#END", startN);

		if (!course.equals("n")) {
			if (startN != -1) {
				a = tja.substring(startN, endN + 4);
				tja = tja.replace(a, "");
			} else {
				startN = tja.indexOf("COURSE:1");
				if (startN != -1) {
					endN = tja.indexOf("#END", startN);
					a = tja.substring(startN, endN + 4);
					tja = tja.replace(a, "");
				}
			}
		}

		int startH = tja.indexOf("COURSE:Hard");
		int endH = tja.indexOf("#END", startH);

		if (!course.equals("h")) {
			if (startH != -1) {
				a = tja.substring(startH, endH + 4);
				tja = tja.replace(a, "");
			} else {
				startH = tja.indexOf("COURSE:2");
				if (startH != -1) {
					endH = tja.indexOf("#END", startH);
					a = tja.substring(startH, endH + 4);
					tja = tja.replace(a, "");
				}
			}
		}

		int startO = tja.indexOf("COURSE:Oni");
		int endO = tja.indexOf("#END", startO);

		if (!course.equals("o")) {
			if (startO != -1) {
				a = tja.substring(startO, endO + 4);
				tja = tja.replace(a, "");

			} else {
				startO = tja.indexOf("COURSE:3");
				if (startO != -1) {
					endO = tja.indexOf("#END", startO);
					a = tja.substring(startO, endO + 4);
					tja = tja.replace(a, "");
				}
			}
		}

		return tja;
	}

	// サンプル作成
	public void sampleSet(KeyListenScene scene) {

		// Creates <load folder>/sample, copies the bundled sample/sample.wav asset into it in 4 KB
		// chunks, then writes sample.tja through the activity's resource helper.
		File file = new File(Setting.loadFile.getPath() + "/sample");
		file.mkdir();
		try {

			int readByte = 0;
			byte[] b = new byte[1024 * 4];
			int totalByte = 0;
			// 入力ストリームを作成
			InputStream is = scene.getBaseActivity().getAssets()
					.openFd("sample/sample.wav").createInputStream();
			// アセットから読み込む
			DataInputStream dataInStream = new DataInputStream(
					new BufferedInputStream(is));

			// ファイルに書き込む
			DataOutputStream dataOutStream = new DataOutputStream(
					new BufferedOutputStream(new FileOutputStream(
							Setting.loadFile.getPath() + "/sample/sample.wav")));

			for (;;) {
				readByte = dataInStream.read(b);
				if (-1 == readByte)
					break;
				dataOutStream.write(b, 0, readByte);
				totalByte += readByte;
			}
			dataInStream.close();
			dataOutStream.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Both exceptions above are only printed, so sample.tja is written even when the audio
		// copy fails.
		String sampleTja = "it's sample";
		scene.getBaseActivity()
				.getResourceUtil()
				.saveSDstring(
						new File(Setting.loadFile.getPath()
								+ "/sample/sample.tja"), sampleTja);

	}
}
