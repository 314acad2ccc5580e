// Stand-in for AndEngine's IOnSceneTouchListener (part of the plain engine stand-in in stubs/).
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface IOnSceneTouchListener {
	boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
}
