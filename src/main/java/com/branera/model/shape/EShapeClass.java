/*
 * Three shape kinds named Line, Circle and RectLine.
 */
package com.branera.model.shape;

public enum EShapeClass {
	Line,Circle,RectLine,
}
