// A stand-in for AndEngine's Music, part of the plain stand-ins in stubs/.
// It wraps a prepared android.media.MediaPlayer and hands the calls on to it.
package org.andengine.audio.music;

import android.media.MediaPlayer;

public class Music {
	private final MusicManager mMusicManager;
	private final MediaPlayer mMediaPlayer;

	Music(final MusicManager pMusicManager, final MediaPlayer pMediaPlayer) {
		this.mMusicManager = pMusicManager;
		this.mMediaPlayer = pMediaPlayer;
	}

	public MediaPlayer getMediaPlayer() {
		return this.mMediaPlayer;
	}

	public void play() {
		this.mMediaPlayer.start();
	}

	public void pause() {
		this.mMediaPlayer.pause();
	}

	public void stop() {
		this.mMediaPlayer.stop();
	}

	public void seekTo(final int pMilliseconds) {
		this.mMediaPlayer.seekTo(pMilliseconds);
	}

	public void setVolume(final float pVolume) {
		this.mMediaPlayer.setVolume(pVolume, pVolume);
	}

	public void release() {
		this.mMediaPlayer.release();
		this.mMusicManager.remove(this);
	}
}
