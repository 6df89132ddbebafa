/*
 * Lets the Universal Tween Engine animate one body through a MyBodyUserData target: the engine
 * calls getValues to read start values and setValues on each step to write new ones. The
 * tween-type constants choose the property: corner position, centre position, size, angle, image
 * alpha, font alpha or a visible text range. Position and angle go both into the BodyDefine and,
 * through setTransform, into the Box2D Body, so the two stay in step. Centre and size only handle
 * the first shape, and only when it is exactly a circle or a rectangle.
 */
package com.branera.model;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.branera.core.MyWorld;
import com.branera.user.MyResource;

public class MyAccessor implements TweenAccessor<MyBodyUserData> {
	/**
	 * Tween-type ids; each selects one case in setValues and getValues, which reports 2 values for
	 * the XY types and TEXT_RANGE and 1 for the others.
	 */
	public final static int POS_XY = 1;
	public final static int CPOS_XY = 2;
	public final static int SCALE_XY = 3;
	public final static int ROTATION = 4;
	public final static int BG_OPACITY = 5;
	public final static int FG_OPACITY = 6;
	public final static int TEXT_RANGE = 7;

	@Override
	public void setValues(MyBodyUserData target, int tweenType, float[] newValues) {
		String name = target.myBody.getDef().getName();
		MyWorld myWorld = target.myWorld;
		MyBody myBody = target.myBody;
		BodyDefine bd = myBody.getDef();
		Body body = target.body;
		Array<MyShape> shapeList = myBody.getShapeList();
		// Only the first shape is used, so get(0) needs at least one shape in the list.
		MyShape myShape = shapeList.get(0);
		ArrayMap<Object, Object> userData = target.userData;
		switch (tweenType) {
		case POS_XY:
			bd.setPosition_x(newValues[0]);
			bd.setPosition_y(newValues[1]);
			// The current angle is kept so a move does not reset rotation.
			body.setTransform(newValues[0], newValues[1], body.getAngle());
			break;
		case CPOS_XY:
			if (myShape.getClass() == MyCircleShape.class) {
				MyCircleShape shape = (MyCircleShape) myShape;
				// The body position is the corner, so the centre is shifted back by the radius:
				// centre (10,10) with radius 2 gives position (8,8).
				float newx = newValues[0] - shape.getRadius();
				float newy = newValues[1] - shape.getRadius();
				bd.setPosition_x(newx);
				bd.setPosition_y(newy);
				body.setTransform(newx, newy, body.getAngle());
			} else if (myShape.getClass() == MyRectangleShape.class) {
				MyRectangleShape shape = (MyRectangleShape) myShape;
				float newx = newValues[0] - shape.getHalfWidth();
				float newy = newValues[1] - shape.getHalfHeight();
				bd.setPosition_x(newx);
				bd.setPosition_y(newy);
				body.setTransform(newx, newy, body.getAngle());
			}
			break;
		case SCALE_XY:
			if (myShape.getClass() == MyCircleShape.class) {
				MyCircleShape shape = (MyCircleShape) myShape;
				// A circle takes only the first value; the second is ignored.
				shape.setRadius(newValues[0]);
			} else if (myShape.getClass() == MyRectangleShape.class) {
				MyRectangleShape shape = (MyRectangleShape) myShape;
				shape.setHalfWidth(newValues[0]);
				shape.setHalfHeight(newValues[1]);
			}
			// Passes the body name to the world after the size change.
			myWorld.reDrawBody(name);
			break;
		case ROTATION:
			bd.setAngle(newValues[0]);
			float x = body.getPosition().x;
			float y = body.getPosition().y;
			// Keeps the body's current position; Box2D setTransform takes the angle in radians,
			// and the same value goes to the definition.
			body.setTransform(x, y, newValues[0]);
			break;
		case BG_OPACITY:// 设置图片的透明度
			MyResource myResource = myWorld.getMyScreen().getMyGame().getMyResource();
			String tuxtureName = bd.getTexture();
			// A null or blank texture name, or an unknown sprite, leaves everything unchanged.
			if (tuxtureName != null && tuxtureName.trim().length() > 0) {
				Sprite sprite = myResource.getSpriteById(tuxtureName);
				if (sprite != null) {
					Color c = sprite.getColor();
					// Keeps the colour's rgb and replaces only alpha.
					c.set(c.r, c.g, c.b, newValues[0]);
					sprite.setColor(c);
				}
			}
			break;
		case FG_OPACITY:
			MyColor color = bd.getFontColor();
			if (color != null) {
				color.a = newValues[0];
			}
			break;
		case TEXT_RANGE:
			String text = bd.getText();
			if (text != null) {
				// The cast truncates, so 3.7 becomes index 3; the keys match those seeded by
				// MyBodyUserData.
				userData.put("text_start", (int) newValues[0]);
				userData.put("text_end", (int) newValues[1]);
			}
			break;
		default:
			// The assert only fires when assertions are enabled; otherwise an unknown type does
			// nothing.
			assert false;
			break;
		}
	}

