/*
 * Pairs a body definition with its list of shapes. Equality and hash code depend only on def, so
 * bodies with the same definition but different shapes compare equal; cpy builds a deep copy.
 */
package com.branera.model;

import com.badlogic.gdx.utils.Array;

public class MyBody {
	BodyDefine def = new BodyDefine();
	Array<MyShape> shapeList = new Array<MyShape>();

	public BodyDefine getDef() {
		return def;
	}

	public void setDef(BodyDefine def) {
		this.def = def;
	}

	public Array<MyShape> getShapeList() {
		return shapeList;
	}

	public void setShapeList(Array<MyShape> shapeList) {
		this.shapeList = shapeList;
	}

	/**
	 * Hashes def alone, matching equals; a null def hashes to 1.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((def == null) ? 0 : def.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MyBody other = (MyBody) obj;
		if (def == null) {
			if (other.def != null)
				return false;
		} else if (!def.equals(other.def))
			return false;
		return true;
	}

	/**
	 * Copies def and calls cpy on each shape, so the copy shares no shape objects; def must be
	 * non-null here.
	 */
	public MyBody cpy() {
		MyBody obj = new MyBody();
		obj.setDef(def.cpy());
		Array<MyShape> _shapeList = new Array<MyShape>();
		for (int i = 0; i < shapeList.size; i++) {
			_shapeList.add(shapeList.get(i).cpy());
		}
		obj.setShapeList(_shapeList);
		return obj;
	}

	@Override
	public String toString() {
		return "MyBody [def=" + def + ", shapeList=" + shapeList + "]";
	}

}
