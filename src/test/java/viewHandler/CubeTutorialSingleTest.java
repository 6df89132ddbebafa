/*
 * Starts in SingleTutorialMode on the formula trainer, then uses a key press to leave only Core
 * open with CubeMain gone. B_WELCOME then opens the tutorial trainer. The B_PLAY texture tracks
 * the trainer's state: play before the tap, pause while running, and noplay once the formula is
 * done and the cube is idle.
 */
package viewHandler;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.branera.GdxApp;
import com.branera.cube.MyCube;

/** SingleTutorialMode: ESC from the formula trainer, B_WELCOME opens the tutorial trainer, which plays to the end. */
public class CubeTutorialSingleTest {

	@Test
	public void playsItsFormulaToTheEnd() throws Exception {
		GdxApp.start("SingleTutorialMode", CubeFormulaSingle.class);
		GdxApp.key(131);
		GdxApp.waitFor(() -> GdxApp.handler(Core.class) != null && GdxApp.handler(CubeMain.class) == null, 10);
		GdxApp.tap(GdxApp.handler(Core.class), "B_WELCOME");
		GdxApp.waitFor(() -> GdxApp.handler(CubeTutorialSingle.class) != null, 10);
		final CubeTutorialSingle trainer = GdxApp.handler(CubeTutorialSingle.class);
		final MyCube cube = GdxApp.handler(CubeMain.class).getCube();
		assertEquals("play", GdxApp.call(() -> trainer.getTexture("B_PLAY")));
		GdxApp.tap(trainer, "B_PLAY");
		assertEquals("pause", GdxApp.call(() -> trainer.getTexture("B_PLAY")));
		GdxApp.waitFor(() -> "noplay".equals(trainer.getTexture("B_PLAY")) && !cube.isBusy(), 20);
	}
}
