/*
 * Checks the world model that WorldModelUtil.json reads and writes: a three-body view with one
 * revolute joint, the values filled in for keys a view leaves out, joint defaults, the bounds that
 * shapes widen, and how shape and body definitions copy and compare.
 */
package com.branera.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.branera.core.WorldModelUtil;

public class MyWorldModelTest {

	/**
	 * libGDX Json text with unquoted keys and names; each class key picks the body, shape or joint
	 * type to build.
	 */
	private static final String VIEW = "{ base: { gravity: { x: 0, y: -9.8 }, devicesWidth: 1280, devicesHeight: 800 },\n"
			+ " bodyList: [\n"
			+ "  { class: MyBody, def: { name: box, position_x: 96, position_y: 40, type: MyStaticBody, texture: \"\" },\n"
			+ "    shapeList: [ { class: MyRectangleShape, halfWidth: 72, halfHeight: 36 } ] }\n"
			+ "  { class: MyBody, def: { name: ball }, shapeList: [ { class: MyCircleShape, radius: 30.5 } ] }\n"
			+ "  { class: MyBody, def: { name: label, type: MyStaticBody, active: false, text: Hi, textAlign: Align_center,\n"
			+ "      fontColor: { r: 1, g: 0.5, b: 0 } }, shapeList: [ { class: MyRectangleShape, halfWidth: 10, halfHeight: 5 } ] }\n"
			+ " ]\n"
			+ " jointList: [ { class: MyRevoluteJoint, name: j1, type: RevoluteJoint, bodyNameA: box, bodyNameB: ball,\n"
			+ "    anchorA: { x: 0, y: 0 }, anchorB: { x: 1, y: 2 }, enableMotor: true, motorSpeed: 100 } ]\n"
			+ "}";

	@Test
	public void viewLoadsWithDefaultsAndWritesBackEqual() {
		Json json = WorldModelUtil.json;
		MyWorldModel model = json.fromJson(MyWorldModel.class, VIEW);
		Array<MyBody> bodies = model.getBodyList();
		assertEquals(3, bodies.size);

		BodyDefine box = bodies.get(0).getDef();
		assertEquals(96f, box.getPosition_x(), 0f);
		assertEquals(MyBodyType.MyStaticBody, box.getType());
		// The empty texture string from the view is kept, while the ball, which gives no texture,
		// keeps null.
		assertEquals("", box.getTexture());
		MyRectangleShape rect = (MyRectangleShape) bodies.get(0).getShapeList().get(0);
		assertEquals(72f, rect.getHalfWidth(), 0f);
		assertEquals(36f, rect.getHalfHeight(), 0f);

		// Keys left out take the defaults.
		BodyDefine ball = bodies.get(1).getDef();
		// The ball names no type, so it becomes dynamic, while the box and the label ask for
		// MyStaticBody.
		assertEquals(MyBodyType.MyDynamicBody, ball.getType());
		assertTrue(ball.isActive() && ball.isAwake() && ball.isAllowSleep());
		assertEquals(1f, ball.getGravityScale(), 0f);
		assertEquals(MyTextAlign.Align_left, ball.getTextAlign());
		assertNull(ball.getTexture());
		assertNull(ball.getFontColor());
		MyShape circle = bodies.get(1).getShapeList().get(0);
		assertEquals(MyCircleShape.class, circle.getClass());
		assertEquals(30.5f, circle.getRadius(), 0f);
		assertNull(circle.getPos());
		assertEquals(1f, circle.getDensity(), 0f);
		assertEquals(0.2f, circle.getFriction(), 0f);
		assertEquals(0f, circle.getRestitution(), 0f);
		assertEquals((short) 1, circle.getCategoryBits());
		// As a short, -1 has all sixteen bits set, so every mask bit is on by default.
		assertEquals((short) -1, circle.getMaskBits());
		assertEquals((short) 0, circle.getGroupIndex());

		BodyDefine label = bodies.get(2).getDef();
		assertFalse(label.isActive());
		assertEquals("Hi", label.getText());
		assertEquals(MyTextAlign.Align_center, label.getTextAlign());
		assertEquals(0.5f, label.getFontColor().g, 0f);
		// The view gives only r, g and b; alpha reads back as 1.
		assertEquals(1f, label.getFontColor().a, 0f);

		MyRevoluteJoint joint = (MyRevoluteJoint) model.getJointList().get(0);
		assertEquals(MyJointType.RevoluteJoint, joint.getType());
		assertEquals(2f, joint.getAnchorB().y, 0f);
		assertTrue(joint.isEnableMotor());
		assertEquals(100f, joint.getMotorSpeed(), 0f);

		String text = json.toJson(model);
		assertTrue(text.contains("MyStaticBody"));
		// All three bodies keep gravityScale at its default, and it is left out of the written
		// text, while the non-default MyStaticBody type is written.
		assertFalse(text.contains("gravityScale"));
		// Reading the output and writing it again gives the same text, so a save and reload
		// changes nothing.
		assertEquals(text, json.toJson(json.fromJson(MyWorldModel.class, text)));
	}

