// A stand-in for AndEngine's MusicManager, part of the plain stand-ins in stubs/.
// It keeps the Music made through MusicFactory until it is released.
package org.andengine.audio.music;

import java.util.ArrayList;
import java.util.List;

public class MusicManager {
	private final List<Music> mMusics = new ArrayList<Music>();

	synchronized void add(final Music pMusic) {
		this.mMusics.add(pMusic);
	}

	synchronized void remove(final Music pMusic) {
		this.mMusics.remove(pMusic);
	}

	public synchronized void releaseAll() {
		for (final Music music : new ArrayList<Music>(this.mMusics)) {
			music.release();
		}
	}
}
