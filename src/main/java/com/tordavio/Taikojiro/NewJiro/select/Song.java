/*
 * Value holder for one chart: the tja file, the music file paired with it, and the genre.ini that
 * applied to its folder, the latter two possibly null as built by SongFinder. show prints them,
 * and getGroupColor reads one colour channel from the genre file.
 */
package com.tordavio.Taikojiro.NewJiro.select;

import java.io.File;

//
// 個々の曲情報クラス
// 

public class Song {

	private File MusicFile = null;
	private File tjaFile = null;
	private File GroupFile = null;

	// musicFile は抱き合わせ処理後のメンバが来ます
	public Song(File tjaFile, File musicFile, File genre) {
		this.tjaFile = tjaFile;
		this.MusicFile = musicFile;
		this.GroupFile = genre;
	}
	// デバッグ用
	public void show() {
		String m = "null";
		if (MusicFile != null)
			m = MusicFile.getName();
		String t = "null";
		if (tjaFile != null)
			t = tjaFile.getName();
		String g = "null";
		String date = "";
		if (GroupFile != null) {
			// The group is named by the folder holding genre.ini, and date is that file's whole
			// text.
			g = GroupFile.getParentFile().getName();
			date = SongFinder.readFileToStrig(this.GroupFile);
		}
		System.out.println("tja file   :" + t + "\n" + "Music file :" + m
				+ "\n" + "Group file :" + g + "\n"+"date:\n"+date+"\n");
	}

	public File getTjaFile() {
		return tjaFile;
	}

	public File getMusicFile() {
		return MusicFile;
	}

	public File getGroupFile() {
		return GroupFile;
	}

	// 返すRGBが間違えていたら0.25返します
	public float getGroupColor(String RorGorB) {
		String gene = SongFinder.readFileToStrig(this.GroupFile);
		String GenereColor = "GenreColor=#";
		// For "GenreColor=#FF8000", G takes characters 2-3 after '#', "80" = 128, giving 128/255 ≈
		// 0.50; RorGorB must equal R, G or B exactly, since matches checks the whole string.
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
}
