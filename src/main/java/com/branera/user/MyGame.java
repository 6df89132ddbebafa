/*
 * Turns a comma-separated screen name into a list of model paths and passes it to the base loader,
 * and posts runnables onto the libGDX application thread.
 */
package com.branera.user;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.branera.core.MyGameBase;
import com.branera.core.MyScreen;

public class MyGame extends MyGameBase {
	public static MyGame myGame;

	public MyScreen loadScreen(String name) {
		Array<String> modelPaths = new Array<String>();
		// For example, "a, b" yields "a" and "b" after trimming. A name without commas is added as
		// given, untrimmed, and the first overload always passes false for lastFrame.
		if (name.indexOf(",") >= 0) {
			String[] names = name.split(",");
			for (String item : names) {
				modelPaths.add(item.trim());
			}
		} else {
			modelPaths.add(name);
		}
		return loadScreen(modelPaths,false);
	}
	
	@Override
	public MyScreen loadScreen(Array<String> modelPaths,boolean lastFrame) {
		return super.loadScreen(modelPaths, lastFrame);
	}
		
	public void postRun(Runnable run){
		Gdx.app.postRunnable(run);
	}
		
}
