// A stand-in for AndEngine's IBitmapTextureAtlasSource, part of the plain stand-ins in stubs/.
// A source only tells the size of its image.
package org.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
	int getTextureWidth();

	int getTextureHeight();
}
