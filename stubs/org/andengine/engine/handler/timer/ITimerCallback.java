// Stand-in for AndEngine's ITimerCallback (part of the plain engine stand-in in stubs/).
package org.andengine.engine.handler.timer;

public interface ITimerCallback {
	void onTimePassed(TimerHandler pTimerHandler);
}
