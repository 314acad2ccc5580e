// A stand-in for AndEngine's TouchOptions, part of the plain stand-ins in stubs/.
// The engine always passes on every finger at once, so what the game asks for is not kept.
package org.andengine.engine.options;

public class TouchOptions {
	public void setNeedsMultiTouch(final boolean pNeedsMultiTouch) {
	}

	public void setTouchEventIntervalMilliseconds(final long pTouchEventIntervalMilliseconds) {
	}
}