	@Test
	public void jointDefaultsKeepBox2DValues() {
		assertEquals(1f, new MyPrismaticJoint().getAxis().x, 0f);
		assertEquals(1f, new MyPulleyJoint().getRatio(), 0f);
		MyWheelJoint wheel = new MyWheelJoint();
		assertEquals(1f, wheel.getLocalAxisA().x, 0f);
		assertEquals(2f, wheel.getFrequencyHz(), 0f);
		assertEquals(0.7f, wheel.getDampingRatio(), 0f);
		// RopeJoint must stay the last constant; any constant added after it fails this check.
		assertEquals(MyJointType.values().length - 1, MyJointType.RopeJoint.ordinal());
	}

	@Test
	public void shapeBoundsWidenAroundTheOrigin() {
		MyRectangleShape rect = new MyRectangleShape();
		rect.setHalfWidth(3);
		rect.setHalfHeight(2);
		MyBound bound = new MyBound();
		// getBound widens the given bound to take in the shape around the origin: half sizes 3 and
		// 2 give x from -3 and y up to 2.
		rect.getBound(bound);
		assertEquals(-3f, bound.minx, 0f);
		assertEquals(2f, bound.maxy, 0f);

		MyCircleShape circle = new MyCircleShape();
		circle.setRadius(1);
		circle.getBound(bound);
		// A smaller circle leaves the wider rectangle bound unchanged.
		assertEquals(-3f, bound.minx, 0f);
		assertEquals(-2f, bound.miny, 0f);
		circle.setRadius(5);
		// Radius 5 reaches past the rectangle, so maxx grows to 5 and miny falls to -5.
		circle.getBound(bound);
		assertEquals(5f, bound.maxx, 0f);
		assertEquals(-5f, bound.miny, 0f);
	}

	@Test
	public void shapeCopyKeepsRadiusAndOwnsItsPosition() {
		MyCircleShape circle = new MyCircleShape();
		circle.setRadius(4);
		circle.setPos(new MyVector(1, 1));
		MyShape copy = circle.cpy();
		// Moving the copy's position leaves the original at x 1, so cpy gives the copy a position
		// of its own.
		copy.getPos().add(1, 0);
		assertEquals(4f, copy.getRadius(), 0f);
		assertEquals(1f, circle.getPos().x, 0f);
	}

	@Test
	public void bodyDefineCopyIsIndependentAndEqualityIsByName() {
		BodyDefine def = new BodyDefine();
		def.setName("a");
		def.setFontColor(new MyColor(1, 1, 1, 1));
		BodyDefine copy = def.cpy();
		assertEquals(def, copy);
		// The copy has its own font color, so changing its alpha leaves the original at 1.
		copy.getFontColor().a = 0;
		copy.setName("b");
		assertEquals(1f, def.getFontColor().a, 0f);
		assertEquals("a", def.getName());
		assertNotEquals(def, copy);

		BodyDefine moved = new BodyDefine();
		moved.setName("a");
		moved.setPosition_x(50);
		// Equality and hash code go by name alone: a different x still compares equal.
		assertEquals(def, moved);
		assertEquals(def.hashCode(), moved.hashCode());
		MyBody body = new MyBody();
		body.setDef(moved);
		Array<MyBody> list = new Array<MyBody>();
		list.add(new MyBody());
		list.get(0).setDef(def);
		// With identity off, contains uses equals, and the test expects two bodies whose
		// definitions share a name to match.
		assertTrue(list.contains(body, false));
	}

}
