package com.branera.model;

/**
 * Base of the model shapes, mirroring Box2D's FixtureDef. The filter bits default to Box2D's
 * (category 1, mask all, group 0) and nothing sets them. pos is the offset from the body and is
 * null when the shape sits at the body origin. radius and mass are used by circle shapes.
 */
public abstract class MyShape {
	MyVector pos;
	float density = 1;
	/**
	 * Friction and restitution match FixtureDef's defaults; density is 1 rather than FixtureDef's
	 * 0, so a new shape adds mass to its body.
	 */
	float friction = 0.2f;
	float restitution = 0;
	boolean sensor;
	short categoryBits = 1;
	/**
	 * As a short, -1 sets all 16 bits (0xFFFF), so the shape collides with every category.
	 */
	short maskBits = -1;
	short groupIndex = 0;
	float radius;
	float mass;

	/**
	 * Returns a deep copy of this shape.
	 */
	public abstract MyShape cpy();

	/**
	 * Widens the given bound to include this shape, relative to the shape origin.
	 */
	public abstract void getBound(MyBound bound);

	/**
	 * Copies the base fields of this shape into obj; pos is copied as a new vector.
	 */
	protected void copyFromSupper(MyShape obj) {
		// A copy's pos can then be moved in place with MyVector.add without moving the source
		// shape; a null pos stays null.
		obj.pos = pos == null ? null : pos.cpy();
		obj.density = density;
		obj.friction = friction;
		obj.restitution = restitution;
		obj.sensor = sensor;
		obj.categoryBits = categoryBits;
		obj.maskBits = maskBits;
		obj.groupIndex = groupIndex;
		// These are copied for every subclass, so a copied circle keeps its size and mass.
		obj.radius = radius;
		obj.mass = mass;
	}

	/**
	 * Returns the stored vector itself, so changing it moves this shape.
	 */
	public MyVector getPos() {
		return pos;
	}

	public void setPos(MyVector pos) {
		this.pos = pos;
	}

	public float getDensity() {
		return density;
	}

	public void setDensity(float density) {
		this.density = density;
	}

	public float getFriction() {
		return friction;
	}

	public void setFriction(float friction) {
		this.friction = friction;
	}

	public float getRestitution() {
		return restitution;
	}

	public void setRestitution(float restitution) {
		this.restitution = restitution;
	}

	public boolean isSensor() {
		return sensor;
	}

	public short getCategoryBits() {
		return categoryBits;
	}

	public short getMaskBits() {
		return maskBits;
	}

	public short getGroupIndex() {
		return groupIndex;
	}

	public float getRadius() {
		return radius;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public float getMass() {
		return mass;
	}

	public void setMass(float mass) {
		this.mass = mass;
	}

}
