// A stand-in for AndEngine's MusicFactory, part of the plain stand-ins in stubs/.
// A file is opened first, so a missing file throws IOException and a null one
// NullPointerException, as on a device; then it is prepared in a new MediaPlayer.
package org.andengine.audio.music;

import android.media.MediaPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class MusicFactory {
	// The game reads no music from assets, so the base path is not kept.
	public static void setAssetBasePath(final String pAssetBasePath) {
	}

	public static Music createMusicFromFile(final MusicManager pMusicManager, final File pFile) throws IOException {
		try (FileInputStream in = new FileInputStream(pFile)) {
			final MediaPlayer mediaPlayer = new MediaPlayer();
			try {
				mediaPlayer.setDataSource(in.getFD());
				mediaPlayer.prepare();
			} catch (final IOException | RuntimeException e) {
				mediaPlayer.release();
				throw e;
			}
			final Music music = new Music(pMusicManager, mediaPlayer);
			pMusicManager.add(music);
			return music;
		}
	}
}
