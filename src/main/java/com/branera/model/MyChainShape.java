/*
 * Chain shape stored as an ordered list of MyVector points.
 */
package com.branera.model;

import com.badlogic.gdx.utils.Array;

public class MyChainShape extends MyShape {

	private Array<MyVector> dotList = new Array<MyVector>();

	public Array<MyVector> getDotList() {
		return dotList;
	}

	public void setDotList(Array<MyVector> dotList) {
		this.dotList = dotList;
	}

	@Override
	public String toString() {
		return "MyChainShape [dotList=" + dotList + "]";
	}

	@Override
	public MyShape cpy() {
		MyChainShape obj = new MyChainShape();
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
		// Only widens the bound; from zeros, points (2,3) and (5,-1) give min (0,-1) and max
		// (5,3), so the origin stays inside.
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
