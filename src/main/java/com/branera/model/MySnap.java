/*
 * getSnapshot replaces regions with a new one-slot array whose entry is null, and returns that
 * array.
 */
package com.branera.model;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class MySnap {
	static int snapshotW=512;	
	int[] snapWidths;
	int numberSnap;	
	public TextureRegion[] regions;
	
	public TextureRegion[] getSnapshot() {		
		regions=new TextureRegion[1];
		return regions;
	}



	
}
