/*
 * Builds a playable chart from chart text. Load supplies the note string, the starting BPM and the
 * balloon counts, and MakeNotes turns them into notes; the chart string, the note list and the
 * plain-note count are kept for the getters.
 */
package com.tordavio.Taikojiro.NewJiro.play2.tjaUtill;

import com.tordavio.Taikojiro.framework.MultiSceneActivity;

import java.util.ArrayList;

public class NewJUNBI {

    //譜面
    private String Humen = null;
    //ノッツ配列
    private ArrayList<Note> notesArray = null;
    //ロード
    private Load load = null;

    private int NumberOfHumen;

    //譜面を読み込み、音符を作成
    public NewJUNBI(String Tja, MultiSceneActivity mAcs) {
        load = new Load(Tja);
        Humen = load.getHUMEN();

        // Float.parseFloat throws NumberFormatException if the BPM text is not a number.
        MakeNotes mNotes = new MakeNotes(Humen, Float.parseFloat(load.getBPM()), load.getBalloonData(), mAcs);
        NumberOfHumen = mNotes.NumberOfHumen;

        notesArray = mNotes.getNotesArray();

    }

    public String getHumen() {
        return Humen;
    }

    public int getNumberOfHumen() {
        return NumberOfHumen;
    }

    public ArrayList<Note> getNotesArray() {
        return notesArray;
    }

    public Load getLoad() {
        return load;
    }

}
