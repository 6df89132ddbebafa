/*
 * Runs Clipper.polygonize with the EWJORDAN polygonizer on one fixed six-vertex outline, then
 * prints how many polygons came back and the vertices of each; a null result prints nothing.
 */
package com.branera.core.test;

import com.badlogic.gdx.math.Vector2;
import com.branera.util.Clipper;

public class ClipperTest {

	public static void main(String[] args) {
		
		Vector2 v[] = {new Vector2(22.590122f, 8.384514f), new Vector2(16.288385f, -0.053404745f), new Vector2(26.00801f, -4.753004f), new Vector2(34.23231f, 2.830439f), new Vector2(32.09613f, 10.734314f), new Vector2(24.7263f, 11.695593f)};
		Vector2 polygons[][] = Clipper.polygonize(Clipper.Polygonizer.EWJORDAN, v);
		if(polygons != null){
			System.out.println(polygons.length);
			for(int i = 0; i< polygons.length; i++){
				System.out.println("polygon_" + i);
				// v is reused to hold the current output polygon.
				v = polygons[i];
				for(int j = 0; j< v.length; j++){
					System.out.println(v[j]);
				}
			}
		}
	}
}
