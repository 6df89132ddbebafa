/*
 * Turns one-line shape scripts into MyFigure objects and lays out an animated grid from them.
 * processElement splits a script on '|', removes spaces from every field and dispatches on the
 * first field, ignoring case, to a per-shape parser. Each parser checks the field count, strips
 * the pos( and color( wrappers, splits on commas and parses the numbers, then sets an RGBA color
 * and, except for text, a render type from getShapeType. drawGrid builds its lines through
 * processElement, appends them to the caller's array and pushes one tween per line onto the
 * caller's timeline.
 */
package com.branera.core.util;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Cubic;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Array;
import com.branera.model.MyShapeAccessor;
import com.branera.model.shape.MyCircle;
import com.branera.model.shape.MyCurve;
import com.branera.model.shape.MyDotLine;
import com.branera.model.shape.MyFigure;
import com.branera.model.shape.MyLine;
import com.branera.model.shape.MyText;
import com.branera.model.shape.MyTriangle;

public class MyShapeUtil {

	public static void drawGrid(Timeline timeline, Array<MyFigure> shapeMeta, float duration, int row, int column, float minx, float maxx, float miny, float maxy, String colorString) {
		//horizontal line
		float height = (maxy - miny) / row;
		for (int i = 0; i <= row; i++) {
			// Each line starts collapsed at the origin and its tween moves it into place. The
			// script's trailing newline ends up in the alpha value, which Float.parseFloat accepts
			// because it ignores surrounding whitespace.
			MyFigure s = MyShapeUtil.processElement("Line|pos(0,0,0,0)|Line|color(" + colorString + ")\n");
			shapeMeta.add(s);
			// POS_XY takes four targets, the two end points of the line.
			timeline.push(Tween.to(s, MyShapeAccessor.POS_XY, duration).target(minx, i * height + miny, maxx, i * height + miny).ease(Cubic.INOUT));
		}
		//vertical line
		float width = (maxx - minx) / column;
		for (int i = 0; i <= column; i++) {
			MyFigure s = MyShapeUtil.processElement("Line|pos(0,0,0,0)|Line|color(" + colorString + ")\n");
			shapeMeta.add(s);
			timeline.push(Tween.to(s, MyShapeAccessor.POS_XY, duration).target(i * width + minx, miny, i * width + minx, maxy).ease(Cubic.INOUT));
		}
	}

	public static MyFigure processElement(String shapeScript) {
		// The pipe is escaped because split takes a regular expression.
		String[] elementsRaw = shapeScript.split("\\|");
		String[] elements = new String[elementsRaw.length];
		// Spaces are removed from every field, including the text of a Text script, so "Hello
		// world" becomes "Helloworld".
		for (int i = 0; i < elementsRaw.length; i++) {
			elements[i] = elementsRaw[i].replace(" ", "");
		}
		if (elements[0].equalsIgnoreCase("circle")) {
			return processCircle(elements);
		}else if (elements[0].equalsIgnoreCase("triangle")) {
			return processTriangle(elements);
		}else if (elements[0].equalsIgnoreCase("line")) {
			return processLine(elements);
		}else if (elements[0].equalsIgnoreCase("text")) {
			return processText(elements);
		}else if (elements[0].equalsIgnoreCase("dotline")) {
			return processDotLine(elements);
		}else if (elements[0].equalsIgnoreCase("curve")) {
			return processCurve(elements);
		}
		// An unknown shape name yields null, as does a wrong field count in any of the parsers.
		return null;
	}

	/**
	 * Matching ignores case, and any string other than line, filled or point falls back to Line.
	 */
	public static ShapeRenderer.ShapeType getShapeType(String type) {
		return type.equalsIgnoreCase("line") ? ShapeRenderer.ShapeType.Line : (type.equalsIgnoreCase("Filled") ? ShapeRenderer.ShapeType.Filled : (type.equalsIgnoreCase("point") ? ShapeRenderer.ShapeType.Point
				: ShapeRenderer.ShapeType.Line));
	}

	/*
	 * Text|pos(0,0)|10|color(1,1,1,1)|text*/
	public static MyFigure processText(String[] elements) {
		// Text needs exactly five fields, with the height in the third; the text itself cannot
		// contain a pipe, since the script was split on it.
		if (elements.length != 5) {
			return null;
		}
		MyFigure s;
		String pos = elements[1].replace("pos(", "").replace(")", "");
		String height = elements[2];
		String color = elements[3].replace("color(", "").replace(")", "");
		String text = elements[4];
		String[] n = pos.split(",");
		// Here and in the other parsers, missing numbers throw ArrayIndexOutOfBoundsException and
		// non-numeric ones throw NumberFormatException; only the field count is checked
		// beforehand.
		s = new MyText(Float.parseFloat(n[0]), Float.parseFloat(n[1]), text, Float.parseFloat(height));
		String[] c = color.split(",");
		s.setColor(Float.parseFloat(c[0]), Float.parseFloat(c[1]), Float.parseFloat(c[2]), Float.parseFloat(c[3]));
		return s;
	}

