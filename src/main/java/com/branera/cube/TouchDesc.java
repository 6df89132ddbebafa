package com.branera.cube;

import com.badlogic.gdx.math.Vector3;

import java.util.Objects;

/**
 * Key of FormulaFactory.touchFormulars: piece type, piece character, touched face and drag axis,
 * compared by value (the axis too), so one reused instance can look entries up.
 */
public class TouchDesc {
	public MyCubeElement.Type type;
	public char c;
	public char face;
	public Vector3 directory;

	public TouchDesc() {
	}

	public TouchDesc(MyCubeElement.Type type, char c, char face, Vector3 directory) {
		this.type = type;
		this.c = c;
		this.face = face;
		this.directory = directory;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof TouchDesc)) {
			return false;
		}
		TouchDesc t = (TouchDesc) obj;
		// Objects.equals compares the axis vectors by value; a null axis matches only null.
		return type == t.type && c == t.c && face == t.face && Objects.equals(directory, t.directory);
	}

	@Override
	public int hashCode() {
		// Changing a field of a key already in a map makes that entry unreachable.
		return Objects.hash(type, c, face, directory);
	}
}
