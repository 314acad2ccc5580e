// Stand-in for AndEngine's ButtonSprite (part of the plain engine stand-in in stubs/).
package org.andengine.entity.sprite;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A sprite that is a touch area: a DOWN on it turns it pressed, and the UP on it after that DOWN
 * calls its OnClickListener. It reports every touch it gets as handled.
 */
public class ButtonSprite extends Sprite {
	private final ITextureRegion mPressedTextureRegion;
	private boolean mPressed;
	private OnClickListener mOnClickListener;

	public ButtonSprite(final float pX, final float pY, final ITextureRegion pNormalTextureRegion,
			final ITextureRegion pPressedTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pNormalTextureRegion, pVertexBufferObjectManager);
		this.mPressedTextureRegion = pPressedTextureRegion;
	}

	public void setOnClickListener(final OnClickListener pOnClickListener) {
		this.mOnClickListener = pOnClickListener;
	}

	public boolean isPressed() {
		return this.mPressed;
	}

	/** The region it shows now: the pressed one while pressed. */
	@Override
	public ITextureRegion getTextureRegion() {
		return this.mPressed ? this.mPressedTextureRegion : super.getTextureRegion();
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		// No disabled state here; AndEngine's ButtonSprite gives no click while disabled.
		switch (pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				this.mPressed = true;
				break;
			case TouchEvent.ACTION_UP:
				if (this.mPressed) {
					this.mPressed = false;
					if (this.mOnClickListener != null) {
						this.mOnClickListener.onClick(this, pTouchAreaLocalX, pTouchAreaLocalY);
					}
				}
				break;
			case TouchEvent.ACTION_CANCEL:
				this.mPressed = false;
				break;
			default:
				break;
		}
		return true;
	}

	public interface OnClickListener {
		void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}
}
