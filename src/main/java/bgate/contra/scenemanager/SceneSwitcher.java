package bgate.contra.scenemanager;

import org.andengine.entity.scene.Scene;

import us.co.brarorel.contra.Loading;
import us.co.brarorel.contra.MainGame;

/**
 * Shows the loading scene, loads the next scene and sets it on the engine at once.
 */
public class SceneSwitcher {
	/**
	 * isUnloadLoading: when true the loading scene's resources are freed once the next scene is
	 * on show (every caller passes true).
	 */
	public static void switchScene(MainGame mainGame, IScenePattern nextScene, Scene loadScene,
			Loading loading, boolean isUnloadLoading) {
		mainGame.getEngine().setScene(loadScene);
		nextScene.onLoadResources(mainGame);
		Scene scene = nextScene.onLoadScene(mainGame);
		mainGame.getEngine().setScene(scene);
		if (isUnloadLoading)
			loading.onUnloadResoures(mainGame);
		MainGame.isLoading = false;
	}
}
