package com.branera.cube;

import com.badlogic.gdx.math.Vector3;

/**
 * One quarter turn: an axis direction, an Orientation and the bit mask n of the layers to turn.
 */
public class OperatorElement {
	private Vector3 direct;
	private Orientation orient;
	private int n;
	
	public OperatorElement(Vector3 direct,Orientation orient,int n)
	{
		// Stored by reference, so mutating the Vector3 later changes this element.
		this.direct=direct;
		this.orient=orient;
		this.n=n;
	}	

	public Orientation getOrient() {
		return orient;
	}

	public void setOrient(Orientation orient) {
		this.orient = orient;
	}

	public Vector3 getDirect() {
		return direct;
	}

	public void setDirect(Vector3 direct) {
		this.direct = direct;
	}

	public int getN() {
		return n;
	}

	public void setN(int n) {
		this.n = n;
	}

	@Override
	public String toString() {
		return "OperatorElement [direct=" + direct + ", orient=" + orient + ", n=" + n + "]";
	}
	


}
