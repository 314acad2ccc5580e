// Stand-in for AndEngine's TimerHandler (part of the plain engine stand-in in stubs/).
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

/** Calls its callback once the engine time it has seen reaches its time; again each period when it repeats. */
public class TimerHandler implements IUpdateHandler {
	// Tolerance for float sums of frame times (e.g. 0.1f ten times is just under 1).
	private static final double EPSILON = 1e-5;

	private final float mTimerSeconds;
	private final boolean mAutoReset;
	private final ITimerCallback mTimerCallback;
	private double mSecondsElapsed;
	private boolean mTriggered;

	public TimerHandler(final float pTimerSeconds, final boolean pAutoReset, final ITimerCallback pTimerCallback) {
		this.mTimerSeconds = pTimerSeconds;
		this.mAutoReset = pAutoReset;
		this.mTimerCallback = pTimerCallback;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (this.mAutoReset) {
			this.mSecondsElapsed += pSecondsElapsed;
			// Fires up to EPSILON early, unlike AndEngine's TimerHandler, which waits the full
			// time.
			while (this.mSecondsElapsed + EPSILON >= this.mTimerSeconds) {
				this.mSecondsElapsed = Math.max(0, this.mSecondsElapsed - this.mTimerSeconds);
				this.mTriggered = true;
				this.mTimerCallback.onTimePassed(this);
				if (this.mTimerSeconds <= 0) {
					break;
				}
			}
		} else if (!this.mTriggered) {
			this.mSecondsElapsed += pSecondsElapsed;
			if (this.mSecondsElapsed + EPSILON >= this.mTimerSeconds) {
				this.mTriggered = true;
				this.mTimerCallback.onTimePassed(this);
			}
		}
	}

	@Override
	public void reset() {
		this.mSecondsElapsed = 0;
		this.mTriggered = false;
	}
}
