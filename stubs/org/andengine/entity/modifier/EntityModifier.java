// Stand-in for AndEngine's EntityModifier (part of the plain engine stand-in in stubs/).
package org.andengine.entity.modifier;

import java.util.ArrayList;

import org.andengine.entity.IEntity;

/**
 * Base of the entity modifiers: on its first update it starts (sets its start values, then tells
 * its listeners), and when it has run its course it tells its listeners it finished. By default
 * the entity drops it once finished.
 */
public abstract class EntityModifier implements IEntityModifier {
	private final ArrayList<IModifierListener<IEntity>> mModifierListeners = new ArrayList<IModifierListener<IEntity>>();
	private boolean mAutoUnregisterWhenFinished = true;
	private boolean mStarted;
	private boolean mFinished;

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	@Override
	public boolean isAutoUnregisterWhenFinished() {
		return this.mAutoUnregisterWhenFinished;
	}

	@Override
	public void setAutoUnregisterWhenFinished(final boolean pAutoUnregisterWhenFinished) {
		this.mAutoUnregisterWhenFinished = pAutoUnregisterWhenFinished;
	}

	@Override
	public void addModifierListener(final IModifierListener<IEntity> pModifierListener) {
		if (pModifierListener != null) {
			this.mModifierListeners.add(pModifierListener);
		}
	}

	@Override
	public final float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (this.mFinished) {
			return 0;
		}
		if (!this.mStarted) {
			this.mStarted = true;
			this.onStarted(pItem);
			for (final IModifierListener<IEntity> listener : new ArrayList<IModifierListener<IEntity>>(this.mModifierListeners)) {
				listener.onModifierStarted(this, pItem);
			}
		}
		return this.onAdvance(Math.max(0, pSecondsElapsed), pItem);
	}

	@Override
	public void reset() {
		this.mStarted = false;
		this.mFinished = false;
		this.onReset();
	}

	/** Marks it finished and tells the listeners. */
	protected void finish(final IEntity pItem) {
		this.mFinished = true;
		for (final IModifierListener<IEntity> listener : new ArrayList<IModifierListener<IEntity>>(this.mModifierListeners)) {
			listener.onModifierFinished(this, pItem);
		}
	}

	/** Called on the first update, before the listeners hear it started. */
	protected void onStarted(final IEntity pItem) {
	}

	/** Moves on by up to the given seconds; returns the seconds used. Calls finish when done. */
	protected abstract float onAdvance(float pSecondsElapsed, IEntity pItem);

	protected abstract void onReset();
}
