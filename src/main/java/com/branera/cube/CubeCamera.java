package com.branera.cube;

import com.badlogic.gdx.graphics.g3d.utils.CameraInputController;
import com.badlogic.gdx.math.Vector3;

import viewHandler.CubeSuper;

/**
 * Lets a drag turn the view around the cube while the drag is valid (not on a piece or a
 * button); on touch up the camera goes back to its home position, looking at the origin.
 */
public class CubeCamera extends CameraInputController {
	private boolean valid = true;
	/** Home position, first where CubeSuper placed the camera. */
	private Vector3 home = new Vector3();

	public CubeCamera(CubeSuper cubeSuper) {
		super(cubeSuper.getCam());
		// Copies the values, so later camera moves do not change home.
		home.set(camera.position);
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	/**
	 * Sets the home position to (step, step, step); it is taken on the next touch up.
	 */
	public void setStep(float step) {
		// All three coordinates are equal, so home lies on the x=y=z diagonal, step units along
		// each axis.
		home.set(step, step, step);
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		if (!valid) {
			// Returning false lets later processors handle the drag.
			return false;
		}
		return super.touchDragged(screenX, screenY, pointer);
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// The controller's own touch up runs first; then its view is replaced by home.
		boolean res = super.touchUp(screenX, screenY, pointer, button);
		camera.position.set(home);
		// Up is reset before lookAt, so any roll the drag left is undone.
		camera.up.set(Vector3.Y);
		camera.lookAt(0, 0, 0);
		camera.update();
		return res;
	}
}
