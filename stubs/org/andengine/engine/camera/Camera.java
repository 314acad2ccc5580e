// A stand-in for AndEngine's Camera, part of the plain stand-ins in stubs/.
// It only keeps the visible area of the scene; the engine maps touches with its size.
package org.andengine.engine.camera;

public class Camera {
	private final float mWidth;
	private final float mHeight;

	/**
	 * pX and pY are dropped here; AndEngine's Camera keeps them as its position.
	 */
	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}
}
