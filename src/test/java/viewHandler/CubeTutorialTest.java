/*
 * Drives the CFOP tutorial layer opened from B_CFOP and compares what it shows with an English
 * Tutorial model built in the test. The @Before step brings the layer to its group list, whatever
 * state an earlier test left it in. The tests then open a group, play an item's formula, open and
 * close the description layer, or step back out. Piece placement is checked with home, which
 * compares a piece's centred raw position and two aim vectors with the solved cube.
 */
package viewHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.math.Vector3;
import com.branera.GdxApp;
import com.branera.cube.CubeGlobalConfigure;
import com.branera.cube.MyCube;
import com.branera.cube.MyCubeElement;
import com.branera.cube.Point3;
import com.branera.cube.Tutorial;
import com.branera.cube.TutorialGroup;
import com.branera.cube.TutorialItem;

/** CFOP tutorial layer, driven from the main menu's B_CFOP. */
public class CubeTutorialTest {

	/**
	 * Built apart from the app, this model supplies the expected group and item names, description
	 * text and watched corner.
	 */
	private final Tutorial tutorial = Tutorial.createTutorialEn();
	private CubeTutorial tut;

	/** Opens the tutorial layer (if closed) and shows its group list. */
	@Before
	public void openTutorial() throws Exception {
		GdxApp.start("Tutorial", CubeMainOpe.class);
		// The layer is opened only when no CubeTutorial handler exists, so a layer left open by an
		// earlier test is reused.
		if (GdxApp.handler(CubeTutorial.class) == null) {
			CubeMainOpe menu = GdxApp.handler(CubeMainOpe.class);
			GdxApp.waitPlaced(menu, "B_CFOP");
			GdxApp.tap(menu, "B_CFOP");
			GdxApp.waitFor(() -> GdxApp.handler(CubeTutorial.class) != null, 10);
		}
		tut = GdxApp.handler(CubeTutorial.class);
		// An open item list shows item_0_bg, and B_BACK returns it to the group list, so each test
		// starts on the groups.
		if (has("item_0_bg")) {
			GdxApp.tap(tut, "B_BACK");
		}
		GdxApp.waitFor(() -> tut.getMyBodyByName("group_0") != null, 5);
	}

	private boolean has(String body) throws Exception {
		return GdxApp.call(() -> tut.getMyBodyByName(body) != null);
	}

	private void openGroup(int index) throws Exception {
		GdxApp.tap(tut, "group_" + index);
		GdxApp.waitFor(() -> tut.getMyBodyByName("item_0_bg") != null, 5);
	}

	/** True when the piece that belongs at p is there, turned as in the solved cube. */
	private static boolean home(MyCube cube, Point3 p) {
		MyCubeElement e = cube.getCubeStube(p.x, p.y, p.z);
		// raw positions are centred on the cube: index 0..rank-1 becomes -(rank-1)/2..(rank-1)/2
		float c = (cube.getRank() - 1) / 2f;
		// Example for rank 3: c is 1, so index 0 must hold raw position -1 and index 2 raw
		// position 1. If both the X and Y aims are unchanged, the piece is not turned, since the
		// third axis follows from these two.
		return e.getRawPos().equals(new Vector3(p.x - c, p.y - c, p.z - c))
				&& e.getAimVectorByAxis(Vector3.X).equals(Vector3.X)
				&& e.getAimVectorByAxis(Vector3.Y).equals(Vector3.Y);
	}

	@Test
	public void openingAGroupListsItsItems() throws Exception {
		openGroup(0);
		TutorialGroup group = tutorial.getGroups().get(0);
		assertEquals(group.getName(), GdxApp.call(() -> tut.getMyBodyText("B_DESC")));
		for (int i = 0; i < group.getItems().size(); i++) {
			final String name = "item_" + i + "_desc";
			assertEquals(group.getItems().get(i).getName(), GdxApp.call(() -> tut.getMyBodyText(name)));
		}
		// The body after the last item must not exist, and the group list must be gone once a
		// group is open.
		assertFalse(has("item_" + group.getItems().size() + "_bg"));
		assertFalse(has("group_0"));
	}

	/** Group 2 (white corners): the preset moves the watched corner away, the formula brings it home. */
	@Test
	public void playingAnItemReachesItsGoal() throws Exception {
		openGroup(1);
		TutorialItem item = tutorial.getGroups().get(1).getItems().get(0);
		// Only the first character of the monitored corner name is used as the key into
		// cubeCornerMap.
		Point3 corner = CubeGlobalConfigure.cubeCornerMap.get(item.getMonitorCorner().charAt(0));
		MyCube cube = GdxApp.call(() -> GdxApp.handler(CubeMain.class).getCube());
		GdxApp.tap(tut, "item_0_bg");
		GdxApp.waitFor(() -> "play".equals(tut.getTexture("B_PLAY")), 5);
		// The item's formula shows four steps: formula_3 exists and formula_4 does not. Before
		// play, the preset has moved the watched corner away from home.
		assertTrue(has("formula_3"));
		assertFalse(has("formula_4"));
		assertFalse(GdxApp.call(() -> home(cube, corner)));

		GdxApp.tap(tut, "B_PLAY");
		GdxApp.waitFor(() -> "noplay".equals(tut.getTexture("B_PLAY")) && !cube.isBusy(), 30);
		// After the run, _indicator must lie to the right of the last step's body, which means it
		// has passed the end of the formula.
		float last = GdxApp.call(() -> tut.getMyBodyByName("formula_3").getDef().getPosition_x());
		assertTrue(GdxApp.call(() -> tut.getMyBodyByName("_indicator").getDef().getPosition_x()) > last);
		assertTrue(GdxApp.call(() -> home(cube, corner)));
	}

	@Test
	public void detailOpensKeepsAndClosesTheDescription() throws Exception {
		GdxApp.tap(tut, "B_DETAIL");
		GdxApp.waitFor(() -> GdxApp.handler(CubeDescriptor.class) != null, 5);
		CubeDescriptor desc = GdxApp.handler(CubeDescriptor.class);
		assertEquals(tutorial.getDescript(), GdxApp.call(() -> desc.getMyBodyText("T_DESC")));
		// Detail again while the layer is open keeps that layer and its text
		GdxApp.tap(tut, "B_DETAIL");
		// Comparing handlers checks that the second tap kept the same descriptor instance instead
		// of opening a new one.
		assertEquals(desc, GdxApp.handler(CubeDescriptor.class));
		assertEquals(tutorial.getDescript(), GdxApp.call(() -> desc.getMyBodyText("T_DESC")));
		GdxApp.tap(desc, "B_BACK");
		GdxApp.waitFor(() -> GdxApp.handler(CubeDescriptor.class) == null, 5);
		// Closing the description leaves the tutorial layer beneath it open.
		assertNotNull(GdxApp.handler(CubeTutorial.class));
	}

	@Test
	public void backGoesFromItemsToGroupsThenCloses() throws Exception {
		openGroup(2);
		// The first B_BACK goes from the item list to the groups, and the second closes the layer.
		GdxApp.tap(tut, "B_BACK");
		GdxApp.waitFor(() -> tut.getMyBodyByName("group_0") != null, 5);
		assertFalse(has("item_0_bg"));
		GdxApp.tap(tut, "B_BACK");
		GdxApp.waitFor(() -> GdxApp.handler(CubeTutorial.class) == null, 5);
	}
}
