// A stand-in for AndEngine's AudioOptions, part of the plain stand-ins in stubs/.
// Music and sounds are always available, so what the game asks for is not kept.
package org.andengine.engine.options;

public class AudioOptions {
	public void setNeedsMusic(final boolean pNeedsMusic) {
	}

	public void setNeedsSound(final boolean pNeedsSound) {
	}
}
