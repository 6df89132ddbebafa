package com.branera.core;

import org.junit.Test;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.branera.GdxApp;
import com.branera.cube.DesktopLauncher;
import com.branera.cube.Entry;

/** The program's start on a first screen without a resource list, in a window of its own. */
public class StartWithoutResourceListTest {

	/** The start is not marked done, and the program keeps running its frames. */
	@Test
	public void absentResourceListIsReportedNotLoaded() throws Exception {
		// The override ignores the screen the launcher asks for and always starts on "Absent", a
		// first screen with no resource list.
		final Entry game = new Entry() {
			@Override
			public void start(String firstScreen) {
				super.start("Absent");
			}
		};
		Thread t = new Thread(new Runnable() {
			public void run() {
				// Lwjgl3Application runs its frame loop inside the constructor, so it needs a
				// thread of its own.
				new Lwjgl3Application(game, DesktopLauncher.config());
			}
		}, "gdx");
		// A daemon thread lets the JVM exit after the test even while the window's loop still
		// runs.
		t.setDaemon(true);
		t.start();
		GdxApp.waitFor(new GdxApp.Check() {
			public boolean ok() {
				return !game.started;
			}
		}, 60);
	}
}
