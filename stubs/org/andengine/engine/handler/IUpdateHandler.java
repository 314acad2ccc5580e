// Stand-in for AndEngine's IUpdateHandler (part of the plain engine stand-in in stubs/).
package org.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
