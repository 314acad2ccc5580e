// Stand-in for AndEngine's AnimatedSprite (part of the plain engine stand-in in stubs/).
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A sprite over a tiled region (its size is one tile). It keeps its current tile and, while
 * animating, steps to the next tile every frame duration of engine time.
 */
public class AnimatedSprite extends Sprite {
	private final ITiledTextureRegion mTiledTextureRegion;
	private int mCurrentTileIndex;
	private boolean mAnimationRunning;
	private boolean mLoop;
	private long mFrameDurationMs;
	private float mFrameSecondsElapsed;

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		this.mTiledTextureRegion = pTiledTextureRegion;
	}

	private int getTileCount() {
		return Math.max(1, this.mTiledTextureRegion.getTileCount());
	}

	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	public boolean isAnimationRunning() {
		return this.mAnimationRunning;
	}

	/** Starts at the first tile; without looping it stops on the last tile. */
	public void animate(final long pFrameDurationEachMs, final boolean pLoop) {
		this.mFrameDurationMs = pFrameDurationEachMs;
		this.mLoop = pLoop;
		this.mCurrentTileIndex = 0;
		this.mFrameSecondsElapsed = 0;
		this.mAnimationRunning = true;
	}

	public void stopAnimation() {
		this.mAnimationRunning = false;
	}

	public void stopAnimation(final int pTileIndex) {
		this.mAnimationRunning = false;
		this.mCurrentTileIndex = pTileIndex;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (this.mAnimationRunning) {
			this.advanceAnimation(pSecondsElapsed);
		}
		super.onManagedUpdate(pSecondsElapsed);
	}

	private void advanceAnimation(final float pSecondsElapsed) {
		if (this.mFrameDurationMs <= 0) {
			return;
		}
		final float frameSeconds = this.mFrameDurationMs / 1000f;
		this.mFrameSecondsElapsed += pSecondsElapsed;
		while (this.mAnimationRunning && this.mFrameSecondsElapsed >= frameSeconds) {
			this.mFrameSecondsElapsed -= frameSeconds;
			if (this.mCurrentTileIndex + 1 < this.getTileCount()) {
				this.mCurrentTileIndex++;
			} else if (this.mLoop) {
				this.mCurrentTileIndex = 0;
			} else {
				this.mAnimationRunning = false;
			}
		}
	}
}
