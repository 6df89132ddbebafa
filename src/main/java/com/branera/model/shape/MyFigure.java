package com.branera.model.shape;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

/**
 * Base of the tweenable figures built by MyShapeUtil. A class, not an interface: the tween engine
 * finds the accessor registered for MyFigure by walking superclasses only.
 */
public abstract class MyFigure {
	/**
	 * Figures are outlines unless set to Filled.
	 */
	ShapeRenderer.ShapeType type = ShapeRenderer.ShapeType.Line;
	/**
	 * This is final because setColor writes into this one object, so a reference to it taken
	 * earlier stays current.
	 */
	final Color color = new Color(Color.WHITE);
	float angle;

	public void setType(ShapeRenderer.ShapeType type) {
		this.type = type;
	}

	public void setColor(float r, float g, float b, float a) {
		color.set(r, g, b, a);
	}

	public float getAngle() {
		return angle;
	}

	public void setAngle(float angle) {
		this.angle = angle;
	}

}
