package com.branera.cube;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Desktop start: opens a window on Entry. Arguments, both optional: the start MODE
 * (Tutorial, SingleTutorialMode, SingleFormulaMode, CubePlayer) and "desktop" for the
 * desktop layout (CubeGlobalConfigure.isMacApp).
 */
public class DesktopLauncher {

	public static Lwjgl3ApplicationConfiguration config() {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Cube");
		// the desktop layout is landscape, the phone layout portrait
		if (CubeGlobalConfigure.isMacApp) {
			config.setWindowedMode(1280, 800);
		} else {
			config.setWindowedMode(540, 960);
		}
		config.disableAudio(true);
		return config;
	}

	public static void main(String[] args) {
		for (String arg : args) {
			// Any other argument becomes MODE, so with several the last one wins.
			if (arg.equalsIgnoreCase("desktop")) {
				CubeGlobalConfigure.isMacApp = true;
			} else {
				CubeGlobalConfigure.MODE = arg;
			}
		}
		// Arguments are applied before config() reads isMacApp, so "desktop" gets the landscape
		// window.
		new Lwjgl3Application(new Entry(), config());
	}
}
