/*
 * Input event kinds, from key down through scroll, each mapped to a code from 0 to 6.
 */
package com.branera.core;

public enum ScreenAction {
	keyDown(0), keyUp(1), touchDown(2), touchUp(3), touchDragged(4), mouseMoved(
			5), scrolled(6);
	private int value;

	ScreenAction(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
