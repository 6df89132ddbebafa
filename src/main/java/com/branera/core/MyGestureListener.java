package com.branera.core;

import com.badlogic.gdx.input.GestureDetector;

/**
 * Gesture listener of a screen. No screen method handles gestures, so nothing is consumed.
 */
public class MyGestureListener extends GestureDetector.GestureAdapter {

	public MyGestureListener(MyScreen screen) {
	}
}
