package com.branera.cube;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

/**
 * Tween accessor for the cubelets that MyCube.animate turns: type 1 is the position, types 6, 5
 * and 7 the turn in degrees about X, Y and Z, applied to the transform as MyCube does without
 * animation.
 */
public class MyCubeElementAccessor implements TweenAccessor<MyCubeElement> {
	/**
	 * Tween type ids; any other type reads no values and changes nothing.
	 */
	public final static int POSITION = 1;
	public final static int ROTATE_Y = 5;
	public final static int ROTATE_X = 6;
	public final static int ROTATE_Z = 7;

	/**
	 * One scratch vector shared by every call, so one accessor must not serve two threads at once.
	 */
	private Vector3 tmp = new Vector3();

	@Override
	public int getValues(MyCubeElement target, int tweenType, float[] returnValues) {
		Vector3 degrees = target.getRotateDegrees();
		switch (tweenType) {
		case POSITION:
			target.getModelInstance().transform.getTranslation(tmp);
			returnValues[0] = tmp.x;
			returnValues[1] = tmp.y;
			returnValues[2] = tmp.z;
			// The count of values written; returnValues must hold at least 3.
			return 3;
		case ROTATE_X:
			returnValues[0] = degrees.x;
			return 1;
		case ROTATE_Y:
			returnValues[0] = degrees.y;
			return 1;
		case ROTATE_Z:
			returnValues[0] = degrees.z;
			return 1;
		default:
			return 0;
		}
	}

	@Override
	public void setValues(MyCubeElement target, int tweenType, float[] newValues) {
		// Rotations compose onto the current transform in place, so the tween's steps add up to
		// the total angle.
		Matrix4 transform = target.getModelInstance().transform;
		Vector3 degrees = target.getRotateDegrees();
		float v = newValues[0];
		switch (tweenType) {
		case POSITION:
			transform.setTranslation(newValues[0], newValues[1], newValues[2]);
			break;
		case ROTATE_X:
			// turn by the change only, about the cubelet's own image of the axis
			transform.rotate(target.getAimVectorByAxis(Vector3.X), v - degrees.x);
			// Storing v makes the next step relative: going from 30 to 45 degrees turns 15, not
			// 45.
			degrees.x = v;
			break;
		case ROTATE_Y:
			transform.rotate(target.getAimVectorByAxis(Vector3.Y), v - degrees.y);
			degrees.y = v;
			break;
		case ROTATE_Z:
			transform.rotate(target.getAimVectorByAxis(Vector3.Z), v - degrees.z);
			degrees.z = v;
			break;
		default:
			// Unknown types leave the cubelet as it is.
			break;
		}
	}
}
