// A stand-in for AndEngine's BitmapFont, part of the plain stand-ins in stubs/.
// The asset named by the game is a copy of a machine TTF font, opened as the Typeface; if the
// Typeface cannot be built (as under some test runtimes), Typeface.DEFAULT is used. A missing
// asset throws IllegalArgumentException naming the path.
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.io.IOException;

import org.andengine.opengl.texture.TextureManager;

public class BitmapFont implements IFont {
	/** Glyphs in the game's bitmap fonts are about this high. */
	private static final float SIZE = 32;

	private final Typeface mTypeface;
	private final float mLineHeight;

	public BitmapFont(final TextureManager pTextureManager, final AssetManager pAssetManager, final String pAssetPath) {
		try {
			pAssetManager.open(pAssetPath).close();
		} catch (final IOException e) {
			throw new IllegalArgumentException("Missing font asset: " + pAssetPath, e);
		}
		Typeface typeface;
		try {
			typeface = Typeface.createFromAsset(pAssetManager, pAssetPath);
		} catch (final RuntimeException e) {
			typeface = null;
		}
		this.mTypeface = typeface != null ? typeface : Typeface.DEFAULT;
		this.mLineHeight = FontUtils.measureLineHeight(this.mTypeface, SIZE);
	}

	/**
	 * Does nothing here; AndEngine's BitmapFont loads its page textures.
	 */
	public void load() {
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
		return SIZE;
	}
}
