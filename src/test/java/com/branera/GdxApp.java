package com.branera;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.branera.core.MyScreen;
import com.branera.cube.CubeGlobalConfigure;
import com.branera.cube.DesktopLauncher;
import com.branera.cube.Entry;
import com.branera.model.MyBodyUserData;
import com.branera.model.MyWorldRef;
import com.branera.user.MyGame;
import com.branera.user.MyHandler;

/**
 * Test helper: starts the real program (Entry in an LWJGL3 window, as DesktopLauncher does) once
 * per test JVM and drives it on the render thread with real input events.
 */
public final class GdxApp {
	public interface Check {
		boolean ok() throws Exception;
	}

	private GdxApp() {
	}

	/** Starts the app in MODE and waits until the handler of the given class runs. */
	public static synchronized void start(String mode, final Class<?> handler) throws Exception {
		// Only the first call launches the app; later calls only wait for the handler.
		if (MyGame.myGame == null) {
			// MODE is set before the app thread starts, so it is in place when Entry runs.
			CubeGlobalConfigure.MODE = mode;
			final Lwjgl3ApplicationConfiguration config = DesktopLauncher.config();
			// the tests keep their preferences apart from the player's
			config.setPreferencesConfig("target/prefs/", FileType.Local);
			// Lwjgl3Application's constructor runs the main loop and does not return, so it gets
			// its own thread.
			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
					new Lwjgl3Application(new Entry(), config);
				}
			}, "gdx");
			// As a daemon thread, it lets the test JVM exit with the window still open.
			t.setDaemon(true);
			t.start();
		}
		waitFor(new Check() {
			public boolean ok() throws Exception {
				return handler(handler) != null;
			}
		}, 60);
	}

	/** Runs the call on the render thread and returns its result. */
	public static <T> T call(Callable<T> c) throws Exception {
		FutureTask<T> task = new FutureTask<T>(c);
		// The task runs on the render thread in a coming frame. get rethrows a failure wrapped in
		// ExecutionException and gives up after 30 seconds.
		Gdx.app.postRunnable(task);
		return task.get(30, TimeUnit.SECONDS);
	}

	public static void waitFor(Check check, int seconds) throws Exception {
		// Multiplying by 1000L keeps the sum in long arithmetic, avoiding int overflow.
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (System.currentTimeMillis() < end) {
			// Checks run on the render thread, and only once the game and Gdx.app exist; until
			// then the loop just sleeps. Each poll costs at least a frame plus 100 ms.
			if (MyGame.myGame != null && Gdx.app != null && call(new Callable<Boolean>() {
				public Boolean call() throws Exception {
					return check.ok();
				}
			})) {
				return;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("timed out");
	}

	/** The handler of that class on the current screen (its planes and layers), or null. */
	@SuppressWarnings("unchecked")
	public static <T> T handler(Class<T> type) {
		// This must run on the render thread; start reaches it through waitFor, which uses call.
		MyScreen s = MyGame.myGame.getMyScreen();
		if (s == null) {
			return null;
		}
		for (MyWorldRef ref : s.getMyWorlds()) {
			MyHandler h = ref.myWorld.getHandler();
			// The class must match exactly, so a subclass of type is not found.
			if (h != null && h.getClass() == type) {
				return (T) h;
			}
		}
		return null;
	}

	/** Touches the named body of the given handler at its centre: down then up, as a user does. */
	public static void tap(final MyHandler h, final String body) throws Exception {
		// The position is taken in its own render-thread call before the touch is sent.
		final int[] p = screenPoint(h, body);
		call(new Callable<Void>() {
			public Void call() {
				InputProcessor in = Gdx.input.getInputProcessor();
				// Pointer 0 and button 0, the left button.
				in.touchDown(p[0], p[1], 0, 0);
				in.touchUp(p[0], p[1], 0, 0);
				return null;
			}
		});
	}

	public static void key(final int keycode) throws Exception {
		call(new Callable<Void>() {
			public Void call() {
				InputProcessor in = Gdx.input.getInputProcessor();
				in.keyDown(keycode);
				in.keyUp(keycode);
				return null;
			}
		});
	}

	/** Waits until the body is on screen and has stopped moving (slide-in tweens done). */
	public static void waitPlaced(final MyHandler h, final String body) throws Exception {
		// NaN equals nothing, so the first check always fails; two equal readings in a row are
		// needed.
		final float[] last = { Float.NaN, Float.NaN };
		waitFor(new Check() {
			public boolean ok() {
				Vector2 p = h.getBodyInfoByName(body).body.getPosition();
				boolean still = p.x == last[0] && p.y == last[1];
				last[0] = p.x;
				last[1] = p.y;
				// A body that is still but has |x| of 5000 or more counts as off screen and keeps
				// the wait going.
				return still && Math.abs(p.x) < 5000;
			}
		}, 10);
	}

	/** Window pixel (origin top left) of the body's centre. */
	public static int[] screenPoint(final MyHandler h, final String body) throws Exception {
		return call(new Callable<int[]>() {
			public int[] call() {
				MyBodyUserData d = h.getBodyInfoByName(body);
				Vector3 v = new Vector3(d.body.getPosition().x, d.body.getPosition().y, 0);
				for (MyWorldRef ref : MyGame.myGame.getMyScreen().getMyWorlds()) {
					if (ref.myWorld == d.myWorld) {
						// The body is projected with the camera of the world that owns it.
						ref.camera.project(v);
					}
				}
				// project gives y from the bottom, while input events count from the top: y 100 in
				// a 1080-high window is pixel 980.
				return new int[] { Math.round(v.x), Math.round(Gdx.graphics.getHeight() - v.y) };
			}
		});
	}
}
