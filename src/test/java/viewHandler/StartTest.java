package viewHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.branera.GdxApp;
import com.branera.core.MyGameBase;
import com.branera.core.MyScreenInput;
import com.branera.core.WorldModelUtil;
import com.branera.cube.CubeGlobalConfigure;
import com.branera.cube.Global;
import com.branera.model.FontMeta;
import com.branera.user.MyGame;
import com.branera.user.MyResource;

/** The start: Entry opens Core, then the main menu; language switch; back on Core (ESC, backTo); the camera. */
public class StartTest {

	@BeforeClass
	public static void start() throws Exception {
		GdxApp.start("Tutorial", CubeMainOpe.class);
	}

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
		GdxApp.key(Keys.NUM_1);
		GdxApp.key(Keys.NUM_2);
		assertEquals("12", core.getMyBodyText("B_WELCOME"));
		assertEquals(12, CubeGlobalConfigure.row);
		GdxApp.tap(core, "B_WELCOME");
		menu();
	}

	@Test
	public void backToTheViewPathOfCoreClosesTheMenu() throws Exception {
		menu();
		GdxApp.call(new Callable<Void>() {
			public Void call() {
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
				Texture defaultPage = res.getFontById("none").getRegion().getTexture();
				res.loadFont(Array.with(WorldModelUtil.json.fromJson(FontMeta.class,
						"{id:f,fontName:defaultFont.fnt}")));
				res.updateResource();
				Texture page = res.getFontById("f").getRegion().getTexture();
				res.loadFont(new Array<FontMeta>());
				assertEquals(0, page.getTextureObjectHandle());
				assertEquals(0, defaultPage.getTextureObjectHandle());
				assertNull(res.getFontById("none"));
				res.loadDefaultFont(MyGameBase.defaultFontName);
				return null;
			}
		});
	}
}
