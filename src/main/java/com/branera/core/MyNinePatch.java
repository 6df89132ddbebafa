/*
 * Shares one nine-patch built from a classpath texture, with 8-pixel fixed borders on every side;
 * later getInstance calls return that first instance whatever path they pass.
 */
package com.branera.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;

public class MyNinePatch extends NinePatch {
	private static MyNinePatch instance;

	MyNinePatch(String path) {
		super(new Texture(Gdx.files.classpath(path)), 8, 8, 8, 8);
	}

	public static MyNinePatch getInstance(String path) {
		if (instance == null) {
			instance = new MyNinePatch(path);
		}
		return instance;
	}
}
