package us.co.brarorel.contra;

import bgate.contra.scenemanager.SceneSwitcher;
import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class ScratchDTest {
	@Test
	public void stage() {
		Play p = new Play().launch();
		p.run("wait:6");
		MainGame g = p.game;
		g.infoStage = Integer.parseInt(System.getProperty("stage", "5"));
		g.infoLife = Integer.parseInt(System.getProperty("lives", "5"));
		g.myMenuGame.onUnloadResoures(g);
		g.myLoading = new Loading(g, (int) g.mCamera.getWidth(), 448);
		g.myLoading.onLoadResources(g);
		Scene load = g.myLoading.onLoadScene(g);
		g.myGameScreen = new GameScreen2D((int) g.mCamera.getWidth(), 448, g.infoStage);
		SceneSwitcher.switchScene(g, g.myGameScreen, load, g.myLoading, true);
		g.mySttScene = 5;
		p.run(System.getProperty("steps", "wait:1"));
	}
}
