/*
 * Drives design mode end to end. A one-time setup copies the Core view, its resource list and the
 * Info view into target/design-game, starts the host's game in a window and waits for Core to
 * load. Each test then picks a tool with design(), sends real touches, drags and keys on the
 * render thread, and checks the body and joint maps, the shown screen or the saved file. All tests
 * share one running app and one view file, so bodies from one test stay for the next. For that
 * reason most checks look for names that are new since a set taken before the action.
 */
package com.branera.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.joints.DistanceJoint;
import com.branera.GdxApp;
import com.branera.cube.DesktopLauncher;
import com.branera.model.MyBody;
import com.branera.model.MyCircleShape;
import com.branera.model.MyDistanceJoint;
import com.branera.model.MyOrthographicCamera;
import com.branera.model.MyRectangleShape;
import com.branera.model.MyWorldModel;
import com.branera.stub.DesignHost;
import com.branera.user.MyGame;
import com.branera.user.MyHandler;

import viewHandler.Core;

/**
 * Design mode through the real engine, run by the stand-in editor host on a game folder made
 * from the app's Core view and resource list.
 */
public class DesignModeTest {
	static File root;
	static File view;

	@BeforeClass
	public static void start() throws Exception {
		root = new File("target/design-game");
		// After the host's save command, the tests read this file back.
		view = new File(root, "assets/view/Core.raw");
		view.getParentFile().mkdirs();
		// REPLACE_EXISTING makes each run start from the shipped view rather than the one the last
		// run saved.
		copy("/Core.res.raw", new File(root, "assets/Core.res.raw"));
		copy("/view/Core.raw", view);
		copy("/view/Info.raw", new File(root, "assets/view/Info.raw"));
		Thread t = new Thread(new Runnable() {
			public void run() {
				new Lwjgl3Application(DesignHost.game(root.getPath(), "Core"), DesktopLauncher.config());
			}
		}, "gdx");
		// A daemon thread, so the open window does not keep the JVM alive once the tests end.
		t.setDaemon(true);
		t.start();
		waitLoaded();
	}

	@Test
	public void circleByTwoTouchesIsSaved() throws Exception {
		design(DesignAction.CREATE_CIRCLE);
		Set<String> before = names();
		// The first touch sets the centre and the second a rim point 100 units to the right, which
		// is why the saved radius must be 100 within 1.
		touch(-300, 600);
		touch(-200, 600);
		String name = added(before);
		save();
		String text = new String(Files.readAllBytes(view.toPath()), "UTF-8");
		// Parses the saved text with WorldModelUtil.json and finds the new body by name.
		MyBody saved = body(WorldModelUtil.json.fromJson(MyWorldModel.class, text), name);
		assertEquals(100, ((MyCircleShape) saved.getShapeList().get(0)).getRadius(), 1);
	}

	@Test
	public void rectangleAndJointSurviveSaveAndReload() throws Exception {
		design(DesignAction.CREATE_RECTANGLE);
		Set<String> before = names();
		// The rectangle spans 200..400 by -600..-500, so the joint's first touch at (300,-550)
		// lands at its middle; (0,0) hits the body at the origin.
		touch(200, -500);
		touch(400, -600);
		final String rect = added(before);
		DesignHost.command("CREATE_REVOLUTEJOINT");
		// The count is taken before the joint touches, so the wait below needs exactly one more
		// joint.
		final int joints = world().getJointMap().size();
		touch(300, -550);
		touch(0, 0);
		GdxApp.waitFor(new GdxApp.Check() {
			public boolean ok() {
				return world().getJointMap().size() == joints + 1;
			}
		}, 10);
		// Copies the key set so that later changes to the live map cannot alter the expected
		// names.
		final Set<String> jointNames = new HashSet<String>(world().getJointMap().keySet());
		save();
		// The old screen lets the wait below tell that the reload made a new one.
		final MyScreen old = MyGame.myGame.getMyScreen();
		GdxApp.call(new Callable<Boolean>() {
			public Boolean call() {
				return MyGame.myGame.load(root.getAbsolutePath(), "Core");
			}
		});
		GdxApp.waitFor(new GdxApp.Check() {
			public boolean ok() {
				MyScreen s = MyGame.myGame.getMyScreen();
				// The reloaded world must hold the rectangle and exactly the joint names from
				// before the save, so a lost or extra joint fails.
				return s != old && s.getMyWorld() != null && s.getMyWorld().getBodyMap().containsKey(rect)
						&& s.getMyWorld().getJointMap().keySet().equals(jointNames);
			}
		}, 30);
		// Leaves Core fully loaded for the next test.
		waitLoaded();
	}

