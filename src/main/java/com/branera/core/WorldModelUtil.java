/*
 * Converts world models to and from JSON with one shared libGDX Json instance and writes the text
 * to files through CompressUtil. The static initializer registers short class tags on that
 * instance when the class loads, so every later save and parse uses the same tag names. The save
 * methods pretty-print a model and write it raw to a path. main fills the static base and lists
 * with a sample scene, prints the JSON, parses it back and prints the result, then writes an empty
 * level file. createEmptyWorld builds its own model with default settings and returns the absolute
 * path it wrote to.
 */
package com.branera.core;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.branera.core.util.CompressUtil;
import com.branera.model.BodyDefine;
import com.branera.model.MyBody;
import com.branera.model.MyBodyType;
import com.branera.model.MyChainShape;
import com.branera.model.MyCircleShape;
import com.branera.model.MyColor;
import com.branera.model.MyDistanceJoint;
import com.branera.model.MyEdgeShape;
import com.branera.model.MyFrictionJoint;
import com.branera.model.MyJoint;
import com.branera.model.MyJointType;
import com.branera.model.MyPolygonShape;
import com.branera.model.MyPrismaticJoint;
import com.branera.model.MyPulleyJoint;
import com.branera.model.MyRectangleShape;
import com.branera.model.MyResourceModel;
import com.branera.model.MyRevoluteJoint;
import com.branera.model.MyRopeJoint;
import com.branera.model.MyVector;
import com.branera.model.MyWeldJoint;
import com.branera.model.MyWheelJoint;
import com.branera.model.MyWorldBase;
import com.branera.model.MyWorldModel;
import com.branera.model.RegionMeta;
import com.branera.user.MyLogger;

import java.io.File;

/**
 * JSON格式model转换 Utility.
 */
public class WorldModelUtil {
	/**
	 * Logger used only by saveUIModel to report the written path.
	 */
	private static MyLogger log = MyLogger.getLogger(WorldModelUtil.class);
	/**
	 * Shared by every method here; fromJson resolves a tag back to a class only if it is
	 * registered on this same instance.
	 */
	public static Json json = new Json();

	/**
	 * Filled only by main; each call to main appends to these static lists again rather than
	 * starting from empty ones.
	 */
	public static MyWorldBase base = new MyWorldBase();
	public static Array<MyBody> bodyList = new Array<MyBody>();
	public static Array<MyJoint> jointList = new Array<MyJoint>();
	public static Array<RegionMeta> regionMetaList = new Array<RegionMeta>();


	static{
		// Each tag is written into the JSON in place of the full class name, so renaming a tag
		// changes the output, and text carrying the old tag would no longer map to that class.
		json.addClassTag("MyWorldModel", MyWorldModel.class);
		json.addClassTag("Base", MyWorldBase.class);
		json.addClassTag("MyBody", MyBody.class);
		json.addClassTag("MyVector", MyVector.class);
		json.addClassTag("MyEdgeShape", MyEdgeShape.class);
		json.addClassTag("MyChainShape", MyChainShape.class);
		json.addClassTag("MyPolygonShape", MyPolygonShape.class);
		json.addClassTag("MyRectangleShape", MyRectangleShape.class);
		json.addClassTag("MyCircleShape", MyCircleShape.class);
		json.addClassTag("MyDistanceJoint", MyDistanceJoint.class);
		json.addClassTag("MyRevoluteJoint", MyRevoluteJoint.class);
		json.addClassTag("MyWheelJoint", MyWheelJoint.class);
		json.addClassTag("MyWeldJoint", MyWeldJoint.class);
		json.addClassTag("MyFrictionJoint", MyFrictionJoint.class);
		json.addClassTag("MyPrismaticJoint", MyPrismaticJoint.class);
		json.addClassTag("MyRopeJoint", MyRopeJoint.class);
		json.addClassTag("RegionMeta", RegionMeta.class);
		json.addClassTag("MyColor", MyColor.class);
	}

	public static void saveUIModel(MyWorldModel model, String path) {
		// prettyPrint gives indented JSON; it is written as raw text to path and the path is then
		// logged.
		String outString = json.prettyPrint(model);
		CompressUtil.writeRawfile(outString, path);
		log.info("Save:" + path);
	}

