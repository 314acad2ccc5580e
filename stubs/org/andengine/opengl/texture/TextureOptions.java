// A stand-in for AndEngine's TextureOptions, part of the plain stand-ins in stubs/.
// Only the constant the game uses; nothing is filtered or blended.
package org.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();

	private TextureOptions() {
	}
}
