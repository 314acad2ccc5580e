// A stand-in for AndEngine's Sound, part of the plain stand-ins in stubs/.
// A sound loaded into the SoundManager's SoundPool, played at its volume.
package org.andengine.audio.sound;

public class Sound {
	private final SoundManager mSoundManager;
	private final int mSoundID;
	private float mVolume = 1.0f;

	Sound(final SoundManager pSoundManager, final int pSoundID) {
		this.mSoundManager = pSoundManager;
		this.mSoundID = pSoundID;
	}

	public void play() {
		this.mSoundManager.getSoundPool().play(this.mSoundID, this.mVolume, this.mVolume, 1, 0, 1.0f);
	}

	public void setVolume(final float pVolume) {
		this.mVolume = pVolume;
	}
}
