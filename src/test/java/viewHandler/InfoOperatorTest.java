/*
 * Loads the Info and CubeOperator layers directly through loadScreenLayer over the main menu and
 * exercises one button on each. B_OK must close Info. R on the operator must change the piece
 * layout, read with CubeRotateTest.pieces, once the turn has started and ended.
 */
package viewHandler;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.junit.Test;

import com.branera.GdxApp;
import com.branera.cube.MyCube;
import com.branera.cube.MyCubeElement;
import com.branera.user.MyGame;

/** Info and CubeOperator have no opener; loaded as layers over the main menu they work. */
public class InfoOperatorTest {

	@Test
	public void layersLoadAndButtonsWork() throws Exception {
		GdxApp.start("Tutorial", CubeMainOpe.class);
		GdxApp.call(() -> MyGame.myGame.loadScreenLayer("Info"));
		GdxApp.waitFor(() -> GdxApp.handler(Info.class) != null, 10);
		GdxApp.tap(GdxApp.handler(Info.class), "B_OK");
		GdxApp.waitFor(() -> GdxApp.handler(Info.class) == null, 10);

		GdxApp.call(() -> MyGame.myGame.loadScreenLayer("CubeOperator"));
		GdxApp.waitFor(() -> GdxApp.handler(CubeOperator.class) != null, 10);
		CubeOperator op = GdxApp.handler(CubeOperator.class);
		// The snapshot and the later read both use this one MyCube, taken from the operator's
		// cubeMain.
		final MyCube cube = GdxApp.call(() -> op.cubeMain.getCube());
		List<MyCubeElement> solved = GdxApp.call(() -> CubeRotateTest.pieces(cube));
		GdxApp.tap(op, "R");
		GdxApp.waitFor(() -> cube.isBusy(), 5);
		GdxApp.waitFor(() -> !cube.isBusy(), 5);
		assertNotEquals(solved, GdxApp.call(() -> CubeRotateTest.pieces(cube)));
		// the tap reached no main-menu button: no other layer opened
		assertNull(GdxApp.handler(CubeIntro.class));
	}
}
