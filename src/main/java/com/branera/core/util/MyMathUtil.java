/*
 * Geometry helpers on MyVector and Vector2: point-to-segment distance from triangle side lengths,
 * points sampled along a circle or ellipse arc, points sampled on a libGDX Bezier curve, and
 * random points in a rectangle. The helpers are static, share no state and build their results
 * from their arguments alone.
 */
package com.branera.core.util;

import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.branera.model.MyVector;

public class MyMathUtil {

	/**
	 * Treats the point and the segment ends as a triangle with sides a (the segment), b and c. If
	 * b + c equals a within 1e-7, the point is on the segment. If the angle at one end is obtuse
	 * or right, that end is nearest. Otherwise the result is the triangle's height over a.
	 */
	public static double alSegmentDis(double x, double y, MyVector point1, MyVector point2) {
		double dis;
		double a = lineDis(point1.x, point1.y, point2.x, point2.y);// 得到线段的两点距离
		double b = lineDis(point1.x, point1.y, x, y);// 得到点到线段上第一点的距离
		double c = lineDis(point2.x, point2.y, x, y);// 得到点到线段上第二点的距离
		if(Math.abs(c+b-a) < 0.0000001){
			dis = 0;
		}else if (c * c >= a * a + b * b){// 钝角
			dis = b;
		} else if (b * b >= a * a + c * c){// 钝角
			dis = c;
		} else{// 锐角
			double p = (a + b + c) / 2;// 半周长
			// For segment (0,0)-(2,0) and point (1,1): a = 2, b = c = √2, p ≈ 2.414, S = 1, so the
			// distance is 2 * 1 / 2 = 1.
			double S = Math.sqrt((p - a) * p * (p - b) * (p - c));// 海伦公式求面积
			dis = 2 * S / a;// 返回点到线的距离（利用三角形面积公式求高）
		}
		return dis;
	}

	private static double lineDis(double x1, double y1, double x2, double y2) {
		return Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
	}
	
	public static Array<MyVector> circleVector(float radium, int numberOfPoint, float startAngle, float endAngle){
		float step = (endAngle - startAngle) / numberOfPoint;
		Array<MyVector> vectors = new Array<>();
		// Half a step of slack absorbs float accumulation, so the count is numberOfPoint + 1 and the
		// last angle is endAngle.
		for (float i = startAngle; i < endAngle + step / 2; i = i + step) {
			float x = (float) (radium * Math.cos(i));
			float y = (float) (radium * Math.sin(i));
			vectors.add(new MyVector(x, y));
		}
		return vectors;
	}
	
	public static Array<MyVector> ellipsVector(float a, float b, int numberOfPoint, float startAngle, float endAngle){
		float step = (endAngle - startAngle) / numberOfPoint;
		Array<MyVector> vectors = new Array<>();
		// Same sampling as circleVector: numberOfPoint + 1 points from startAngle to endAngle.
		for (float i = startAngle; i < endAngle + step / 2; i += step) {
			float x = (float) (a * Math.cos(i));
			float y = (float) (b * Math.sin(i));
			vectors.add(new MyVector(x, y));
		}
		return vectors;
	}

	public static Array<Vector2> bezierCurve(Vector2[] vecs, int numPoint, float t){
		Vector2[] vecNew = new Vector2[vecs.length + 2];
		int size = vecs.length;
		for(int i = 0 ; i < size; i++){
			vecNew[i + 1] = vecs[i];
		}
		vecNew[0] = vecNew[1].cpy();
		vecNew[size + 1] = vecNew[size].cpy();
		float step = 1f / numPoint;
		Bezier<Vector2> path = new Bezier<>();
		// Only the original points (offset 1, length size) become control points. Samples start at
		// t and advance by 1/numPoint, so starting from t = 0 the sample at t = 1 is never taken.
		path.set(vecNew, 1, vecNew.length - 2);
		Array<Vector2> positions = new Array<>();
		for(int i = 0; i < numPoint ; i++){
			Vector2 point = new Vector2();
			path.valueAt(point, t);
			t += step;
			positions.add(point);
		}
		return positions;
	}
	
	public static Vector2 random(int w, int h){
		float x =  (float) (Math.random() * w);
		// The modulo keeps x below w.
		x = x % w;
		float y =  (float) (Math.random() * h);
		y = y % h;
		return new Vector2(x, y);
	}
	
	
	public static void main(String[] args) {
		Vector2[] vecs = {new Vector2(15f, 9.375f), new Vector2(2.0061073f, 3.9360733f), new Vector2(-10, 0.3050414f)};
		Array<Vector2> output =  MyMathUtil.bezierCurve(vecs, 50, 0);
		for(Vector2 v : output){
			System.out.println(v);
		}
	}
}
