package viewHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.branera.GdxApp;

/** Main menu B_INTRO opens the intro layer; its B_BACK or ESC closes it and the menu slides back. */
public class CubeIntroTest {

	@Test
	public void backClosesLayer() throws Exception {
		GdxApp.start("Tutorial", CubeMainOpe.class);
		final CubeMainOpe menu = GdxApp.handler(CubeMainOpe.class);
		// The tap is sent only once the button has its place, so it lands on it.
		GdxApp.waitPlaced(menu, "B_INTRO");
		GdxApp.tap(menu, "B_INTRO");
		GdxApp.waitFor(() -> GdxApp.handler(CubeIntro.class) != null, 10);
		CubeIntro intro = GdxApp.handler(CubeIntro.class);
		GdxApp.waitPlaced(intro, "CP");
		GdxApp.tap(intro, "CP");
		GdxApp.tap(intro, "B_BACK");
		GdxApp.waitFor(() -> GdxApp.handler(CubeIntro.class) == null, 10);
		GdxApp.waitPlaced(menu, "B_INTRO");
		// After closing, the menu has slid back to x = 0, within one unit.
		assertEquals(0f, GdxApp.call(() -> menu.getBodyInfoByName("B_INTRO").body.getPosition().x), 1f);
		// ESC closes the layer alone: the main menu stays
		GdxApp.tap(menu, "B_INTRO");
		GdxApp.waitFor(() -> GdxApp.handler(CubeIntro.class) != null, 10);
		GdxApp.key(Keys.ESCAPE);
		GdxApp.waitFor(() -> GdxApp.handler(CubeIntro.class) == null, 10);
		assertNotNull(GdxApp.handler(CubeMainOpe.class));
	}
}
