// A stand-in for AndEngine's RatioResolutionPolicy, part of the plain stand-ins in stubs/.
// The scene is not scaled to the screen, so the ratio is not kept.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy implements IResolutionPolicy {
	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
