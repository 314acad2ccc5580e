// A stand-in for AndEngine's TouchOptions, part of the plain stand-ins in stubs/.
// It only records what the game asks for; the engine always passes on every finger.
package org.andengine.engine.options;

public class TouchOptions {
	private boolean mNeedsMultiTouch;
	private long mTouchEventIntervalMilliseconds;

	public void setNeedsMultiTouch(final boolean pNeedsMultiTouch) {
		this.mNeedsMultiTouch = pNeedsMultiTouch;
	}

	public void setTouchEventIntervalMilliseconds(final long pTouchEventIntervalMilliseconds) {
		this.mTouchEventIntervalMilliseconds = pTouchEventIntervalMilliseconds;
	}
}
