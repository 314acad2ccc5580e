// A stand-in for AndEngine's BitmapTextureAtlas, part of the plain stand-ins in stubs/.
// Regions cut from it carry their own image sizes, so its own size is not kept.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas extends Texture {
	/**
	 * The size is dropped, so a region past the atlas edge is not caught; AndEngine's atlas throws
	 * for it.
	 */
	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		super(pTextureManager, pTextureOptions);
	}
}
