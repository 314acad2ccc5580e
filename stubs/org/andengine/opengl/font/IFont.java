// A stand-in for AndEngine's IFont, part of the plain stand-ins in stubs/.
// A font is an android Typeface at a size; FontUtils measures text with it.
package org.andengine.opengl.font;

import android.graphics.Typeface;

public interface IFont {
	float getLineHeight();

	Typeface getTypeface();

	float getSize();
}
