// Stand-in for AndEngine's Scene (part of the plain engine stand-in in stubs/).
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.input.touch.TouchEvent;

/** The root entity the engine updates and hands touches to. */
public class Scene extends Entity {
	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private IOnSceneTouchListener mOnSceneTouchListener;

	public Scene() {
		super(0, 0);
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		this.mOnSceneTouchListener = pOnSceneTouchListener;
	}

	public IOnSceneTouchListener getOnSceneTouchListener() {
		return this.mOnSceneTouchListener;
	}

	public void registerTouchArea(final ITouchArea pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
		return this.mTouchAreas.remove(pTouchArea);
	}

	/**
	 * Called by the engine with a touch in camera (scene) coordinates. The registered touch areas
	 * that contain the point get it first, the last registered first, and only those attached to
	 * this scene and shown; the first that handles it ends the dispatch. Otherwise the scene's
	 * touch listener gets it.
	 */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final float x = pSceneTouchEvent.getX();
		final float y = pSceneTouchEvent.getY();
		final ArrayList<ITouchArea> areas = new ArrayList<ITouchArea>(this.mTouchAreas);
		for (int i = areas.size() - 1; i >= 0; i--) {
			final ITouchArea area = areas.get(i);
			if (!this.mTouchAreas.contains(area) || !this.isShownHere(area) || !area.contains(x, y)) {
				continue;
			}
			final float[] local = area.convertSceneToLocalCoordinates(x, y);
			if (area.onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
				return true;
			}
		}
		if (this.mOnSceneTouchListener != null) {
			return this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
		}
		return false;
	}

	/** Whether the area is (under) a child of this scene with it and all its parents visible. */
	private boolean isShownHere(final ITouchArea pTouchArea) {
		if (!(pTouchArea instanceof IEntity)) {
			return true;
		}
		IEntity entity = (IEntity) pTouchArea;
		while (entity != null && entity != this) {
			if (!entity.isVisible()) {
				return false;
			}
			entity = entity.getParent();
		}
		return entity == this;
	}
}
