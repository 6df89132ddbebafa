/*
 * Holds lists of region, font and particle metadata. No list is created here, so each getter
 * returns null until its setter runs.
 */
package com.branera.model;

import com.badlogic.gdx.utils.Array;

public class MyResourceModel {

	Array<RegionMeta> regionMetaList;
	Array<FontMeta> fontMetaList;
	Array<ParticleMeta> particleMetaList;
	
	public Array<RegionMeta> getRegionMetaList() {
		return regionMetaList;
	}

	public void setRegionMetaList(Array<RegionMeta> regionMetaList) {
		this.regionMetaList = regionMetaList;
	}

	public Array<FontMeta> getFontMetaList() {
		return fontMetaList;
	}

	public void setFontMetaList(Array<FontMeta> fontMetaList) {
		this.fontMetaList = fontMetaList;
	}

	public Array<ParticleMeta> getParticleMetaList() {
		return particleMetaList;
	}

	public void setParticleMetaList(Array<ParticleMeta> particleMetaList) {
		this.particleMetaList = particleMetaList;
	}

	@Override
	public String toString() {
		return "MyResourceModel [regionMetaList=" + regionMetaList + ", fontMetaList=" + fontMetaList
				+ ", particleMetaList=" + particleMetaList + "]";
	}

}
