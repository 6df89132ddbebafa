package com.branera.model;

/**
 * A bitmap font file registered under an id.
 */
public class FontMeta {
	/**
	 * No setters: id and fontName stay null unless set through field access.
	 */
	String id;
	String fontName;

	public String getId() {
		return id;
	}

	public String getFontName() {
		return fontName;
	}

}
