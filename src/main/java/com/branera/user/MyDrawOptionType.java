package com.branera.user;

public enum MyDrawOptionType {
	DrawBody(0), // 画物体
	DrawJoint(1), // 画订位
	DrawAABB(2), // 画边界
	DrawInactiveBody(3), // 画没有 active状态的物体
	DrawVelocity(4), // 画运行速度的线条
	DrawContact(5), // 画碰撞点
	DrawPicture(6), // 能否显示图片
	/**
	 * Sentinel for array sizes, not a real option. Its value of 8 does not follow the sequence,
	 * and callers use ordinal().
	 */
	DrawMAX(8);

	private int value;

	private MyDrawOptionType(int v) {
		this.value = v;
	}

	public int getValue() {
		return value;
	}
}
