/*
 * Runs the game as a libGDX Game that keeps a stack of screens whose top one is active, a
 * view-path map of loaded screens, and an optional emulation copy of the current world. load sets
 * the game root, locates a JSON resource list and schedules, through Gdx.app.postRunnable, first
 * the loading of textures, fonts and particles and then the replacement of the top screen with the
 * first screen. Runnables posted in that order run in that order, so the screen is built after its
 * resources. Closing a screen pops and disposes the top one and reactivates the one beneath it. UI
 * messages, key and input events are forwarded to the host adapter when one is set and otherwise
 * do nothing.
 */
package com.branera.core;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.branera.core.util.CompressUtil;
import com.branera.model.FontMeta;
import com.branera.model.MyAccessor;
import com.branera.model.MyBodyUserData;
import com.branera.model.MyResourceModel;
import com.branera.model.MyShapeAccessor;
import com.branera.model.MyWorldModel;
import com.branera.model.MyWorldRef;
import com.branera.model.ParticleMeta;
import com.branera.model.RegionMeta;
import com.branera.model.shape.MyFigure;
import com.branera.user.MyHandler;
import com.branera.user.MyLogger;
import com.branera.user.MyResource;
import com.branera.user.ProgressWindow;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class MyGameBase extends Game {
	public static int MSG_RESOURCE = 0;
	private static MyLogger log = MyLogger.getLogger(MyGameBase.class);
	/**
	 * Static, so setDefaultFontName on any instance changes the font every instance loads at its
	 * next initResource.
	 */
	public static String defaultFontName = "defaultFont.fnt";
	/**
	 * Set by load; until then loadTexture, loadFont and loadParticle do nothing, and getAssertDir
	 * builds its paths from this value.
	 */
	String gameRoot;
	/**
	 * The current screen: created in create, replaced by loadScreen when the stack is empty and by
	 * closeScreen with the newly exposed screen.
	 */
	MyScreen myScreen;
	/**
	 * Built by emulateWorld from myScreen, disposed and rebuilt on each call, and disposed in
	 * dispose.
	 */
	MyScreen myScreenEmulate;
	protected boolean started = false;
	/**
	 * Filled lazily by getSystemPath from Gdx.app on first use.
	 */
	Application.ApplicationType type;
	/**
	 * Screens keyed by view path; closeScreen removes the popped screen's entry and dispose
	 * disposes every remaining one.
	 */
	Map<String, MyScreen> screenMap = new HashMap<String, MyScreen>();
	DesignAction designAction = DesignAction.SELECT;
	MyResourceModel myResourceModel = null;
	MyResource myResource = new MyResource(this);
	IMyGameAdapt adapt;
	/**
	 * lastElement is the active screen; loadScreen, loadScreenLayer, pause, resume and backTo all
	 * act on it.
	 */
	Stack<MyScreen> screenStack = new Stack<MyScreen>();

	ProgressWindow progressWindow = null;
	/** The resource list of the loaded game, <first screen>.res.raw; saveResourceModel writes it back. */
	String resFileName;

	public MyGameBase(IMyGameAdapt adapt) {
		super();
		this.adapt = adapt;
	}

	public MyGameBase() {
	}

	public void setAdapt(IMyGameAdapt adapt) {
		this.adapt = adapt;
	}

	/**
	 * Picks a base directory by platform: "/data/" on Android, "./" on desktop, and the text "not
	 * implement" for any other type, so the result is never null.
	 */
	public String getSystemPath() {
		if (type == null) {
			type = Gdx.app.getType();
		}
		String systemPath = null;

		switch (type) {
		case Android:
			systemPath = "/data/";
			break;
		case Desktop:
			systemPath = "./";
			break;
		default:
			systemPath = "not implement";
		}
		return systemPath;
	}

	public BitmapFont getDefaultFont() {
		return myResource.ttfFont;
	}

	public boolean getLoadState() {
		return myResource.isFinishLoad();
	}

	public DesignAction getDesignAction() {
		return designAction;
	}

	public void setDesignAction(DesignAction designAction) {
		this.designAction = designAction;
	}

	public MyResourceModel getMyResourceModel() {
		return myResourceModel;
	}

	public String getGameRoot() {
		return gameRoot;
	}

	public MyResource getMyResource() {
		return myResource;
	}

	public ProgressWindow getProgressWindow() {
		if (progressWindow == null) {
			progressWindow = new ProgressWindow(this);
		}
		return progressWindow;
	}

	public void setProgressWindow(ProgressWindow progressWindow) {
		this.progressWindow = progressWindow;
	}

	public IMyGameAdapt getAdapt() {
		return adapt;
	}

	@Override
	public void create() {
		// The initial screen is shown but not pushed onto screenStack here.
		myScreen = new MyScreen(this);
		setScreen(myScreen);
	}

	/**
	 * Disposes every mapped screen and the emulation screen before the shared resources they draw
	 * with.
	 */
	@Override
	public void dispose() {
		log.info("Game dispose");
		// Game.dispose hides the current screen before the mapped screens are disposed below.
		super.dispose();
		for (String path : screenMap.keySet()) {
			MyScreen myScreenDispose = screenMap.get(path);
			myScreenDispose.dispose();
		}
		screenMap.clear();
		if (myScreen != null) {
			myScreen = null;
		}
		if (myScreenEmulate != null) {
			myScreenEmulate.dispose();
			myScreenEmulate = null;
		}
		myResource.dispose();
	}

	/**
	 * Reads the resource list JSON from resFile when one is given, otherwise from the stream, then
	 * loads textures, fonts, the default font and particles in that order.
	 */
	private void initResource(String gameRoot, InputStream in, FileHandle resFile) {
		String resContent = null;
		Json json = WorldModelUtil.json;
		if (resFile != null) {
			resContent = resFile.readString();
		} else if (in != null) {
			resContent = CompressUtil.readRawFile(in);
		}
		myResourceModel = json.fromJson(MyResourceModel.class, resContent);
		myResource.loadTexture(myResourceModel.getRegionMetaList());
		myResource.loadFont(myResourceModel.getFontMetaList());
		// after loadFont, whose cleanFont disposes the fonts it finds, the default one too
		myResource.loadDefaultFont(defaultFontName);
		myResource.loadParticle(myResourceModel.getParticleMetaList());
	}

	/**
	 * Loads from the process working directory and marks the game started when load returns true.
	 */
	public void start(String firstScreen) {
		// new File(".") resolves against the working directory, so a run from /work gives the root
		// "/work/." and assets under "/work/./assets".
		String path = new File(".").getAbsolutePath();
		log.info("root path=" + path);

		started = load(path, firstScreen);

	}

	/**
	 * Returns true once loading is queued, false when the resource list is absent; resources and
	 * the first screen load later in posted runnables, not before this returns.
	 */
	public boolean load(final String gameRootPath, String firstScreen) {
		log.info("Mygame load start,firstScreen=" + firstScreen);

		final InputStream fin;
		final FileHandle resFileHandle;

		// The previous game's resources are disposed before the new list is read.
		releaseResource();
		boolean loaded = false;
		log.info("Load Game :" + gameRootPath);
		gameRoot = gameRootPath;
		// Tweens on MyBodyUserData and MyFigure targets go through these accessors; the limit of
		// 12 lets one tween drive up to 12 values at once.
		Tween.registerAccessor(MyBodyUserData.class, new MyAccessor());
		Tween.registerAccessor(MyFigure.class, new MyShapeAccessor());
		Tween.setCombinedAttributesLimit(12);
		// With a null root nothing is scheduled and false is returned.
		if (gameRootPath != null) {
			// For example firstScreen "menu" becomes "menu.res" followed by
			// MyResource.VIEW_POSTFIX.
			resFileName = firstScreen + ".res" + MyResource.VIEW_POSTFIX;
			fin = null;
			// A host reads the resource list from the game folder, where saveResourceModel writes it.
			resFileHandle = adapt == null ? Gdx.files.internal(resFileName)
					: Gdx.files.absolute(getAssertDir() + File.separator + resFileName);
			if (!resFileHandle.exists()) {
				log.error("Could not get resource file :" + resFileHandle.path());
				// the caller is told the game did not load
				return loaded;
			}
			String firstScreenName = firstScreen;

			// Set before any resource is read, since the reading itself is posted.
			loaded = true;

			log.info("firstScreenName :" + firstScreenName);
			// With an adapter, or on any backend but WebGL, initResource is posted; only WebGL
			// without an adapter reads resources synchronously here. fin is null on this path, so
			// the file handle is what gets read.
			if (adapt != null) {
				Gdx.app.postRunnable(new Runnable() {
					public void run() {
						initResource(gameRootPath, fin, resFileHandle);
					}
				});
			} else {
				if (Gdx.app.getType() == Application.ApplicationType.WebGL) {
					initResource(gameRootPath, null, resFileHandle);
				} else {
					Gdx.app.postRunnable(new Runnable() {
						public void run() {
							initResource(gameRootPath, null, resFileHandle);
						}
					});
				}
			}
			// Posted after the resource runnable, so by the time loadScreen runs the resources are
			// loaded; on WebGL they already were.
			final Array<String> modelPaths = new Array<String>();
			modelPaths.add(firstScreenName);
			log.info("start load screen");
			Gdx.app.postRunnable(new Runnable() {
				public void run() {
					log.info("closeScreen");
					// Pops and disposes the screen left on top by an earlier load, or only logs
					// when the stack is empty. With the stack then empty, loadScreen creates a
					// fresh MyScreen; if more screens remain, the new path loads through the
					// remaining top screen instead.
					closeScreen();
					log.info("loadScreen:" + String.valueOf(modelPaths));
					loadScreen(modelPaths, false);
				}
			});
		}
		return loaded;
	}

	public void emulate() {
		if (myScreen != null) {
			myScreen.emulateWorld();
		}
	}

	/**
	 * Locks on the current screen, the same object emulateWorld locks on, so switching the world
	 * to design mode and building an emulation copy do not interleave.
	 */
	public void designWorld() {
		if (myScreen != null) {
			synchronized (myScreen) {
				MyWorld myWorld = myScreen.getMyWorld();
				if (myWorld != null) {
					myWorld.designWorld();
					myScreen.setActive();
				}
			}
		}
	}

	/**
	 * The world model is deep-copied by printing it to JSON and parsing it back, so changes made
	 * while emulating land in the copy, not in the design model. If there is no current world, the
	 * new emulation screen stays unloaded and is not made active.
	 */
	public void emulateWorld() {
		if (this.myScreenEmulate != null) {
			synchronized (myScreenEmulate) {
				this.myScreenEmulate.dispose();
				myScreenEmulate = null;
			}
		}
		synchronized (myScreen) {
			myScreenEmulate = new MyScreen(myScreen);
			MyWorldRef myWorldRef = this.myScreen.getCurrentMyWorldRef();
			if (myWorldRef != null && myWorldRef.myWorld != null) {
				MyWorldModel myWorldModel = myWorldRef.myWorld.worldModel;
				Json json = WorldModelUtil.json;
				String text = json.prettyPrint(myWorldModel);
				MyWorldModel newWorldModel = json.fromJson(MyWorldModel.class, text);
				myScreenEmulate.load(myWorldRef.myWorld.modelPath, newWorldModel);
				myScreenEmulate.getCurrentMyWorldRef().myWorld.emulateWorld();
				this.myScreenEmulate.setActive();
			}
		}
	}

	public void saveResourceModel() {
		// Saved under the asset directory with the name load read it from.
		String resJsonPath = getAssertDir() + File.separator + resFileName;
		WorldModelUtil.saveResourceModel(myResourceModel, resJsonPath);
		log.info("Save Resource:" + resJsonPath);
	}

	/**
	 * Called at the start of each load; disposes textures, fonts and particles held by myResource.
	 */
	public void releaseResource() {
		if (myResource != null) {
			myResource.dispose();
		}
	}

	/**
	 * Applies the list to the live resources and records it in the model so saveResourceModel
	 * writes it out; ignored until load has set gameRoot.
	 */
	public void loadTexture(Array<RegionMeta> regionMetaList) {
		if (gameRoot != null) {
			myResource.loadTexture(regionMetaList);
			myResourceModel.setRegionMetaList(regionMetaList);
		}
	}

	public void loadFont(Array<FontMeta> fontMetaList) {
		if (gameRoot != null) {
			boolean flag = myResource.loadFont(fontMetaList);
			// The model takes the new list even when loadFont reports failure; only the message
			// shown differs.
			myResourceModel.setFontMetaList(fontMetaList);
			if (flag) {
				showInfo("Font setting updated");
			} else {
				showInfo("Font setting error");
			}
		}
	}

	/**
	 * Same pattern as loadFont: the list is recorded whether or not loading succeeded.
	 */
	public void loadParticle(Array<ParticleMeta> particleMetaList) {
		if (gameRoot != null) {
			boolean flag = myResource.loadParticle(particleMetaList);
			myResourceModel.setParticleMetaList(particleMetaList);
			if (flag) {
				showInfo("Particle setting updated");
			} else {
				showInfo("Particle setting error");
			}
		}
	}

	/**
	 * These forwarders do nothing when no adapter is set, so a run without a host shows no
	 * messages or properties.
	 */
	public void showInfo(String text) {
		if (adapt != null) {
			adapt.showInfo(text);
		}
	}

	public void showPorperty() {
		if (adapt != null) {
			adapt.showPorperty();
		}
	}

	public void processKeyDown(int keyCode) {
		if (adapt != null) {
			adapt.processKeyDown(keyCode);
		}
	}

	/**
	 * Routes to the adapter's lwjglPostRunnable rather than Gdx.app.postRunnable; without an
	 * adapter the runnable is never run.
	 */
	public void openglPostRunnable(Runnable run) {
		if (adapt != null) {
			adapt.lwjglPostRunnable(run);
		}
	}

	public void postloadGame(String path) {
		if (adapt != null) {
			adapt.loadGame(path);
		}
	}

	public void processInput(MyScreenInput myScreenInput, Object data) {
		if (adapt != null) {
			adapt.processInput(myScreenInput,  data);
		}
	}

	public MyScreen getMyScreen() {
		return myScreen;
	}

	public void notifyMessage(int msg, Object data) {
		if (adapt != null) {
			adapt.notifyMessage(msg, data);
		}
	}

	/**
	 * Reaches every screen in screenMap plus the emulation screen.
	 */
	public void configDrawOption() {
		for (String path : screenMap.keySet()) {
			MyScreen myScreen = screenMap.get(path);
			myScreen.configDrawOption();
		}
		if (myScreenEmulate != null) {
			myScreenEmulate.configDrawOption();
		}
	}

	/**
	 * The popped screen is removed from screenMap by its view path and disposed; the next screen
	 * down is then shown, given input, resumed and stored in myScreen. If the pop empties the
	 * stack, nothing is shown in its place and myScreen is left as it was.
	 */
	public void closeScreen() {
		MyScreen currentMyScreen = null;
		if (screenStack.size() == 0) {
			log.info("Close screen error,stack is null");
		} else {

			currentMyScreen = screenStack.pop();
			if (currentMyScreen != null) {
				log.info("Close screen:"+currentMyScreen.toString());
			}
			if (currentMyScreen != null) {
				screenMap.remove(currentMyScreen.getViewPath());
				currentMyScreen.dispose();
			}
			if (screenStack.size() > 0) {
				currentMyScreen = screenStack.lastElement();
				if (currentMyScreen != null) {
					setScreen(currentMyScreen);
					currentMyScreen.activeInput();
					currentMyScreen.screenResume();
					log.info("Active screen:"+currentMyScreen.toString());
					myScreen = currentMyScreen;
				}
			}
		}
	}

	/**
	 * An empty list returns null. With a stacked screen, the top one loads the paths and its
	 * result is returned; otherwise a fresh MyScreen becomes myScreen, loads the paths, and that
	 * screen itself is returned rather than loadNewScreen's result.
	 */
	public MyScreen loadScreen(Array<String> modelPaths, boolean lastFrame) {
		MyScreen screen = null;
		if (modelPaths.size == 0) {
			screen = null;
		}else if (screenStack.size() > 0) {
			MyScreen topScreen = screenStack.lastElement();
			screen = topScreen.loadNewScreen(modelPaths, lastFrame);
		} else {
			this.myScreen = new MyScreen(this);
			this.myScreen.loadNewScreen(modelPaths, lastFrame);
			screen = myScreen;
		}
		return screen;
	}

	/**
	 * Returns null when the stack is empty or its top is null; otherwise the top screen's handler
	 * for the layer, after resize(0, 0) on that screen.
	 */
	public MyHandler loadScreenLayer(String name) {
		MyHandler handler = null;
		if (screenStack.size() > 0) {
			MyScreen topScreen = screenStack.lastElement();
			if (topScreen == null) {
				log.error("Current top screen is empty");
			} else {
				handler = topScreen.loadScreenLayer(name);
				topScreen.resize(0, 0);
			}
		}
		return handler;
	}

	public void closeScreenLayer() {
		if (screenStack.size() > 0) {
			MyScreen topScreen = screenStack.lastElement();
			if (topScreen == null) {
				log.error("Current top screen is empty");
			} else {
				topScreen.closeScreenLayer();
			}
		}
	}

	/**
	 * Pause and resume act only on the top screen; screens below it are left alone.
	 */
	public void screenPause() {
		if (screenStack.size() > 0) {
			MyScreen topScreen = screenStack.lastElement();
			if (topScreen == null) {
				log.error("Current top screen is empty");
			} else {
				topScreen.screenPause();
			}
		}
	}

	public void screenResume() {
		if (screenStack.size() > 0) {
			MyScreen topScreen = screenStack.lastElement();
			if (topScreen == null) {
				log.error("Current top screen is empty");
			} else {
				topScreen.screenResume();
			}
		}
	}

	public Map<String, MyScreen> getScreenMap() {
		return screenMap;
	}

	/**
	 * Closes screens from the top until one whose view path contains the text is on top, so "menu"
	 * also matches a path such as "mainmenu". For example, with a stack of [menu, game, shop],
	 * backTo("menu") closes shop and then game. When no stacked path contains the text nothing is
	 * closed, so the loop below stops at a match.
	 */
	public void backTo(String screen) {
		int size = screenStack.size();
		if (size == 0) {
			return;
		}
		MyScreen myScreen;
		boolean foundInStack = false;
		for (int i = 0; i < size; i++) {
			myScreen = screenStack.get(i);
			// Any match counts, as in the closing loop below.
			if (myScreen.getViewPath().indexOf(screen) >= 0) {
				foundInStack = true;
				break;
			}
		}
		if (!foundInStack) {
			log.info("backto:"+screen);
			log.info("Not found in Stack");
			return;
		}
		myScreen = screenStack.lastElement();
		while (myScreen != null
				&& myScreen.getViewPath().indexOf(screen) < 0) {
			closeScreen();
			myScreen = screenStack.lastElement();
		}
		if (myScreen != null) {
			log.info(myScreen.toString());
		}
	}

	public Stack<MyScreen> getScreenStack() {
		return screenStack;
	}

	/**
	 * Prefers gameRoot/assets; when that directory does not exist, uses the sibling android/assets
	 * of gameRoot's parent, so root /p/desktop gives /p/desktop/assets or else /p/android/assets.
	 * The fallback is returned without checking that it exists.
	 */
	public String getAssertDir() {
		String assertPath = gameRoot + File.separator + "assets";
		File file = new File(assertPath);
		if (!file.exists()) {
			file = new File(gameRoot).getParentFile();
			assertPath = file.getAbsolutePath() + File.separator + "android"
					+ File.separator + "assets";
		}
		return assertPath;
	}

	/**
	 * Writes the static field, so the change affects every instance and takes effect at the next
	 * initResource.
	 */
	public void setDefaultFontName(String fontName) {
		defaultFontName = fontName;
	}
}
