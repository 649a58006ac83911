package us.co.brarorel.contra;

import java.lang.reflect.Field;

import org.andengine.engine.handler.IUpdateHandler;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class ScratchFTest {
	static Object get(Object o, String f) {
		try {
			Field fl = o.getClass().getDeclaredField(f);
			fl.setAccessible(true);
			return fl.get(o);
		} catch (Exception e) {
			return e.toString();
		}
	}

	@Test
	public void stage() throws Exception {
		final Play p = new Play().launch();
		p.run("wait:6");
		final MainGame g = p.game;
		g.infoStage = Integer.parseInt(System.getProperty("stage", "2"));
		g.infoLife = Integer.parseInt(System.getProperty("lives", "5"));
		g.myMenuGame.continueGame();
		g.getEngine().registerUpdateHandler(new IUpdateHandler() {
			int n;

			public void onUpdate(float s) {
				if (n++ % 30 != 0)
					return;
				if (g.mySttScene != 35) {
					System.out.println("MON scene " + g.mySttScene);
					return;
				}
				GameScreen3D d = g.myGameScreen3D;
				StringBuilder b = new StringBuilder("MON " + n / 30 + " layer " + get(d, "myLayer") + " tile "
						+ d.frontSprite.getCurrentTileIndex() + " H " + get(d, "currentH") + " stt " + d.gameStt + " lives " + g.infoLife
						+ " px " + d.mainCharacter.getCenterX() + "," + d.mainCharacter.getCenterY() + " die " + get(d.mainCharacter, "isDie")
						+ " blink " + get(d.mainCharacter, "countBlink") + " enemies");
				Enemy3DStatic[] e = (Enemy3DStatic[]) get(d, "enemyLayer" + get(d, "myLayer"));
				for (int j = 0; e != null && j < e.length; j++)
					b.append(" " + get(e[j], "myType") + ":" + get(e[j], "health") + (e[j].isFinishLayer() ? "X" : "") + "/"
							+ get(e[j], "countFire"));
				System.out.println(b);
			}

			public void reset() {
			}
		});
		p.run(System.getProperty("steps", "wait:1"));
	}
}