	@Test
	public void copyPasteAddsBodyWithNewName() throws Exception {
		design(DesignAction.SELECT);
		Set<String> before = names();
		// Selects the body at the origin, then copies and pastes it with Ctrl+C and Ctrl+V.
		touch(0, 0);
		keys(Keys.CONTROL_LEFT, Keys.C);
		keys(Keys.CONTROL_LEFT, Keys.V);
		String name = added(before);
		assertFalse(name.equals("B_WELCOME"));
		MyBody copy = world().getBodyMap().get(name).myBody;
		// The copy's first shape must be a rectangle with half width 400, within 0.01.
		assertEquals(400, ((MyRectangleShape) copy.getShapeList().get(0)).getHalfWidth(), 0.01);
	}

	@Test
	public void keyRTogglesDesignState() throws Exception {
		design(DesignAction.SELECT);
		// Leaving design shows the emulation screen, so the state is read through shown().
		keys(Keys.R);
		assertFalse(shown().isDesignState());
		keys(Keys.R);
		assertTrue(shown().isDesignState());
	}

	/** R's key-up reaches the emulation screen; back in design, Ctrl alone must not toggle. */
	@Test
	public void keyAfterRToggleLeavesModeAlone() throws Exception {
		design(DesignAction.SELECT);
		keys(Keys.R);
		design(DesignAction.SELECT);
		// Ctrl is pressed and released alone here.
		keys(Keys.CONTROL_LEFT);
		assertTrue(shown().isDesignState());
	}

	/** An edge with a Bezier and a BSpline curve, nudged right: both curves are rebuilt. */
	@Test
	public void nudgedEdgeKeepsBothCurves() throws Exception {
		design(DesignAction.CREATE_EDGE);
		Set<String> before = names();
		touch(-400, -400);
		touch(-200, -300);
		// Three distinct points, then the last one repeated. The test expects this sequence to
		// yield exactly one new body.
		touch(0, -400);
		touch(0, -400);
		added(before);
		design(DesignAction.SELECT);
		// The edge points span x -400..0 and y -400..-300, so a drag from (-480,-480) to (80,-240)
		// encloses the whole edge.
		drag(-480, -480, 80, -240);
		DesignHost.command("curve Bezier");
		DesignHost.command("curve BSpline");
		keys(Keys.RIGHT);
		// The 3 new bodies are the edge and its two curves, so a curve lost in the nudge shows as
		// 2.
		assertEquals(3, names().size() - before.size());
	}

