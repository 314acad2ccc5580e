// A stand-in for the i-mobile ad SDK's ImobileSdkAdListener, part of the plain stand-ins in
// stubs/. Empty methods for the game to override; the stand-in SDK never calls them.
package jp.co.imobile.sdkads.android;

public class ImobileSdkAdListener {
	public void onAdReadyCompleted() {
	}

	public void onFailed(final FailNotificationReason pReason) {
	}
}
