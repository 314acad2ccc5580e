// A stand-in for AndEngine's ITiledTextureRegion, part of the plain stand-ins in stubs/.
// getWidth() and getHeight() give the size of one tile.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
	int getTileCount();
}
