/*
 * Polygon shape stored as a list of MyVector vertices.
 */
package com.branera.model;

import com.badlogic.gdx.utils.Array;

public class MyPolygonShape extends MyShape {

	private Array<MyVector> dotList = new Array<MyVector>();

	public Array<MyVector> getDotList() {
		return dotList;
	}

	public void setDotList(Array<MyVector> dotList) {
		this.dotList = dotList;
	}

	@Override
	public String toString() {
		return "MyPolygonShape [getPos()=" + getPos() + ", dotList=" + dotList + "]";
	}

	@Override
	public MyShape cpy() {
		MyPolygonShape obj = new MyPolygonShape();
		super.copyFromSupper(obj);
		Array<MyVector> _dotList = new Array<MyVector>();
		for (int i = 0; i < dotList.size; i++) {
			_dotList.add(dotList.get(i).cpy());
		}
		obj.setDotList(_dotList);
		return obj;
	}

	@Override
	public void getBound(MyBound bound) {
		// Only widens the bound: from zeros, vertices (1,1) and (3,-2) give min (0,-2) and max
		// (3,1).
		int size = dotList.size;
		for (int i = 0; i < size; i++) {
			MyVector v = dotList.get(i);
			bound.minx = Math.min(bound.minx, v.x);
			bound.miny = Math.min(bound.miny, v.y);
			bound.maxx = Math.max(bound.maxx, v.x);
			bound.maxy = Math.max(bound.maxy, v.y);
		}
	}

}
