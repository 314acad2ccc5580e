/*
 * Exercises SongFinder directly on a fresh temporary folder. Each test writes charts, music and
 * genre.ini files with the text and charset it chooses, then scans the folder. It checks how
 * charts pair with music, which genre.ini groups a chart and what colour that group gets, which
 * course letters a chart holds, how one course is cut out of a chart, and that Shift_JIS text
 * reads back intact. The scan helper keys songs by chart file name, so names within one test must
 * be unique across folders.
 */
package com.tordavio.Taikojiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tordavio.Taikojiro.NewJiro.select.Song;
import com.tordavio.Taikojiro.NewJiro.select.SongFinder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules song select rests on: pairing, groups, courses and reading charts. */
@RunWith(RobolectricTestRunner.class)
public class SongFinderTest {
	/**
	 * JUnit makes a new folder for each test and deletes it afterwards, so a scan sees only that
	 * test's files.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * JUnit 4 builds a new instance for each test method, so the song and group lists of one test
	 * never reach another.
	 */
	private final SongFinder finder = new SongFinder();

	/**
	 * The path is relative to the temporary root and may include subfolders, as in "x/Gamma.tja".
	 */
	private File file(String path, String text, String charset) throws Exception {
		File f = new File(tmp.getRoot(), path);
		GameTestBase.write(f, text, charset);
		return f;
	}

	/** Songs by chart name. */
	private Map<String, Song> scan() {
		finder.scanDirectory(tmp.getRoot(), null);
		Map<String, Song> m = new HashMap<>();
		for (Song s : finder.getSong()) {
			// Two charts with the same name in different folders would overwrite each other here.
			m.put(s.getTjaFile().getName(), s);
		}
		return m;
	}

	@Test
	public void pairsChartsWithTheirMusic() throws Exception {
		for (String n : new String[] {"Alpha.tja", "Alpha (裏).tja", "Alpha.ogg", "Zeta.mp3", "x/Gamma.tja", "x/Delta.wav", "y/Solo.tja"}) {
			file(n, "", "UTF-8");
		}
		Map<String, Song> m = scan();
		// Seven files give four songs: the .ogg, .mp3 and .wav files are music, which leaves
		// Alpha, Alpha (裏), Gamma and Solo.
		assertEquals(4, m.size());
		assertEquals("Alpha.ogg", m.get("Alpha.tja").getMusicFile().getName());
		// The (裏) chart has no music under its own name and is expected to share the plain name's
		// music.
		assertEquals("Alpha.ogg", m.get("Alpha (裏).tja").getMusicFile().getName());
		// No music of its name: the music at the same place in its folder, else none.
		assertEquals("Delta.wav", m.get("Gamma.tja").getMusicFile().getName());
		// Folder y holds no music, so Solo gets null and not a file from another folder, such as
		// Zeta.mp3.
		assertNull(m.get("Solo.tja").getMusicFile());
	}

	@Test
	public void groupsByGenreIni() throws Exception {
		File pop = file("Pop/genre.ini", "GenreName=Pop\nGenreColor=#FF8000\n", "UTF-8");
		File rock = file("Pop/Rock/genre.ini", "GenreColor=#0000ff\n", "UTF-8");
		file("Pop/Alpha.tja", "", "UTF-8");
		file("Pop/Sub/Deep.tja", "", "UTF-8");
		file("Pop/Rock/Loud.tja", "", "UTF-8");
		file("Beta.tja", "", "UTF-8");
		Map<String, Song> m = scan();
		// Deep.tja lies in Pop/Sub, which has no genre.ini, so it takes Pop's file; Loud.tja takes
		// the nearer Rock file; Beta.tja at the root has no group.
		assertEquals(pop, m.get("Alpha.tja").getGroupFile());
		assertEquals(pop, m.get("Deep.tja").getGroupFile());
		assertEquals(rock, m.get("Loud.tja").getGroupFile());
		assertNull(m.get("Beta.tja").getGroupFile());
		// Only the two genre.ini files count as groups, however many charts use them.
		assertEquals(2, finder.getGrop().size());
		int p = finder.getGrop().indexOf(pop);
		// #FF8000 divides each channel by 255: 255/255 = 1, 128/255 ≈ 0.502 and 0; the 0.01
		// tolerance absorbs the 0.002.
		assertEquals(1f, finder.getGroupColor(p, "R"), 0.01f);
		assertEquals(0.5f, finder.getGroupColor(p, "G"), 0.01f);
		assertEquals(0f, finder.getGroupColor(p, "B"), 0.01f);
		Song loud = m.get("Loud.tja");
		// Rock's colour is written in lower case as #0000ff and still gives R 0 and B 1, here read
		// through the song's own lookup.
		assertEquals(0f, loud.getGroupColor("R"), 0.01f);
		assertEquals(1f, loud.getGroupColor("B"), 0.01f);
	}

	@Test
	public void findsAndChoosesCourses() {
		String easy = "COURSE:Easy\nLEVEL:3\n#START\n2,\n#END\n";
		String oni = "COURSE:Oni\nLEVEL:9\n#START\n1111,\n#END\n";
		String tja = "TITLE:T\nBPM:120\n" + easy + oni;
		// The letters follow the COURSE lines in file order, so Easy then Oni gives "eo".
		assertEquals("eo", finder.getCoese(tja));
		// A chart with no COURSE line gives "o", so its single course counts as Oni.
		assertEquals("o", finder.getCoese("TITLE:T\n#START\n1,\n#END\n"));
		// Numeric courses map 1 to n and 2 to h.
		assertEquals("nh", finder.getCoese("COURSE:1\n#START\n#END\nCOURSE:2\n#START\n#END\n"));
		// Choosing e keeps the header and the Easy block, adds a newline and drops Oni; choosing o
		// leaves an empty line where Easy was.
		assertEquals("TITLE:T\nBPM:120\n" + easy + "\n", finder.choiceCorse(tja, "e"));
		assertEquals("TITLE:T\nBPM:120\n\n" + oni, finder.choiceCorse(tja, "o"));
		// Course 3 is cut when n is asked for, and the block that stays gains a blank line.
		assertEquals("COURSE:1\n1,\n#END\n\n", finder.choiceCorse("COURSE:1\n1,\n#END\nCOURSE:3\n2,\n#END\n", "n"));
	}

	@Test
	public void readsShiftJisCharts() throws Exception {
		// The carriage return is expected to be dropped on reading, and the full-width brackets
		// and kana must survive the Shift_JIS decode.
		String tja = "TITLE:さくら（裏）\nSUBTITLE:--太鼓の達人\r\nBPM:120\n";
		assertEquals(tja.replace("\r", ""), SongFinder.readFileToStrig(file("s.tja", tja, "Shift_JIS")));
	}
}
