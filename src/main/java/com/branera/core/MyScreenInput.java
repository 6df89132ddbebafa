package com.branera.core;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;

/**
 * First processor of a screen's multiplexer: keeps the key states and the mouse button
 * state, and forwards every event to the screen. Nothing is consumed, so the processors after
 * it still get each event.
 */
public class MyScreenInput implements InputProcessor {

	/**
	 * True between touchDown and touchUp.
	 */
	public boolean mouseDown = false;

	/**
	 * Every event except keyTyped is forwarded to this screen.
	 */
	private MyScreen screen;
	// one table for all screens: a key's up may reach another screen than its down
	private static boolean[] keys = new boolean[Input.Keys.MAX_KEYCODE + 1];

	public MyScreenInput(MyScreen screen) {
		this.screen = screen;
	}

	/**
	 * Whether the key is held; already true while its keyDown is forwarded.
	 */
	public boolean isKeyDown(int keycode) {
		// keycode must be from 0 to MAX_KEYCODE, or the array access throws.
		return keys[keycode];
	}

	@Override
	public boolean keyDown(int keycode) {
		// A keycode outside the table throws here, before the screen sees the event.
		keys[keycode] = true;
		screen.keyDown(keycode);
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		// Cleared before forwarding, so the screen's keyUp already sees the key as released.
		keys[keycode] = false;
		screen.keyUp(keycode);
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Set before forwarding, so the screen's touchDown sees mouseDown true.
		mouseDown = true;
		screen.touchDown(screenX, screenY, pointer, button);
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// Forwarded before clearing, so the screen's touchUp still sees mouseDown true.
		screen.touchUp(screenX, screenY, pointer, button);
		mouseDown = false;
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		screen.touchDragged(screenX, screenY, pointer);
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		screen.mouseMoved(screenX, screenY);
		return false;
	}

	/**
	 * The screen gets 1 for a scroll down and -1 for a scroll up; a purely horizontal scroll is
	 * not forwarded.
	 */
	@Override
	public boolean scrolled(float amountX, float amountY) {
		if (amountY != 0) {
			// signum maps any amount to -1 or 1, e.g. 2.5 becomes 1.
			screen.scrolled((int) Math.signum(amountY));
		}
		return false;
	}
}
