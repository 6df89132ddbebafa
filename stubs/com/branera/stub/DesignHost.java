package com.branera.stub;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.branera.core.AdjustPosAction;
import com.branera.core.DesignAction;
import com.branera.core.IMyGameAdapt;
import com.branera.core.MyScreenInput;
import com.branera.core.util.MySystem;
import com.branera.cube.DesktopLauncher;
import com.branera.cube.Entry;
import com.branera.model.MyCurveType;
import com.branera.user.MyGame;

/**
 * A stand-in for the maker's editor host, not the real editor: it runs the real game class in
 * design-container mode, loads a game folder as the editor would and prints what the engine
 * tells the host. The editor's toolbar is replaced by commands on standard input, one per line:
 * a DesignAction name (SELECT, MOVE, CREATE_CIRCLE, ...), design, emulate, save, or on the
 * selection align &lt;AdjustPosAction&gt;, group, ungroup, front, back, curve &lt;MyCurveType&gt;.
 * Usage: DesignHost folder [firstScreen]; the folder holds assets/&lt;firstScreen&gt;.res.raw and
 * assets/view/*.raw.
 */
public class DesignHost implements IMyGameAdapt {

	/** The real game with this host as its adapt; it loads the folder instead of the working directory. */
	public static Entry game(String folder, final String firstScreen) {
		final String root = new File(folder).getAbsolutePath();
		Entry game = new Entry() {
			@Override
			public void start(String first) {
				// as an editor does: a folder that did not load is not edited (nor saved over)
				if (!load(root, firstScreen)) {
					System.out.println("host: " + root + " did not load (no assets/" + firstScreen + ".res.raw); closing");
					Gdx.app.exit();
					return;
				}
				started = true;
			}
		};
		game.setAdapt(new DesignHost());
		return game;
	}

	/** Runs one typed command on the render thread through the engine's own public call. */
	public static void command(final String line) {
		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				MyGame game = MyGame.myGame;
				if (line.equals("design")) {
					game.designWorld();
				} else if (line.equals("emulate")) {
					game.emulateWorld();
				} else if (line.equals("save")) {
					game.getMyScreen().getMyWorld().saveUIModel();
					game.saveResourceModel();
				} else if (line.equals("group")) {
					game.getMyScreen().getMyWorld().groupBody();
				} else if (line.equals("ungroup")) {
					game.getMyScreen().getMyWorld().unGroupBody();
				} else if (line.equals("front")) {
					game.getMyScreen().getMyWorld().bringToFront();
				} else if (line.equals("back")) {
					game.getMyScreen().getMyWorld().sendToBack();
				} else {
					try {
						if (line.startsWith("align ")) {
							game.getMyScreen().getMyWorld().adjustPosition(AdjustPosAction.valueOf(line.substring(6)), false);
						} else if (line.startsWith("curve ")) {
							game.getMyScreen().createCurveBody(MyCurveType.valueOf(line.substring(6)));
						} else {
							game.setDesignAction(DesignAction.valueOf(line));
						}
					} catch (IllegalArgumentException e) {
						System.out.println("host: unknown command " + line);
					}
				}
			}
		});
	}

	public static void main(String[] args) {
		Thread input = new Thread(new Runnable() {
			public void run() {
				BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
				try {
					String line;
					while ((line = in.readLine()) != null) {
						if (line.trim().length() > 0 && Gdx.app != null) {
							command(line.trim());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, "host-input");
		input.setDaemon(true);
		input.start();
		new Lwjgl3Application(game(args[0], args.length > 1 ? args[1] : "Core"), DesktopLauncher.config());
	}

	public int getContainerMode() {
		return MySystem.DESIGN_CONTAIN;
	}

	public void showInfo(String info) {
		System.out.println("host showInfo: " + info);
	}

	public void showPorperty() {
		System.out.println("host showPorperty");
	}

	public void processKeyDown(int keyCode) {
		System.out.println("host processKeyDown: " + keyCode);
	}

	public void lwjglPostRunnable(Runnable runnable) {
		Gdx.app.postRunnable(runnable);
	}

	public void loadGame(String gamePath) {
		System.out.println("host loadGame: " + gamePath);
	}

	public void processInput(MyScreenInput myScreenInput, Object data) {
		System.out.println("host processInput: " + data);
	}

	public void notifyMessage(int type, Object data) {
		System.out.println("host notifyMessage: " + type + " " + data);
	}

	public void showViewName(String name) {
		System.out.println("host showViewName: " + name);
	}

	public void resetScreen() {
		System.out.println("host resetScreen");
	}
}
