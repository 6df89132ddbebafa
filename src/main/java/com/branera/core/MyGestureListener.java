package com.branera.core;

import com.badlogic.gdx.input.GestureDetector;

/**
 * Gesture listener of a screen.
 */
public class MyGestureListener extends GestureDetector.GestureAdapter {

	/**
	 * Every gesture falls through to GestureAdapter, which handles none of them.
	 */
	public MyGestureListener(MyScreen screen) {
	}
}
