package com.branera.model;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Only the regions array is used; the width fields and snapshotW are never read here.
 */
public class MySnap {
	static int snapshotW=512;	
	int[] snapWidths;
	int numberSnap;	
	public TextureRegion[] regions;
	
	/**
	 * Replaces regions each call with a new one-element array whose slot is null.
	 */
	public TextureRegion[] getSnapshot() {		
		regions=new TextureRegion[1];
		return regions;
	}



	
}
