// A stand-in for AndEngine's Font, part of the plain stand-ins in stubs/.
// It keeps a Typeface and size; no glyphs are drawn.
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

public class Font implements IFont {
	private final FontManager mFontManager;
	private final ITexture mTexture;
	private final Typeface mTypeface;
	private final float mSize;
	private final float mLineHeight;

	/**
	 * Anti-alias and color are ignored; AndEngine renders glyphs with them.
	 */
	public Font(final FontManager pFontManager, final ITexture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		this.mFontManager = pFontManager;
		this.mTexture = pTexture;
		this.mTypeface = pTypeface;
		this.mSize = pSize;
		this.mLineHeight = FontUtils.measureLineHeight(pTypeface, pSize);
	}

	public void load() {
		this.mTexture.load();
		this.mFontManager.loadFont(this);
	}

	public void unload() {
		this.mTexture.unload();
		this.mFontManager.unloadFont(this);
	}

	@Override
	public float getLineHeight() {
		return this.mLineHeight;
	}

	@Override
	public Typeface getTypeface() {
		return this.mTypeface;
	}

	@Override
	public float getSize() {
		return this.mSize;
	}
}
