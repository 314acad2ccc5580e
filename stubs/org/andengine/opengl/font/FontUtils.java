// A stand-in for AndEngine's FontUtils, part of the plain stand-ins in stubs/.
// Text is measured with an android Paint set to the font's typeface and size.
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

public class FontUtils {
	/** Width of one line of text in this font. */
	public static float measureText(final IFont pFont, final CharSequence pText) {
		if (pText == null || pText.length() == 0) {
			return 0;
		}
		return newPaint(pFont.getTypeface(), pFont.getSize()).measureText(pText, 0, pText.length());
	}

	static float measureLineHeight(final Typeface pTypeface, final float pSize) {
		final Paint.FontMetrics metrics = newPaint(pTypeface, pSize).getFontMetrics();
		final float height = metrics.descent - metrics.ascent;
		// Under a Paint that measures no glyphs, a line is as high as the font size.
		return height > 0 ? height : pSize;
	}

	private static Paint newPaint(final Typeface pTypeface, final float pSize) {
		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTypeface(pTypeface);
		paint.setTextSize(pSize);
		return paint;
	}
}
