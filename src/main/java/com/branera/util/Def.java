package com.branera.util;

/**
 * Bean for the JSON round trip in JsonTest.
 */
public class Def {

	/**
	 * text is null until set, and toString then prints "null".
	 */
	private String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return "Def [text=" + text + "]";
	}
}
