/*
 * Runs the app once for the whole class and checks the start-up screen stack, the language
 * buttons, returning to Core by ESC or backTo, camera drag, font reloading, mesh counts while
 * arrows are drawn and touch picking in the desktop layout. Each test first waits for the main
 * menu with menu(). Tests that leave the menu reopen it through B_WELCOME on Core, so later tests
 * find it in any order. Shared state a test changes, such as the locale, fonts, arrow paths or
 * isMacApp, is restored before the test ends.
 */
package viewHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWCursorPosCallback;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Graphics;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.branera.GdxApp;
import com.branera.core.MyGameBase;
import com.branera.core.MyScreenInput;
import com.branera.core.WorldModelUtil;
import com.branera.cube.CubeGlobalConfigure;
import com.branera.cube.Global;
import com.branera.model.FontMeta;
import com.branera.cube.MyCube;
import com.branera.user.MyGame;
import com.branera.user.MyResource;

/** The start: Entry opens Core, then the main menu; language switch; back on Core (ESC, backTo); the camera. */
public class StartTest {

	@BeforeClass
	public static void start() throws Exception {
		// Runs once before all tests, so every test shares one running app and its screen stack.
		GdxApp.start("Tutorial", CubeMainOpe.class);
	}

	/**
	 * Blocks until a CubeMainOpe handler exists; going back to Core removes it until B_WELCOME
	 * reopens the menu.
	 */
	private static void menu() throws Exception {
		GdxApp.waitFor(new GdxApp.Check() {
			public boolean ok() {
				return GdxApp.handler(CubeMainOpe.class) != null;
			}
		}, 30);
	}

	@Test
	public void mainMenuOverCoreWithTheCube() throws Exception {
		menu();
		assertEquals(2, (int) GdxApp.call(new Callable<Integer>() {
			public Integer call() {
				return MyGame.myGame.getScreenStack().size();
			}
		}));
		CubeMain main = GdxApp.handler(CubeMain.class);
		assertNotNull(main);
		assertNotNull(main.getCube());
		assertEquals("[CubeMain, CubeMainOpe]", MyGame.myGame.getMyScreen().getViewPath());
	}

	@Test
	public void languageButtonsSwitchTheTexts() throws Exception {
		menu();
		final CubeMainOpe ope = GdxApp.handler(CubeMainOpe.class);
		// B_CHI switches Global.locale to Chinese and relabels B_INTRO; B_ENG switches back,
		// leaving English texts for later tests.
		GdxApp.tap(ope, "B_CHI");
		assertEquals(Global.localeZH, Global.locale);
		assertEquals("介绍", ope.getMyBodyText("B_INTRO"));
		GdxApp.tap(ope, "B_ENG");
		assertEquals("Introduction", ope.getMyBodyText("B_INTRO"));
	}

	@Test
	public void escapeGoesBackToCoreWhereDigitsSetTheRows() throws Exception {
		menu();
		GdxApp.key(Keys.ESCAPE);
		final Core core = GdxApp.handler(Core.class);
		assertNotNull(core);
		// The multiplexer's first processor is taken as the MyScreenInput that keeps the
		// pressed-key state checked below.
		final MyScreenInput in = (MyScreenInput) ((InputMultiplexer) Gdx.input.getInputProcessor())
				.getProcessors().get(0);
		GdxApp.call(new Callable<Void>() {
			public Void call() {
				InputProcessor p = Gdx.input.getInputProcessor();
				p.keyDown(Keys.C);
				assertTrue(in.isKeyDown(Keys.C));
				p.keyUp(Keys.C);
				assertFalse(in.isKeyDown(Keys.C));
				return null;
			}
		});
		// On Core, digit keys build the row count shown on B_WELCOME: 1 then 2 gives the text 12
		// and row 12. After C, a 0 leaves row at 1, and a following 8 gives row 8.
		GdxApp.key(Keys.NUM_1);
		GdxApp.key(Keys.NUM_2);
		assertEquals("12", core.getMyBodyText("B_WELCOME"));
		assertEquals(12, CubeGlobalConfigure.row);
		GdxApp.key(Keys.C);
		GdxApp.key(Keys.NUM_0);
		assertEquals(1, CubeGlobalConfigure.row);
		GdxApp.key(Keys.NUM_8);
		assertEquals(8, CubeGlobalConfigure.row);
		GdxApp.tap(core, "B_WELCOME");
		menu();
	}

	@Test
	public void backToTheViewPathOfCoreClosesTheMenu() throws Exception {
		menu();
		GdxApp.call(new Callable<Void>() {
			public Void call() {
				// Passing the view path of the stack's bottom screen returns to Core and closes
				// the menu above it.
				GdxApp.handler(CubeMainOpe.class).backTo(MyGame.myGame.getScreenStack().get(0).getViewPath());
				return null;
			}
		});
		final Core core = GdxApp.handler(Core.class);
		assertNotNull(core);
		GdxApp.tap(core, "B_WELCOME");
		menu();
	}

