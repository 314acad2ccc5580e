package com.tordavio.Taikojiro;

import static org.junit.Assert.assertEquals;

import com.tordavio.Taikojiro.NewJiro.play2.NewPlayScene;
import com.tordavio.Taikojiro.NewJiro.play2.tjaUtill.NewJUNBI;
import com.tordavio.Taikojiro.NewJiro.play2.tjaUtill.Note;

import org.junit.Test;

/** Chart reading: commands, rolls, balloons with their BALLOON counts, and branches (master kept). */
public class ChartTest extends GameTestBase {

	@Test
	public void readsCommandsAndBranches() throws Exception {
		start();
		// The "// ..." comments must be ignored, and of the #N, #E and #M branches only #M, the
		// master, is expected in the notes.
		NewJUNBI chart = new NewJUNBI("TITLE:Song\nBPM:120\nOFFSET:0\n#START\n1020, // 1111\n1\n#BPMCHANGE 240\n1,\n"
				+ "#MEASURE 3/4\n#SCROLL 2\n333,\n#MEASURE 4/4\n#SCROLL 1\n#GOGOSTART // gogo\n4,\n#GOGOEND\n5008,\n"
				+ "#BRANCHSTART p,50,80\n#N\n#LYRIC la :)\n1,\n#E\n2,\n#M\n7008,\n#BRANCHEND\n1,\n#END\n", activity);
		String seen = "";
		for (Note n : chart.getNotesArray()) {
			if (n.type != 0) {
				// Each note is written as type@ms/speed, with "g" marking a gogo note. Type 0, a
				// blank slot, is skipped.
				seen += " " + n.type + "@" + Math.round(n.time * 1000) + "/" + (int) n.speed + (n.isGogo ? "g" : "");
			}
		}
		// type@ms at the mark/px a second: 650 px at 300 px/s, 2 s a 4/4 measure at BPM 120, 1 s at 240.
		assertEquals(" 1@2167/300 2@3167/300 1@4167/300 1@5167/600 3@5667/1200 3@5917/1200 3@6167/1200"
				+ " 4@6417/600g 5@7417/600 8@8167/600 7@8417/600 8@9167/600 1@9417/600", seen);
	}

	@Test
	public void rollsAndBalloons() throws Exception {
		// BALLOON:3,2 gives the first balloon 3 hits and the second 2.
		songSelect("TITLE:Song\nBPM:120\nOFFSET:0\nBALLOON:3,2\nCOURSE:Oni\nLEVEL:5\n#START\n5008,\n7008,\n7008,\n#END\n");
		startPlay();
		NewPlayScene p = (NewPlayScene) scene();
		String seen = "";
		// Tap i is 0.2*i s after the first measure starts. Taps 1-7 fall in the 1.5 s roll. Taps
		// 11-13 (2.2-2.6 s) pop the first balloon, and taps 21-22 (4.2, 4.4 s) pop the second.
		for (int i = 1; i <= 27; i++) { // a tap each 0.2 s from the roll's start
			at(650 / 300.0 + 0.2 * i);
			hit(425, 450);
			seen += " " + p.count.getNowScore();
		}
		// The roll (1.5 s) gives 100 a hit; each balloon pops on its BALLOON count for 300 and takes no more.
		assertEquals(" 100 200 300 400 500 600 700 700 700 700 700 700 1000 1000 1000 1000 1000 1000 1000 1000"
				+ " 1000 1300 1300 1300 1300 1300 1300", seen);
	}
}
