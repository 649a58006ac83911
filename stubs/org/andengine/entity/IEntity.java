// Stand-in for AndEngine's IEntity: the scene-graph node type (plain, renders nothing).
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;

/**
 * A small subset of AndEngine's IEntity, which also declares child, modifier and drawing methods.
 */
public interface IEntity extends IUpdateHandler {
	public float getX();

	public float getY();

	public void setPosition(float pX, float pY);

	public boolean hasParent();

	public void setParent(IEntity pEntity);

	public float getRotation();

	public void setRotation(float pRotation);

	public float[] getSceneCenterCoordinates();

	public float[] convertLocalToSceneCoordinates(float pX, float pY);

	public float[] convertSceneToLocalCoordinates(float pX, float pY);
}