	/** A length the host sets on a drawn distance joint holds in emulation. */
	@Test
	public void distanceJointKeepsItsLength() throws Exception {
		design(DesignAction.CREATE_CIRCLE);
		Set<String> before = names();
		touch(-300, 400);
		// A circle of radius 60 around (-300,400); the joint's first touch at that centre picks
		// it.
		touch(-240, 400);
		added(before);
		final Set<String> joints = new HashSet<String>(world().getJointMap().keySet());
		DesignHost.command("CREATE_DISTANCEJOINT");
		touch(-300, 400);
		touch(0, 0);
		GdxApp.waitFor(new GdxApp.Check() {
			public boolean ok() {
				return world().getJointMap().size() == joints.size() + 1;
			}
		}, 10);
		final Set<String> added = new HashSet<String>(world().getJointMap().keySet());
		added.removeAll(joints);
		// The wait above ensures exactly one new joint name.
		final String name = added.iterator().next();
		((MyDistanceJoint) world().getJointMap().get(name).myJoint).setLength(100);
		DesignHost.command("emulate");
		GdxApp.waitFor(new GdxApp.Check() {
			public boolean ok() {
				// Emulation builds a separate world, so the wait needs both a different shown
				// world and the joint there.
				return shown() != world() && shown().getJointMap().containsKey(name);
			}
		}, 10);
		// Reads the length back from the Box2D joint in emulation, within 0.01.
		assertEquals(100, ((DistanceJoint) shown().getJointMap().get(name).joint).getLength(), 0.01);
	}

	/** With a layer open, its handler sees one touch down, one key and one wheel step once, not again as the top world. */
	@Test
	public void layerHandlerSeesEachTouchAndKeyOnce() throws Exception {
		design(DesignAction.SELECT);
		// Index 0 counts touch downs, 1 key downs and 2 scrolls.
		final int[] seen = new int[3];
		final MyHandler counter = new MyHandler() {
			public boolean touchDown(float x, float y, String name) {
				seen[0]++;
				return false;
			}

			public boolean keyDown(int keycode) {
				seen[1]++;
				return false;
			}

			public boolean scrolled(Integer amount) {
				seen[2]++;
				return false;
			}
		};
		// Opens the Info layer, puts the counter in its handler's place and returns the original,
		// all in one render-thread call.
		final MyHandler info = GdxApp.call(new Callable<MyHandler>() {
			public MyHandler call() {
				MyGame.myGame.loadScreenLayer("Info");
				MyWorld layer = MyGame.myGame.getMyScreen().getMyWorlds().peek().myWorld;
				MyHandler h = layer.handler;
				layer.handler = counter;
				return h;
			}
		});
		// The same point design() clicks as empty space.
		touch(-520, 940);
		// keys sends a key down and a key up; only the key down is counted.
		keys(Keys.A);
		GdxApp.call(new Callable<Void>() {
			public Void call() {
				Gdx.input.getInputProcessor().scrolled(0, 1);
				// The original handler is put back before the layer closes, in the same call as
				// the wheel step.
				MyGame.myGame.getMyScreen().getMyWorlds().peek().myWorld.handler = info;
				MyGame.myGame.closeScreenLayer();
				return null;
			}
		});
		assertArrayEquals(new int[] { 1, 1, 1 }, seen);
	}

	static void copy(String resource, File to) throws Exception {
		InputStream in = DesignModeTest.class.getResourceAsStream(resource);
		Files.copy(in, to.toPath(), StandardCopyOption.REPLACE_EXISTING);
		in.close();
	}

	static void waitLoaded() throws Exception {
		GdxApp.waitFor(new GdxApp.Check() {
			public boolean ok() {
				// Needs both the Core handler on screen and the game's load state set.
				return GdxApp.handler(Core.class) != null && MyGame.myGame.getLoadState();
			}
		}, 60);
	}

	/**
	 * The design screen's world, even while another screen is on show.
	 */
	static MyWorld world() {
		return MyGame.myGame.getMyScreen().getMyWorld();
	}

	/** The world of the screen on show (the emulation screen while emulating). */
	static MyWorld shown() {
		return ((MyScreen) MyGame.myGame.getScreen()).getMyWorld();
	}

	/** The host's design command, a click on empty space to clear the selection, then the tool. */
	static void design(DesignAction action) throws Exception {
		DesignHost.command("design");
		DesignHost.command("SELECT");
		GdxApp.waitFor(new GdxApp.Check() {
			public boolean ok() {
				// Waits until the design screen is shown and in design state, so that the click
				// below reaches the design world.
				return shown() == world() && world().isDesignState();
			}
		}, 10);
		touch(-520, 940);
		DesignHost.command(action.name());
	}

