// Stand-in for AndEngine's Callback (part of the plain engine stand-in in stubs/).
package org.andengine.util.call;

public interface Callback<T> {
	void onCallback(T pCallbackValue);
}
