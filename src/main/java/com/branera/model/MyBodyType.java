package com.branera.model;

/**
 * The Box2D body types; JSON stores the constant name.
 */
public enum MyBodyType {
	/**
	 * Renaming a constant breaks reading JSON saved with the old name.
	 */
	MyStaticBody, MyKinematicBody, MyDynamicBody
}
