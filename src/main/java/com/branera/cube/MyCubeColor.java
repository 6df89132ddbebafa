/*
 * Six sticker colours, each holding an opaque libGDX Color built from its RGB arguments.
 */
package com.branera.cube;

import com.badlogic.gdx.graphics.Color;

public enum MyCubeColor {

	GREEN(0f, 1f, 0f),//0
	YELLOW(1f, 1f, 0f),//1
	RED(1f, 0f, 0f),//2
	BLUE(0f, 0f, 1f),//3
	WHITE(1f, 1f, 1f),//4
	ORANGE(1f, 0.54f, 0f);//5

private final Color gdxColor;
/**
 * The same gray in every constant, used for masked-off and grayed faces.
 */
private final Color OtherColor=new Color(0.42f, 0.42f, 0.42f, 1);
private MyCubeColor(float r,float g,float b)
{
	this.gdxColor= new Color(r, g, b, 1);
}

public Color getGdxColor() {
	return gdxColor;
}

public Color getOtherColor() {
	return OtherColor;
}


}
