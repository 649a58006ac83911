package bgate.contra.scenemanager;

import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * A scene of the game: it loads its textures and sounds, builds its Scene and frees them again.
 */
public interface IScenePattern {
	public void onLoadResources(BaseGameActivity mBaseGameActivity);

	public Scene onLoadScene(BaseGameActivity mBaseGameActivity);

	public void onUnloadResoures(BaseGameActivity mBaseGameActivity);
}
