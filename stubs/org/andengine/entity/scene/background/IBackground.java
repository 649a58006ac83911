// Stand-in for AndEngine's IBackground: updated with its scene, drawn nowhere.
package org.andengine.entity.scene.background;

import org.andengine.engine.handler.IUpdateHandler;

public interface IBackground extends IUpdateHandler {
}
