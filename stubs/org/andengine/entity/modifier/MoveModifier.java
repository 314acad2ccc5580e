// Stand-in for AndEngine's MoveModifier (part of the plain engine stand-in in stubs/).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseLinear;

/** Takes the entity from (fromX, fromY) to (toX, toY) over its duration. */
public class MoveModifier extends DurationEntityModifier {
	private final float mFromX;
	private final float mToX;
	private final float mFromY;
	private final float mToY;

	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY) {
		super(pDuration, EaseLinear.getInstance());
		this.mFromX = pFromX;
		this.mToX = pToX;
		this.mFromY = pFromY;
		this.mToY = pToY;
	}

	@Override
	protected void onSetProgress(final IEntity pItem, final float pPercentage) {
		if (pPercentage >= 1) {
			pItem.setPosition(this.mToX, this.mToY);
		} else {
			pItem.setPosition(this.mFromX + (this.mToX - this.mFromX) * pPercentage,
					this.mFromY + (this.mToY - this.mFromY) * pPercentage);
		}
	}
}
