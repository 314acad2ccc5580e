// A stand-in for AndEngine's RatioResolutionPolicy, part of the plain stand-ins in stubs/.
// It only keeps the ratio it was given.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy implements IResolutionPolicy {
	private final float mRatio;

	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
		this.mRatio = pWidthRatio / pHeightRatio;
	}
}
