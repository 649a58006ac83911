package us.co.brarorel.contra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class ScratchFTest {
	@Test
	public void stage() {
		Play p = new Play().launch();
		p.run("wait:6");
		MainGame g = p.game;
		g.infoStage = Integer.parseInt(System.getProperty("stage", "2"));
		g.infoLife = Integer.parseInt(System.getProperty("lives", "5"));
		g.myMenuGame.continueGame();
		p.run(System.getProperty("steps", "wait:1"));
	}
}
