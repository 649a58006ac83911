// Stand-in for AndEngine's IShape: an entity that is a touch area (nothing is drawn).
package org.andengine.entity.shape;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;

public interface IShape extends IEntity, ITouchArea {
}
