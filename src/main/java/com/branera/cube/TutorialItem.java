package com.branera.cube;

import com.branera.model.MyColor;

import java.util.HashMap;

/**
 * One tutorial step: the pieces shown and watched, the preset paths and the formula to play.
 * Read and written by libGDX Json through its fields, so the field names are the JSON keys.
 */
public class TutorialItem {
	private String name;
	/**
	 * descript has no getter; JSON still reads and writes it, since JSON goes by fields.
	 */
	private String descript;
	private String picture;
	private String formula;
	private String preFormula;
	private String corner;
	private String edge;
	private String center;
	private String monitorCorner;
	private String monitorEdge;
	private String monitorCenter;
	private String edgeDirAndPath;
	private String cornerDirAndPath;
	/**
	 * Face letters to show per edge or corner key. Items built in code use Character keys; after a
	 * JSON round trip the keys are Strings.
	 */
	private HashMap<Character, String> edgeValidFace = new HashMap<Character, String>();
	/**
	 * Same as edgeValidFace: Character keys when built in code, String keys after JSON, so a get
	 * with one kind misses the other.
	 */
	private HashMap<Character, String> cornerValidFace = new HashMap<Character, String>();
	/** Seconds per turn and cubelet size, the values Tutorial uses. */
	private float duration = 0.5f;
	private float letSize = 1f;
	/**
	 * panel, axis and eye have no setters, so values other than their defaults come only from
	 * JSON.
	 */
	private boolean panel;
	/** Axis and eye start shown, as CubeGlobalConfigure.renderAxis and renderEye do. */
	private boolean axis = true;
	private boolean eye = true;
	/**
	 * Stays null unless JSON sets it; callers must handle a missing colour scheme.
	 */
	private ColorConf colorConf;
	/** Background behind the cube (the default of CubeGlobalConfigure.bgcolor), and text colour. */
	private MyColor bgColor = new MyColor(0.24f, 0.24f, 0.24f, 0.1f);
	/**
	 * Opaque white: every channel is 1, and MyColor does not scale it.
	 */
	private MyColor fontColor = new MyColor(1, 1, 1, 1);

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescript(String descript) {
		this.descript = descript;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getFormula() {
		return formula;
	}

	public void setFormula(String formula) {
		this.formula = formula;
	}

	public String getPreFormula() {
		return preFormula;
	}

	public void setPreFormula(String preFormula) {
		this.preFormula = preFormula;
	}

	public String getCorner() {
		return corner;
	}

	public void setCorner(String corner) {
		this.corner = corner;
	}

	public String getEdge() {
		return edge;
	}

	public void setEdge(String edge) {
		this.edge = edge;
	}

	public String getCenter() {
		return center;
	}

	public void setCenter(String center) {
		this.center = center;
	}

	public String getMonitorCorner() {
		return monitorCorner;
	}

	public void setMonitorCorner(String monitorCorner) {
		this.monitorCorner = monitorCorner;
	}

	public String getMonitorEdge() {
		return monitorEdge;
	}

	public void setMonitorEdge(String monitorEdge) {
		this.monitorEdge = monitorEdge;
	}

	public String getMonitorCenter() {
		return monitorCenter;
	}

	public void setMonitorCenter(String monitorCenter) {
		this.monitorCenter = monitorCenter;
	}

	public String getEdgeDirAndPath() {
		return edgeDirAndPath;
	}

	public void setEdgeDirAndPath(String edgeDirAndPath) {
		this.edgeDirAndPath = edgeDirAndPath;
	}

	public String getCornerDirAndPath() {
		return cornerDirAndPath;
	}

	public void setCornerDirAndPath(String cornerDirAndPath) {
		this.cornerDirAndPath = cornerDirAndPath;
	}

	public HashMap<Character, String> getEdgeValidFace() {
		// Returns the map itself, so changing it changes this item.
		return edgeValidFace;
	}

	public HashMap<Character, String> getCornerValidFace() {
		return cornerValidFace;
	}

	public float getDuration() {
		return duration;
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}

	public float getLetSize() {
		return letSize;
	}

	public void setLetSize(float letSize) {
		this.letSize = letSize;
	}

	public boolean isPanel() {
		return panel;
	}

	public boolean isAxis() {
		return axis;
	}

	public boolean isEye() {
		return eye;
	}

	public ColorConf getColorConf() {
		return colorConf;
	}

	public MyColor getBgColor() {
		// Returns the same MyColor each time; changing it changes this item's colour.
		return bgColor;
	}

	public MyColor getFontColor() {
		return fontColor;
	}

	@Override
	public String toString() {
		return "TutorialItem [name=" + name + ", formula=" + formula + "]";
	}
}
