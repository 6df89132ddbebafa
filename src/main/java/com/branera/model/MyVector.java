package com.branera.model;

/**
 * A 2D point or direction in the world model; JSON keys x and y.
 */
public class MyVector {
	public float x;
	public float y;

	/**
	 * Leaves the vector at (0,0).
	 */
	public MyVector() {
	}

	public MyVector(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Returns a new vector with the same values.
	 */
	public MyVector cpy() {
		return new MyVector(x, y);
	}

	/**
	 * Moves this vector in place and returns it.
	 */
	public MyVector add(float x, float y) {
		// Changes this vector: (1,2).add(3,4) makes it (4,6). Call cpy first to keep the original.
		this.x += x;
		this.y += y;
		return this;
	}

	@Override
	public String toString() {
		return "MyVector [x=" + x + ", y=" + y + "]";
	}

}
