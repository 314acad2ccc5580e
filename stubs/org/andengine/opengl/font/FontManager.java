// A stand-in for AndEngine's FontManager, part of the plain stand-ins in stubs/.
// It only records which fonts are loaded.
package org.andengine.opengl.font;

import java.util.HashSet;
import java.util.Set;

public class FontManager {
	private final Set<IFont> mFontsLoaded = new HashSet<IFont>();

	public synchronized void loadFont(final IFont pFont) {
		this.mFontsLoaded.add(pFont);
	}

	public synchronized void unloadFont(final IFont pFont) {
		this.mFontsLoaded.remove(pFont);
	}
}
