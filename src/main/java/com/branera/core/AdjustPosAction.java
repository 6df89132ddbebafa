/*
 * Nine position-adjustment constants, each paired with an integer code from 0 to 8 in declaration
 * order and returned by getValue.
 */
package com.branera.core;

public enum AdjustPosAction {
	HORIZON_CENTER(0),VERTICAL_CENTER(1),HORIZON_EQUAL_DISTANCE_X(2),HORIZON_EQUAL_DISTANCE_Y(3)
	,MOVE_UP(4),MOVE_DOWN(5),MOVE_LEFT(6),MOVE_RIGHT(7),MOVE_NONE(8);
	private int value;

	AdjustPosAction(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
