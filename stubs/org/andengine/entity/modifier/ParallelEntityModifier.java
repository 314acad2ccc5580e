// Stand-in for AndEngine's ParallelEntityModifier (part of the plain engine stand-in in stubs/).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Runs its modifiers at the same time; it finishes when all of them have. */
public class ParallelEntityModifier extends EntityModifier {
	private final IEntityModifier[] mModifiers;

	public ParallelEntityModifier(final IEntityModifier... pEntityModifiers) {
		this.mModifiers = pEntityModifiers;
	}

	@Override
	protected float onAdvance(final float pSecondsElapsed, final IEntity pItem) {
		float used = 0;
		boolean allFinished = true;
		for (final IEntityModifier modifier : this.mModifiers) {
			used = Math.max(used, modifier.onUpdate(pSecondsElapsed, pItem));
			if (!modifier.isFinished()) {
				allFinished = false;
			}
		}
		if (allFinished) {
			this.finish(pItem);
		}
		return used;
	}

	@Override
	protected void onReset() {
		for (final IEntityModifier modifier : this.mModifiers) {
			modifier.reset();
		}
	}
}
