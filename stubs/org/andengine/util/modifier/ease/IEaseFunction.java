// Stand-in for AndEngine's IEaseFunction (part of the plain engine stand-in in stubs/).
package org.andengine.util.modifier.ease;

/** Maps the time passed to how far (0 to 1) a modifier has got. */
public interface IEaseFunction {
	float getPercentage(float pSecondsElapsed, float pDuration);
}
