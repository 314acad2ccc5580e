// Stand-in for AndEngine's EaseCubicOut (part of the plain engine stand-in in stubs/).
package org.andengine.util.modifier.ease;

/** Fast at first, slowing down to the end: 1 - (1 - t)^3. */
public class EaseCubicOut implements IEaseFunction {
	private static EaseCubicOut INSTANCE;

	private EaseCubicOut() {
	}

	public static EaseCubicOut getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseCubicOut();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		// A zero or negative duration gives 1 here; AndEngine divides without this check.
		if (pDuration <= 0) {
			return 1;
		}
		final float rest = 1 - pSecondsElapsed / pDuration;
		return 1 - rest * rest * rest;
	}
}
