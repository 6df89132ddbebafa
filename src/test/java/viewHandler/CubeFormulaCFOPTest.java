/*
 * Drives the running app; the class setup opens the list screen once, and each test taps its own
 * tab first, so neither depends on the tab the other left selected.
 */
package viewHandler;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import com.branera.GdxApp;
import com.branera.cube.CubeGlobalConfigure;
import com.branera.cube.TutorialItem;
import com.branera.model.MyBody;

/** Main menu B_ADV opens the formula list; B_OLL switches it; a tapped entry opens its trainer. */
public class CubeFormulaCFOPTest {

	@BeforeClass
	public static void openList() throws Exception {
		GdxApp.start("Tutorial", CubeMainOpe.class);
		CubeMainOpe menu = GdxApp.handler(CubeMainOpe.class);
		// The menu button is tapped only once it is placed, so the tap lands on it.
		GdxApp.waitPlaced(menu, "B_ADV");
		GdxApp.tap(menu, "B_ADV");
		GdxApp.waitFor(() -> GdxApp.handler(CubeFormulaCFOP.class) != null, 10);
	}

	private static int entries(CubeFormulaCFOP list) {
		int n = 0;
		for (MyBody b : list.getBodyList()) {
			if (b.getDef().getName().matches("f_formula_\\d+")) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void ollListsAllItsFormulas() throws Exception {
		final CubeFormulaCFOP list = GdxApp.handler(CubeFormulaCFOP.class);
		GdxApp.tap(list, "B_OLL");
		// OLL shows 54 entries; waiting for that count also lets the list rebuild before its first
		// picture is read.
		GdxApp.waitFor(() -> entries(list) == 54, 10);
		// Entry pictures are numbered from 1, so f_pic_0 shows oll_1.
		assertEquals("cfop/oll_1.png", GdxApp.call(() -> list.getTexture("f_pic_0")));
		GdxApp.tap(list, "B_F2L");
		GdxApp.waitFor(() -> entries(list) == 41, 10);
	}

	@Test
	public void tappedEntryOpensTheTrainerWithItsFormula() throws Exception {
		final CubeFormulaCFOP list = GdxApp.handler(CubeFormulaCFOP.class);
		GdxApp.tap(list, "B_PLL");
		GdxApp.tap(list, "f_pic_2");
		GdxApp.waitFor(() -> GdxApp.handler(CubeTutorialSingle.class) != null, 10);
		final CubeTutorialSingle trainer = GdxApp.handler(CubeTutorialSingle.class);
		// The expected formula comes from the same PLL string, index 2, that the tapped f_pic_2
		// entry stands for; its picture is pll_3.
		String formula = CubeGlobalConfigure.json.fromJson(TutorialItem.class, CubeGlobalConfigure.pllFormulas[2]).getFormula();
		assertEquals(formula, GdxApp.call(() -> trainer.getMyBodyText("B_INIT_FORMULA")));
		assertEquals("cfop/pll_3.png", GdxApp.call(() -> trainer.getTexture("B_LITTLE")));
		// ESC closes the trainer and leaves the list on top
		GdxApp.key(131);
		GdxApp.waitFor(() -> GdxApp.handler(CubeTutorialSingle.class) == null && GdxApp.handler(CubeFormulaCFOP.class) != null, 10);
	}
}
