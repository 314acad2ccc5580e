// A stand-in for the i-mobile ad SDK's ImobileSdkAd, part of the plain stand-ins in stubs/.
// No ads are fetched or shown: every call does nothing and never fails.
package jp.co.imobile.sdkads.android;

import android.app.Activity;
import android.view.ViewGroup;

public class ImobileSdkAd {
	public static void registerSpotFullScreen(final Activity pActivity, final String pPublisherId, final String pMediaId, final String pSpotId) {
	}

	public static void registerSpotInline(final Activity pActivity, final String pPublisherId, final String pMediaId, final String pSpotId) {
	}

	public static void start(final String pSpotId) {
	}

	public static void setImobileSdkAdListener(final String pSpotId, final ImobileSdkAdListener pListener) {
	}

	public static void showAd(final Activity pActivity, final String pSpotId) {
	}

	public static void showAd(final Activity pActivity, final String pSpotId, final ViewGroup pAdLayout) {
	}

	public static void activityDestory() {
	}
}
