/*
 * Prints velocity and displacement of a projectile with initial velocity (10, 10) and gravity 9.8
 * every 0.1 time units, stopping after the first sample whose vertical velocity is not positive.
 */
package com.branera.core.test;

public class  MathTest {
	public static void main(String[] args) throws Exception {
		test();
	}
	
	public static void test() throws Exception{
		float Vx0 = 10;
		float Vy0 = 10;
		float g = 9.8f;
		float t = 0;
		
		float Vyt = 0;
		float Vxt = 0;
		float Sx = 0;
		float Sy = 0;
		while(true == true){
			 double dt = 0.1;
			 Vyt = Vy0 -g*t;
			 Vxt = Vx0;
			 Sy = Vy0*t - 0.5f*g*t*t;
			 Sx = Vx0*t;
			 System.out.println("Vxt="+Vxt+"\tVyt="+Vyt+"\tSx="+Sx+"\tSy="+Sy);
			 t += dt;
			if(Vyt <=0){
				break;
			}
		}
	}
}
