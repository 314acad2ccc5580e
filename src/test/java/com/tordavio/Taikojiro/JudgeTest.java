package com.tordavio.Taikojiro;

import static org.junit.Assert.assertEquals;

import com.tordavio.Taikojiro.NewJiro.play2.NewPlayScene;

import org.junit.Test;

/** The judge windows (GOOD 50 ms, OK 130 ms, MISS as set) and the drum face (don inside, ka beside). */
public class JudgeTest extends GameTestBase {

	/** When note i of the chart below reaches the mark: 650 px at 300 px/s, then one each 0.5 s. */
	static double time(int i) {
		return 650 / 300.0 + 0.5 * i;
	}

	@Test
	public void windowsAndDrumFace() throws Exception {
		// A MISS window of 200 ms: a hit 170 ms early counts as MISS, one 260 ms early judges
		// nothing.
		setting(Setting.JUDGE_MISS_FileName, "200");
		songSelect("TITLE:Song\nBPM:120\nOFFSET:0\nCOURSE:Oni\nLEVEL:5\n#START\n1111,\n1111,\n2222,\n#END\n");
		startPlay();
		NewPlayScene p = (NewPlayScene) scene();
		at(time(0) + 0.03);
		hit(425, 450); // GOOD
		at(time(1) - 0.02);
		hit(425, 450); // GOOD
		at(time(2) + 0.1);
		hit(425, 450); // OK
		at(time(3) - 0.1);
		hit(425, 450); // OK
		at(time(4) - 0.17);
		hit(425, 450); // MISS
		// This is outside every window, so note 5 is left for the hit at its time.
		at(time(5) - 0.26);
		hit(425, 450); // too early: nothing
		at(time(5));
		hit(425, 450); // GOOD
		assertEquals("3 2 1", p.count.getGOOD() + " " + p.count.getOK() + " " + p.count.getMISS());
		at(time(6));
		hit(425, 90); // above the lane: nothing, the don goes by (MISS)
		at(time(7));
		hit(70, 495); // ka on a don: nothing
		hit(80, 495); // GOOD (the face's edge)
		at(time(8));
		hit(425, 260); // don on a ka: nothing
		hit(530, 260); // GOOD
		at(time(9));
		hit(425, 200); // GOOD
		at(time(10));
		hit(70, 495); // GOOD
		at(time(11) + 0.2); // the last ka goes by (MISS)
		assertEquals("7 2 3", p.count.getGOOD() + " " + p.count.getOK() + " " + p.count.getMISS());
	}

	@Test
	public void nearerNoteTakesOnlyItsColour() throws Exception {
		// A don, then a ka 1/32 later: both are past the mark when the don is hit 80 ms late.
		songSelect("TITLE:Song\nBPM:120\nOFFSET:0\nCOURSE:Oni\nLEVEL:5\n#START\n12000000000000000000000000000000,\n#END\n");
		startPlay();
		NewPlayScene p = (NewPlayScene) scene();
		// Notes are 2 s / 32 = 62.5 ms apart. The ka is nearer (17.5 ms past the mark), but a don
		// hit can only take the don.
		at(time(0) + 0.08);
		hit(425, 450); // OK on the don
		at(time(1)); // the ka goes by (MISS)
		assertEquals("0 1 1", p.count.getGOOD() + " " + p.count.getOK() + " " + p.count.getMISS());
	}
}
