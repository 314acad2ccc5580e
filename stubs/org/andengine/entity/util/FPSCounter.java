// Stand-in for AndEngine's FPSCounter (part of the plain engine stand-in in stubs/).
package org.andengine.entity.util;

import org.andengine.engine.handler.IUpdateHandler;

/** Counts the engine ticks it is updated with against the time they cover. */
public class FPSCounter implements IUpdateHandler {
	private float mSecondsElapsed;
	private int mFrames;

	public float getFPS() {
		return (this.mSecondsElapsed > 0) ? this.mFrames / this.mSecondsElapsed : 0;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mFrames++;
		this.mSecondsElapsed += pSecondsElapsed;
	}

	@Override
	public void reset() {
		this.mFrames = 0;
		this.mSecondsElapsed = 0;
	}
}
