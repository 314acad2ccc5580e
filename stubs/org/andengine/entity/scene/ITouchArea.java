// Stand-in for AndEngine's ITouchArea (part of the plain engine stand-in in stubs/).
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

/** Something on a scene that can take touches inside it. */
public interface ITouchArea {
	boolean contains(float pX, float pY);

	float[] convertSceneToLocalCoordinates(float pX, float pY);

	/** Returns true when it handled the touch, so nothing else gets it. */
	boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
}
