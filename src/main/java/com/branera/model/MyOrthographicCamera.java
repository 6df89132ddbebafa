/*
 * OrthographicCamera subclass that only forwards its two constructors to the libGDX camera.
 */
package com.branera.model;

import com.badlogic.gdx.graphics.OrthographicCamera;

public class MyOrthographicCamera extends OrthographicCamera {

	public MyOrthographicCamera() {
		super();
	}

	public MyOrthographicCamera(float viewportWidth, float viewportHeight) {
		super(viewportWidth, viewportHeight);
	}
}
