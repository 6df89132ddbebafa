package viewHandler;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.branera.GdxApp;
import com.branera.cube.FormulaFactory;
import com.branera.cube.MyCube;

/**
 * Timed solve: the layer scrambles, B_UPSET waits while busy and scrambles again when idle, and
 * undoing the scramble stops the timer and stores the best time.
 */
public class CubeResolveTest {

	@Test
	public void solveStopsTimerAndKeepsBest() throws Exception {
		GdxApp.start("Tutorial", CubeMainOpe.class);
		final Preferences prefs = GdxApp.call(() -> Gdx.app.getPreferences("cube"));
		GdxApp.call(() -> {
			// Clearing and flushing removes any best score from earlier runs, so the layer must
			// show "No Score".
			prefs.clear();
			prefs.flush();
			return null;
		});
		CubeMainOpe menu = GdxApp.handler(CubeMainOpe.class);
		GdxApp.waitPlaced(menu, "B_PLAY_CUBE");
		GdxApp.tap(menu, "B_PLAY_CUBE");
		GdxApp.waitFor(() -> GdxApp.handler(CubeResolve.class) != null, 10);
		final CubeResolve res = GdxApp.handler(CubeResolve.class);
		final MyCube cube = GdxApp.call(() -> res.cubeView.getCube());
		assertEquals("No Score", GdxApp.call(() -> res.getMyBodyText("T_BEST_STORE")));

		// B_UPSET while the scramble turns the cube: only "Please wait!"
		final int[] p = GdxApp.screenPoint(res, "B_UPSET");
		final boolean[] pressed = { false };
		// The touch is sent from inside the check, only while the scramble is still turning the
		// cube, so it cannot arrive too late.
		GdxApp.waitFor(() -> {
			if (cube.isBusy()) {
				InputProcessor in = Gdx.input.getInputProcessor();
				in.touchDown(p[0], p[1], 0, 0);
				in.touchUp(p[0], p[1], 0, 0);
				pressed[0] = true;
			}
			return pressed[0];
		}, 10);
		assertEquals("Please wait!", GdxApp.call(() -> res.getMyBodyText("B_INFO")));
		// The timer shows a time once the scramble has finished and the cube is idle.
		GdxApp.waitFor(() -> !res.getMyBodyText("T_TIME").isEmpty() && !cube.isBusy(), 15);

		// B_UPSET when idle scrambles again and restarts the timer
		GdxApp.tap(res, "B_UPSET");
		// A new scramble first clears the shown time.
		GdxApp.waitFor(() -> res.getMyBodyText("T_TIME").isEmpty(), 10);
		GdxApp.waitFor(() -> !res.getMyBodyText("T_TIME").isEmpty() && !cube.isBusy(), 15);

		// undo the scramble (rebuilt as upset() does) through the cube's OperatorTask
		GdxApp.call(() -> {
			StringBuilder sb = new StringBuilder();
			int c = 0;
			for (String s : res.upsetList) {
				// Only the first 18 moves without whole-cube rotations x, y or z are kept, the
				// same selection that builds the scramble.
				if (c < 18 && s.indexOf('x') < 0 && s.indexOf('y') < 0 && s.indexOf('z') < 0) {
					sb.append(s);
					c++;
				}
			}
			ArrayList<String> moves = new ArrayList<String>();
			FormulaFactory.translate(FormulaFactory.reverseFormula(sb.toString()), moves);
			for (String m : moves) {
				// Moves go through the OperatorTask one by one, as turns made by the player would.
				cube.getOperatorTask().run(m);
			}
			return null;
		});
		GdxApp.waitFor(() -> res.getMyBodyText("T_BEST_STORE").startsWith("Best: "), 40);
		String time = GdxApp.call(() -> res.getMyBodyText("T_TIME"));
		int best = GdxApp.call(() -> prefs.getInteger("bestscore", -1));
		// The best score is stored as whole seconds; T_TIME shows the same number with "s".
		assertEquals(time, best + "s");
		assertEquals("Best: " + time, GdxApp.call(() -> res.getMyBodyText("T_BEST_STORE")));
		// The time must not change after 1.5 seconds, showing the timer stopped when the cube was
		// solved.
		Thread.sleep(1500);
		assertEquals(time, GdxApp.call(() -> res.getMyBodyText("T_TIME")));
	}
}
