// Stand-in for AndEngine's DurationEntityModifier (part of the plain engine stand-in in stubs/).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * A modifier that runs for a set time: progress 0 at the start, 1 at the end, shaped in between
 * by its ease function.
 */
public abstract class DurationEntityModifier extends EntityModifier {
	// Tolerance for float sums of frame times.
	private static final float EPSILON = 1e-5f;

	private final float mDuration;
	private final IEaseFunction mEaseFunction;
	private float mSecondsElapsed;

	protected DurationEntityModifier(final float pDuration, final IEaseFunction pEaseFunction) {
		this.mDuration = pDuration;
		this.mEaseFunction = (pEaseFunction == null) ? EaseLinear.getInstance() : pEaseFunction;
	}

	/** Sets the entity's values for a progress from 0 (start values) to 1 (end values). */
	protected abstract void onSetProgress(IEntity pItem, float pPercentage);

	@Override
	protected void onStarted(final IEntity pItem) {
		this.onSetProgress(pItem, 0);
	}

	@Override
	protected float onAdvance(final float pSecondsElapsed, final IEntity pItem) {
		final float left = this.mDuration - this.mSecondsElapsed;
		// Finishes up to EPSILON early, unlike AndEngine's duration modifiers, which need the full
		// duration.
		if (pSecondsElapsed + EPSILON >= left) {
			this.mSecondsElapsed = this.mDuration;
			this.onSetProgress(pItem, 1);
			this.finish(pItem);
			return Math.max(0, Math.min(pSecondsElapsed, left));
		}
		this.mSecondsElapsed += pSecondsElapsed;
		this.onSetProgress(pItem, this.mEaseFunction.getPercentage(this.mSecondsElapsed, this.mDuration));
		return pSecondsElapsed;
	}

	@Override
	protected void onReset() {
		this.mSecondsElapsed = 0;
	}
}
