// Stand-in for AndEngine's LoopEntityModifier (part of the plain engine stand-in in stubs/).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Runs its modifier over and over without end; time left over by one round starts the next. */
public class LoopEntityModifier extends EntityModifier {
	private final IEntityModifier mModifier;

	public LoopEntityModifier(final IEntityModifier pEntityModifier) {
		this.mModifier = pEntityModifier;
	}

	@Override
	protected float onAdvance(final float pSecondsElapsed, final IEntity pItem) {
		float used = 0;
		while (true) {
			final float step = this.mModifier.onUpdate(Math.max(0, pSecondsElapsed - used), pItem);
			used += step;
			if (!this.mModifier.isFinished()) {
				break;
			}
			this.mModifier.reset();
			// A round that took no time, or no time left: the next round starts on the next tick.
			if (step <= 0 || used >= pSecondsElapsed) {
				break;
			}
		}
		return used;
	}

	@Override
	protected void onReset() {
		this.mModifier.reset();
	}
}
