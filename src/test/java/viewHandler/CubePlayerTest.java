package viewHandler;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.branera.GdxApp;
import com.branera.cube.MyCube;

/** CubePlayer mode: B_PLAY starts turning the cube. */
public class CubePlayerTest {

	@Test
	public void playTurnsTheCube() throws Exception {
		GdxApp.start("CubePlayer", CubePlayer.class);
		final CubePlayer player = GdxApp.handler(CubePlayer.class);
		final MyCube cube = GdxApp.handler(CubeMain.class).getCube();
		assertEquals("play", GdxApp.call(() -> player.getTexture("B_PLAY")));
		GdxApp.tap(player, "B_PLAY");
		assertEquals("pause", GdxApp.call(() -> player.getTexture("B_PLAY")));
		GdxApp.waitFor(() -> cube.isBusy(), 10);
	}
}