	/*
	 * pos by 2 point
	 * E.X.  Line|pos(0,0,10,10)|Line|color(1,1,1,1)*/
	public static MyFigure processLine(String[] elements) {
		// Line, DotLine, Triangle, Circle and Curve scripts each need exactly four fields: name,
		// pos, type and color.
		if (elements.length != 4) {
			return null;
		}
		MyFigure s;
		String pos = elements[1].replace("pos(", "").replace(")", "");
		String type = elements[2];
		String color = elements[3].replace("color(", "").replace(")", "");
		String[] n = pos.split(",");
		s = new MyLine(Float.parseFloat(n[0]), Float.parseFloat(n[1]), Float.parseFloat(n[2]), Float.parseFloat(n[3]));
		s.setType(getShapeType(type));
		String[] c = color.split(",");
		s.setColor(Float.parseFloat(c[0]), Float.parseFloat(c[1]), Float.parseFloat(c[2]), Float.parseFloat(c[3]));
		return s;
	}

	/*
	 * E.X.  DotLine|pos(0,0,10,2,10)|Line|color(1,1,1,1)*/
	public static MyFigure processDotLine(String[] elements) {
		if (elements.length != 4) {
			return null;
		}
		MyFigure s;
		String pos = elements[1].replace("pos(", "").replace(")", "");
		String type = elements[2];
		String color = elements[3].replace("color(", "").replace(")", "");
		String[] n = pos.split(",");
		// DotLine reads five pos numbers; any extra numbers are ignored.
		s = new MyDotLine(Float.parseFloat(n[0]), Float.parseFloat(n[1]), Float.parseFloat(n[2]), Float.parseFloat(n[3]), Float.parseFloat(n[4]));
		s.setType(getShapeType(type));
		String[] c = color.split(",");
		s.setColor(Float.parseFloat(c[0]), Float.parseFloat(c[1]), Float.parseFloat(c[2]), Float.parseFloat(c[3]));
		return s;
	}

	/*
	 * pos by 3 point
	 * E.X. Triangle|pos(0,0,0,0,0,0)|Line|color(1,1,1,1)
	 * */
	public static MyFigure processTriangle(String[] elements) {
		if (elements.length != 4) {
			return null;
		}
		MyFigure s;
		String pos = elements[1].replace("pos(", "").replace(")", "");
		String type = elements[2];
		String color = elements[3].replace("color(", "").replace(")", "");
		String[] n = pos.split(",");
		// Triangle reads the first six pos numbers.
		s = new MyTriangle(Float.parseFloat(n[0]), Float.parseFloat(n[1]), Float.parseFloat(n[2]), Float.parseFloat(n[3]), Float.parseFloat(n[4]), Float.parseFloat(n[5]));
		s.setType(getShapeType(type));
		String[] c = color.split(",");
		s.setColor(Float.parseFloat(c[0]), Float.parseFloat(c[1]), Float.parseFloat(c[2]), Float.parseFloat(c[3]));
		return s;
	}

	/*
	 * pos by center, radius and segment count
	 * E.X. Circle|pos(0,0,10,20)|Line|color(1,1,1,1)
	 * */
	public static MyFigure processCircle(String[] elements) {
		if (elements.length != 4) {
			return null;
		}
		MyFigure s;
		// Spaces are stripped again here, which matters only when processCircle is called directly
		// rather than through processElement.
		String pos = elements[1].replace(" ", "").replace("pos(", "").replace(")", "");
		String type = elements[2];
		String color = elements[3].replace("color(", "").replace(")", "");
		String[] n = pos.split(",");
		// The fourth number is parsed as an int, so a value like 20.0 throws
		// NumberFormatException.
		s = new MyCircle(Float.parseFloat(n[0]), Float.parseFloat(n[1]), Float.parseFloat(n[2]), Integer.parseInt(n[3]));
		s.setType(getShapeType(type));
		String[] c = color.split(",");
		s.setColor(Float.parseFloat(c[0]), Float.parseFloat(c[1]), Float.parseFloat(c[2]), Float.parseFloat(c[3]));
		return s;
	}

	/*
	 * E.X.  Curve|pos(0,0,10,10,0,0,10,10)|Line|color(1,1,1,1)*/
	public static MyFigure processCurve(String[] elements) {
		if (elements.length != 4) {
			return null;
		}
		MyFigure s;
		String pos = elements[1].replace("pos(", "").replace(")", "");
		String type = elements[2];
		String color = elements[3].replace("color(", "").replace(")", "");
		String[] n = pos.split(",");
		// Curve reads the first eight pos numbers.
		s = new MyCurve(Float.parseFloat(n[0]), Float.parseFloat(n[1]), Float.parseFloat(n[2]), Float.parseFloat(n[3]), Float.parseFloat(n[4]), Float.parseFloat(n[5]),
				Float.parseFloat(n[6]), Float.parseFloat(n[7]));
		s.setType(getShapeType(type));
		String[] c = color.split(",");
		s.setColor(Float.parseFloat(c[0]), Float.parseFloat(c[1]), Float.parseFloat(c[2]), Float.parseFloat(c[3]));
		return s;
	}
}
