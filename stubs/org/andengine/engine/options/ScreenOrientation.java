// A stand-in for AndEngine's ScreenOrientation, part of the plain stand-ins in stubs/.
package org.andengine.engine.options;

public enum ScreenOrientation {
	/**
	 * AndEngine also has portrait and sensor orientations.
	 */
	LANDSCAPE_FIXED
}
