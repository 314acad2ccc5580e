// Stand-in for AndEngine's SingleValueSpanEntityModifier (part of the plain engine stand-in in stubs/).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/** A timed modifier that takes one value from a start to an end. */
public abstract class SingleValueSpanEntityModifier extends DurationEntityModifier {
	private final float mFromValue;
	private final float mToValue;

	protected SingleValueSpanEntityModifier(final float pDuration, final float pFromValue, final float pToValue,
			final IEaseFunction pEaseFunction) {
		super(pDuration, pEaseFunction);
		this.mFromValue = pFromValue;
		this.mToValue = pToValue;
	}

	protected abstract void onSetValue(IEntity pItem, float pValue);

	@Override
	protected void onSetProgress(final IEntity pItem, final float pPercentage) {
		final float value = (pPercentage >= 1) ? this.mToValue : this.mFromValue + (this.mToValue - this.mFromValue) * pPercentage;
		this.onSetValue(pItem, value);
	}
}
