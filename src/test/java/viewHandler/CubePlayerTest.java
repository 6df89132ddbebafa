package viewHandler;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

import com.branera.GdxApp;
import com.branera.cube.CubeGlobalConfigure;
import com.branera.cube.FormulaFactory;
import com.branera.cube.MyCube;
import com.branera.cube.MyCubeElement;

/** CubePlayer mode: B_PLAY plays the tutorial item's formula on the cube. */
public class CubePlayerTest {

	@Test
	public void playTurnsTheCube() throws Exception {
		GdxApp.start("CubePlayer", CubePlayer.class);
		final CubePlayer player = GdxApp.handler(CubePlayer.class);
		final MyCube cube = GdxApp.handler(CubeMain.class).getCube();
		// The starting piece layout is recorded so it can be compared after playback.
		final List<MyCubeElement> start = GdxApp.call(() -> CubeRotateTest.pieces(cube));
		assertEquals("play", GdxApp.call(() -> player.getTexture("B_PLAY")));
		GdxApp.tap(player, "B_PLAY");
		assertEquals("pause", GdxApp.call(() -> player.getTexture("B_PLAY")));
		// Waiting for a busy cube proves that playback really turns it.
		GdxApp.waitFor(() -> cube.isBusy(), 10);
		// after the last step, undoing the item's formula at once brings back the start
		GdxApp.waitFor(() -> "noplay".equals(player.getTexture("B_PLAY")) && !cube.isBusy(), 30);
		assertEquals(start, GdxApp.call(() -> {
			// Inside one preset batch the reversed formula is applied at once, without animation,
			// and must restore the start.
			cube.beginPreset();
			cube.runBatch(FormulaFactory.reverseFormula(CubeGlobalConfigure.globalTutorialItem.getFormula()));
			cube.preset();
			cube.endPreset();
			return CubeRotateTest.pieces(cube);
		}));
	}
}
