package us.co.brarorel.contra;

import bgate.contra.scenemanager.SceneSwitcher;
import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class ScratchETest {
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
		for (String st : System.getProperty("steps", "wait:1").split(";")) {
			p.run(st);
			try {
				for (String f : new String[] { "boss1", "boss2", "boss3", "boss4", "boss5", "boss6", "boss7", "boss8" }) {
					java.lang.reflect.Field fl = GameScreen2D.class.getDeclaredField(f);
					fl.setAccessible(true);
					Object b = g.myGameScreen == null ? null : fl.get(g.myGameScreen);
					if (b == null) continue;
					StringBuilder sb = new StringBuilder(f);
					for (java.lang.reflect.Field x : b.getClass().getDeclaredFields()) {
						x.setAccessible(true);
						Object v = x.get(b);
						if (v instanceof Integer || v instanceof Boolean || v instanceof Float) sb.append(" " + x.getName() + "=" + v);
						if (v instanceof org.andengine.entity.sprite.AnimatedSprite[]) for (org.andengine.entity.sprite.AnimatedSprite a : (org.andengine.entity.sprite.AnimatedSprite[]) v) if (a != null && a.isVisible()) sb.append(" " + x.getName() + "@" + (int) a.getX() + "," + (int) a.getY());
						if (v instanceof org.andengine.entity.sprite.AnimatedSprite) { org.andengine.entity.sprite.AnimatedSprite a = (org.andengine.entity.sprite.AnimatedSprite) v; sb.append(" " + x.getName() + "@" + (int) a.getX() + "," + (int) a.getY() + (a.isVisible() ? "" : "h")); }
					}
					System.out.println("[boss] " + sb);
				}
			} catch (Exception e) { System.out.println(e); }
		}
	}
}