	public static void saveResourceModel(MyResourceModel model, String path) {
		// Same steps as saveUIModel, but with a resource model and no log line.
		String outString = json.prettyPrint(model);
		CompressUtil.writeRawfile(outString, path);
	}

	public static void main (String[] args) {
		MyBody myBody;
		BodyDefine bd;

		//生成小圆
		int circleNumber = 12;
		// Produces bodies named C0 to C11; the joints below refer to C0–C4 and C6–C11 by name, so
		// the count must stay at least 12 for each of those names to match a body.
		for(int i=0; i<circleNumber ;++i){
			myBody = new MyBody();
			bd = myBody.getDef();
			bd.setName("C"+i);
			bd.setActive(true);
			bd.setAllowSleep(true);
			bd.setAngle(0);
			bd.setAngularDamping(0);
			bd.setAngularVelocity(0);
			bd.setAwake(true);
			bd.setBullet(false);
			bd.setFixedRotation(false);
			bd.setGravityScale(1);
			bd.setLinearDamping(0);
			bd.setLinearVelocity_x(0);
			bd.setLinearVelocity_y(0);
			// Math.random() lies in [0,1), so random*-24 lies in (-24,0] and adding 12 gives
			// (-12,12]; for example 0.25 gives -6 + 12 = 6.
			bd.setPosition_x((float) (Math.random()*-24)+12);
			bd.setPosition_y((float) (Math.random()*-24)+12);
			bd.setType(MyBodyType.MyDynamicBody);
			//创建小球
			MyCircleShape circle = new MyCircleShape();
			circle.setPos(new MyVector(0,0));
			circle.setRadius(1);
			circle.setMass(1);
			// Each circle sits at the body origin with radius 1 and mass 1 and is the body's only
			// shape.
			myBody.getShapeList().add(circle);
			bodyList.add(myBody);
		}
		//生成地面
		myBody = new MyBody();
		bd = myBody.getDef();
		bd.setName("E");
		bd.setType(MyBodyType.MyStaticBody);
		bd.setPosition_x(1);
		bd.setPosition_y(1);
		//创建地面
		MyEdgeShape edge = new MyEdgeShape();
		edge.setDensity(0);
		edge.setRestitution(0.8f);
		// The edge gets its points by adding them to the list returned from getDotList; the same
		// dots variable is reused for the polygons below.
		Array<MyVector> dots = edge.getDotList();
		dots.add(new MyVector(-23,-15));
		dots.add(new MyVector(23,-15));
		myBody.getShapeList().add(edge);
		bodyList.add(myBody);
		//生成多边形 P
		MyBody body = new MyBody();
		bd = body.getDef();
		bd.setName("P");
		bd.setActive(true);
		bd.setAllowSleep(true);
		bd.setAngularDamping(0);
		bd.setAngularVelocity(0);
		bd.setAwake(true);
		bd.setBullet(false);
		bd.setFixedRotation(false);
		bd.setGravityScale(1);
		bd.setLinearDamping(0);
		bd.setLinearVelocity_x(-10);
		bd.setLinearVelocity_y(0);
		bd.setPosition_x(10);
		bd.setPosition_y(10);
		bd.setType(MyBodyType.MyDynamicBody);

		MyPolygonShape pyShape1 = new MyPolygonShape();
		pyShape1.setDensity(1);
		//刚体形状
		dots = pyShape1.getDotList();
		dots.add(new MyVector(-1, 2));
		dots.add(new MyVector(-1, 0));
		dots.add(new MyVector(0, -3));
		dots.add(new MyVector(1, 0));
		dots.add(new MyVector(1, 1));
		body.getShapeList().add(pyShape1);
		//第二个多边形
		MyPolygonShape pyShape2 = new MyPolygonShape();
		pyShape2.setDensity(1);
		//刚体形状
		dots = pyShape2.getDotList();
		dots.add(new MyVector(-5, 2));
		dots.add(new MyVector(-5, 0));
		dots.add(new MyVector(0, -3));
		dots.add(new MyVector(1, 0));
		dots.add(new MyVector(1, 1));
		body.getShapeList().add(pyShape2);

		bodyList.add(body);

		//生成矩形 R
		body = new MyBody();
		bd = body.getDef();
		bd.setName("R");
		bd.setActive(true);
		bd.setAllowSleep(true);
		bd.setAngle(0);
		bd.setAngularDamping(0);
		bd.setAngularVelocity(0);
		bd.setAwake(true);
		bd.setBullet(false);
		bd.setFixedRotation(false);
		bd.setGravityScale(1);
		bd.setLinearDamping(0);
		bd.setPosition_x(5);
		bd.setPosition_y(0);
		bd.setType(MyBodyType.MyStaticBody);

		MyRectangleShape sp = new MyRectangleShape();
		sp.setDensity(1);
		//刚体形状
		sp.setHalfWidth(1);
		sp.setHalfHeight(2);
		body.getShapeList().add(sp);
		bodyList.add(body);

		//生成DistanceJoint
		MyDistanceJoint distance= new MyDistanceJoint();
		distance.setName("J_0");
		distance.setType(MyJointType.DistanceJoint);
		distance.setBodyNameA("C0");
		distance.setBodyNameB("R");
		distance.setAnchorA(new MyVector(0, 0));
		distance.setAnchorB(new MyVector(0, 0));
		distance.setDampingRatio(0);
		distance.setFrequencyHz(0);
		distance.setLength(1);

		jointList.add(distance);

		//生成RevoluteJoint
		MyRevoluteJoint revoluteJoint= new MyRevoluteJoint();
		revoluteJoint.setName("J_1");
		revoluteJoint.setType(MyJointType.RevoluteJoint);
		revoluteJoint.setBodyNameA("C1");
		revoluteJoint.setBodyNameB("R");
		revoluteJoint.setAnchorA(new MyVector(0, 0));
		revoluteJoint.setAnchorB(new MyVector(0, 0));
		// The angle range is stored even though the limit is switched off; only the motor is
		// enabled.
		revoluteJoint.setLowerAngle(-5);
		revoluteJoint.setUpperAngle(2.5f);
		revoluteJoint.setEnableLimit(false);
		revoluteJoint.setMaxMotorTorque(20);
		revoluteJoint.setMotorSpeed(100);
		revoluteJoint.setEnableMotor(true);

		jointList.add(revoluteJoint);
		
		//生成PrismaticJoint
		MyPrismaticJoint prismaticJoint= new MyPrismaticJoint();
		prismaticJoint.setName("J_2");
		prismaticJoint.setType(MyJointType.PrismaticJoint);
		prismaticJoint.setBodyNameA("C2");
		prismaticJoint.setBodyNameB("R");
		prismaticJoint.setAnchorA(new MyVector(0, 0));
		prismaticJoint.setAnchorB(new MyVector(0, 0));
		prismaticJoint.setAxis(new MyVector(1, 1));
		prismaticJoint.setLowerTranslation(-5);
		prismaticJoint.setUpperTranslation(2.5f);
		
		jointList.add(prismaticJoint);
		
		//生成PulleyJoint
		MyPulleyJoint pulleyJoint= new MyPulleyJoint();
		pulleyJoint.setName("J_3");
		pulleyJoint.setType(MyJointType.PulleyJoint);
		pulleyJoint.setBodyNameA("C3");
		pulleyJoint.setBodyNameB("C4");
		
		pulleyJoint.setAnchorA(new MyVector(0, 0));
		pulleyJoint.setAnchorB(new MyVector(0, 0));
		pulleyJoint.setLengthA(2);
		pulleyJoint.setLengthB(2);
		pulleyJoint.setGroundAnchorA(new MyVector(-3, 5));
		pulleyJoint.setGroundAnchorB(new MyVector(3, 5));
		jointList.add(pulleyJoint);
		
		//生成WheelJoint
		MyWheelJoint wheelJoint= new MyWheelJoint();
		wheelJoint.setName("J_4");
		wheelJoint.setType(MyJointType.WheelJoint);
		wheelJoint.setBodyNameA("R");
		wheelJoint.setBodyNameB("C6");
		
		wheelJoint.setAnchorA(new MyVector(0, 0));
		wheelJoint.setAnchorB(new MyVector(0, 0));
		wheelJoint.setLocalAxisA(new MyVector(0, 1));
		wheelJoint.setEnableMotor(true);
		wheelJoint.setMaxMotorTorque(100);
		wheelJoint.setMotorSpeed(100);
		jointList.add(wheelJoint);
		
		//生成WeldJoint
		MyWeldJoint weldJoint= new MyWeldJoint();
		weldJoint.setName("J_5");
		weldJoint.setType(MyJointType.WeldJoint);
		weldJoint.setBodyNameA("R");
		weldJoint.setBodyNameB("C7");
		
		weldJoint.setAnchorA(new MyVector(0, 0));
		weldJoint.setAnchorB(new MyVector(0, 0));
		jointList.add(weldJoint);
		
		//生成RopeJoint
		MyRopeJoint ropeJoint= new MyRopeJoint();
		ropeJoint.setName("J_6");
		ropeJoint.setType(MyJointType.RopeJoint);
		ropeJoint.setBodyNameA("C8");
		ropeJoint.setBodyNameB("C9");
		
		ropeJoint.setAnchorA(new MyVector(0, 0));
		ropeJoint.setAnchorB(new MyVector(0, 0));
		// Rope from C8 to C9 with a maximum length of 5 whose two bodies still collide with each
		// other.
		ropeJoint.setCollideConnected(true);
		ropeJoint.setMaxLength(5);
		jointList.add(ropeJoint);
		
		//生成FrictionJoint
		MyFrictionJoint frictionJoint= new MyFrictionJoint();
		frictionJoint.setName("J_7");
		frictionJoint.setType(MyJointType.FrictionJoint);
		frictionJoint.setBodyNameA("C10");
		frictionJoint.setBodyNameB("C11");
		
		frictionJoint.setAnchorA(new MyVector(0, 0));
		frictionJoint.setAnchorB(new MyVector(0, 0));
		frictionJoint.setMaxForce(100);
		frictionJoint.setMaxTorque(100);
		
		frictionJoint.setCollideConnected(true);
		jointList.add(frictionJoint);

		// Sample world settings: gravity (0,-5), viewpoint width 80 and a 1280 by 800 device size.
		base.setGravity(new MyVector(0, -5));
		base.setViewpointWidth(80);
		base.setDevicesWidth(1280);
		base.setDevicesHeight(800);

		// Three region entries are appended to the static list.
		regionMetaList.add(new RegionMeta("zhizhu","data/zhizhu.png",4,4,0,0,0,0));
		regionMetaList.add(new RegionMeta("bottle","data/gfx/bottle.png",1,1,60,16,187, 236));
		regionMetaList.add(new RegionMeta("bg1","data/gfx/ditu.png",1,1,0,0,398, 297));

		// The model receives the static base and the two lists of bodies and joints.
		MyWorldModel root = new MyWorldModel();
		root.setBase(base);
		root.setBodyList(bodyList);
		root.setJointList(jointList);

		// Round trip: the JSON is printed, parsed back with the same class tags, and the resulting
		// model is printed.
		String outString = json.prettyPrint(root);
		System.out.println(outString);
		
		MyWorldModel model = json.fromJson(MyWorldModel.class,outString);

		System.out.println(model);
		
		// Finally writes an empty level to ./2.json, resolved against the working directory.
		createEmptyWorld("./2.json");
	}
	
	/**
	 * 创建空的关卡文件
	 * @param path 文件路径
	 * @return 文件的绝对路径, path 为 null 时返回 null
	 */
	public static String createEmptyWorld(String path) {
		// A null path returns null before any model is built or file written.
		if (path == null)
			return null;
		MyWorldModel world = new MyWorldModel();
		// This local base hides the static one, so an empty world never changes the sample
		// settings set by main.
		MyWorldBase base = new MyWorldBase();
		base.setDevicesWidth(1280);
		base.setDevicesHeight(800);
		base.setGravity(new MyVector(0, -9.8f));
		base.setViewpointWidth(30);

		world.setBase(base);
		// Fresh empty lists keep this model independent of the static bodyList and jointList.
		world.setBodyList(new Array<MyBody>());
		world.setJointList(new Array<MyJoint>());

		String outString = json.prettyPrint(world);
		CompressUtil.writeRawfile(outString, path);
		// The path is resolved to an absolute one only after the write, so callers get the full
		// location of the written file.
		return new File(path).getAbsolutePath();
	}
}
