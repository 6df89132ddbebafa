/*
 * Axis-aligned limits that shape getBound methods widen in place. reset zeros the four limits; set
 * copies another bound's limits and sets resetFlag to false.
 */
package com.branera.model;

public class MyBound {
	public float minx = 0;
	public float miny = 0;
	public float maxx = 0;
	public float maxy = 0;
	public boolean resetFlag = true;
	
	public void reset() {
		minx = 0;
		miny = 0;
		maxx = 0;
		maxy = 0;
	}
	public void set(MyBound bound){
		this.minx = bound.minx;
		this.miny = bound.miny;
		this.maxx = bound.maxx;
		this.maxy = bound.maxy;
		this.resetFlag = false;
	}

	@Override
	public String toString() {
		return "MyBound [minx=" + minx + ", miny=" + miny + ", maxx=" + maxx + ", maxy=" + maxy + ", resetFlag="
				+ resetFlag + "]";
	}
	
}
