/*
 * Connects shape figures to the tween engine. The engine calls getValues to copy a figure's
 * current values into an array, interpolates them, and writes the results back through setValues
 * using the same tween-type code. For POS_XY the values are point coordinates packed by concrete
 * class: four for lines and dotted lines, six for triangles and curves. ROTATION carries one angle
 * and FONT_HEIGHT carries one text height. CPOS_XY, SCALE_XY, OPACITY and TINT have no case in
 * either switch and reach the default branch.
 */
package com.branera.model;

import aurelienribon.tweenengine.TweenAccessor;

import com.branera.model.shape.MyCurve;
import com.branera.model.shape.MyDotLine;
import com.branera.model.shape.MyFigure;
import com.branera.model.shape.MyLine;
import com.branera.model.shape.MyText;
import com.branera.model.shape.MyTriangle;

public class MyShapeAccessor implements TweenAccessor<MyFigure>{
	public static final int POS_XY=1;
	public static final int CPOS_XY=2;
	public static final int SCALE_XY=3;
	public static final int ROTATION=4;
	public static final int OPACITY=5;
	public static final int TINT=6;
	public static final int FONT_HEIGHT=7;
	@Override
	public void setValues(MyFigure target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case POS_XY:
			// The class test is exact equality rather than instanceof, so a subclass of MyLine
			// matches none of these branches and falls through to break.
			if (target.getClass()==MyLine.class) {
				MyLine t=(MyLine) target;
				t.x1=newValues[0];
				t.y1=newValues[1];
				t.x2=newValues[2];
				t.y2=newValues[3];
				return;
			}
			if (target.getClass()==MyDotLine.class) {
				MyDotLine t=(MyDotLine) target;
				t.x1=newValues[0];
				t.y1=newValues[1];
				t.x2=newValues[2];
				t.y2=newValues[3];
				return;
			}
			if (target.getClass()==MyTriangle.class) {
				MyTriangle t=(MyTriangle) target;
				t.x1=newValues[0];
				t.y1=newValues[1];
				t.x2=newValues[2];
				t.y2=newValues[3];
				t.x3=newValues[4];
				t.y3=newValues[5];
				return;
			}
			// For a curve the six slots hold the two control points followed by the end point, in
			// the same order getValues writes them.
			if (target.getClass()==MyCurve.class) {
				MyCurve t=(MyCurve) target;
				t.cx1=newValues[0];
				t.cy1=newValues[1];
				t.cx2=newValues[2];
				t.cy2=newValues[3];
				t.x2=newValues[4];
				t.y2=newValues[5];
				return;
			}
			break;
		case ROTATION:
			// Rotation goes through the MyFigure setter, so it applies to any figure, unlike the
			// class-specific cases.
			target.setAngle(newValues[0]);
			break;
		case FONT_HEIGHT:
			// A non-MyText target breaks out without changing anything.
			if (target.getClass()==MyText.class) {
				MyText t=(MyText)target;
				t.height=newValues[0];
				return;
			}
			break;
		default:
			assert (false);
		}
	}

	@Override
	public int getValues(MyFigure target, int tweenType, float[] returnValues) {
		switch (tweenType) {
		case POS_XY:
			if (target.getClass()==MyLine.class){
				MyLine t=(MyLine)target;
				returnValues[0]=t.x1;
				returnValues[1]=t.y1;
				returnValues[2]=t.x2;
				returnValues[3]=t.y2;
				return 4;
			}
			if (target.getClass()==MyDotLine.class){
				MyDotLine t=(MyDotLine)target;
				returnValues[0]=t.x1;
				returnValues[1]=t.y1;
				returnValues[2]=t.x2;
				returnValues[3]=t.y2;
				return 4;
			}
			if (target.getClass()==MyTriangle.class){
				MyTriangle t=(MyTriangle)target;
				returnValues[0]=t.x1;
				returnValues[1]=t.y1;
				returnValues[2]=t.x2;
				returnValues[3]=t.y2;
				returnValues[4]=t.x3;
				returnValues[5]=t.y3;
				return 6;
			}
			if (target.getClass()==MyCurve.class){
				MyCurve t=(MyCurve)target;
				returnValues[0]=t.cx1;
				returnValues[1]=t.cy1;
				returnValues[2]=t.cx2;
				returnValues[3]=t.cy2;
				returnValues[4]=t.x2;
				returnValues[5]=t.y2;
				return 6;
			}
			break;
		case ROTATION:
			returnValues[0]=target.getAngle();
			return 1;
		// A FONT_HEIGHT request on anything other than MyText leaves returnValues untouched and
		// returns -1.
		case FONT_HEIGHT:
			if (target.getClass()==MyText.class){
				MyText t=(MyText)target;
				returnValues[0]=t.height;
				return 1;
			}
		break;
		default:
			assert (false);
		}
		return  -1;
	}

}