	@Test
	public void dragTurnsTheViewAndReleaseBringsItHome() throws Exception {
		menu();
		final CubeMain main = GdxApp.handler(CubeMain.class);
		final Vector3 home = GdxApp.call(new Callable<Vector3>() {
			public Vector3 call() {
				return main.getCam().position.cpy();
			}
		});
		// an empty spot beside the cube, then a drag to the right
		Vector3 turned = GdxApp.call(new Callable<Vector3>() {
			public Vector3 call() {
				InputProcessor p = Gdx.input.getInputProcessor();
				// A 100-pixel drag to the right from an empty spot. On touchUp, each camera
				// coordinate must come back within 0.01 of its start.
				p.touchDown(20, 60, 0, 0);
				p.touchDragged(120, 60, 0);
				return main.getCam().position.cpy();
			}
		});
		assertFalse(turned.epsilonEquals(home, 0.01f));
		Vector3 back = GdxApp.call(new Callable<Vector3>() {
			public Vector3 call() {
				Gdx.input.getInputProcessor().touchUp(120, 60, 0, 0);
				return main.getCam().position.cpy();
			}
		});
		assertTrue(back.epsilonEquals(home, 0.01f));
	}

	@Test
	public void reloadingTheFontsFreesTheOldPages() throws Exception {
		menu();
		GdxApp.call(new Callable<Void>() {
			public Void call() {
				MyResource res = MyGame.myGame.getMyResource();
				// The default font's page is kept so the test can check that it is freed too.
				Texture defaultPage = res.getFontById("none").getRegion().getTexture();
				res.loadFont(Array.with(WorldModelUtil.json.fromJson(FontMeta.class,
						"{id:f,fontName:defaultFont.fnt}")));
				res.updateResource();
				Texture page = res.getFontById("f").getRegion().getTexture();
				// An empty font list drops both fonts: a texture handle of 0 shows each page was
				// disposed, and none is no longer found.
				res.loadFont(new Array<FontMeta>());
				assertEquals(0, page.getTextureObjectHandle());
				assertEquals(0, defaultPage.getTextureObjectHandle());
				assertNull(res.getFontById("none"));
				res.loadDefaultFont(MyGameBase.defaultFontName);
				return null;
			}
		});
	}

	/** Arrow lines drawn on the cube: the per-frame cache rebuild leaves no meshes behind. */
	@Test
	public void arrowLinesLeaveNoMeshesBehind() throws Exception {
		menu();
		final CubeMain main = GdxApp.handler(CubeMain.class);
		// Both paths set to 12 make arrow lines draw every frame. The managed-mesh status read 500
		// ms apart must match, so rebuilt caches leave no meshes. The paths are cleared before the
		// assert so that a failure does not leave arrows drawn.
		GdxApp.call(() -> main.edgeAPath = main.cornerAPath = "12");
		String first = GdxApp.call(() -> Mesh.getManagedStatus());
		Thread.sleep(500);
		String later = GdxApp.call(() -> Mesh.getManagedStatus());
		GdxApp.call(() -> main.edgeAPath = main.cornerAPath = "");
		assertEquals(first, later);
	}

	/** Desktop layout: the view is drawn shifted left, and a touch on the drawn cube picks it. */
	@Test
	public void desktopLayoutPicksTheCubeUnderTheTouch() throws Exception {
		menu();
		final CubeMain main = GdxApp.handler(CubeMain.class);
		CubeGlobalConfigure.isMacApp = true;
		try {
			GdxApp.call(() -> null); // a frame drawn with the desktop offset
			MyCube aim = GdxApp.call(() -> {
				// Projects the cube centre at the origin to the screen, shifts x left by a fifth
				// of the width for the desktop offset, and flips y from upward to downward.
				// Example: a width of 1000 moves x 200 pixels left.
				Vector3 c = main.getCam().project(new Vector3());
				int x = (int) c.x - (int) (Gdx.graphics.getWidth() * 0.2f);
				int y = Gdx.graphics.getHeight() - (int) c.y;
				// The window cursor is moved to the touch point and put back afterwards, so
				// Gdx.input.getX and getY agree with the touch.
				int oldX = Gdx.input.getX(), oldY = Gdx.input.getY();
				pointer(x, y);
				InputProcessor p = Gdx.input.getInputProcessor();
				p.touchDown(x, y, 0, 0);
				p.touchUp(x, y, 0, 0);
				pointer(oldX, oldY);
				return main.cubeAim;
			});
			assertEquals(main.getCube(), aim);
		} finally {
			// Reset even on failure so later tests use the normal layout.
			CubeGlobalConfigure.isMacApp = false;
		}
	}

	/** Moves the pointer as the window system reports it (Gdx.input.getX and getY). */
	private static void pointer(int x, int y) {
		long win = ((Lwjgl3Graphics) Gdx.graphics).getWindow().getWindowHandle();
		// Setting a null callback returns the installed one, which is put straight back and then
		// invoked so the input layer records the position as a real cursor move.
		GLFWCursorPosCallback pos = GLFW.glfwSetCursorPosCallback(win, null);
		GLFW.glfwSetCursorPosCallback(win, pos);
		pos.invoke(win, x, y);
	}
}