	/** The host's save command; returns once it has run on the render thread. */
	static void save() throws Exception {
		DesignHost.command("save");
		// The empty task is posted after the save command, so once it returns the render thread
		// has run what was queued ahead of it.
		GdxApp.call(new Callable<Void>() {
			public Void call() {
				return null;
			}
		});
	}

	static Set<String> names() throws Exception {
		return GdxApp.call(new Callable<Set<String>>() {
			public Set<String> call() {
				// Copied on the render thread, so the caller holds a snapshot.
				return new HashSet<String>(world().getBodyMap().keySet());
			}
		});
	}

	/** Waits for one new body and returns its name. */
	static String added(final Set<String> before) throws Exception {
		final String[] name = new String[1];
		GdxApp.waitFor(new GdxApp.Check() {
			public boolean ok() {
				Set<String> now = new HashSet<String>(world().getBodyMap().keySet());
				now.removeAll(before);
				// Null unless exactly one name is new, so two new bodies keep it polling until the
				// timeout.
				name[0] = now.size() == 1 ? now.iterator().next() : null;
				return name[0] != null;
			}
		}, 10);
		return name[0];
	}

	static MyBody body(MyWorldModel model, String name) {
		for (MyBody b : model.getBodyList()) {
			if (b.getDef().getName().equals(name)) {
				return b;
			}
		}
		throw new AssertionError(name + " not saved");
	}

	/** A real left-button touch down and up at the world point. */
	static void touch(final float x, final float y) throws Exception {
		GdxApp.call(new Callable<Void>() {
			public Void call() {
				// Window y grows downwards while the projected y grows upwards, so it is flipped:
				// with a height of 1000, a projected y of 300 becomes 700.
				Vector3 v = MyGame.myGame.getMyScreen().getCurrentMyWorldRef().camera.project(new Vector3(x, y, 0));
				int px = Math.round(v.x);
				int py = Math.round(Gdx.graphics.getHeight() - v.y);
				InputProcessor in = Gdx.input.getInputProcessor();
				in.touchDown(px, py, 0, 0);
				in.touchUp(px, py, 0, 0);
				return null;
			}
		});
	}

	/** A real left-button drag between two world points, e.g. a selection rectangle. */
	static void drag(final float x1, final float y1, final float x2, final float y2) throws Exception {
		GdxApp.call(new Callable<Void>() {
			public Void call() {
				// Uses the camera of the current world ref, like touch.
				MyOrthographicCamera c = MyGame.myGame.getMyScreen().getCurrentMyWorldRef().camera;
				Vector3 a = c.project(new Vector3(x1, y1, 0));
				Vector3 b = c.project(new Vector3(x2, y2, 0));
				int h = Gdx.graphics.getHeight();
				InputProcessor in = Gdx.input.getInputProcessor();
				in.touchDown(Math.round(a.x), Math.round(h - a.y), 0, 0);
				// One drag event straight to the end point, then the touch up there.
				in.touchDragged(Math.round(b.x), Math.round(h - b.y), 0);
				in.touchUp(Math.round(b.x), Math.round(h - b.y), 0, 0);
				return null;
			}
		});
	}

	/** Presses the keys in order and lets them go in reverse, e.g. Ctrl then C. */
	static void keys(final int... codes) throws Exception {
		GdxApp.call(new Callable<Void>() {
			public Void call() {
				for (int c : codes) {
					Gdx.input.getInputProcessor().keyDown(c);
				}
				// keys(CONTROL_LEFT, C) gives Ctrl down, C down, C up, Ctrl up.
				for (int i = codes.length - 1; i >= 0; i--) {
					Gdx.input.getInputProcessor().keyUp(codes[i]);
				}
				return null;
			}
		});
	}
}
