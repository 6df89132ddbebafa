package viewHandler;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.branera.GdxApp;

/** SingleFormulaMode: the settings panel starts hidden and a double tap on empty space shows it. */
public class CubeFormulaSingleTest {

	private static float knobY(final CubeFormulaSingle trainer) throws Exception {
		// The knob's position is read from its physics body, which moves with the panel.
		return GdxApp.call(() -> trainer.getBodyInfoByName("T_DURATION").body.getPosition().y);
	}

	@Test
	public void doubleTapShowsAndHidesThePanel() throws Exception {
		GdxApp.start("SingleFormulaMode", CubeFormulaSingle.class);
		final CubeFormulaSingle trainer = GdxApp.handler(CubeFormulaSingle.class);
		// B_INIT_FORMULA is inactive, so a tap on it is a tap on empty space
		final float y = GdxApp.call(() -> trainer.getMyBodyByName("T_DURATION").getDef().getPosition_y());
		// While hidden, the panel sits 5000 units above its place in the view definition.
		assertEquals(y + 5000, knobY(trainer), 1);
		GdxApp.tap(trainer, "B_INIT_FORMULA");
		GdxApp.tap(trainer, "B_INIT_FORMULA");
		// Two taps in quick succession count as a double tap and bring the panel to its place.
		assertEquals(y, knobY(trainer), 1);
		// the double-tap window is 400 ms from the first of the two touches
		Thread.sleep(500);
		GdxApp.tap(trainer, "B_INIT_FORMULA");
		GdxApp.tap(trainer, "B_INIT_FORMULA");
		// A fresh double tap after the window hides the panel again.
		assertEquals(y + 5000, knobY(trainer), 1);
	}
}
