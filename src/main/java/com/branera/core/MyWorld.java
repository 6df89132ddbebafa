/*
 * Keeps a Box2D world and an editable scene model (base settings, a body list and a joint list) in
 * step, and rebuilds the world from the model whenever the view switches between design and
 * simulation. A load, from a JSON view file or from a ready model, adopts the model's lists, sets
 * up the camera, map and contact handler, but builds no bodies. designWorld and emulateWorld tear
 * down every tracked body and joint and then rebuild them from bodyList and jointList; design mode
 * also places selection markers on each shape. Four maps must agree: bodyMap and bodyUserDataMap
 * find a body's user data by name or by Box2D body, bodyRecMap holds a body's markers, and
 * jointMap finds joints by name. Editing methods change the model objects first and then rebuild
 * the affected Box2D bodies or joints from them.
 */
package com.branera.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.BSpline;
import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.CatmullRomSpline;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.MassData;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;
import com.badlogic.gdx.physics.box2d.joints.FrictionJointDef;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJointDef;
import com.badlogic.gdx.physics.box2d.joints.PulleyJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.physics.box2d.joints.RopeJointDef;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;
import com.badlogic.gdx.physics.box2d.joints.WheelJointDef;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.ReflectionException;
import com.branera.core.util.StringUtil;
import com.branera.model.BodyDefine;
import com.branera.model.MyBody;
import com.branera.model.MyBodyType;
import com.branera.model.MyBodyUserData;
import com.branera.model.MyBound;
import com.branera.model.MyChainShape;
import com.branera.model.MyCircleShape;
import com.branera.model.MyCurveInfo;
import com.branera.model.MyCurveType;
import com.branera.model.MyDistanceJoint;
import com.branera.model.MyEdgeShape;
import com.branera.model.MyFrictionJoint;
import com.branera.model.MyJoint;
import com.branera.model.MyJointType;
import com.branera.model.MyJointUserData;
import com.branera.model.MyOrthographicCamera;
import com.branera.model.MyPolygonShape;
import com.branera.model.MyPrismaticJoint;
import com.branera.model.MyPulleyJoint;
import com.branera.model.MyRectangleShape;
import com.branera.model.MyRevoluteJoint;
import com.branera.model.MyRopeJoint;
import com.branera.model.MySelectedRecInfo;
import com.branera.model.MyShape;
import com.branera.model.MyVector;
import com.branera.model.MyWeldJoint;
import com.branera.model.MyWheelJoint;
import com.branera.model.MyWorldBase;
import com.branera.model.MyWorldModel;
import com.branera.model.MyWorldRef;
import com.branera.user.GlobalConfigure;
import com.branera.user.MyConfigure;
import com.branera.user.MyHandler;
import com.branera.user.MyLogger;
import com.branera.user.MyResource;
import com.branera.util.Clipper;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MyWorld {
	
	private static MyLogger log = MyLogger.getLogger(MyWorld.class);
	Body groundBody;
	/**
	 * Relative view path of the loaded model; newHandler turns it into a handler class name and
	 * saveUIModel writes the model back under it.
	 */
	String modelPath;
	
	/**
	 * Holds the camera and the model path for the current view; setScreenSize creates the camera
	 * on it the first time and reuses it after that.
	 */
	MyWorldRef myWorldRef;
	/**
	 * Copied to the handler in newHandler; it has no other use here.
	 */
	private int plane;
	
	/**
	 * Base settings of the loaded model, read for gravity, frame rate, map name, device sizes and
	 * camera position; null until the first successful load.
	 */
	MyWorldBase worldBase;
	
	/**
	 * Scratch anchor points shared by every createJoint call and by nothing else; each call resets
	 * them to the bodies' world centers and then adds the stored offsets, so their values carry no
	 * meaning between calls.
	 */
	Vector2 bodyAArchor = new Vector2();	//临时数据,用来创建Local坐标
	Vector2 bodyBArchor = new Vector2();	//临时数据,用来创建Local坐标
	
	/**
	 * Replaced on every successful load; saveUIModel reads the base and both lists from it.
	 */
	MyWorldModel worldModel = new MyWorldModel();
	
	boolean isDesignState = true;

	MyScreen myScreen = null;
	/**
	 * Zero while designing and 1 / framePerSecond once a model is loaded or the simulation starts,
	 * e.g. 60 frames per second gives about 0.0167.
	 */
	float timeStep = 0;
	/**
	 * Created with gravity (0, -9.8) and sleeping allowed; createWorld later replaces the gravity
	 * with the model's value, and dispose sets this field to null.
	 */
	World world = new World(new Vector2(0, -9.8F), true);
	/**
	 * Selection rectangle in world units that getSelectedObjectInRectangle tests the markers and
	 * joint anchors against.
	 */
	MyBound sysSelectedRec = new MyBound();
	
	/**
	 * After a load this is the model's own Array, not a copy, so adding, removing or reordering
	 * entries changes the model that saveUIModel writes; its order is the order that sendToBack
	 * and bringToFront change.
	 */
	Array<MyBody> bodyList = null;
	/**
	 * Names of the loaded bodies whose names start with "B_", rebuilt on each load by
	 * generatorUIButtons.
	 */
	Array<String> uiButtons = new Array<String>();
	/**
	 * Body name to user data for every Box2D body built from the model; deleteWorld destroys
	 * exactly the bodies listed here.
	 */
	Map<String, MyBodyUserData> bodyMap = new HashMap<String, MyBodyUserData>();
	/**
	 * Reverse index of bodyMap keyed by the Box2D body; createBodyFixture and the marker code find
	 * the model through it, so a body must be entered here before its fixtures are built.
	 */
	Map<Body, MyBodyUserData> bodyUserDataMap = new HashMap<Body, MyBodyUserData>();
	
	/**
	 * Selection markers per body; only goDesignMode, createBodyRec and the create*Body methods
	 * fill it, so it stays empty during simulation.
	 */
	Map<Body, Array<MySelectedRecInfo>> bodyRecMap = new HashMap<Body, Array<MySelectedRecInfo>>();
	/**
	 * The model's joint list, adopted by reference like bodyList.
	 */
	Array<MyJoint> jointList = null;
	/**
	 * Joint name to model joint and Box2D joint; createJoint adds an entry only when the Box2D
	 * joint was really created.
	 */
	Map<String, MyJointUserData> jointMap = new HashMap<String, MyJointUserData>();
	/**
	 * Scratch list that findJointByBody appends to without clearing it first; every caller empties
	 * it after use so that joints found for one body do not leak into the next lookup.
	 */
	Array<String> bodyJointNames = new Array<String>();
	
	MyHandler handler = null; 
	/**
	 * Map renderer bound to this world; createGeoMap loads into it and renderMap draws it.
	 */
	MyMap myMap = null;
	
	public MyScreen getMyScreen() {
		return myScreen;
	}

	public Array<MyJoint> getJointList() {
		return jointList;
	}

	public int getPlane() {
		return plane;
	}

	public void setPlane(int plane) {
		this.plane = plane;
	}

	public MyWorldBase getWorldBase() {
		return worldBase;
	}

	public Map<String, MyBodyUserData> getBodyMap() {
		return bodyMap;
	}

	/**
	 * Overwritten by every convertEdgeFixture call with the current edge shape's offset, or (0, 0)
	 * when the shape has none.
	 */
	Vector2 createFixturePosition = new Vector2(0, 0);
	public Array<MyBody> getBodyList() {
		return bodyList;
	}
	
	public Map<String, MyJointUserData> getJointMap() {
		return jointMap;
	}
	
	public boolean isDesignState() {
		return isDesignState;
	}
	
	public String getJsonFile() {
		return modelPath;
	}

	public MyHandler getHandler() {
		return handler;
	}
	
	/**
	 * The Box2D world exists already from field initialisation; nothing is loaded until loadWorld
	 * is called.
	 */
	public MyWorld(MyScreen myScreen) {
		this.myScreen = myScreen;
		myMap = new MyMap(this);
	}
	
	/**
	 * 载入一个Model文件
	 * @param myWorldRef
	 */
	public boolean loadWorld(MyWorldRef myWorldRef) {

		this.myWorldRef = myWorldRef;
		log.info("loadWorld:" + myWorldRef);
		boolean ok = false;
		if(world == null) return ok;
		
		// The old bodies and joints are destroyed while bodyMap and jointMap still list them;
		// deleteWorld empties the maps itself when it is done.
		deleteWorld(world);
		
		BodyDef bodyDef = new BodyDef();
		// The static ground body is not tracked, so deleteWorld keeps it; it is made once.
		if(groundBody == null) groundBody = world.createBody(bodyDef);
		bodyMap.clear();
		bodyUserDataMap.clear();
		bodyRecMap.clear();
		jointMap.clear();
		// Only reads and adopts the model; no Box2D bodies or joints exist for it until
		// designWorld or emulateWorld runs createWorld on the new lists.
		ok = createWorldFromFile(myWorldRef.modelPath);
		
		return ok;
	}
	
	/**
	 * 载入一个WorldModel对象
	 * @param myWorldRef
	 * @param myWorldModel
	 */
	public boolean loadWorld(MyWorldRef myWorldRef, MyWorldModel myWorldModel) {
		
		boolean ok = false;
		if(world == null) return ok;
		
		this.myWorldRef = myWorldRef;
		deleteWorld(world);
		
		BodyDef bodyDef = new BodyDef();
		if(groundBody == null) groundBody = world.createBody(bodyDef);
		bodyMap.clear();
		bodyUserDataMap.clear();
		bodyRecMap.clear();
		jointMap.clear();
		// Same steps as the file-based load, except that the model is taken as given and the
		// property panel is refreshed afterwards.
		ok = createWorldFromModel(myWorldRef.modelPath, myWorldModel);
		//更新属性面板
		myScreen.myGame.showPorperty();
		
		return ok;
	}
	
	/**
	 * Design View
	 */
	public synchronized void designWorld() {
		
		if(world == null) return;
		
		
		// Zeroed for design; emulateWorld sets it back from the model's frame rate.
		timeStep = 0;
		deleteWorld(world);
		
		BodyDef bodyDef = new BodyDef();
		if(groundBody == null) groundBody = world.createBody(bodyDef);
		
		bodyMap.clear();
		bodyUserDataMap.clear();
		bodyRecMap.clear();
		jointMap.clear();
		// createWorld fills bodyMap, and goDesignMode(true) then builds markers for every body it
		// finds there, so this order must be kept.
		createWorld();
		goDesignMode(true);
		
		// Applies the last selection rectangle to the new markers; when the rectangle has zero
		// size the method returns at once and the selection lists are left as they are.
		getSelectedObjectInRectangle();
		
		isDesignState = true;
		//更新属性面板
		myScreen.myGame.showPorperty();
		myScreen.myGame.showInfo("Design Mode");
		
		MyConfigure.debugRender = true;
	}
	
	/**
	 * 仿真View
	 */
	public synchronized void emulateWorld() {
		
		if(world == null) return;
		
		// No ground body is made here; the one made by an earlier load or designWorld is still in
		// the world because deleteWorld never destroys it.
		deleteWorld(world);
		
		bodyMap.clear();
		bodyUserDataMap.clear();
		bodyRecMap.clear();
		jointMap.clear();
		createWorld();
		
		// For example 30 frames per second gives a step of 1 / 30, about 0.0333 seconds; without a
		// loaded base the step keeps its previous value.
		if(worldBase != null) {
			float framePerSecond = worldBase.getFramePerSecond();
			timeStep = 1.0f / framePerSecond; 
		}
		
		// With false this returns at once, so no selection markers exist while the simulation
		// runs.
		goDesignMode(false);
		
		isDesignState = false;
		
		/*
		 * 设置碰撞侦听事件
		 */
		if(handler != null) {
			// The handler receives the world's contact callbacks; it must be set before the first
			// step so that no early contact is missed.
			world.setContactListener(handler);
		}
		try {
			if(handler != null) {
				// A false result or an exception from init is only logged or printed; the
				// simulation is still entered.
				boolean init = handler.init();
				if(!init) {
					log.error("init fail");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Frees the native Box2D world first, then the map and the handler; afterwards loadWorld,
	 * designWorld and emulateWorld return at once because they test world for null.
	 */
	public synchronized void dispose() {
		
		world.dispose();
		if(myMap != null) {
			myMap.dispose();
			myMap = null;
		}
		world = null;
		if(handler != null) {
			handler.dispose();
		}
	}
	
	/**
	 * Loads a map only when the base names one with non-blank text, and in every case moves an
	 * existing camera to the base position.
	 */
	public void createGeoMap() {
		
		
		// The same MyMap object is released and then loaded again, so the previous map's resources
		// are freed before the new one is read.
		if(myMap != null ) {
			myMap.dispose();
		}
		
		String mapName = worldBase.getMap();
		if(mapName != null && mapName.trim().length() > 0) {
			
			log.info("mapName="+mapName);
			myMap.loadMap(myWorldRef.camera, mapName);
			myMap.setPosition(worldBase.getPosition());
		}
		
		if(myWorldRef.camera != null) {
			
			MyVector pos = worldBase.getPosition();
			myWorldRef.camera.position.set(pos.x, pos.y, 0);
		}
		
	}
	
	/**
	 * 根据MyBody列表、MyJoint列表、转换成Box2D的body和Joint
	 * myBodyList  MyBody对象列表
	 * myJointList MyJoint对象列表
	 * 仿真环境创建
	 */
	private synchronized void createWorld () {
		
		// Gravity is applied before any body is created, then all bodies, then all joints, because
		// createJoint finds its two bodies by name in bodyMap, which createBody fills.
		log.info("createWorld:"+modelPath);
		if(worldBase != null) {
			MyVector myVector = worldBase.getGravity();
			setWorldGravity(myVector);
		}
		/**
		 * 创建body
		 */
		if(bodyList != null) {
			int size = bodyList.size;
			for(int i = 0; i < size; i++) {
				MyBody myBody = bodyList.get(i);
				createBody(myBody);
			}
		}

		/**
		 * 创建Joint
		 */
		if(jointList != null) {
			int size = jointList.size;
			for(int i = 0; i < size; i++) {
				MyJoint myJoint = jointList.get(i);
				Joint jointOK = null;
				jointOK = createJoint(world, myJoint);
				if (jointOK == null) {
					log.error("convertJoint fail,myJoint=" + myJoint);
				}
			}
		}
		
	}

	/**
	 * Copies the device and viewport sizes into MyConfigure and sizes the camera so that its width
	 * is the model's viewpoint width and its height follows the screen's aspect ratio.
	 */
	private void setScreenSize() {
		
		MyConfigure.devicesWidth = worldBase.getDevicesWidth();
		MyConfigure.devicesHeight = worldBase.getDevicesHeight();
		MyConfigure.viewpointWidth = worldBase.getViewpointWidth();
		
		float viewpointWidth = worldBase.getViewpointWidth();
		float w = Gdx.graphics.getWidth();
		float h = Gdx.graphics.getHeight();
		// For example a viewpoint width of 20 on an 800 by 480 screen gives 20 * (480 / 800) = 12
		// world units of height.
		float viewpointHeight = viewpointWidth * (h / w);
		if(myWorldRef.camera == null) {
			myWorldRef.camera = new MyOrthographicCamera(viewpointWidth, viewpointHeight);
		}
		MyOrthographicCamera camera = myWorldRef.camera;
		camera.position.set(0, 0, 0);
		camera.update();
		myScreen.setViewpointWidth(viewpointWidth);
		
		// The camera is sized again and centered on the base position of the model reached through
		// myWorldRef.myWorld, replacing the (0, 0) position set just above.
		if(camera != null) {
			
			MyWorldModel myWorldModel = myWorldRef.myWorld.worldModel;
			MyWorldBase base = myWorldModel.getBase();
			camera.viewportWidth = viewpointWidth;
			camera.viewportHeight = viewpointWidth * (h / w);
			camera.position.set(base.getPosition().x, base.getPosition().y, 0);
		}
		camera.update();
	}
	/**
	 * 创建MyWorldModel对象
	 * @param modelPath  view所在的路径, 相对路径
	 * @param worldModel MyWorldModel对象
	 */
	private boolean createWorldFromModel (String modelPath, MyWorldModel worldModel) {
		
		boolean ok = false;
		if(worldModel == null) {
			log.error("Can not load MyWorldModel:" + worldModel);
			return ok;
		}
		this.modelPath = modelPath;
		this.worldModel = worldModel;
		/**
		 * 设置环境数据
		 */
		worldBase = worldModel.getBase();
		float framePerSecond = worldBase.getFramePerSecond();
		timeStep = 1.0f / framePerSecond; 
		
		setScreenSize();
		
		/**
		 * 创建地图
		 */
		createGeoMap();
		// The previous lists are emptied before the new model's arrays are taken by reference, so
		// later edits to bodyList and jointList land directly in this model.
		if(bodyList != null) {
			bodyList.clear();
		}
		if(jointList != null) {
			jointList.clear();
		}
		bodyList = worldModel.getBodyList();
		jointList = worldModel.getJointList();
		
		generatorUIButtons();
		// Must run after modelPath is set at the top of this method, because the handler class
		// name is derived from it.
		newHandler();
		return true;
	}

	/**
	 * Collects the body names that start with "B_"; names made by genBodyName start with "B" and a
	 * digit, so drawn bodies never become buttons.
	 */
	private void generatorUIButtons() {
		
		uiButtons.clear();
		for(MyBody mybody : bodyList) {
			String bodyName = mybody.getDef().getName();
			if(bodyName.startsWith("B_")) {
				uiButtons.add(bodyName);
			}
		}
	}
	
	/**
	 * 创建MyWorldModel对象
	 * @param viewName
	 */
	private boolean createWorldFromFile (String viewName) {
		
		boolean ok = false;
		modelPath = viewName;
		Json json = WorldModelUtil.json;
		long start = System.currentTimeMillis();
		String viewRefPath = "view/" + viewName;
		IMyGameAdapt adapt = myScreen.myGame.adapt;
		// A host reads the view from the game folder, where saveUIModel writes it.
		FileHandle viewFile = adapt == null ? Gdx.files.internal(viewRefPath)
				: Gdx.files.absolute(myScreen.myGame.getAssertDir() + File.separator + viewRefPath);
		if(adapt != null && !viewFile.exists()) {
			log.error("Can not open view :" + viewFile.path());
			return ok;
		}
		String content = viewFile.readString();
		long end = System.currentTimeMillis();
		log.debug("Read file cost:" + (end - start));
		try {
			worldModel = json.fromJson(MyWorldModel.class, content);
		} catch (Exception e) {
			log.error("can not parse file");
			log.error(e.getMessage());
			e.printStackTrace();
			log.error("fail worldModel="+worldModel);
			return false;
		}
		ok = createWorldFromModel(viewName, worldModel);
		return ok;
	}
	
	/**
	 * Looks for a handler class named after the view path and falls back to the default handler
	 * class; when neither can be found, the handler from the previous view is kept.
	 */
	public void newHandler() {
	
		Class<?> clazz = null;
		// For example a modelPath of "level/one" followed by MyResource.VIEW_POSTFIX gives the
		// class name "viewHandler.level.one".
		String className = "viewHandler." + modelPath.replace('/', '.').replace(MyResource.VIEW_POSTFIX, "");
		try {
			clazz = ClassReflection.forName(className);
		} catch (ReflectionException e) {
			log.info("ClassReflection not found "+className);
		} catch (Exception e) {
			log.info("Exception "+className);
			log.info("Exception "+e.toString()); 
		}
		
		if(clazz == null) {
			try {
				clazz = ClassReflection.forName(GlobalConfigure.defaultHandlerName);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if(clazz != null) { //实例化匹配的Handler
			try {
				handler = (MyHandler) ClassReflection.newInstance(clazz);
				if(handler instanceof MyHandler ) {
					handler.setMyScreen(myScreen);
					handler.setPlane(plane);
					// The view name passed on is the class name built from the path, even when the
					// default handler class was used instead.
					handler.setViewName(className);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			log.error("Handler instance \"viewHandler."+className+"\" Not found!");
		}
	}
	
	/**
	 * 转换简单类型的Joint
	 * @param myJoint
	 */
	public Joint createJoint(World world, MyJoint myJoint) {
		
		Joint joint = null;
		if(myJoint == null) {
			return joint;
		}
		Body bodyA = bodyMap.get(myJoint.getBodyNameA()).body;
		Body bodyB = bodyMap.get(myJoint.getBodyNameB()).body;
		
		if(bodyA != null) {
			bodyAArchor.x = bodyA.getWorldCenter().x; 
			bodyAArchor.y = bodyA.getWorldCenter().y; 
		}
		if(bodyB != null) {
			bodyBArchor.x = bodyB.getWorldCenter().x; 
			bodyBArchor.y = bodyB.getWorldCenter().y; 
		}
		// For example bodyB's center at (2, 1) and a stored anchorB of (0.5, 0) give bodyBArchor =
		// (2.5, 1).
		Vector2 anchorA=new Vector2(myJoint.getAnchorA().x, myJoint.getAnchorA().y);
		Vector2 anchorB=new Vector2(myJoint.getAnchorB().x,myJoint.getAnchorB().y);
		if(myJoint.getAnchorA() != null) {
			bodyAArchor.add(anchorA);
		}
		if(myJoint.getAnchorB() != null) {
			bodyBArchor.add(anchorB);
		}
		
		
		if(myJoint.getType() == MyJointType.DistanceJoint) {
			
			MyDistanceJoint myDistanceJoint = (MyDistanceJoint) myJoint;
			DistanceJointDef distanceJointDef = new DistanceJointDef();
			
			if(bodyA == null || bodyB == null ) {
				return joint;
			}
			
			distanceJointDef.collideConnected = myDistanceJoint.isCollideConnected();
			distanceJointDef.dampingRatio = myDistanceJoint.getDampingRatio();
			distanceJointDef.frequencyHz = myDistanceJoint.getFrequencyHz();
			
			distanceJointDef.initialize(bodyA, bodyB, bodyAArchor, bodyBArchor);
			// a stored length wins over the anchors' distance; a joint just drawn stores none (0)
			if(myDistanceJoint.getLength() > 0) {
				distanceJointDef.length = myDistanceJoint.getLength();
			}
			joint = world.createJoint(distanceJointDef);
			jointMap.put(myJoint.getName(), new MyJointUserData(myJoint, joint));
			
		} else if(myJoint.getType() == MyJointType.RevoluteJoint) {
			
			MyRevoluteJoint myRevoluteJoint = (MyRevoluteJoint) myJoint;
			RevoluteJointDef reveluteJointDef = new RevoluteJointDef();
			
			if(bodyA == null || bodyB == null) {
				return joint;
			}
			// A revolute joint anchors at bodyB's point only, and the stored anchorA is zeroed in
			// the model itself, so it is saved as (0, 0) and later selection tests use bodyA's
			// center.
			if(myJoint.getAnchorA() != null) {
				myJoint.getAnchorA().x = 0;
				myJoint.getAnchorA().y = 0;
			}
			//设置参数			
			reveluteJointDef.collideConnected = myRevoluteJoint.isCollideConnected();
			reveluteJointDef.enableLimit = myRevoluteJoint.isEnableLimit();
			reveluteJointDef.enableMotor = myRevoluteJoint.isEnableMotor();
			
			reveluteJointDef.lowerAngle = myRevoluteJoint.getLowerAngle();
			reveluteJointDef.maxMotorTorque = myRevoluteJoint.getMaxMotorTorque();
			reveluteJointDef.motorSpeed = myRevoluteJoint.getMotorSpeed();
			reveluteJointDef.referenceAngle = myRevoluteJoint.getReferenceAngle();
			reveluteJointDef.upperAngle = myRevoluteJoint.getUpperAngle();
			
			// initialize turns this single world point into a local anchor on each body and reads
			// the reference angle from the bodies' current angles.
			reveluteJointDef.initialize(bodyA, bodyB, bodyBArchor);
			
			//关节在世界中创建可使用的关节
			joint = world.createJoint(reveluteJointDef);
			jointMap.put(myJoint.getName(), new MyJointUserData(myJoint, joint));
			
		} else if(myJoint.getType() == MyJointType.PrismaticJoint) {
			
			MyPrismaticJoint myPrismaticJoint = (MyPrismaticJoint) myJoint;
			PrismaticJointDef prismaticJointDef = new PrismaticJointDef();
			
			if(bodyA == null || bodyB == null) {
				return joint;
			}
			// As with the revolute joint, anchorA is cleared in the model and the slide anchor is
			// bodyB's point.
			if(myJoint.getAnchorA() != null) {
				myJoint.getAnchorA().x = 0;
				myJoint.getAnchorA().y = 0;
			}
			//设置参数			
			prismaticJointDef.collideConnected = myPrismaticJoint.isCollideConnected();
			prismaticJointDef.enableLimit = myPrismaticJoint.isEnableLimit();
			prismaticJointDef.enableMotor = myPrismaticJoint.isEnableMotor();
			
			prismaticJointDef.lowerTranslation = myPrismaticJoint.getLowerTranslation();
			prismaticJointDef.upperTranslation = myPrismaticJoint.getUpperTranslation();
			prismaticJointDef.maxMotorForce = myPrismaticJoint.getMaxMotorForce();
			prismaticJointDef.motorSpeed = myPrismaticJoint.getMotorSpeed();
			prismaticJointDef.referenceAngle = myPrismaticJoint.getReferenceAngle();
			
			// 准备滑块初始化参数
			Vector2 axis = new Vector2(myPrismaticJoint.getAxis().x, myPrismaticJoint.getAxis().y);
			
			prismaticJointDef.initialize(bodyA, bodyB, bodyBArchor, axis);
			
			//关节在世界中创建可使用的关节
			joint = world.createJoint(prismaticJointDef);
			jointMap.put(myJoint.getName(), new MyJointUserData(myJoint, joint));
			
		} else if (myJoint.getType() == MyJointType.PulleyJoint) {

			MyPulleyJoint myPulleyJoint = (MyPulleyJoint) myJoint;
			PulleyJointDef pulleyJointDef = new PulleyJointDef();

			if (bodyA == null || bodyB == null) {
				return joint;
			}

			// 设置参数
			pulleyJointDef.collideConnected = myPulleyJoint.isCollideConnected();

			pulleyJointDef.lengthA = myPulleyJoint.getLengthA();
			pulleyJointDef.lengthB = myPulleyJoint.getLengthB();
			pulleyJointDef.ratio = myPulleyJoint.getRatio();
			
			Vector2 groundAnchorA = new Vector2(myPulleyJoint.getGroundAnchorA().x, myPulleyJoint.getGroundAnchorA().y);
			Vector2 groundAnchorB = new Vector2(myPulleyJoint.getGroundAnchorB().x, myPulleyJoint.getGroundAnchorB().y);
			
			// The ground anchors are absolute world points taken as stored, while the body anchors
			// are the center-plus-offset points; initialize computes the rope lengths from them,
			// replacing the lengthA and lengthB set just above.
			pulleyJointDef.initialize(bodyA, bodyB, groundAnchorA, groundAnchorB,
					bodyAArchor, bodyBArchor, myPulleyJoint.getRatio());

			// 关节在世界中创建可使用的关节
			joint = world.createJoint(pulleyJointDef);
			jointMap.put(myJoint.getName(), new MyJointUserData(myJoint, joint));

		} else if (myJoint.getType() == MyJointType.WheelJoint) {

			MyWheelJoint myWheelJoint = (MyWheelJoint) myJoint;
			WheelJointDef wheelJointDef = new WheelJointDef();

			if (bodyA == null || bodyB == null) {
				return joint;
			}

			// 设置参数
			wheelJointDef.collideConnected = myWheelJoint.isCollideConnected();
			wheelJointDef.dampingRatio= myWheelJoint.getDampingRatio();
			wheelJointDef.enableMotor = myWheelJoint.isEnableMotor();

			wheelJointDef.frequencyHz = myWheelJoint.getFrequencyHz();
			wheelJointDef.maxMotorTorque = myWheelJoint.getMaxMotorTorque();
			wheelJointDef.motorSpeed = myWheelJoint.getMotorSpeed();

			// 准备轮子轴向参数
			Vector2 axis = new Vector2(myWheelJoint.getLocalAxisA().x, myWheelJoint.getLocalAxisA().y);

			// The wheel's axis comes from the stored local axis of A and is anchored at bodyB's
			// point.
			wheelJointDef.initialize(bodyA, bodyB, bodyBArchor, axis);

			// 关节在世界中创建可使用的关节
			joint = world.createJoint(wheelJointDef);
			jointMap.put(myJoint.getName(), new MyJointUserData(myJoint, joint));

		} else if (myJoint.getType() == MyJointType.WeldJoint) {

			MyWeldJoint myWeldJoint = (MyWeldJoint) myJoint;
			WeldJointDef weldJointDef = new WeldJointDef();

			if (bodyA == null || bodyB == null) {
				return joint;
			}

			// 设置参数
			weldJointDef.collideConnected = myWeldJoint.isCollideConnected();

			// The weld anchors at bodyA's point; initialize reads the reference angle from the
			// bodies' current angles.
			weldJointDef.initialize(bodyA, bodyB, bodyAArchor);

			// 关节在世界中创建可使用的关节
			joint = world.createJoint(weldJointDef);
			jointMap.put(myJoint.getName(), new MyJointUserData(myJoint, joint));

		} else if (myJoint.getType() == MyJointType.RopeJoint) {
			
			MyRopeJoint myRopeJoint = (MyRopeJoint) myJoint;
			RopeJointDef ropeJointDef = new RopeJointDef();

			if (bodyA == null || bodyB == null) {
				return joint;
			}

			// 设置参数
			ropeJointDef.collideConnected = myRopeJoint.isCollideConnected();

			// The rope is the only type built without initialize; its local anchors are the stored
			// offsets as they are, with no world center added, and maxLength is taken from the
			// model.
			ropeJointDef.bodyA = bodyA;
			ropeJointDef.bodyB = bodyB;
			ropeJointDef.maxLength = myRopeJoint.getMaxLength();
			ropeJointDef.localAnchorA.x = myJoint.getAnchorA().x;
			ropeJointDef.localAnchorA.y = myJoint.getAnchorA().y;
			ropeJointDef.localAnchorB.x = myJoint.getAnchorB().x;
			ropeJointDef.localAnchorB.y = myJoint.getAnchorB().y;

			// 关节在世界中创建可使用的关节
			joint = world.createJoint(ropeJointDef);
			jointMap.put(myJoint.getName(), new MyJointUserData(myJoint, joint));

		} else if (myJoint.getType() == MyJointType.FrictionJoint) {

			MyFrictionJoint myFrictionJoint = (MyFrictionJoint) myJoint;
			FrictionJointDef frictionJointDef = new FrictionJointDef();

			if (bodyA == null || bodyB == null) {
				return joint;
			}

			// 设置参数
			frictionJointDef.collideConnected = myFrictionJoint.isCollideConnected();

			// The friction joint uses bodyB's point as its single anchor and keeps the
			// definition's default force and torque limits.
			frictionJointDef.initialize(bodyA, bodyB, bodyBArchor);

			// 关节在世界中创建可使用的关节
			joint = world.createJoint(frictionJointDef);
			jointMap.put(myJoint.getName(), new MyJointUserData(myJoint, joint));

		} else {
			// Unknown types create nothing and put nothing into jointMap, and the method returns
			// null.
			log.info("Not implement *************************");
		}
		
		return joint;
	}
	
	/**
	 * Destroys the joints before the bodies: destroying a body in Box2D also destroys its joints,
	 * so destroying the bodies first would leave handles in jointMap that point to freed joints.
	 * Only bodies listed in bodyMap are destroyed, which is why the ground body survives.
	 */
	private void deleteWorld(World world) {
		
		for(String name : jointMap.keySet()) {
			MyJointUserData myJointUserData = jointMap.get(name);
			Joint joint = myJointUserData.joint;
			if(joint != null) {
				world.destroyJoint(joint);
			}
		}
		for(String name : bodyMap.keySet()) {
			MyBodyUserData myBodyUserData = bodyMap.get(name);
			Body body = myBodyUserData.body;
			Array<MySelectedRecInfo> selectedRecList = bodyRecMap.get(body);
			if(selectedRecList != null) {
				selectedRecList.clear();
			}
			world.destroyBody(body);
		}
		bodyRecMap.clear();
		bodyMap.clear();
		bodyUserDataMap.clear();
		jointMap.clear();
	}
	/**
	 * 进入Design界面时做一些初始化工作,便于设计
	 * @param flag
	 */
	private void goDesignMode(boolean flag) {
		
		if(!flag)
			return;
		
		if(bodyMap != null) {
			for(String name : bodyMap.keySet()) {
				MyBodyUserData myBodyUserData = bodyMap.get(name);
				Body body = myBodyUserData.body;
				if(body != null) {
					createBodyRec(name, body);
				}
				
			}
		}
	}
	
	/**
	 * Adds one marker whose position is the model body's position plus the shape offset plus (x,
	 * y), rotated about the body position by the body angle. Positions come from the model
	 * definition, not the live Box2D transform, so a body moved by dragging keeps its old markers
	 * until the model is updated and redrawn.
	 */
	private void createBodyRecBody(Body body, MyShape myShape, int shapeIndex, String name, float x, float y
			, boolean isOrigin) {
	
		Array<MySelectedRecInfo> designedBodyList = bodyRecMap.get(body);
		MyBodyUserData myBodyUserData = getDataByBody(body);
		MyBody myBody = myBodyUserData.myBody;
		float recX = myBody.getDef().getPosition_x() + x;
		float recY = myBody.getDef().getPosition_y() + y;
		if(myShape.getPos() != null) {
			recX += myShape.getPos().x;
			recY += myShape.getPos().y;
		}
		
		Vector2 position = new Vector2();
		position.set(recX, recY);
		
		if(designedBodyList == null) {
			designedBodyList = new Array<MySelectedRecInfo>();
			bodyRecMap.put(body, designedBodyList);
		}
		float bodyX = myBody.getDef().getPosition_x();
		float bodyY = myBody.getDef().getPosition_y();
		float angle = myBodyUserData.myBody.getDef().getAngle();
		
		// 按物体角度(弧度转角度)绕物体位置旋转
		position.sub(bodyX, bodyY).rotate(MathUtils.radiansToDegrees * angle);
		position.add(bodyX, bodyY);
		designedBodyList.add(new MySelectedRecInfo(name, body, myShape, shapeIndex, position));
	}
	
	/**
	 * Builds one Box2D body from a model body and registers it in both maps before creating its
	 * fixtures, because createBodyFixture finds the model through getDataByBody.
	 */
	private Body createBodyFromMyBody(MyBody myBody) {
	
		Body body = null;
		//创建Body
		BodyDefine bodyDef = myBody.getDef();
		BodyDef def = new BodyDef();
		getBodyDef(bodyDef, def);

		body = world.createBody(def);
		
		MyBodyUserData myBodyUserData = new MyBodyUserData(this, body, myBody);
		
		bodyMap.put(myBody.getDef().getName(), myBodyUserData);
		bodyUserDataMap.put(body, myBodyUserData);
		
		//计算形状
		float x = bodyDef.getPosition_x();
		float y = bodyDef.getPosition_y();
		body.setTransform(x, y, bodyDef.getAngle());
		createBodyFixture(body);
		// Mass is recomputed from the fixture densities after all fixtures exist, which replaces
		// any mass that convertCircleFixture set through setMassData.
		body.resetMassData();

		return body;
	}
	
	/**
	 * Creates one or more fixtures per model shape, choosing the converter by the exact class, so
	 * subclasses of these shape classes get no fixture; edge shapes also rebuild the curve bodies
	 * recorded for them.
	 */
	private void createBodyFixture (Body body) {
		
		MyBodyUserData myBodyUserData = getDataByBody(body);
		MyBody myBody = myBodyUserData.myBody;
		Array<MyShape> shapeList = myBody.getShapeList();
		
		int size = shapeList.size;
		for(int i = 0; i < size; i++) {
			
			MyShape myShape = shapeList.get(i);
			if(myShape.getClass() == MyCircleShape.class) {//创建圆的形状
				convertCircleFixture(body, (MyCircleShape) myShape);
			} else if(myShape.getClass() == MyEdgeShape.class) { //创建边的形状
				
				convertEdgeFixture(body, (MyEdgeShape) myShape);
				MyEdgeShape myEdgeShape = (MyEdgeShape) myShape;
				Array<MyCurveInfo> curveList = myEdgeShape.getCurveList();
				// Each recorded curve whose body still exists is deleted, its record is removed
				// and a new curve body with the same name and type is built from the current edge
				// dots; records whose body is gone are left as they are.
				if(curveList != null && curveList.size > 0) {
					
					// The loop walks a copy because curveList itself is changed inside it, by
					// removeValue and by createTypeCurveBody adding a new entry.
					Array<MyCurveInfo> bakCurveList = new Array<MyCurveInfo>(curveList.size);
					bakCurveList.addAll(curveList);
					if(bakCurveList != null) { //清空curve.body
						
						for(int j=0; j < bakCurveList.size; j++) {
							
							MyCurveInfo myCurveInfo = bakCurveList.get(j);
							String curveName = myCurveInfo.curveBodyName;
							MyBodyUserData myCurveBodyUserData = bodyMap.get(curveName);
							if(myCurveBodyUserData != null) { //Exists
								deleteBody(curveName);
								// The record must be removed first, because createTypeCurveBody
								// returns without building anything while a record of the same
								// curve type is still present.
								curveList.removeValue(myCurveInfo, true); //Remove old object
								createTypeCurveBody(curveName, myBody, myCurveInfo.curveType, myEdgeShape);
							}
						}
						bakCurveList.clear();
					}
				}
			} else if(myShape.getClass() == MyChainShape.class) { //创建链形状
				
				convertChainFixture(body, (MyChainShape) myShape);
				
			} else if(myShape.getClass() == MyPolygonShape.class) { //创建多边形形状
				
				convertPolygonFixture(body, (MyPolygonShape) myShape);
				
			} else if(myShape.getClass() == MyRectangleShape.class) { //创建矩形形状
				
				convertRectangleFixture(body, (MyRectangleShape) myShape);
			}
		}
				
	}
	
	/**
	 * 创建链
	 * @param body 
	 * @param myChainShape
	 */
	private Fixture convertChainFixture(Body body, MyChainShape myChainShape) {
		
		ChainShape shape = new ChainShape();
		
		Array<MyVector> dotList = myChainShape.getDotList();
		int size = dotList.size;
		Vector2[] dotArray = new Vector2[size];
		for(int i=0; i < size; i++) {
			
			MyVector myVector = dotList.get(i);
			Vector2 dot = new Vector2(myVector.x, myVector.y);
			dotArray[i] = dot;
			
		}
		// The chain keeps each pair of neighbouring dots as a segment and leaves the first and
		// last dots unjoined.
		shape.createChain(dotArray);
		
		FixtureDef fd = getFixtureDef(shape, myChainShape);
		Fixture fixture = body.createFixture(fd);
		// The fixture holds its own copy of the shape, so the native shape can be freed as soon as
		// the fixture exists.
		shape.dispose();
		
		return fixture;
	}
	
	/**
	 * 按相邻点创建边
	 * @param body
	 * @param myEdgeShape
	 */
	private Body convertEdgeFixture(Body body, MyEdgeShape myEdgeShape) {
		
		EdgeShape shape = new EdgeShape();

		FixtureDef fd = getFixtureDef(shape, myEdgeShape);
		
		createFixturePosition = new Vector2(0, 0);
		if(myEdgeShape.getPos() != null) {
			createFixturePosition = new Vector2(myEdgeShape.getPos().x, myEdgeShape.getPos().y);
		}
		
		Array<MyVector> dotList = myEdgeShape.getDotList();
		int size = dotList.size;
		for(int i = 1; i < size; i++) {
			
			MyVector lastPos = dotList.get(i - 1);
			MyVector pos = dotList.get(i);
			
			shape.set(pos.x + createFixturePosition.x, pos.y + createFixturePosition.y
					, lastPos.x + createFixturePosition.x, lastPos.y + createFixturePosition.y
			);
			
			// The same definition and shape are reused for every segment; each createFixture
			// copies the shape as it is at that moment.
			body.createFixture(fd);
		}

		shape.dispose();
		
		return body;
	}
		
	/**
	 * 创建圆形
	 * @param body
	 * @param myCircleSharp
	 */
	private Fixture convertCircleFixture (Body body, MyCircleShape myCircleSharp) {
		
		CircleShape shape = new CircleShape();
		if(myCircleSharp.getPos() != null) {
			
			Vector2 position = new Vector2(myCircleSharp.getPos().x, myCircleSharp.getPos().y);
			shape.setPosition(position);
		}
		shape.setRadius(myCircleSharp.getRadius());
		
		// Only the mass is set, with the center and rotational inertia left at zero;
		// createBodyFromMyBody later recomputes mass from density with resetMassData.
		MassData mass = new MassData();
		mass.mass = myCircleSharp.getMass();
		body.setMassData(mass);
		
		FixtureDef fd = getFixtureDef(shape, myCircleSharp);
		Fixture fixture = body.createFixture(fd);
		shape.dispose();
		
		return fixture;
	}
	
	/**
	 * 创建矩形
	 * @param body
	 * @param myRectangleShape
	 */
	private Body convertRectangleFixture (Body body, MyRectangleShape myRectangleShape) {
		
		PolygonShape shape = new PolygonShape();
		
		if(myRectangleShape.getPos() != null) {
			Vector2 center = new Vector2(myRectangleShape.getPos().x, myRectangleShape.getPos().y);
			shape.setAsBox(myRectangleShape.getHalfWidth(), myRectangleShape.getHalfHeight(), center, myRectangleShape.getAngle());
		} else {
			shape.setAsBox(myRectangleShape.getHalfWidth(), myRectangleShape.getHalfHeight());
		}
		
		FixtureDef fd = getFixtureDef(shape, myRectangleShape);
		body.createFixture(fd);
		shape.dispose();
		
		return body;
	}
	
	/**
	 * 创建多边形
	 * @param body
	 * @param myPolygonShape
	 */
	private Body convertPolygonFixture (Body body, MyPolygonShape myPolygonShape) {
		
		PolygonShape shape = new PolygonShape();
		MyVector vertex = myPolygonShape.getPos();
		Array<MyVector> dotList = myPolygonShape.getDotList();
		int size = dotList.size;
		Vector2[] dotArray = new Vector2[dotList.size];
		for(int i=0; i < size; i++) {
			
			MyVector dot =  dotList.get(i);
			dotArray[i] = new Vector2(dot.x, dot.y);
			if(vertex != null) {
				
				dotArray[i].add(new Vector2(vertex.x, vertex.y));
			}
		}
		shape.set(dotArray);
		
		FixtureDef fd = getFixtureDef(shape, myPolygonShape);
		body.createFixture(fd);
		shape.dispose();
		
		return body;
	}
	
	/**
	 * Copies the collision filter and material settings into a new definition; the shape is only
	 * referenced, so the caller frees it after createFixture.
	 */
	private FixtureDef getFixtureDef(Shape shape, MyShape myShape) {
		
		FixtureDef fd = new FixtureDef();
		fd.filter.categoryBits = myShape.getCategoryBits();
		fd.filter.maskBits = myShape.getMaskBits();
		fd.filter.groupIndex = myShape.getGroupIndex();
		fd.shape = shape;
		fd.density = myShape.getDensity();
		fd.restitution = myShape.getRestitution();
		fd.friction = myShape.getFriction();
		fd.isSensor = myShape.isSensor();
		
		return fd;
	}
	
	/**
	 * 根据MyBody的定义，获取到box2d BodyDef的定义
	 * @param bodyDef
	 * @param def
	 */
	private void getBodyDef(BodyDefine bodyDef, BodyDef def) {
		
		def.active = bodyDef.isActive();
		def.allowSleep = bodyDef.isAllowSleep();
		def.angle = bodyDef.getAngle();
		def.angularDamping = bodyDef.getAngularDamping();
		def.angularVelocity = bodyDef.getAngularVelocity();
		def.awake = bodyDef.isAwake();
		def.bullet = bodyDef.isBullet();
		def.fixedRotation = bodyDef.isFixedRotation();
		def.gravityScale = bodyDef.getGravityScale();
		def.linearDamping = bodyDef.getLinearDamping();
		def.linearVelocity.x = bodyDef.getLinearVelocity_x();
		def.linearVelocity.y = bodyDef.getLinearVelocity_y();
		def.position.x = bodyDef.getPosition_x();
		def.position.y = bodyDef.getPosition_y();
		switch(bodyDef.getType()) {
			case MyStaticBody:
				def.type = BodyDef.BodyType.StaticBody;
				break;
			case MyKinematicBody:
				def.type = BodyDef.BodyType.KinematicBody;
				break;
			case MyDynamicBody:
				def.type = BodyDef.BodyType.DynamicBody;
				break;
		}
	}
	
	/**
	 * Drops the markers of one body; bodies without markers are ignored.
	 */
	private void deleteBodyRec(Body body) {
		
		Array<MySelectedRecInfo> selectedRecList = bodyRecMap.get(body);
		if(selectedRecList != null) {
			selectedRecList.clear();
			bodyRecMap.remove(body);
		}
	}
	
	/**
	 * 重置Text相关的数据
	 * @param name
	 * @param text
	 */
	public void resetText(String name, String text) {
	
		MyBodyUserData myBodyUserData = bodyMap.get(name);
		myBodyUserData.userData.put("text", text);
		myBodyUserData.userData.put("text_start", 0);
		myBodyUserData.userData.put("text_end", text.length());
	}
	
	/**
	 * 被用于删除Fixture,修改属性等操作
	 * @param body
	 */
	private void reDrawBodyBasic(Body body) {
	
		if(body != null) {
			
			MyBodyUserData myBodyUserData = getDataByBody(body);
			MyBody myBody = myBodyUserData.myBody;
			BodyDefine bodyDefine = myBody.getDef();
			
			body.setActive(bodyDefine.isActive());
			body.setAngularDamping(bodyDefine.getAngularDamping());
			body.setAngularVelocity(bodyDefine.getAngularVelocity());
			body.setAwake(bodyDefine.isAwake());
			body.setBullet(bodyDefine.isBullet());
			body.setFixedRotation(bodyDefine.isFixedRotation());
			body.setGravityScale(bodyDefine.getGravityScale());
			body.setLinearDamping(bodyDefine.getLinearDamping());
			body.setLinearVelocity(bodyDefine.getLinearVelocity_x(), bodyDefine.getLinearVelocity_y());
			body.setTransform(bodyDefine.getPosition_x(), bodyDefine.getPosition_y(), bodyDefine.getAngle());
			
			switch(bodyDefine.getType()) {
				case MyStaticBody:
					body.setType(BodyDef.BodyType.StaticBody);
					break;
				case MyKinematicBody:
					body.setType(BodyDef.BodyType.KinematicBody);
					break;
				case MyDynamicBody:
					body.setType(BodyDef.BodyType.DynamicBody);
					break;
			}
		}
	}
	
	
	/**
	 * Reused buffer for deleteBodyFixture.
	 */
	Array<Fixture> cloneList = new Array<Fixture>();
	private void deleteBodyFixture(Body body) {
		
		// Destroying a fixture changes the body's fixture array, so the loop walks a copy of it
		// instead of the live array.
		Array<Fixture> fixtureList = body.getFixtureList();
		cloneList.clear();
		cloneList.addAll(fixtureList);
		for(Fixture fixture : cloneList) {
			body.destroyFixture(fixture);
		}
	}
	
	/**
	 * Appends to bodyJointNames every joint that names the body as A or B; a joint that names it
	 * on both sides is added once.
	 */
	private void findJointByBody(String bodyName) {
		
		for(String jointName : jointMap.keySet()) {
			
			MyJointUserData myJointUserData = jointMap.get(jointName);
			MyJoint myJoint = myJointUserData.myJoint;
			String bodyNameA = myJoint.getBodyNameA();
			String bodyNameB = myJoint.getBodyNameB();
			
			if(bodyNameA != null && bodyNameA.equals(bodyName)) {
				bodyJointNames.add(jointName);
			} else {
				if(bodyNameB != null && bodyNameB.equals(bodyName)) {
					bodyJointNames.add(jointName);
				}
			}
		}
	}
	
	/**
	 * Marks a body selected only if all of its markers lie inside the rectangle, bounds included,
	 * and a joint only if both of its anchor points do. Bodies that fail have their markers set
	 * inactive but stay in selectedBodyList, and joints are only ever added.
	 */
	public void getSelectedObjectInRectangle() {
	
		float minx = sysSelectedRec.minx;
		float miny = sysSelectedRec.miny;
		float maxx = sysSelectedRec.maxx;
		float maxy = sysSelectedRec.maxy;
		
		// A zero-size rectangle, such as a click without a drag, leaves both selection lists as
		// they are.
		if(minx == maxx && miny == maxy) {
			return;
		}
		
		Array<String> selectedBodyList = myScreen.selectedBodyList;
		for(String name : bodyMap.keySet()) {
			
			MyBodyUserData myBodyUserData = bodyMap.get(name);
			Body body = myBodyUserData.body;
			Array<MySelectedRecInfo> selectedRecList = bodyRecMap.get(body);
			if(selectedRecList != null) {
				int size = selectedRecList.size;
				boolean selected = true;
				for(int i=0; i < size; i++) {
					MySelectedRecInfo selectedBody = selectedRecList.get(i);
					Vector2 position = selectedBody.getPosition();
					// For example with the rectangle (0, 0) to (10, 10), markers at (5, 5) and
					// (11, 5) fail on the second marker, so the body is not selected.
					if(!(position.x >= minx && position.x <= maxx && position.y >= miny && position.y <= maxy)) {
						selected = false;
					}
				}
				if(selected) {
					log.debug("[Body] " + name + " selected!");
					if(!selectedBodyList.contains(name, false)) {
						selectedBodyList.add(name);
					}
				} else {
					unSelectBody(name);
				}
			}
		}

		Array<String> selectedJointList = myScreen.selectedJointList;
		Vector2 jointAnchorA = new Vector2();
		Vector2 jointAnchorB = new Vector2();

		Iterator<String> iterator = jointMap.keySet().iterator();
		while (iterator.hasNext()) {

			String name = iterator.next();
			MyJointUserData myJointUserData = jointMap.get(name);
			MyJoint myJoint = myJointUserData.myJoint;
			if (myJoint == null) {
				log.error("Wrong Joint:" + name);
				continue;
			}
			String bodyNameA = myJoint.getBodyNameA();
			String bodyNameB = myJoint.getBodyNameB();
			// Anchor points are computed the same way as in createJoint, as body center plus
			// stored offset, so the test matches where the joint was built.
			Body bodyA = bodyMap.get(bodyNameA).body;
			Body bodyB = bodyMap.get(bodyNameB).body;
			jointAnchorA.x = bodyA.getWorldCenter().x;
			jointAnchorA.y = bodyA.getWorldCenter().y;
			jointAnchorB.x = bodyB.getWorldCenter().x;
			jointAnchorB.y = bodyB.getWorldCenter().y;
			
		
			
			Vector2 anchorA = new Vector2(myJoint.getAnchorA().x, myJoint.getAnchorA().y);
			Vector2 anchorB = new Vector2(myJoint.getAnchorB().x, myJoint.getAnchorB().y);
			
			if (myJoint.getAnchorA() != null) {
				jointAnchorA.add(anchorA);
			}
			if (myJoint.getAnchorB() != null) {
				jointAnchorB.add(anchorB);
			}

			boolean selected = true;
			if (!(jointAnchorA.x >= minx && jointAnchorA.x <= maxx && jointAnchorA.y >= miny
					&& jointAnchorA.y <= maxy)) {
				selected = false;
			}
			if (!(jointAnchorB.x >= minx && jointAnchorB.x <= maxx && jointAnchorB.y >= miny
					&& jointAnchorB.y <= maxy)) {
				selected = false;
			}
			if (selected) {
				if(!selectedJointList.contains(name, false)) {
					selectedJointList.add(name);
					log.debug("[Joint] " + name + " selected!");
				}
			}
		}
	} 

	/**
	 * 根据MyBody对象实例新的Box2d物体
	 * @param myBody
	 */
	public Body createBody(MyBody myBody) {
		
		return createBodyFromMyBody(myBody);
	}
	
	/**
	 * 创建body相关的边框
	 * @param name
	 * @param body
	 */
	public void createBodyRec(String name, Body body) {
		
		MyBodyUserData myBodyUserData = getDataByBody(body);
		MyBody myBody = myBodyUserData.myBody;
		Array<MyShape> myShapeList = myBody.getShapeList();
		int size = myShapeList.size;
		for(int i=0; i < size; i++) {
			
			MyShape myShape = myShapeList.get(i);
			createBodyRecBody(body, myShape, i, name + "." + i + ".pos", 0, 0, true);
			if(myShape.getClass() == MyPolygonShape.class) {
				MyPolygonShape shape = (MyPolygonShape) myShape;
				Array<MyVector> dotList = shape.getDotList();
				int count = dotList.size;
				for(int j=0; j < count; j++) {
					MyVector dot = dotList.get(j);
					createBodyRecBody(body, myShape, j, name + "." + i + "." + j, dot.x, dot.y, false);
				}
				
			} else if(myShape.getClass() == MyRectangleShape.class) {
				
				MyRectangleShape shape = (MyRectangleShape) myShape;
				float hWidth = shape.getHalfWidth(); 
				float hHeight = shape.getHalfHeight(); 
				// Rectangle offsets are half sizes only, without the rectangle's own angle; only
				// the body angle is applied in createBodyRecBody. The DRAW_4 flag adds the other
				// three corners and DRAW_8 adds the four edge midpoints.
				createBodyRecBody(body, myShape, 0, name + "." + i + "." + 1, hWidth, hHeight, false);
				if(MyConfigure.DRAW_4_SELECTED_REC) {
					createBodyRecBody(body, myShape, 0, name + "." + i + "." + 2, hWidth, -hHeight, false);
					createBodyRecBody(body, myShape, 0, name + "." + i + "." + 3, -hWidth, -hHeight, false);
					createBodyRecBody(body, myShape, 0, name + "." + i + "." + 4, -hWidth, hHeight, false);
				}
				if(MyConfigure.DRAW_8_SELECTED_REC) {
					createBodyRecBody(body, myShape, 0, name + "." + i + "." + 5, hWidth, 0, false);
					createBodyRecBody(body, myShape, 0, name + "." + i + "." + 6, -hWidth, 0, false);
					createBodyRecBody(body, myShape, 0, name + "." + i + "." + 7, 0, hHeight, false);
					createBodyRecBody(body, myShape, 0, name + "." + i + "." + 8, 0, -hHeight, false);
				}

			} else if(myShape.getClass() == MyChainShape.class) {
				
				MyChainShape shape = (MyChainShape) myShape;
				Array<MyVector> dotList = shape.getDotList();
				int count = dotList.size;
				for(int j=0; j < count; j++) {
					MyVector myVector = dotList.get(j);
					Vector2 dot = new Vector2(myVector.x, myVector.y);
					createBodyRecBody(body, myShape, j, name + "." + i + "." + j, dot.x, dot.y, false);
				}
			} else if(myShape.getClass() == MyEdgeShape.class) {
				
				MyEdgeShape shape = (MyEdgeShape) myShape;
				Array<MyVector> dotList = shape.getDotList();
				int count = dotList.size;
				for(int j=0; j < count; j++) {
					MyVector dot = dotList.get(j);
					// Edge markers carry an extra ".1" suffix after the dot index.
					createBodyRecBody(body, myShape, j, name + "." + i + "." + j + ".1", dot.x, dot.y, false);
				}
			} else if(myShape.getClass() == MyCircleShape.class) {
				MyCircleShape shape = (MyCircleShape) myShape;
				float radius = shape.getRadius();
				float x = 0.0f + radius;
				float y = 0.0f;
				// Circles get the point on the right edge; with DRAW_4 also the bottom, left and
				// top points, each one radius from the center.
				createBodyRecBody(body, myShape, 0, name + "." + i + "." + 1, x, y, false); 
				if(MyConfigure.DRAW_4_SELECTED_REC) {
					
					x = 0.0f;
					y = 0.0f - radius;
					createBodyRecBody(body, myShape, 0, name + "." + i + "." + 2, x, y, false);
					
					x = 0.0f - radius;
					y = 0.0f;
					createBodyRecBody(body, myShape, 0, name + "." + i + "." + 3, x, y, false);
					
					x = 0.0f;
					y = 0.0f + radius;
					createBodyRecBody(body, myShape, 0, name + "." + i + "." + 4, x, y, false);
				}
			}
		}
		
	}
	
	/**
	 * 对body进行重绘制
	 * @param bodyName
	 */
	public void reDrawDesignBody(String bodyName) {
		
		MyBodyUserData myBodyUserData = bodyMap.get(bodyName);
		if(myBodyUserData != null) {
			Body body = myBodyUserData.body;
			reDrawBodyBasic(body);
			deleteBodyRec(body);
			deleteBodyFixture(body);
			createBodyFixture(body);
			createBodyRec(bodyName, body);
		}
	}
	
	/**
	 * 对body进行重绘制
	 * @param bodyName
	 */
	public void reDrawBody(String bodyName) {
		
		MyBodyUserData myBodyUserData = bodyMap.get(bodyName);
		if(myBodyUserData != null) {
			Body body = myBodyUserData.body;
			reDrawBodyBasic(body);
			deleteBodyRec(body);
			deleteBodyFixture(body);
			createBodyFixture(body);
		}
	}
	
	/**
	 * 删除一个节点，是否存在，删除成功与否
	 * @param name
	 */
	public boolean deleteBody(String name) {
		
		boolean ok = false;
		
		MyBodyUserData myBodyUserData = bodyMap.get(name);
		if(myBodyUserData == null) {
			return ok;
		}
		
		Body body = myBodyUserData.body;
		if(body == null) {
			return ok;
		}
	
		//Delete any joint have body name
		findJointByBody(name);
		int size = bodyJointNames.size;
		for(int i=0; i < size; i++) {
			log.info("Body "+name+" Joint name:"+bodyJointNames.get(i));
			deleteJoint(bodyJointNames.get(i));
		}
		bodyJointNames.clear();
		
		deleteBodyRec(body);
		MyBody myBody = myBodyUserData.myBody;
		bodyList.removeValue(myBody, false);
		bodyMap.remove(name);
		bodyUserDataMap.remove(myBodyUserData.body);
		if(world != null) {
			world.destroyBody(body);
		}
		return true;
	}
	
	/**
	 * 取消一个节点的选择
	 * @param name
	 */
	public void unSelectBody(String name) {
		
		MyBodyUserData myBodyUserData = bodyMap.get(name);
		if(myBodyUserData != null) {
			Body body = myBodyUserData.body;
			Array<MySelectedRecInfo> selectedRecList = bodyRecMap.get(body);
			if(selectedRecList != null) {
				int  size = selectedRecList.size;
				for(int i=0; i < size; i++) {
					MySelectedRecInfo selectedBody = selectedRecList.get(i);
					selectedBody.setActive(false);
				}
			}
		}
	}
	
	
	/**
	 * 物体移动
	 * @param newPoint
	 * @param oldPoint
	 */
	public void moveBody(Vector3 newPoint, Vector3 oldPoint) {

		Array<String> selectedBodyList = myScreen.selectedBodyList;
		int size = selectedBodyList.size;
		float deltaX = newPoint.x - oldPoint.x;
		float deltaY = newPoint.y - oldPoint.y;
		for(int i=0; i < size; i++) {
			
			String bodyName = selectedBodyList.get(i);
			Body body = bodyMap.get(bodyName).body;
			MyBodyUserData myBodyUserData = getDataByBody(body);
			MyBody myBody = myBodyUserData.myBody;
			
			BodyDefine bodyDefine = myBody.getDef();
			
			// For example a model x of 2, an old point at 5 and a new point at 7 put the body at x
			// = 4; the live angle is kept.
			body.setTransform(bodyDefine.getPosition_x() + deltaX, bodyDefine.getPosition_y() + deltaY, body.getAngle());
		}

	}
	
	/**
	 * 根据对齐动作调整所有选中的物体
	 * @param action
	 * @param ctrlkey
	 */
	public void adjustPosition(AdjustPosAction action, boolean ctrlkey) {
		
		Array<String> selectedBodyList = myScreen.selectedBodyList;
		float x1 = 0;
		float y1 = 0;
		float x2 = 0;
		float y2 = 0;

		//将屏幕上的一个像素换算成虚拟世界中的尺寸
		float w = Gdx.graphics.getWidth();
		float h = Gdx.graphics.getHeight();
		
		float ratioForCtrlkey = 1.0f;
		if(ctrlkey) {
			
			ratioForCtrlkey *= 10;
		}
		
		MyOrthographicCamera camera = myWorldRef.camera;
		int size = selectedBodyList.size;
		for(int i=0; i < size; i++) {
			
			String bodyName = selectedBodyList.get(i);
			MyBodyUserData myBodyUserData = bodyMap.get(bodyName);
			if(myBodyUserData == null) {
				continue;
			}
			Body body = myBodyUserData.body;
			MyBody myBody = myBodyUserData.myBody;
			BodyDefine bodyDefine = myBody.getDef();
			
			switch (action) {
				
				case HORIZON_CENTER:
					if(i==0) {
						y1 = bodyDefine.getPosition_y();
					} else {
						bodyDefine.setPosition_y(y1);
					}
					break;
				case VERTICAL_CENTER:
					if(i==0) {
						x1 = bodyDefine.getPosition_x();
					} else {
						bodyDefine.setPosition_x(x1);
					}
					break;
				case HORIZON_EQUAL_DISTANCE_X:
					// Spacing is taken from the first two bodies and repeated: x1 = 0 and x2 = 3
					// put the third body at 6 and the fourth at 9; with fewer than three selected,
					// nothing moves.
					if(size > 2) {
						if(i==0) {
							x1 = bodyDefine.getPosition_x();
						} else if(i == 1) {
							x2 = bodyDefine.getPosition_x();
						} else {
							float dis = x2 - x1;
							bodyDefine.setPosition_x((i * dis) + x1);
						}
					} else {
						return;
					}
					break;
				case HORIZON_EQUAL_DISTANCE_Y:
					if(size > 2) {
						if(i==0) {
							y1 = bodyDefine.getPosition_y();
						} else if(i == 1) {
							y2 = bodyDefine.getPosition_y();
						} else {
							float dis = y2 - y1;
							bodyDefine.setPosition_y((i * dis) + y1);
						}
					} else {
						return;
					}
					break;
				case MOVE_UP:
					{
						// One pixel in world units, e.g. a viewport height of 12 on a 480-pixel
						// screen gives 0.025 per press, or 0.25 with Ctrl held.
						float delta = camera.viewportHeight / h;
						delta *= ratioForCtrlkey;
						bodyDefine.setPosition_y(bodyDefine.getPosition_y() + delta);
					}
					break;
				case MOVE_DOWN:
					{
						float delta = camera.viewportHeight / h;
						delta *= ratioForCtrlkey;
						bodyDefine.setPosition_y(bodyDefine.getPosition_y() - delta);
					}
					break;
				case MOVE_LEFT:
					{
						float delta = camera.viewportWidth / w;
						delta *= ratioForCtrlkey;
						bodyDefine.setPosition_x(bodyDefine.getPosition_x() - delta);
					}
					break;
				case MOVE_RIGHT:
					{
						float delta = camera.viewportWidth / w;
						delta *= ratioForCtrlkey;
						bodyDefine.setPosition_x(bodyDefine.getPosition_x() + delta);
					}
					break;
				case MOVE_NONE:
					break;
				default:
					log.info("Not implement");
			}
			
			
			body.setTransform(bodyDefine.getPosition_x(), bodyDefine.getPosition_y(), body.getAngle());
			reDrawDesignBody(bodyName);
		}
	}
	
	/**
	 * 更新位置数据
	 */
	public void updateSelectedBody() {
		
		Array<String> selectedBodyList = myScreen.selectedBodyList;
		int size = selectedBodyList.size;
		for(int i=0; i < size; i++) {
			
			String bodyName = selectedBodyList.get(i);
			if(bodyName == null) {
				continue;
			}
			MyBodyUserData myBodyUserData = bodyMap.get(bodyName);
			if(myBodyUserData != null) {
				Body body = myBodyUserData.body;
				MyBody myBody = myBodyUserData.myBody;
				Vector2 position = body.getTransform().getPosition();
				BodyDefine bodyDefine = myBody.getDef();
				bodyDefine.setPosition_x(position.x);
				bodyDefine.setPosition_y(position.y);
			}
		}
	}
	
	/**
	 * 结合多个身体,以第一个Body为基准点
	 */
	public void groupBody() {
		
		Array<String> selectedBodyList = myScreen.selectedBodyList;
		int size = selectedBodyList.size;
		if(size < 2) {
			
			myScreen.myGame.showInfo("Please select mult bodys");
			return;
		}
		/**
		 * 获取第一个物体,以此坐标系分配其他物体的坐标
		 */
		String firstBodyName = selectedBodyList.get(0);
		MyBodyUserData myBodyUserData = bodyMap.get(firstBodyName);
		MyBody firstMyBody = myBodyUserData.myBody;
		Array<MyShape> firstBodyShapeList = firstMyBody.getShapeList();
		float firstPosX = firstMyBody.getDef().getPosition_x();
		float firstPosY = firstMyBody.getDef().getPosition_y();
		
		for(int i=1; i < size; i++) {
			
			String otherBodyName = selectedBodyList.get(i);
			MyBodyUserData myOtherBodyUserData = bodyMap.get(otherBodyName);
			MyBody otherMyBody = myOtherBodyUserData.myBody;
			
			float otherBodyPosX = otherMyBody.getDef().getPosition_x();
			float otherBodyPosY = otherMyBody.getDef().getPosition_y();
			
			float delta_x = otherBodyPosX - firstPosX;
			float delta_y = otherBodyPosY - firstPosY;
			
			//复制多个body的shape到第一个body
			Array<MyShape> otherShapeList = otherMyBody.getShapeList();
			for(int j=0; j < otherShapeList.size; j++) {
				
				MyShape myShape = otherShapeList.get(j);
				MyVector shapePos = myShape.getPos();
				if(shapePos == null) {//空就建立
					myShape.setPos(new MyVector());
					shapePos = myShape.getPos();
				}
				// For example a first body at (0, 0) and another at (3, 2) turn a shape with no
				// offset into one with offset (3, 2).
				shapePos.x += delta_x;
				shapePos.y += delta_y;
			}
			
			firstBodyShapeList.addAll(otherMyBody.getShapeList());
			deleteBody(otherBodyName);
		}
		
		selectedBodyList.clear();
		reDrawDesignBody(firstBodyName);
		myScreen.myGame.showInfo("Group successful");
	}
	
	/**
	 * 将Body的多个shape各自拆分成单独Body
	 */
	public void unGroupBody() {
		
		Array<String> selectedBodyList = myScreen.selectedBodyList;
		int size = selectedBodyList.size;
		if(size != 1) {
			
			myScreen.myGame.showInfo("Please select one body");
			return;
		}
		
		String bodyName = selectedBodyList.get(0);
		MyBodyUserData myBodyUserData = bodyMap.get(bodyName);
		MyBody myBody = myBodyUserData.myBody;
		float parentPosX = myBody.getDef().getPosition_x();
		float parentPosY = myBody.getDef().getPosition_y();
		log.debug("parentPosX=" + parentPosX + "\tparentPosY=" + parentPosY);
		Array<MyShape> shapeList = myBody.getShapeList();
		
		for(int i=0; i < shapeList.size; i++) {
			
			MyShape myShape = shapeList.get(i);
			MyBody newMyBody = new MyBody();
			BodyDefine newBodyDefine = myBody.getDef().cpy();
			newMyBody.setDef(newBodyDefine);
			
			String newBodyName = genBodyName() + "." + i;
			newBodyDefine.setName(newBodyName);
			
			// For example a parent at (1, 1) and a shape offset of (2, 0) give a new body at (3,
			// 1); the parent's angle is copied but not used to turn the offset.
			float deltaX = parentPosX;
			float deltaY = parentPosY;
			if(myShape.getPos() != null) {
				deltaX += myShape.getPos().x;
				deltaY += myShape.getPos().y;
			}
			
			newBodyDefine.setPosition_x(deltaX);
			newBodyDefine.setPosition_y(deltaY);
			myShape.setPos(null);
			newMyBody.getShapeList().add(myShape);
			Body newBody = createBody(newMyBody);
			bodyList.add(newMyBody);
			createBodyRec(newBodyName, newBody);
		}
		
		deleteBody(bodyName);
		selectedBodyList.clear();
		myScreen.myGame.showInfo("UnGroup successful");
	}

	/**
	 * 出于Front位置的body调到back
	 */
	public void sendToBack() {

		Array<String> selectedBodyList = myScreen.selectedBodyList;
		if(bodyList != null) {
			
			for(int i=0; i < selectedBodyList.size; i++) {
				
				String bodyName = selectedBodyList.get(i);
				sendToBack(bodyName);
			}
		}
	}

	/**
	 * 将某个物体移动到底层
	 * @param bodyName
	 */
	public void sendToBack(String bodyName) {
		
		synchronized (myScreen) {
		
			int size = bodyList.size;
			for(int j=0; j < size; j++) { //bodyList为主表
	
				if(bodyList.get(j).getDef().getName().equals(bodyName)) {
						
					MyBody toMove = bodyList.get(j);
					bodyList.removeIndex(j);
					bodyList.insert(0, toMove);
				}
			}
		}
	}
	
	/**
	 * 将选中的body调到front
	 */
	public void bringToFront() {

		Array<String> selectedBodyList = myScreen.selectedBodyList;
		if(bodyList != null) {
			
			for(int i=0; i < selectedBodyList.size; i++) {
				
				String bodyName = selectedBodyList.get(i);
				bringToFront(bodyName);
			}
		}
	}
	
	/**
	 * 将某个物体移动到顶层
	 * @param bodyName
	 */
	public void bringToFront(String bodyName) {
		
		synchronized (myScreen) {
		
			int size = bodyList.size;
			for(int j=0; j < size; j++) { //bodyList为主表
	
				if(bodyList.get(j).getDef().getName().equals(bodyName)) {
						
					MyBody toMove = bodyList.get(j);
					bodyList.removeIndex(j);
					bodyList.add(toMove);
				}
			}
		}
	}

	/**
	 * 将所选的物体移动到顶层
	 * @param aimList
	 */
	public void bringToFront(Array<String> aimList) {
		
		int size = bodyList.size;
		for(int i=0; i < aimList.size; i++) {
			
			String bodyName = aimList.get(i);
			for(int j=0; j < size; j++) { //bodyList为主表
	
				if(bodyList.get(j).getDef().getName().equals(bodyName)) {
						
					MyBody toMove = bodyList.get(j);
					bodyList.removeIndex(j);
					bodyList.add(toMove);
				}
			}
		}
	}
	
	/**
	 * 删除一个关节约束
	 * @param jointName
	 */
	public void deleteJoint(String jointName) {
	
		MyJointUserData myJointUserData = jointMap.get(jointName);
		if(myJointUserData != null) {
			Joint joint = myJointUserData.joint;
			if(joint != null) {
				jointList.removeValue(myJointUserData.myJoint, false);
				world.destroyJoint(joint);
				jointMap.remove(jointName);
			}
		}
	}
	
	/**
	 * 创建一个关节约束
	 * @param createType
	 * @param bodyNameA
	 * @param bodyNameB
	 * @param firstPos
	 * @param secondPos
	 * @param thirdPos
	 * @param fourPos
	 */
	public MyJoint createJoint(DesignAction createType, String bodyNameA, String bodyNameB
			, Vector2 firstPos, Vector2 secondPos, Vector2 thirdPos, Vector2 fourPos) {

		MyJoint myJoint = null;
		String jointName = genJointName();
		if(createType == DesignAction.CREATE_REVOLUTEJOINT) {
			
			myJoint = new MyRevoluteJoint();
			myJoint.setName(jointName);
			myJoint.setType(MyJointType.RevoluteJoint);
			myJoint.setBodyNameA(bodyNameA);
			myJoint.setBodyNameB(bodyNameB);
			myJoint.setAnchorA(new MyVector(firstPos.x, firstPos.y));
			myJoint.setAnchorB(new MyVector(secondPos.x, secondPos.y));
			
		} else  if(createType == DesignAction.CREATE_PRISMATICJOINT) { 
			
			myJoint = new MyPrismaticJoint();
			myJoint.setName(jointName);
			myJoint.setType(MyJointType.PrismaticJoint);
			myJoint.setBodyNameA(bodyNameA);
			myJoint.setBodyNameB(bodyNameB);
			myJoint.setAnchorA(new MyVector(firstPos.x, firstPos.y));
			myJoint.setAnchorB(new MyVector(secondPos.x, secondPos.y));
			
		} else if (createType == DesignAction.CREATE_DISTANCEJOINT){
		
			myJoint = new MyDistanceJoint();
			myJoint.setName(jointName);
			myJoint.setType(MyJointType.DistanceJoint);
			myJoint.setBodyNameA(bodyNameA);
			myJoint.setBodyNameB(bodyNameB);
			myJoint.setAnchorA(new MyVector(firstPos.x, firstPos.y));
			myJoint.setAnchorB(new MyVector(secondPos.x, secondPos.y));
			
		} else if (createType == DesignAction.CREATE_PULLEYJOINT) {
			
			MyPulleyJoint myPulleyJoint = new MyPulleyJoint();
			myPulleyJoint.setName(jointName);
			myPulleyJoint.setType(MyJointType.PulleyJoint);
			myPulleyJoint.setBodyNameA(bodyNameA);
			myPulleyJoint.setBodyNameB(bodyNameB);
			myPulleyJoint.setGroundAnchorA(new MyVector(secondPos.x, secondPos.y));
			myPulleyJoint.setGroundAnchorB(new MyVector(thirdPos.x, thirdPos.y));
			myPulleyJoint.setAnchorA(new MyVector(firstPos.x, firstPos.y));
			myPulleyJoint.setAnchorB(new MyVector(fourPos.x, fourPos.y));
			myJoint = myPulleyJoint;
			
		} else if (createType == DesignAction.CREATE_WHEELJOINT) {
			
			myJoint = new MyWheelJoint();
			myJoint.setName(jointName);
			myJoint.setType(MyJointType.WheelJoint);
			myJoint.setBodyNameA(bodyNameA);
			myJoint.setBodyNameB(bodyNameB);
			myJoint.setAnchorA(new MyVector(firstPos.x, firstPos.y));
			myJoint.setAnchorB(new MyVector(secondPos.x, secondPos.y));
			
		} else if (createType == DesignAction.CREATE_WELDJOINT) {
			
			myJoint = new MyWeldJoint();
			myJoint.setName(jointName);
			myJoint.setType(MyJointType.WeldJoint);
			myJoint.setBodyNameA(bodyNameA);
			myJoint.setBodyNameB(bodyNameB);
			myJoint.setAnchorA(new MyVector(firstPos.x, firstPos.y));
			myJoint.setAnchorB(new MyVector(secondPos.x, secondPos.y));
			
		} else if (createType == DesignAction.CREATE_ROPEJOINT) {
			
			myJoint = new MyRopeJoint();
			myJoint.setName(jointName);
			myJoint.setType(MyJointType.RopeJoint);
			myJoint.setBodyNameA(bodyNameA);
			myJoint.setBodyNameB(bodyNameB);
			myJoint.setAnchorA(new MyVector(firstPos.x, firstPos.y));
			myJoint.setAnchorB(new MyVector(secondPos.x, secondPos.y));
			
		} else if (createType == DesignAction.CREATE_FRICTIONJOINT) {
			
			myJoint = new MyFrictionJoint();
			myJoint.setName(jointName);
			myJoint.setType(MyJointType.FrictionJoint);
			myJoint.setBodyNameA(bodyNameA);
			myJoint.setBodyNameB(bodyNameB);
			myJoint.setAnchorA(new MyVector(firstPos.x, firstPos.y));
			myJoint.setAnchorB(new MyVector(secondPos.x, secondPos.y));
			
		} else {
			log.error("Not implement action="+createType);
		}
		jointList.add(myJoint);
		createJoint(world, myJoint);
		return myJoint;
	}
	
	/**
	 * 重绘body相关的所有joint
	 */
	public void reDrawBodyJoint() {
	
		Array<String> selectedBodyList = myScreen.selectedBodyList;
		int size = selectedBodyList.size;
		for(int i=0; i < size; i++) {
			findJointByBody(selectedBodyList.get(i));
		}
		for(int i=0; i < bodyJointNames.size; i++) {
			String jointName = bodyJointNames.get(i);
			reDrawJoint(jointName);
		}
		bodyJointNames.clear();
	}
	
	/**
	 * 重绘制Joint
	 * @param myJointName
	 */
	public void reDrawJoint(String myJointName) {
	
		MyJointUserData myJointUserData = jointMap.get(myJointName);
		if(myJointUserData == null) {
			return;
		}
		MyJoint myJoint = myJointUserData.myJoint;
		world.destroyJoint(myJointUserData.joint);
		jointMap.remove(myJointName);
		createJoint(world, myJoint);
	}
	
	/**
	 * 设置世界的重力参数
	 * @param gravity
	 */
	public void setWorldGravity(MyVector gravity) {
		
		Vector2 newGravity = new Vector2(gravity.x, gravity.y);
		
		worldBase.setGravity(gravity);
		world.setGravity(newGravity);
	}
	
	/**
	 * Creates a dynamic circle body centered at the first point, with a radius equal to the
	 * distance to the second, e.g. (0, 0) and (3, 4) give a radius of 5.
	 */
	public MyBody createCircleBody(Array<Vector2> positions) {
		
		Vector2 pos1 = positions.get(0);
		Vector2 pos2 = positions.get(1);
		
		String name = genBodyName();
		MyBody myBody = new MyBody();
		BodyDefine def = myBody.getDef();
		def.setName(name);
		def.setGravityScale(1.0F);
		def.setPosition_x(pos1.x);
		def.setPosition_y(pos1.y);
		def.setType(MyBodyType.MyDynamicBody);
		MyCircleShape myCircleShape = new MyCircleShape();
		myCircleShape.setRadius(pos2.dst(pos1));
		myBody.getShapeList().add(myCircleShape);
		bodyList.add(myBody);
		
		Body body = createBodyFromMyBody(myBody);
		
		MyBodyUserData myBodyUserData = new MyBodyUserData(this, body, myBody);
		bodyMap.put(name, myBodyUserData);
		bodyUserDataMap.put(body, myBodyUserData);
		
		// Markers are built at once so that the new body can be selected in design mode right
		// away.
		createBodyRec(name, body);
		
		return myBody;
	}
	
	/**
	 * Creates a dynamic box from two opposite corners in any drag direction, e.g. (1, 1) and (5,
	 * 3) give half sizes 2 and 1 centered at (3, 2); a zero width or height returns null and adds
	 * nothing.
	 */
	public MyBody createRectangleBody(Array<Vector2> positions) {
		
		MyBody myBody = null;
		Vector2 pos1 = positions.get(0);
		Vector2 pos2 = positions.get(1);
		
		float hw = (pos2.x - pos1.x) / 2;
		float hh = (pos2.y - pos1.y) / 2;
		
		float centerx = pos1.x + hw;
		float centery = pos1.y + hh;
		
		if(Math.abs(hw) <=0 || Math.abs(hh) <= 0) {
			return myBody;
		}
		
		String name = "Rec." + genBodyName();
		myBody = new MyBody();
		BodyDefine def = myBody.getDef();
		
		def.setName(name);
		def.setGravityScale(1.0F);
		def.setPosition_x(centerx);
		def.setPosition_y(centery);
		def.setFixedRotation(false);
		def.setType(MyBodyType.MyDynamicBody);
		MyRectangleShape myRectangleShape = new MyRectangleShape();
		myBody.getShapeList().add(myRectangleShape);
		
		myRectangleShape.setHalfWidth(Math.abs(hw));
		myRectangleShape.setHalfHeight(Math.abs(hh));
		bodyList.add(myBody);
		
		Body body = createBodyFromMyBody(myBody);
		
		MyBodyUserData myBodyUserData = new MyBodyUserData(this, body, myBody);
		bodyMap.put(name, myBodyUserData);
		bodyUserDataMap.put(body, myBodyUserData);
		
		createBodyRec(name, body);
		
		return myBody;
	}
	
	/**
	 * Creates one dynamic body from a drawn outline: Clipper's Bayazit method splits it into
	 * pieces, and each piece becomes a polygon shape with its vertices made relative to the first
	 * drawn point.
	 */
	public MyBody createPolygonBody(Array<Vector2> positions) {
		
		MyBody myBody = null;
		String name = genBodyName();
		Vector2 firstPos = positions.get(0);
		myBody = new MyBody();
		BodyDefine def = myBody.getDef();
		def.setName(name);
		def.setGravityScale(1.0F);
		def.setPosition_x(firstPos.x);
		def.setPosition_y(firstPos.y);
		def.setType(MyBodyType.MyDynamicBody);
		
		Vector2[] vertex = positions.toArray(Vector2.class);
		
		//把多边形分解成数个多边形
		Vector2[][] polygons = Clipper.polygonize (Clipper.Polygonizer.BAYAZIT, vertex);
		if (polygons != null) {
			for (int i = 0; i < polygons.length; i++) {
				Vector2[] polygon = polygons[i];
				//转换成MyPolygonShape
				MyPolygonShape myPolygonShape = new MyPolygonShape();
				Array<MyVector> dotList = myPolygonShape.getDotList();
				Vector2 refDot = new Vector2();
				for(int j=0; j < polygon.length; j++) {
					// sub changes the piece's vectors in place before they are copied into the
					// shape.
					refDot = polygon[j].sub(firstPos); //修正坐标系
					dotList.add(new MyVector(refDot.x, refDot.y));
				}
				myBody.getShapeList().add(myPolygonShape);
			}
			bodyList.add(myBody);
			
			Body body = createBodyFromMyBody(myBody);
			MyBodyUserData myBodyUserData = new MyBodyUserData(this, body, myBody);
			bodyMap.put(name, myBodyUserData);
			bodyUserDataMap.put(body, myBodyUserData);
			
			createBodyRec(name, body);
			
			return myBody;
		}
		// When the split yields nothing, no body is built and nothing is added to bodyList.
		return null;
	}
	
	/**
	 * Draws a new edge body under a generated name with default material settings.
	 */
	public MyBody createEdgeBody(Array<Vector2> positions) {
		
		return createEdgeBody(null, positions, null);
	}
	
	/**
	 * 新的Body创建逻辑
	 * @param newName
	 * @param positions
	 * @param parentShape
	 */
	private MyBody createEdgeBody(String newName, Array<Vector2> positions, MyEdgeShape parentShape) {
		
		MyBody myBody = null;
		
		String name;
		if(newName == null) { //未指定命名
			name = genBodyName();
		} else {
			name = newName;
		}
		Vector2 vertex = positions.get(0).cpy();
		
		myBody = new MyBody();
		BodyDefine def = myBody.getDef();
		def.setName(name);
		def.setType(MyBodyType.MyStaticBody);  //edge static
		def.setPosition_x(vertex.x);
		def.setPosition_y(vertex.y);
		
		MyEdgeShape myEdgeSharp = new MyEdgeShape();
		if(parentShape != null) { //拷贝setting
			myEdgeSharp.setDensity(parentShape.getDensity());
			myEdgeSharp.setRestitution(parentShape.getRestitution());
			myEdgeSharp.setFriction(parentShape.getFriction());
		}
		
		Array<MyVector> dotList = myEdgeSharp.getDotList();
		for(int i=0; i < positions.size - 1; i++) {
			
			Vector2 position = positions.get(i);
			// The caller's vectors are changed in place by this subtraction.
			position.sub(vertex); // 恢复坐标系
			dotList.add(new MyVector(position.x, position.y));
		}
		
		myBody.getShapeList().add(myEdgeSharp);
		
		bodyList.add(myBody);
		
		Body body = createBodyFromMyBody(myBody);
		
		MyBodyUserData myBodyUserData = new MyBodyUserData(this, body, myBody);
		bodyMap.put(name, myBodyUserData);
		bodyUserDataMap.put(body, myBodyUserData);
		createBodyRec(name, body);
		
		return myBody;
	}
	
	/**
	 * 增加新的Curve Body实体
	 * @param curveBodyName
	 * @param parentMyBody
	 * @param type
	 * @param myEdgeShape
	 */
	private void createTypeCurveBody(String curveBodyName, MyBody parentMyBody, MyCurveType type, MyEdgeShape myEdgeShape) {
		
		Array<MyCurveInfo> curveList = myEdgeShape.getCurveList();
		if(curveList == null) {
			return;
		}
			
		Iterator<MyCurveInfo> iterator = curveList.iterator();
		while(iterator.hasNext()) {
			
			MyCurveInfo myCurveInfo = iterator.next();
			if(myCurveInfo.curveType == type) { //已经处理过
				return;
			}
		}
		
		String parentBodyName = parentMyBody.getDef().getName();
		float t = 0.01f;
		int numPoint = MyConfigure.CurveNunPoint;
		// With numPoint samples, t runs from 0.01 in steps of 1 / numPoint, e.g. 100 samples cover
		// t = 0.01 up to about 1.0.
		float step = 1f / numPoint; 
		Vector2 bodyPos = new Vector2(parentMyBody.getDef().getPosition_x(), parentMyBody.getDef().getPosition_y());
		Array<Vector2> positions = new Array<Vector2>();
		Vector2 shapePos = new Vector2(0, 0);
		MyVector myShapePos = myEdgeShape.getPos();
		if(myShapePos != null) { //对shape的偏移处理
			shapePos.add(myShapePos.x, myShapePos.y);
		}
		try {
			Array<MyVector> dots = myEdgeShape.getDotList();
			Vector2[] vecs = new Vector2[dots.size + 2];
			for(int i=0,size = dots.size; i < size; i++) {
				vecs[i + 1] = new Vector2(dots.get(i).x, dots.get(i).y);
				vecs[i + 1].add(bodyPos);
				vecs[i + 1].add(shapePos);
			}
			
			//首尾各补一个重复点
			vecs[0] = vecs[1].cpy();
			
			vecs[dots.size + 2 - 1] = vecs[dots.size].cpy();
			if(type == MyCurveType.Bezier) {
				
				Bezier<Vector2> path = new Bezier<Vector2>();
				// The Bezier path uses only the n real dots, skipping the two padding points.
				path.set(vecs, 1, vecs.length - 2);
				for(int i=0; i < numPoint; i++) {
					Vector2 point = new Vector2();
					path.valueAt(point, t);
					t += step;
					positions.add(point);
				}
			} else if (type == MyCurveType.BSpline){
				
				BSpline<Vector2> path = new BSpline<Vector2>(vecs, 3, false);
				for(int i=0; i < numPoint; i++) {
					Vector2 point = new Vector2();
					path.valueAt(point, t);
					t += step;
					positions.add(point);
				}
			} else if (type == MyCurveType.CatmullRomSpline){
				
				CatmullRomSpline<Vector2> path = new CatmullRomSpline<Vector2>(vecs, false);
				for(int i=0; i < numPoint; i++) {
					Vector2 point = new Vector2();
					path.valueAt(point, t);
					t += step;
					positions.add(point);
				}
			}
			
			//Creat Edge Body
			createEdgeBody(curveBodyName, positions, myEdgeShape);
			
			//set curve relative body name
			curveList.add(new MyCurveInfo(parentBodyName, curveBodyName, type)); //record Curve name
			log.info("New Curve Body Name="+curveBodyName);
			
		} catch (Exception e) {
			// Any error while sampling or building is shown to the user, and no curve record is
			// added.
			myScreen.myGame.showInfo(e.getMessage());
		}
		
	}
	
	/**
	 * 原始线段曲线化
	 * Create Curve Body
	 * @param type
	 */
	public void createCurveBody(MyCurveType type) {

		synchronized (myScreen) {
			
			Array<String> selectedBodyList = myScreen.selectedBodyList;
			int size = selectedBodyList.size;
			if(size > 0) {

				for(int i=0; i < size; i++) {
					
					String name = selectedBodyList.get(i);
					MyBodyUserData myBodyUserData = bodyMap.get(name);
					
					if(myBodyUserData != null) {
						MyBody parentMyBody = myBodyUserData.myBody;
						Array<MyShape> shapeList = parentMyBody.getShapeList();
						int shapeSize = shapeList.size;
						for(int j=0; j < shapeSize; j++) {
							MyShape myShape = shapeList.get(j);
							if(myShape.getClass() == MyEdgeShape.class) {
								//New 曲线体
								createTypeCurveBody(genBodyName(), parentMyBody, type, (MyEdgeShape) myShape);
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Names start as "B" plus the current milliseconds and get a "1" appended until unused, e.g.
	 * if "B123" is taken the result is "B1231".
	 */
	public String genBodyName() {
		
		String name = "B" + System.currentTimeMillis();
		while(bodyMap.containsKey(name)) {
			name += "1";
		}
		
		return name;
	}
	
	/**
	 * Same scheme as genBodyName, with "J" and the joint map.
	 */
	public String genJointName() {
		
		String name = "J" + System.currentTimeMillis();
		while(jointMap.containsKey(name)) {
			name += "1";
		}
		
		return name;
	}
	
	/**
	 * Creates a dynamic chain body at the first point with every point kept, made relative to that
	 * point; unlike edges, the last point is not dropped.
	 */
	public MyBody createChainBody(Array<Vector2> positions) {
		
		String name = genBodyName();
		Vector2 vertex = positions.get(0);
		
		MyBody myBody = new MyBody();
		BodyDefine def = myBody.getDef();
		def.setName(name);
		def.setType(MyBodyType.MyDynamicBody);
		def.setPosition_x(vertex.x);
		def.setPosition_y(vertex.y);
		
		MyChainShape myChainSharp = new MyChainShape();
		Array<MyVector> dotList = myChainSharp.getDotList();
		for(int i=0; i < positions.size; i++) {
			dotList.add(new MyVector(positions.get(i).x - vertex.x, positions.get(i).y - vertex.y));
		}
		
		myBody.getShapeList().add(myChainSharp);
		
		bodyList.add(myBody);
		
		Body body = createBodyFromMyBody(myBody);
		
		MyBodyUserData myBodyUserData = new MyBodyUserData(this, body, myBody);
		bodyMap.put(name, myBodyUserData);
		bodyUserDataMap.put(body, myBodyUserData);
		createBodyRec(name, body);
		
		return myBody;
	}

	
	/**
	 * Tests that every three consecutive vertices turn the same way by comparing the signs of
	 * cross products, truncated to int; a zero value conflicts with neither sign, and fewer than 3
	 * vertices give false.
	 */
	public boolean checkConvexity (Array<MyVector> polygon) {
		
		boolean result = false;
		if (polygon.size < 3) {
			return result;
		}
		int res = 0;
		// check it is convex (cross of most recent edges keeps the same sign)
		for (int i = 0; i < polygon.size; i++) {
			MyVector current = polygon.get(i);
			MyVector next = polygon.get((i + 1) % polygon.size);

			MyVector edge = new MyVector();
			edge.x = next.x - current.x;
			edge.y = next.y - current.y;

			MyVector after = polygon.get((i + 2) % polygon.size);

			if (i == 0) {
				// For the square (0,0), (1,0), (1,1), (0,1), the first triple gives 1*0 - 1*1 +
				// 1*0 - 0*0 = -1 and the next gives -1 as well, so the signs agree.
				res = (int) (after.x * edge.y - after.y * edge.x + edge.x * current.y - edge.y * current.x);
			} else {
				int newres = (int) (after.x * edge.y - after.y * edge.x + edge.x * current.y - edge.y * current.x);
				if ((newres > 0 && res < 0) || (newres < 0 && res > 0)) {
					return result;
				}
			}
		}

		return true;
	}
	
	/**
	 * Renames a joint in the model and moves its map entry to the new key; it returns false and
	 * changes nothing when the new name is taken. The Box2D joint itself is untouched.
	 */
	public boolean renameJoint(MyJoint myJoint, String newName) {
		
		String oldJointName = myJoint.getName();
		boolean flag = true;
		if(jointMap.containsKey(newName)) { //已经存在
			flag = false;
		} else {
			myJoint.setName(newName);
			MyJointUserData myjointUserData = jointMap.get(oldJointName);
			jointMap.remove(oldJointName);
			jointMap.put(newName, myjointUserData);
		}
		return flag;
	}
	
	/**
	 * Renames a body and rewrites the body names on its joints, then replaces its user data under
	 * the new name in both maps; it returns false when the new name is taken or the old one is not
	 * tracked.
	 */
	public boolean renameBody(MyBody mybody, String newBodyName) {
		
		boolean flag = false;
		String oldBodyName  = mybody.getDef().getName();
		
		if(!bodyMap.containsKey(newBodyName)) { //This name is empty

			findJointByBody(oldBodyName);
			int size = bodyJointNames.size;
			for(int i=0; i < size; i++) {
				
				String jointName = bodyJointNames.get(i);
				MyJointUserData myJointUserData = jointMap.get(jointName);
				MyJoint myJoint = myJointUserData.myJoint;
				String bodyNameA = myJoint.getBodyNameA();
				String bodyNameB = myJoint.getBodyNameB();
				if(bodyNameA.equals(oldBodyName)) {
					myJoint.setBodyNameA(newBodyName);
				} else if(bodyNameB.equals(oldBodyName)) {
					myJoint.setBodyNameB(newBodyName);
				}
			}
			bodyJointNames.clear();
			mybody.getDef().setName(newBodyName);
			MyBodyUserData myBodyUserData = bodyMap.get(oldBodyName);
			if(myBodyUserData != null) { //Processed
				
				Body body = myBodyUserData.body;
				bodyMap.remove(oldBodyName);
				bodyUserDataMap.remove(body);
				MyBodyUserData newUserData = new MyBodyUserData(this, body, mybody);
				bodyMap.put(newBodyName, newUserData);
				bodyUserDataMap.put(body, newUserData);
				flag = true;
			}
		}
		
		return flag;
	}
	
	/**
	 * 数据导入
	 */
	public void importJson() {

		String buffer = GlobalConfigure.copyBuffer;
		Json json = WorldModelUtil.json;
		if(buffer != null) {
			Array<Object> objects = json.fromJson(Array.class, buffer);
			if(objects.size == 0) {
				return;
			}
			Array<String> selectedBodyList = myScreen.selectedBodyList;
			selectedBodyList.clear();
			for(int i=0; i < objects.size; i++) {
				
				Object object = objects.get(i);
				if(object instanceof MyBody) {
					
					MyBody myBody = (MyBody) object;
					String newName = genBodyName();
					myBody.getDef().setName(newName);
					log.info(myBody+"");
					Body body = createBody(myBody);
					bodyList.add(myBody);
					selectedBodyList.add(newName);
					
				} else if(object instanceof MyJoint) {
					
					MyJoint myJoint = (MyJoint) object;
				}
			}
		}
	}
	
	/**
	 * 数据导出
	 */
	@SuppressWarnings("unchecked")
	public void exportJson() {
		
		log.info("exportJson");
		synchronized (myScreen) {
			
			Array<String> selectedBodyList = myScreen.selectedBodyList;
			Json json = WorldModelUtil.json;
			Array<Object> exportBodyList = new Array<Object>();
			
			for(int i=0; i < selectedBodyList.size; i++) {
				String bodyName = selectedBodyList.get(i);
				log.info(bodyName);
				for(int j=0, size = bodyList.size; j < size; j++) { //bodyList为主表

					if(bodyList.get(j).getDef().getName().equals(bodyName)) {
						
						MyBody mybody = bodyList.get(j);
						exportBodyList.add(mybody);
					}
				}
			}
			
			Array<String> selectedJointList = myScreen.selectedJointList;
			for(int i=0; i < selectedJointList.size; i++) {
				String jointName = selectedJointList.get(i);
				log.info(jointName);
				for(int j=0, size = jointList.size; j < size; j++) { //jointList为主表

					if(jointList.get(j).getName().equals(jointName)) {
						
						MyJoint myJoint = jointList.get(j);
						exportBodyList.add(myJoint);
					}
				}
			}
			
			GlobalConfigure.copyBuffer = null;
			if(exportBodyList.size > 0) {
				String exportString = json.prettyPrint(exportBodyList);
				System.out.println(exportString);
				GlobalConfigure.copyBuffer = exportString;
				StringBuffer sb = new StringBuffer();
				sb.append("{\n");
				sb.append("StringBuffer sb = new StringBuffer();\n");
				Array<String> list = StringUtil.string2List(exportString, "\n", null, false);
				for(int i=0; i < list.size; i++) {
					
					// Quotes are escaped and a literal \n is kept, so the JSON line {"a":1} comes
					// out as sb.append("{\"a\":1}\n");
					sb.append("sb.append(\"" + list.get(i).toString().replace("\"", "\\\"") + "\\n\");");
				}
				sb.append("}");
				System.out.println(sb.toString());
			}
		}
	}

	public void setTimeStep(float timeStep) {
		this.timeStep = timeStep;
	}
	
	/**
	 * Returns null for a Box2D body that was not built from the model, such as the ground body.
	 */
	public MyBodyUserData getDataByBody(Body body) {
		return bodyUserDataMap.get(body);
	}
	
	public World getWorld() {
		return world;
	}
	
	/**
	 * Just save UI models
	 */
	public void saveUIModel() {
		
		MyWorldModel myWorldModelsave = new MyWorldModel();
		myWorldModelsave.setBase(worldModel.getBase());
		Array<MyBody> myBodyList = worldModel.getBodyList();
		Array<MyJoint> myJointList = worldModel.getJointList();
		Array<MyBody> newBodyList = new Array<MyBody>();
		Array<MyJoint> newJointList = new Array<MyJoint>();
		
		int i, size;
		if(myBodyList != null) {
			for(i=0, size = myBodyList.size; i < size; i++) {
				
				MyBody myBody = myBodyList.get(i);
				MyBodyUserData myBodyUserData = bodyMap.get(myBody.getDef().getName());
				if(myBodyUserData != null) { //Remove not ui
					newBodyList.add(myBody);
				}
			}
		}
		if(myJointList != null) {
			for(i=0, size = myJointList.size; i < size; i++) {
				
				MyJoint myJoint = myJointList.get(i);
				MyJointUserData myJointUserData = jointMap.get(myJoint.getName());
				if(myJointUserData != null && !myJointUserData.dynamic) { //Remove not ui
					newJointList.add(myJoint);
				}
			}
		}
		
		myWorldModelsave.setBodyList(newBodyList);
		myWorldModelsave.setJointList(newJointList);
		
		String assertPath = myScreen.myGame.getAssertDir();
		String savePathBin = assertPath + File.separator + "view" + File.separator;
		
		// Separators in the view path are turned into the platform separator, e.g. "a/b" becomes
		// a\b on Windows.
		WorldModelUtil.saveUIModel(myWorldModelsave, savePathBin + modelPath.replace('/', File.separatorChar));
			
		myScreen.myGame.showInfo("Saved");
	}
	
	public void renderMap() {
		
		if(myMap != null) {
			myMap.render();
		}
	}
	
	/**
	 * Expects the map to exist; it must not be called after dispose.
	 */
	public void setMapPosition(MyVector position) {
		
		myMap.setPosition(position);
	}



	public float getTimeStep() {
		return timeStep;
	}
	
	public Array<String> getUiButtons() {
		return uiButtons;
	}



	@Override
	public String toString() {
		return "MyWorld [modelPath=" + modelPath + "]";
	}

}
