/*
 * Holds a world's settings: gravity, device size, viewpoint width, unit scale, center position,
 * map path and frame rate. Each one is read and written through a plain getter and setter.
 */
package com.branera.model;

public class MyWorldBase {
	/**
	 * Stays null until setGravity is called, unlike position, which starts as a vector at the
	 * origin.
	 */
	MyVector gravity;// 重力矢量
	int devicesWidth;// 设备宽度
	int devicesHeight;// 设备高度
	/**
	 * Starts at 0 until set.
	 */
	int viewpointWidth = 0;// 视点宽度
	/**
	 * Starts at 32 until changed with setUnitScale.
	 */
	int unitScale = 32;// 尺寸比例
	MyVector position = new MyVector(0,0);// 中心点位置

	String map;// map地址

	int framePerSecond = 60;// 每一秒的帧数fps

	public MyVector getGravity() {
		return gravity;
	}

	public void setGravity(MyVector gravity) {
		this.gravity = gravity;
	}

	public int getDevicesWidth() {
		return devicesWidth;
	}

	public void setDevicesWidth(int devicesWidth) {
		this.devicesWidth = devicesWidth;
	}

	public int getDevicesHeight() {
		return devicesHeight;
	}

	public void setDevicesHeight(int devicesHeight) {
		this.devicesHeight = devicesHeight;
	}

	public int getViewpointWidth() {
		return viewpointWidth;
	}

	public void setViewpointWidth(int viewpointWidth) {
		this.viewpointWidth = viewpointWidth;
	}

	public String getMap() {
		return map;
	}

	public void setMap(String map) {
		this.map = map;
	}

	public MyVector getPosition() {
		return position;
	}

	/**
	 * Stores the caller's vector itself, so later changes the caller makes to that vector show up
	 * here.
	 */
	public void setPosition(MyVector position) {
		this.position = position;
	}

	public int getFramePerSecond() {
		return framePerSecond;
	}

	public void setFramePerSecond(int framePerSecond) {
		this.framePerSecond = framePerSecond;
	}

	public int getUnitScale() {
		return unitScale;
	}

	public void setUnitScale(int unitScale) {
		this.unitScale = unitScale;
	}

	/**
	 * The text lists gravity, device size, viewpoint width, map and position; unitScale and
	 * framePerSecond are not included.
	 */
	@Override
	public String toString() {
		return "MyWorldBase [gravity=" + gravity + ", devicesWidth="
				+ devicesWidth + ", devicesHeight=" + devicesHeight
				+ ", viewpointWidth=" + viewpointWidth + ", map=" + map
				+ ", position=" + position + "]";
	}



}
