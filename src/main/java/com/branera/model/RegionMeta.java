/*
 * Holds one texture region and its frame grid in public fields. They are filled either one by one
 * after the empty constructor, or all at once by the full constructor, which takes them in field
 * order.
 */
package com.branera.model;

/**
 * A texture region split into frameRows x frameColumns frames. An all-zero rectangle means the
 * whole texture; otherwise regionX2 and regionY2 are exclusive ends.
 */
public class RegionMeta {
	public String id;
	public String fileName;
	public int frameRows;
	public int frameColumns;
	public int regionX1;
	public int regionY1;
	public int regionX2;
	public int regionY2;

	/**
	 * Leaves the id and file name null and every number 0, which by the rule above selects the
	 * whole texture.
	 */
	public RegionMeta() {
	}

	/**
	 * With corners 0,0 and 64,32 the region is 64 by 32 pixels, so 2 rows and 4 columns give eight
	 * frames of 16 by 16.
	 */
	public RegionMeta(String id, String fileName, int frameRows, int frameColumns, int regionX1, int regionY1,
			int regionX2, int regionY2) {
		this.id = id;
		this.fileName = fileName;
		this.frameRows = frameRows;
		this.frameColumns = frameColumns;
		this.regionX1 = regionX1;
		this.regionY1 = regionY1;
		this.regionX2 = regionX2;
		this.regionY2 = regionY2;
	}

	public String getId() {
		return id;
	}

	public String getFileName() {
		return fileName;
	}

	public int getFrameRows() {
		return frameRows;
	}

	public int getFrameColumns() {
		return frameColumns;
	}

	@Override
	public String toString() {
		return "RegionMeta [id=" + id + ", fileName=" + fileName + ", frameRows=" + frameRows + ", frameColumns="
				+ frameColumns + ", regionX1=" + regionX1 + ", regionY1=" + regionY1 + ", regionX2=" + regionX2
				+ ", regionY2=" + regionY2 + "]";
	}

}
