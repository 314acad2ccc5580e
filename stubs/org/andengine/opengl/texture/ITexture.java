// A stand-in for AndEngine's ITexture, part of the plain stand-ins in stubs/.
// Nothing is drawn: a texture is only loaded into or unloaded from its TextureManager.
package org.andengine.opengl.texture;

public interface ITexture {
	void load();

	void unload();
}
