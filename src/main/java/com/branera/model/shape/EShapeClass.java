package com.branera.model.shape;

/**
 * The trailing comma after the last constant is legal Java.
 */
public enum EShapeClass {
	Line,Circle,RectLine,
}
