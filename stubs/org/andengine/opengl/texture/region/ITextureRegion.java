// A stand-in for AndEngine's ITextureRegion, part of the plain stand-ins in stubs/.
// A region is a part of a texture; sprites take their size from it.
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
	float getWidth();

	float getHeight();
}
