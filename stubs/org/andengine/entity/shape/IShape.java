// Stand-in for AndEngine's IShape: an entity that can collide and has a blend function (nothing is drawn).
package org.andengine.entity.shape;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;

public interface IShape extends IEntity, ITouchArea {
	public boolean collidesWith(IShape pOtherShape);

	public void setBlendFunction(int pSourceBlendFunction, int pDestinationBlendFunction);
}
