/*
 * Text alignments, each carrying an integer code equal to its declaration order.
 */
package com.branera.model;

public enum MyTextAlign {

	Align_left(0),Align_center(1),Align_right(2);
	private int value;
	private MyTextAlign(int v){
		this.value=v;
	}
	public int getValue(){
		return value;
	}

}
