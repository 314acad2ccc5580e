// A stand-in for AndEngine's SoundFactory, part of the plain stand-ins in stubs/.
// Sounds are loaded from the assets under the base path; a missing asset throws IOException.
package org.andengine.audio.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import java.io.IOException;

public class SoundFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		// There is no check here; AndEngine throws unless the path is empty or ends in '/'.
		sAssetBasePath = pAssetBasePath;
	}

	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
		final AssetFileDescriptor descriptor = pContext.getAssets().openFd(sAssetBasePath + pAssetPath);
		try {
			return new Sound(pSoundManager, pSoundManager.getSoundPool().load(descriptor, 1));
		} finally {
			descriptor.close();
		}
	}
}
