// A stand-in for AndEngine's SoundManager, part of the plain stand-ins in stubs/.
// It keeps the android.media.SoundPool that every Sound is loaded into.
package org.andengine.audio.sound;

import android.media.AudioAttributes;
import android.media.SoundPool;

public class SoundManager {
	private static final int MAX_STREAMS = 8;

	private SoundPool mSoundPool;

	public synchronized SoundPool getSoundPool() {
		if (this.mSoundPool == null) {
			final AudioAttributes attributes = new AudioAttributes.Builder()
					.setUsage(AudioAttributes.USAGE_GAME)
					.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
					.build();
			this.mSoundPool = new SoundPool.Builder().setMaxStreams(MAX_STREAMS).setAudioAttributes(attributes).build();
		}
		return this.mSoundPool;
	}

	public synchronized void releaseAll() {
		if (this.mSoundPool != null) {
			this.mSoundPool.release();
			this.mSoundPool = null;
		}
	}
}
