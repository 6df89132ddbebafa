/*
 * Instances take ids from a shared static counter, and run prints an id only when it divides
 * evenly by 60 / writeScreenInterval truncated to an int, for example 30 for an interval of 2.
 */
package com.branera.core.util;

public class ScreenRecord implements Runnable {

	private static int fid = 0;
	private int myfid;
	private float writeEachNFrame;

	public ScreenRecord(float writeScreenInterval) {
		myfid = ++fid;
		writeEachNFrame = (int) (60/writeScreenInterval);
	}
	
	@Override
	public void run() {
		if(myfid%writeEachNFrame == 0){
			System.out.println(myfid+"\t"+writeEachNFrame);
		}
		
	}

}
