// Stand-in for AndEngine's Entity: plain, renders nothing; keeps position, visibility, rotation,
// scale, children and update handlers. onUpdate runs the update handlers, then the children (unless ignored).
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;

/**
 * Nothing is drawn, so setAlpha, both setColor overloads and clearEntityModifiers have empty
 * bodies and keep nothing, whereas AndEngine's Entity stores alpha and colour and holds entity
 * modifiers that clearEntityModifiers removes.
 */
public class Entity implements IEntity {
	protected float mX, mY;
	protected boolean mVisible = true;
	protected boolean mIgnoreUpdate;
	protected float mRotation;
	protected float mScaleX = 1, mScaleY = 1, mScaleCenterX, mScaleCenterY;
	protected IEntity mParent;
	protected final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
	protected final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();

	public Entity() {
	}

	public Entity(float pX, float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public void setPosition(float pX, float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public void setPosition(IEntity pOtherEntity) {
		this.setPosition(pOtherEntity.getX(), pOtherEntity.getY());
	}

	public boolean isVisible() {
		return this.mVisible;
	}

	public void setVisible(boolean pVisible) {
		this.mVisible = pVisible;
	}

	public void setIgnoreUpdate(boolean pIgnoreUpdate) {
		this.mIgnoreUpdate = pIgnoreUpdate;
	}

	public boolean hasParent() {
		return this.mParent != null;
	}

	public void setParent(IEntity pEntity) {
		this.mParent = pEntity;
	}

	public void attachChild(IEntity pEntity) {
		if (pEntity.hasParent())
			throw new IllegalStateException("pEntity already has a parent!");
		this.mChildren.add(pEntity);
		pEntity.setParent(this);
	}

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void clearUpdateHandlers() {
		this.mUpdateHandlers.clear();
	}

	public void clearEntityModifiers() {
	}

	public void setAlpha(float pAlpha) {
	}

	public void setColor(float pRed, float pGreen, float pBlue) {
	}

	public void setColor(float pRed, float pGreen, float pBlue, float pAlpha) {
	}

	public float getRotation() {
		return this.mRotation;
	}

	public void setRotation(float pRotation) {
		this.mRotation = pRotation;
	}

	public void setScale(float pScale) {
		this.mScaleX = pScale;
		this.mScaleY = pScale;
	}

	public void setScaleCenter(float pScaleCenterX, float pScaleCenterY) {
		this.mScaleCenterX = pScaleCenterX;
		this.mScaleCenterY = pScaleCenterY;
	}

	public float[] getSceneCenterCoordinates() {
		return this.convertLocalToSceneCoordinates(0, 0);
	}

	/** Scale around the scale centre, then the position, then the parents' (rotation is ignored). */
	public float[] convertLocalToSceneCoordinates(float pX, float pY) {
		final float x = this.mX + this.mScaleCenterX + (pX - this.mScaleCenterX) * this.mScaleX;
		final float y = this.mY + this.mScaleCenterY + (pY - this.mScaleCenterY) * this.mScaleY;
		return this.mParent == null ? new float[] { x, y } : this.mParent.convertLocalToSceneCoordinates(x, y);
	}

	public float[] convertSceneToLocalCoordinates(float pX, float pY) {
		final float[] p = this.mParent == null ? new float[] { pX, pY } : this.mParent.convertSceneToLocalCoordinates(pX, pY);
		return new float[] { (p[0] - this.mX - this.mScaleCenterX) / this.mScaleX + this.mScaleCenterX,
				(p[1] - this.mY - this.mScaleCenterY) / this.mScaleY + this.mScaleCenterY };
	}

	public void dispose() {
	}

	@Override
	public final void onUpdate(float pSecondsElapsed) {
		if (!this.mIgnoreUpdate)
			this.onManagedUpdate(pSecondsElapsed);
	}

	protected void onManagedUpdate(float pSecondsElapsed) {
		for (IUpdateHandler handler : this.mUpdateHandlers.toArray(new IUpdateHandler[0]))
			handler.onUpdate(pSecondsElapsed);
		for (IEntity child : this.mChildren.toArray(new IEntity[0]))
			child.onUpdate(pSecondsElapsed);
	}

	@Override
	public void reset() {
		this.mVisible = true;
		this.mIgnoreUpdate = false;
	}
}