	/**
	 * Returns how many slots of returnValues were filled, which tells the engine how many values
	 * the tween has.
	 */
	@Override
	public int getValues(MyBodyUserData target, int tweenType, float[] returnValues) {
		MyWorld myWorld = target.myWorld;
		MyBody myBody = target.myBody;
		BodyDefine bd = myBody.getDef();
		MyShape myShape = myBody.getShapeList().get(0);
		ArrayMap<Object, Object> userData = target.userData;
		switch (tweenType) {
		case POS_XY:
			returnValues[0] = bd.getPosition_x();
			returnValues[1] = bd.getPosition_y();
			return 2;
		case CPOS_XY:
			if (myShape.getClass() == MyCircleShape.class) {
				MyCircleShape shape = (MyCircleShape) myShape;
				// Reports the centre as corner plus radius, e.g. corner (3,4) with radius 2 gives
				// (5,6); other shape classes leave returnValues unwritten.
				returnValues[0] = bd.getPosition_x() + shape.getRadius();
				returnValues[1] = bd.getPosition_y() + shape.getRadius();
			} else if (myShape.getClass() == MyRectangleShape.class) {
				MyRectangleShape shape = (MyRectangleShape) myShape;
				returnValues[0] = bd.getPosition_x() + shape.getHalfWidth();
				returnValues[1] = bd.getPosition_y() + shape.getHalfHeight();
			}
			return 2;
		case SCALE_XY:
			if (myShape.getClass() == MyCircleShape.class) {
				MyCircleShape shape = (MyCircleShape) myShape;
				returnValues[0] = shape.getRadius();
				// Both slots hold the radius, matching setValues, which reads only the first.
				returnValues[1] = shape.getRadius();
			} else if (myShape.getClass() == MyRectangleShape.class) {
				MyRectangleShape shape = (MyRectangleShape) myShape;
				returnValues[0] = shape.getHalfWidth();
				returnValues[1] = shape.getHalfHeight();
			}
			return 2;
		case ROTATION:
			returnValues[0] = bd.getAngle();
			return 1;
		case BG_OPACITY:
			MyResource myResource = myWorld.getMyScreen().getMyGame().getMyResource();
			String tuxtureName = bd.getTexture();
			if (tuxtureName == null) {
				// With no texture name nothing is written, yet 1 is still returned.
				return 1;
			}
			if (tuxtureName.trim().length() > 0) {
				Sprite sprite = myResource.getSpriteById(tuxtureName);
				if (sprite != null) {
					returnValues[0] = sprite.getColor().a;
				}
			}
			return 1;
		case FG_OPACITY:
			MyColor color = bd.getFontColor();
			if (color != null) {
				returnValues[0] = color.a;
			} else {
				// A missing font colour reads as fully opaque.
				returnValues[0] = 1f;
			}
			return 1;
		case TEXT_RANGE:
			String text = bd.getText();
			if (text == null) {
				returnValues[0] = 0;
				returnValues[1] = 0;
			} else {
				// Unboxes the Integers stored under these keys by MyBodyUserData or by setValues.
				returnValues[0] = (int) userData.get("text_start");
				returnValues[1] = (int) userData.get("text_end");
			}
			return 2;
		default:
			assert false;
			return -1;
		}
	}

}
