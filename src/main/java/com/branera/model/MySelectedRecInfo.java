package com.branera.model;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

/**
 * A selection handle of a shape in design mode. The name is "body.shapeIndex.pos" for the origin
 * marker, otherwise "body.shapeIndex.n" with n the handle number.
 */
public class MySelectedRecInfo {
	String name;
	Body parentBody;
	MyShape myShape;
	int shapeIndex;
	/**
	 * The constructor keeps the caller's Vector2 rather than a copy, so later changes to it show
	 * here.
	 */
	Vector2 position;
	/**
	 * Starts false, and only setActive changes it.
	 */
	boolean active;

	public MySelectedRecInfo(String name, Body parentBody, MyShape myShape, int shapeIndex, Vector2 position) {
		this.name = name;
		this.parentBody = parentBody;
		this.myShape = myShape;
		this.shapeIndex = shapeIndex;
		this.position = position;
	}

	public String getName() {
		return name;
	}

	public Body getParentBody() {
		return parentBody;
	}

	public MyShape getMyShape() {
		return myShape;
	}

	public int getShapeIndex() {
		return shapeIndex;
	}

	public Vector2 getPosition() {
		return position;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	@Override
	public String toString() {
		return "MySelectedRecInfo [name=" + name + ", shapeIndex=" + shapeIndex + ", position=" + position + "]";
	}

}
