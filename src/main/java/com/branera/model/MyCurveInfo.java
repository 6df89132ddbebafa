/*
 * Links a curve body to its parent body by name and records the curve type. equals and hashCode
 * use only curveType, so entries with different body names but the same type compare equal, and a
 * hash set keeps just one.
 */
package com.branera.model;

public class MyCurveInfo {

	public String parentBodyName;
	public String curveBodyName;
	public MyCurveType curveType;

	public MyCurveInfo() {
		super();
	}

	public MyCurveInfo(String parentBodyName, String curveBodyName, MyCurveType curveType) {
		super();
		this.parentBodyName = parentBodyName;
		this.curveBodyName = curveBodyName;
		this.curveType = curveType;
	}

	public String getParentBodyName() {
		return parentBodyName;
	}

	public void setParentBodyName(String parentBodyName) {
		this.parentBodyName = parentBodyName;
	}

	public String getCurveBodyName() {
		return curveBodyName;
	}

	public void setCurveBodyName(String curveBodyName) {
		this.curveBodyName = curveBodyName;
	}

	public MyCurveType getCurveType() {
		return curveType;
	}

	public void setCurveType(MyCurveType curveType) {
		this.curveType = curveType;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null curveType hashes to 31, matching equals, where two null types are equal.
		result = prime * result + ((curveType == null) ? 0 : curveType.hashCode());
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
		MyCurveInfo other = (MyCurveInfo) obj;
		// Enum constants are compared by identity, which also covers null.
		if (curveType != other.curveType)
			return false;
		return true;
	}

}
