/*
 * Opens the rotate layer from the main menu's B_ROTATE and records which piece sits at each
 * surface position. It then checks that R changes that layout and R' restores it exactly. Each
 * move is awaited by first seeing the cube busy and then idle, so the comparison runs only after
 * the turn animation has finished.
 */
package viewHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.branera.GdxApp;
import com.branera.cube.MyCube;
import com.branera.cube.MyCubeElement;

/** Free rotation: R turns the cube with an animation, R' turns it back. */
public class CubeRotateTest {

	/** The piece at every surface position of the cube. */
	static List<MyCubeElement> pieces(MyCube cube) {
		// Positions are visited in a fixed x, y, z order, so two lists compare slot by slot. A
		// coordinate of 0 or n-1 passes the modulo test: for rank 3 the divisor is 2, which keeps
		// the 26 outer positions and drops (1,1,1). The rank must be at least 2, since n-1 is the
		// divisor.
		List<MyCubeElement> list = new ArrayList<MyCubeElement>();
		int n = cube.getRank();
		for (int x = 0; x < n; x++) {
			for (int y = 0; y < n; y++) {
				for (int z = 0; z < n; z++) {
					if (x % (n - 1) == 0 || y % (n - 1) == 0 || z % (n - 1) == 0) {
						list.add(cube.getCubeStube(x, y, z));
					}
				}
			}
		}
		return list;
	}

	@Test
	public void moveButtonsTurnTheCube() throws Exception {
		GdxApp.start("Tutorial", CubeMainOpe.class);
		CubeMainOpe menu = GdxApp.handler(CubeMainOpe.class);
		GdxApp.waitPlaced(menu, "B_ROTATE");
		GdxApp.tap(menu, "B_ROTATE");
		GdxApp.waitFor(() -> GdxApp.handler(CubeRotate.class) != null, 10);
		CubeRotate rotate = GdxApp.handler(CubeRotate.class);
		GdxApp.waitPlaced(rotate, "R_");
		final MyCube cube = GdxApp.call(() -> rotate.cubeView.getCube());
		List<MyCubeElement> solved = GdxApp.call(() -> pieces(cube));

		GdxApp.tap(rotate, "R");
		// Waiting for busy first keeps the idle wait from passing before the turn has even
		// started.
		GdxApp.waitFor(() -> cube.isBusy(), 5);
		GdxApp.waitFor(() -> !cube.isBusy(), 5);
		assertNotEquals(solved, GdxApp.call(() -> pieces(cube)));

		GdxApp.tap(rotate, "R_");
		GdxApp.waitFor(() -> cube.isBusy(), 5);
		GdxApp.waitFor(() -> !cube.isBusy(), 5);
		assertEquals(solved, GdxApp.call(() -> pieces(cube)));
	}
}
