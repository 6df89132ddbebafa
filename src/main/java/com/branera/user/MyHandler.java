/*
 * Gives a per-plane script handler a facade over the game, its screen stack and one physics world
 * layer, plus default input, contact and render callbacks for a subclass to override. setMyScreen
 * must run first, because it fills myGame, myScreen, myResource and batch, which nearly every
 * other method reads. The plane field then picks which MyWorldRef of the screen the body, joint,
 * camera and timing helpers act on. Changes to bodies and joints lock the owning MyScreen, the
 * same monitor addAction and removeAction use. Tweens advance in render, and tweens and added
 * shaders are released in dispose.
 */
package com.branera.user;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.branera.core.IHander;
import com.branera.core.IMyGameAdapt;
import com.branera.core.IScript;
import com.branera.core.MyGameBase;
import com.branera.core.MyScreen;
import com.branera.core.MyWorld;
import com.branera.core.WorldModelUtil;
import com.branera.core.util.MySystem;
import com.branera.core.util.StringUtil;
import com.branera.model.BodyDefine;
import com.branera.model.MyBody;
import com.branera.model.MyBodyUserData;
import com.branera.model.MyCircleShape;
import com.branera.model.MyJoint;
import com.branera.model.MyJointUserData;
import com.branera.model.MyOrthographicCamera;
import com.branera.model.MyRectangleShape;
import com.branera.model.MyShape;
import com.branera.model.MyVector;
import com.branera.model.MyWorldRef;

import java.io.File;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.Map;
import java.util.Stack;

/**
 *
 * @file MyHandler.java
 * @brief 用户交互脚本必须继承此类.<br/>
 *        相关方法已经预留, 搭积木型开发一般不需要实现接口(一般要取参数)，<br/>
 *        游戏开发时须要根据接口说明，实现接口，完成开发任务.
 */

public class MyHandler implements IHander, ContactListener {
	// 绝对要有一个静态的 Logger
	private static MyLogger log = MyLogger.getLogger(MyHandler.class);
	// 所有动画的管理
	protected final TweenManager tweenManager = new TweenManager();

	// 0 - 窗口层挂接的Handler对象地址
	protected MyHandler caller;
	// shades
	protected Array<ShaderProgram> shades = new Array<ShaderProgram>();

	// 自定义对象
	protected Object userData;
	// 显示View层名称
	protected String viewName;
	// View层路径
	protected String viewPath;
	// Script Manager Instance
	protected IScript scriptManager = null;
	// 资源管理对象
	protected MyResource myResource;
	// 底层屏幕对象
	private MyScreen myScreen;
	// 游戏对象
	private MyGameBase myGame;
	// 平面索引值
	protected int plane;

	/**
	 * 各回调的处理标志
	 */
	private boolean hasinit = false;
	private boolean hasdispose = false;
	private boolean hasrender = false;
	private boolean hastouchDown = false;
	private boolean hastouchUp = false;
	private boolean hastouchDragged = false;
	private boolean haskeyDown = false;
	private boolean haskeyUp = false;
	private boolean hasmouseMoved = false;
	private boolean hasscrolled = false;
	private boolean hasbeginContact = false;
	private boolean hasendContact = false;
	private boolean haspreSolve = false;
	private boolean haspostSolve = false;
	private boolean hasresize = false;

	/**
	 * Returns false only when an adapter exists and reports MySystem.DESIGN_CONTAIN. The
	 * screen-navigation and exit methods below then do nothing, or return null, in design mode.
	 * With no adapter the result is true.
	 */
	private boolean checkContainer() {
		boolean flag = true;
		IMyGameAdapt iMyGameAdapter = myGame.getAdapt();
		if (iMyGameAdapter != null) {
			if (iMyGameAdapter.getContainerMode() == MySystem.DESIGN_CONTAIN) {
				flag = false;
			}
		}
		return flag;
	}

	// 当前屏幕 camera 引用
	protected MyOrthographicCamera camera;
	// 尺寸
	protected float cameraWidth;
	protected float cameraHeight;
	// 设计尺寸(默认值为屏幕尺寸，设计时，允许重载)
	protected float displayWidth = Gdx.graphics.getWidth();
	protected float displayHeight = Gdx.graphics.getHeight();
	// 支持的批量渲染对象
	protected SpriteBatch batch;

	/**
	 * 设置屏幕对象
	 * 
	 * @param myScreen
	 */
	public void setMyScreen(MyScreen myScreen) {
		// Every field set here comes from the screen's game, so the handler is bound to whatever
		// game owns this screen. viewPath ends with a separator, e.g. root "/g" gives
		// "/g/bin/view/" on a '/' system.
		this.myGame = myScreen.getMyGame();
		this.myScreen = myScreen;
		this.viewPath = myGame.getGameRoot() + File.separator + "bin"
				+ File.separator + "view" + File.separator;
		this.myResource = myGame.getMyResource();
		this.batch = myScreen.getBatch();
		log.info("set new resource:" + this.myResource);
	}

	public int getPlane() {
		return plane;
	}

	public void setPlane(int plane) {
		this.plane = plane;
	}

	/**
	 * 加载屏幕层，在当前屏幕上覆盖另一屏幕<br/>
	 * 此方法可以避免，卸载场景再加载场景带来的对全局变量的影响（比如背景色顶底色等）
	 * 
	 * @param modelName
	 * @return
	 */
	public MyHandler loadScreenLayer(String modelName) {
		// Delegates to the game to stack another screen layer over the current one; returns null
		// in design mode.
		if (checkContainer() == false) {
			return null;
		}
		return myGame.loadScreenLayer(modelName);
	}

	public void closeScreenLayer() {
		if (checkContainer() == false) {
			return;
		}
		myGame.closeScreenLayer();
	}

	public void screenPause() {
		if (checkContainer() == false) {
			return;
		}
		myGame.screenPause();
	}

	/**
	 * 配合loadScreenLayer使用
	 */
	public void screenResume() {
		if (checkContainer() == false) {
			return;
		}
		myGame.screenResume();
	}

	/**
	 * @param models
	 *            "aaaa,bbbb,..." 之类的字符串
	 * @return 屏幕对象
	 */
	public MyScreen loadScreen(String models) {
		if (checkContainer() == false) {
			return null;
		}
		// Splits on commas and trims each part, e.g. "menu, hud" becomes ["menu","hud"]; a single
		// name with no comma is added untrimmed. The false flag is the only difference from
		// loadScreenLastFrame.
		Array<String> modelPathList = new Array<String>();
		// 多个屏幕间，使用逗号分割
		if (models.indexOf(",") >= 0) {
			String names[] = models.split(",");
			for (String model : names) {
				modelPathList.add(model.trim());
			}
		}// 一个
		else {
			modelPathList.add(models);
		}
		return myGame.loadScreen(modelPathList, false);
	}
	
	/**
	 * 加载屏幕，保留上一个场景的最后一帧
	 * @param models
	 * @return
	 */
	public MyScreen loadScreenLastFrame(String models) {
		if (checkContainer() == false) {
			return null;
		}
		Array<String> modelPathList = new Array<String>();
		// 多个屏幕间，使用逗号分割
		if (models.indexOf(",") >= 0) {
			String names[] = models.split(",");
			for (String model : names) {
				modelPathList.add(model.trim());
			}
		}// 一个
		else {
			modelPathList.add(models);
		}
		// Same parsing as loadScreen, but passes true so the game keeps the previous scene's last
		// frame.
		return myGame.loadScreen(modelPathList, true);
	}

	/**
	 * 关闭当前场景
	 */
	public void closeScreen() {
		if (checkContainer() == false) {
			return;
		}
		myGame.closeScreen();
		postRun(new Runnable() {
			@Override
			public void run() {
			}
		});

	}

	/**
	 * Looks at the screen second from the top of the game's screen stack, the one under the
	 * current screen, and returns that screen's handler for the given plane. With fewer than two
	 * screens, or no world list, it returns null; a plane past that screen's world count makes
	 * Array.get throw.
	 */
	public MyHandler getParentHandle(int plane) {
		MyHandler handle = null;
		final Stack<MyScreen> screens = myGame.getScreenStack();
		MyScreen myScreen = null;
		int size = screens.size();
		if (size >= 2) {
			myScreen = screens.get(size - 2);
		}
		if (myScreen != null) {
			Array<MyWorldRef> myWorldRefs = myScreen.getMyWorlds();
			if (myWorldRefs != null) {
				handle = myWorldRefs.get(plane).myWorld.getHandler();
			}
		}
		return handle;
	}

	public void setActive(String bodyName, boolean isActive) {
		MyBodyUserData mybodyObject = getBodyInfoByName(bodyName);

		if (mybodyObject != null) {
			MyBody mybody = mybodyObject.myBody;

			// Only the definition's active flag changes here; reDrawBody then rebuilds the body so
			// the flag takes effect.
			mybody.getDef().setActive(isActive);
			reDrawBody(bodyName);
		}
	}

	public void setPosition(String bodyName, float x, float y) {
		MyBodyUserData mybodyObject = getBodyInfoByName(bodyName);

		if (mybodyObject != null) {
			Body body = mybodyObject.body;

			// Moves the Box2D body directly and keeps its current angle; unknown names are
			// ignored.
			body.setTransform(x, y, body.getAngle());
		}
	}

	public void setTextureRegion(String bodyName, TextureRegion textureRegion) {
		MyBodyUserData mybodyObject = getBodyInfoByName(bodyName);

		if (mybodyObject != null) {
			// Stores the region under the "region" key of the body's userData map, without going
			// through a texture name as setTexture does.
			mybodyObject.userData.put("region", textureRegion);
		}
	}

	/**
	 * 更换动画片
	 * 
	 * @param bodyName
	 * @param textureName
	 */
	public void setTexture(String bodyName, String textureName) {
		MyBody myBody = getMyBodyByName(bodyName);

		if (myBody != null) {
			myBody.getDef().setTexture(textureName);
		}
	}

	/**
	 * 获得当前贴图名称
	 * 
	 * @param bodyName
	 */
	public String getTexture(String bodyName) {
		MyBody myBody = getMyBodyByName(bodyName);
		String textureName = null;

		if (myBody == null) {
			textureName = null;
		} else {
			textureName = myBody.getDef().getTexture();
		}
		return textureName;
	}

	/**
	 * 设置 myBody 显示的文字，以\r\n区分多行
	 * 
	 * @param bodyName
	 * @param newText
	 */
	public void setMyBodyText(String bodyName, String newText) {
		MyBodyUserData mybodyObject = getBodyInfoByName(bodyName);
		if (mybodyObject == null) {
			log.debug("setMyBodyText error, name=" + bodyName + " isnull");
		} else if (newText == null) {
			log.debug("setMyBodyText error, newText= isnull");
		} else {
			// Resets the visible text range to the whole string, e.g. "ab\r\ncd" gives text_start
			// 0 and text_end 6.
			mybodyObject.userData.put("text", newText);
			mybodyObject.userData.put("text_start", 0);
			mybodyObject.userData.put("text_end", newText.length());
		}
	}

	/**
	 * 获得myBody文字，以\r\n区分多行
	 * 
	 * @param bodyName
	 * @return
	 */
	public String getMyBodyText(String bodyName) {
		MyBodyUserData mybodyObject = getBodyInfoByName(bodyName);
		String retVar;

		if (mybodyObject == null || mybodyObject.userData == null) {
			retVar = null;
		} else {
			// The cast assumes "text" was stored as a String, as setMyBodyText does.
			retVar = (String) mybodyObject.userData.get("text");
		}
		return retVar;
	}

	/**
	 * 设置 myBody 文字上下边框顶格比例（不一定准确，只是一个相对位置）<br/>
	 * 
	 * @param bodyName
	 * @param ratio
	 */
	public void setMyBodyTextTopBottonMargine(String bodyName, float ratio) {
		MyBodyUserData mybodyObject = getBodyInfoByName(bodyName);
		if (mybodyObject == null) {
			return;
		}
		if (mybodyObject.userData == null) {
			return;
		}
		// Stored as a Float in the body's userData map; an unknown body or a missing map leaves
		// things unchanged.
		mybodyObject.userData.put("topBottomMargineRatio", ratio);
	}

	/**
	 * 得到 action 列表
	 * 
	 * @return
	 */
	public LinkedList<MyAction> getActionList() {
		return myScreen.getActionList();
	}

	/**
	 * 回到指定场景
	 * 
	 * @param screenName
	 *            要回到的场景名字
	 */
	public void backTo(String screenName) {
		if (checkContainer() == false) {
			return;
		}
		myGame.backTo(screenName);
	}

	/**
	 * 得到 MyWorldRef 对象
	 */
	private MyWorldRef getMyWorldRef() {
		Array<MyWorldRef> myWorlds = myScreen.getMyWorlds();

		// Returns null only when the screen has no worlds; a plane at or past the world count
		// makes Array.get throw instead.
		if (myWorlds.size <= 0) {
			return null;
		}
		return myWorlds.get(plane);
	}

	/**
	 * 得到 Body 列表
	 */
	public Array<MyBody> getBodyList() {
		MyWorldRef myWorldRef = getMyWorldRef();

		return myWorldRef == null ? null : myWorldRef.myWorld.getBodyList();
	}

	/**
	 * 得到 Joint 列表
	 */
	public Array<MyJoint> getJointList() {
		MyWorldRef myWorldRef = getMyWorldRef();

		return myWorldRef == null ? null : myWorldRef.myWorld.getJointList();
	}

	/**
	 * 修改每秒动画频率
	 */
	public void setFramePerSecond(int framePerSecond) {
		MyWorldRef myWorldRef = getMyWorldRef();
		if (myWorldRef != null) {
			myWorldRef.myWorld.getWorldBase().setFramePerSecond(framePerSecond);
		}
	}

	/**
	 * 设置地心引力
	 */
	public void setWorldGravity(MyVector gravity) {
		MyWorldRef myWorldRef = getMyWorldRef();
		if (myWorldRef != null) {
			myWorldRef.myWorld.setWorldGravity(gravity);
		}
	}

	/**
	 * 通过Body的名字，得到BodyInfo
	 * 
	 * @param bodyName
	 * @return
	 */
	public MyBodyUserData getBodyInfoByName(String bodyName) {
		// Null for both an empty world list and a name missing from the body map.
		MyWorldRef myWorldRef = getMyWorldRef();

		if (myWorldRef == null) {
			log.info("myWorldRef is null");
			return null;
		}

		MyWorld myWorld = myWorldRef.myWorld;
		return myWorld.getBodyMap().get(bodyName);
	}

	/**
	 * 通过Body的名字，得到MyBody
	 * 
	 * @param bodyName
	 * @return
	 */
	public MyBody getMyBodyByName(String bodyName) {
		MyWorldRef myWorldRef = getMyWorldRef();
		if (myWorldRef == null) {
			log.info("myWorldRef is null");
			return null;
		}
		MyWorld myWorld = myWorldRef.myWorld;
		MyBodyUserData data = myWorld.getBodyMap().get(bodyName);
		MyBody myBody = null;
		if (data != null) {
			myBody = data.myBody;
		}
		return myBody;
	}

	/**
	 * 通过Body的名字，得到 Box2D 的 Body
	 * 
	 * @param bodyName
	 * @return
	 */
	public Body getBodyByName(String bodyName) {
		MyWorldRef myWorldRef = getMyWorldRef();
		if (myWorldRef == null) {
			log.info("myWorldRef is null");
			return null;
		}
		MyWorld myWorld = myWorldRef.myWorld;
		MyBodyUserData data = myWorld.getBodyMap().get(bodyName);
		Body body = null;
		if (data != null) {
			body = data.body;
		}
		return body;
	}

	/**
	 * 通过Joint的名字，得到Joint
	 * 
	 * @param jointName
	 * @return
	 */
	public Joint getJointByName(String jointName) {
		MyWorldRef myWorldRef = getMyWorldRef();
		if (myWorldRef == null) {
			log.info("myWorldRef is null");
			return null;
		}
		MyWorld myWorld = myWorldRef.myWorld;
		MyJointUserData dataJoint = myWorld.getJointMap().get(jointName);
		Joint joint = null;
		if (dataJoint != null) {
			joint = dataJoint.joint;
		}
		return joint;
	}

	/**
	 * 碰撞检查
	 * 
	 * @param contact
	 * @param bodyName
	 */
	public String bodyInContact(Contact contact, String bodyName) {
		MyWorldRef myWorldRef = getMyWorldRef();
		String retVal = null;
		if (myWorldRef == null) {
			log.info("myWorldRef is null");
			return null;
		}
		MyWorld myWorld = myWorldRef.myWorld;
		MyBodyUserData myBodyUserDataA = myWorld.getDataByBody(contact
				.getFixtureA().getBody());
		MyBody mybodyA = myBodyUserDataA.myBody;
		String contactNameA = mybodyA.getDef().getName();

		MyBodyUserData myBodyUserDataB = myWorld.getDataByBody(contact
				.getFixtureB().getBody());
		MyBody mybodyB = myBodyUserDataB.myBody;
		String contactNameB = mybodyB.getDef().getName();

		// The name is used as a regular expression that must match the whole body name, e.g.
		// "ball.*" matches "ball3". Fixture A is tested first, so when both bodies match, A's name
		// is returned; null means neither matched.
		if (contactNameA.matches(bodyName)) {
			retVal = contactNameA;
		} else if (contactNameB.matches(bodyName)) {
			retVal = contactNameB;
		}

		return retVal;
	}

	/**
	 * 碰撞检查
	 * 
	 * @param contact
	 * @param bodyNameA
	 * @param bodyNameB
	 */
	public String bodyInContact(Contact contact, String bodyNameA,
			String bodyNameB) {
		// Returns the name of the body that matched bodyNameA, whichever fixture it is on. E.g.
		// A="wall", B="ball1" with patterns ("ball.*","wall"): the first test fails, the swapped
		// test passes, so "ball1" is returned.
		MyWorldRef myWorldRef = getMyWorldRef();
		String retVal = null;
		if (myWorldRef == null) {
			log.info("myWorldRef is null");
			return null;
		}
		MyWorld myWorld = myWorldRef.myWorld;
		MyBodyUserData myBodyUserDataA = myWorld.getDataByBody(contact
				.getFixtureA().getBody());
		MyBody mybodyA = myBodyUserDataA.myBody;
		String contactNameA = mybodyA.getDef().getName();

		MyBodyUserData myBodyUserDataB = myWorld.getDataByBody(contact
				.getFixtureB().getBody());
		MyBody mybodyB = myBodyUserDataB.myBody;
		String contactNameB = mybodyB.getDef().getName();

		// 是否一致（两个方向都检查）
		if (contactNameA.matches(bodyNameA) && contactNameB.matches(bodyNameB)) {
			retVal = contactNameA;
		} else if (contactNameB.matches(bodyNameA)
				&& contactNameA.matches(bodyNameB)) {
			retVal = contactNameB;
		}

		return retVal;
	}

	/**
	 * 设置 body 的贴图名字，以查找对应贴图
	 * 
	 * @param bodyName
	 * @param regionName
	 */
	public void setRegionName(String bodyName, String regionName) {
		MyWorldRef myWorldRef = getMyWorldRef();
		if (myWorldRef == null) {
			log.info("myWorldRef is null");
			return;
		}
		MyWorld myWorld = myWorldRef.myWorld;
		// Unlike setTexture, this also requires the Box2D body to exist and logs an error when the
		// name or body is missing.
		MyBodyUserData myBodyUserData = myWorld.getBodyMap().get(bodyName);
		if (myBodyUserData == null) {
			log.error("Body not found:" + bodyName);
			return;
		}
		Body body = myBodyUserData.body;
		if (body == null) {
			log.error("Body not found:" + bodyName);
			return;
		}
		MyBody myBody = myBodyUserData.myBody;

		myBody.getDef().setTexture(regionName);
	}

	/**
	 * Part1: 添加 Body 对象
	 * 
	 * @param myBody
	 */
	public void createBody(MyBody myBody) {
		// 默认创建一个元素即可
		Array<MyBody> myBodys = new Array<MyBody>(1);
		myBodys.add(myBody);

		createBodys(myBodys);
	}

	/**
	 * Part2: 添加 Body 对象
	 * 
	 * @param sb
	 *            由json构造文件
	 */
	public void createBodys(StringBuffer sb) {
		Json json = WorldModelUtil.json;
		// Parses the text with the shared WorldModelUtil Json instance into an Array and hands it
		// to the Array overload.
		Array<MyBody> list = json.fromJson(Array.class, sb.toString());

		createBodys(list);
	}

	/**
	 * Part3: 添加 Body 对象
	 * 
	 * @param myBodys
	 *            Body列表, 一维数组
	 */
	public void createBodys(Array<MyBody> myBodys) {
		// An empty list returns before any world lookup; a null list throws on the size read.
		if (myBodys.size == 0) {
			return;
		}

		MyWorldRef myWorldRef = getMyWorldRef();
		if (myWorldRef == null) {
			log.info("myWorldRef is null");
			return;
		}

		MyWorld myWorld = myWorldRef.myWorld;

		// Holds the screen lock for the whole batch, so other code locking the same MyScreen
		// cannot see a half-built set of bodies.
		synchronized (myWorld.getMyScreen()) {

			for (MyBody myBody : myBodys) {

				// The name is read up front because a body already in the list is deleted by name
				// before being recreated.
				String name = myBody.getDef().getName();

				Array<MyBody> bodyList = myWorld.getBodyList();
				/**
				 * 如果已经存在那么删除
				 */
				if (bodyList.contains(myBody, false) == true) {
					// Array.contains with false compares by equals. A body already present is
					// deleted first, so the loop recreates it instead of duplicating it.
					myWorld.deleteBody(name);
				}

				/**
				 * 创建新的，状态由 JSON 决定
				 */
				myWorld.createBody(myBody);
				/**
				 * 更新 body 列表
				 */
				bodyList.add(myBody);
			}
		}
	}

	/**
	 * Part1: 添加 Joint 对象
	 * 
	 * @param myJoint
	 */
	public void createJoint(MyJoint myJoint) {
		// 默认创建一个元素即可
		Array<MyJoint> myJoints = new Array<MyJoint>(1);
		myJoints.add(myJoint);

		createJoints(myJoints);
	}

	/**
	 * Part2: 添加 Joint 对象列表
	 * 
	 * @param sb
	 *            由json构造文件
	 */
	public void createJoints(StringBuffer sb) {
		Json json = WorldModelUtil.json;
		Array<MyJoint> list = json.fromJson(Array.class, sb.toString());

		createJoints(list);
	}

	/**
	 * Part3: 添加 Joint 对象列表
	 * 
	 * @param myJoints
	 *            列表, 一维数组
	 */
	public void createJoints(Array<MyJoint> myJoints) {
		if (myJoints.size == 0) {
			return;
		}

		MyWorldRef myWorldRef = getMyWorldRef();
		if (myWorldRef == null) {
			log.info("myWorldRef is null");
			return;
		}

		MyWorld myWorld = myWorldRef.myWorld;

		synchronized (myWorld.getMyScreen()) {

			for (MyJoint myJoint : myJoints) {

				// Mirrors createBodys: an equal joint already listed is deleted by name, then
				// created in this world's Box2D World and appended to the joint list.
				String name = myJoint.getName();

				Array<MyJoint> jointList = myWorld.getJointList();
				/**
				 * 如果已经存在那么删除
				 */
				if (jointList.contains(myJoint, false) == true) {
					myWorld.deleteJoint(name);
				}

				/**
				 * 创建新的，状态由 JSON 决定
				 */
				myWorld.createJoint(myWorld.getWorld(), myJoint);
				/**
				 * 更新 joint 列表
				 */
				jointList.add(myJoint);
			}
		}
	}

	/**
	 * Part4: 重新绘制指定 Body
	 * 
	 * @param bodyName
	 */
	public void reDrawBody(String bodyName) {
		MyWorldRef myWorldRef = getMyWorldRef();
		if (myWorldRef == null) {
			log.info("myWorldRef is null");
			return;
		}
		MyWorld myWorld = myWorldRef.myWorld;
		// Locks the screen so the rebuild does not interleave with other code holding the same
		// MyScreen lock.
		synchronized (myWorld.getMyScreen()) {
			/**
			 * 重新绘制
			 */
			myWorld.reDrawBody(bodyName);
		}
	}

	/**
	 * 删除 Body
	 * 
	 * @param bodyName
	 */
	public void deleteBody(String bodyName) {
		MyWorldRef myWorldRef = getMyWorldRef();
		if (myWorldRef == null) {
			log.info("myWorldRef is null");
			return;
		}
		MyWorld myWorld = myWorldRef.myWorld;
		synchronized (myWorld.getMyScreen()) {
			// Deletion runs under the same screen lock as creation.
			myWorld.deleteBody(bodyName);
		}
	}

	/**
	 * 删除 joint
	 * 
	 * @param jointName
	 */
	public void deleteJoint(String jointName) {
		MyWorldRef myWorldRef = getMyWorldRef();
		if (myWorldRef == null) {
			log.info("myWorldRef is null");
			return;
		}
		MyWorld myWorld = myWorldRef.myWorld;
		synchronized (myWorld.getMyScreen()) {
			myWorld.deleteJoint(jointName);
		}
	}

	/**
	 * 提升 body 的渲染顺序,使其靠近前台。 因为：array 的顺序即渲染顺序（array列表的开始的元素先绘制）
	 * 
	 * @param bodyName
	 */
	public void bringToFront(String bodyName) {
		MyWorldRef myWorldRef = getMyWorldRef();
		if (myWorldRef == null) {
			log.info("myWorldRef is null");
			return;
		}
		MyWorld myWorld = myWorldRef.myWorld;
		synchronized (myWorld.getMyScreen()) {
			myWorld.bringToFront(bodyName);
		}
	}

	/**
	 * 降低 body 的渲染顺序,使其靠近后台。 因为：array 的顺序即渲染顺序（array列表的开始的元素先绘制）
	 * 
	 * @param bodyName
	 */
	public void sendToBack(String bodyName) {
		MyWorldRef myWorldRef = getMyWorldRef();
		if (myWorldRef == null) {
			log.info("myWorldRef is null");
			return;
		}
		MyWorld myWorld = myWorldRef.myWorld;
		synchronized (myWorld.getMyScreen()) {
			myWorld.sendToBack(bodyName);
		}
	}

	/**
	 * 设置贴图透明度（void setColor(Color tint) // 设置颜色）<br/>
	 * 
	 * @param regionName
	 * @param alpha
	 */
	public void setTextureAlpha(String regionName, float alpha) {
		Sprite sprite = myResource.getSpriteById(regionName);

		if (sprite != null) {
			// Rewrites only the alpha of the sprite's color, keeping red, green and blue, then
			// sets it back on the sprite looked up by region id.
			Color c = sprite.getColor();
			c.set(c.r, c.g, c.b, alpha);
			sprite.setColor(c);
		}
	}

	/**
	 * 设置世界重力引力
	 * 
	 * @param gravity
	 */
	public void setGravity(MyVector gravity) {
		MyWorldRef myWorldRef = getMyWorldRef();
		if (myWorldRef == null) {
			log.info("myWorldRef is null");
			return;
		}
		MyWorld myWorld = myWorldRef.myWorld;
		// Unlike setWorldGravity, a null gravity is ignored here.
		if (gravity != null) {
			myWorld.setWorldGravity(gravity);
		}
	}

	/**
	 * 添加处理事件
	 * 
	 * @param inputProcessor
	 */
	public void addProcessor(InputProcessor inputProcessor) {
		myScreen.addProcessor(inputProcessor);
	}

	/**
	 * 添加 action 对象
	 * 
	 * @param myAction
	 */
	public void addAction(final MyAction myAction) {
		// Both adding and removing lock the screen object, matching the lock taken by the body and
		// joint methods; a null action is ignored.
		synchronized (myScreen) {
			if (myAction != null) {
				myScreen.addAsyncAction(myAction);
			}
		}
	}

	/**
	 * 删除 action 对象
	 * 
	 * @param myAction
	 */
	public void removeAction(final MyAction myAction) {
		synchronized (myScreen) {
			if (myAction != null) {
				myScreen.removeAsyncAnimation(myAction);
			}
		}
	}

	/**
	 * 指定层对应的camera
	 * 
	 * @param plane
	 * @return
	 */
	public MyOrthographicCamera getCameraByPlane(int plane) {
		Array<MyWorldRef> myWorlds = myScreen.getMyWorlds();
		// No range check: a plane past the screen's world count makes Array.get throw.
		MyWorldRef myWorldRef = myWorlds.get(plane);
		return myWorldRef.camera;
	}

	/**
	 * 得到当前camera，不代表操作层
	 * 
	 * @return
	 */
	public MyOrthographicCamera getCamera() {
		return getCameraByPlane(plane);
	}

	/**
	 * 本操作层与透视投影的比率（此值是正值，*scaleByXRatio = 真实控制点所在）
	 * 
	 * @return
	 */
	public float getXRatio() {
		MyWorldRef myWorldRef = getMyWorldRef();
		if (myWorldRef == null) {
			log.info("myWorldRef is null");
			// Falls back to 1, a neutral scale, when the screen has no worlds.
			return 1f;
		}
		return myWorldRef.xRatio;
	}

	/**
	 * 得到指定操作层的Handlder对象,（可以通过这个操作层函数，进而操作真实UI）
	 * 
	 * @param plane
	 * @return
	 */
	public MyHandler getHandlerByPlane(int plane) {
		Array<MyWorldRef> myWorlds = myScreen.getMyWorlds();
		// Planes at or past the world count give null; a negative plane still reaches Array.get.
		if (plane >= myWorlds.size) {
			return null;
		}
		MyWorldRef myWorldRef = myWorlds.get(plane);
		return myWorldRef.myWorld.getHandler();
	}

	public MyHandler getHandlerByModelName(int plane, final String... modelNames) {
		// 要请求的屏幕由这几部分组成
		Array<String> modelPathList = new Array<String>();
		// Comma-separated entries are split but not trimmed, so "a, b" yields "a" and " b".
		for (String model : modelNames) {
			// 多个屏幕间，使用逗号分割
			if (model.indexOf(",") >= 0) {
				String names[] = model.split(",");
				for (String item : names) {
					modelPathList.add(item);
				}
			}// 一个
			else {
				modelPathList.add(model);
			}
		}
		Map<String, MyScreen> screenMap = myGame.getScreenMap();
		MyScreen myScreen = null;
		// 相同的 list，优先获得相同的位置
		for (String model : screenMap.keySet()) {
			log.debug(model + "\t" + modelPathList);
			// Matches a screen key ignoring case against libGDX Array.toString of the list, e.g.
			// ["a","b"] becomes "[a, b]"; the first such key wins.
			if (model.equalsIgnoreCase(modelPathList.toString())) {
				log.debug("Found\t" + model + "\t" + modelPathList);
				myScreen = screenMap.get(model);
				break;
			}
		}

		if (myScreen == null) {
			log.info("Cound find from model path" + modelPathList);
			return null;
		}

		Array<MyWorldRef> myWorlds = myScreen.getMyWorlds();
		if (plane >= myWorlds.size) {
			return null;
		}
		MyWorldRef myWorldRef = myWorlds.get(plane);
		return myWorldRef.myWorld.getHandler();
	}

	/**
	 * 当前操作层的Handler对象
	 * 
	 * @return
	 */
	public MyHandler getHandler() {
		return getHandlerByPlane(plane);
	}

	/**
	 * 当前操作层的 Box2D 世界
	 * 
	 * @return
	 */
	public World getWorld() {
		MyWorldRef myWorldRef = getMyWorldRef();
		if (myWorldRef == null) {
			log.info("myWorldRef is null");
			return null;
		}
		// Null when the screen has no worlds, otherwise the Box2D World of this handler's plane.
		return getMyWorldRef().myWorld.getWorld();
	}

	/**
	 * 返回世界时间片长度（/s）
	 * 
	 * @return
	 */
	public float getTimeStep() {
		MyWorldRef myWorldRef = getMyWorldRef();
		if (myWorldRef == null) {
			log.info("myWorldRef is null");
			// Returns 0 when there is no world, so callers dividing by the step must check for it.
			return 0f;
		}
		return getMyWorldRef().myWorld.getTimeStep();
	}

	/**
	 * 设置世界时间片长度（/s）
	 */
	public void setTimeStep(float _timeStep) {
		MyWorldRef myWorldRef = getMyWorldRef();
		if (myWorldRef == null) {
			log.info("myWorldRef is null");
			return;
		}
		getMyWorldRef().myWorld.setTimeStep(_timeStep);
	}

	/**
	 * 推入事件队列，以待执行
	 * 
	 * @param runnable
	 */
	public void postRun(Runnable runnable) {
		// libGDX runs the Runnable on the rendering thread before the next frame, so work posted
		// from other threads reaches the GL context there.
		Gdx.app.postRunnable(runnable);
	}

	public String getViewPath() {
		return viewPath;
	}

	public MyResource getMyResource() {
		return myResource;
	}

	/**
	 * 修改指定坐标系
	 * 
	 * @param plane
	 */
	public void setCoordSysPlane(int plane) {
		myScreen.setPlaneIndex(plane);
	}

	public void exitGame() {
		if (checkContainer() == false) {
			return;
		}
		// Skipped in design mode, like the navigation calls.
		Gdx.app.exit();
	}

	public Object getUserData() {
		return userData;
	}

	public void setUserData(Object userData) {
		this.userData = userData;
	}

	public FileHandle getFileHandle(String file) {
		return myResource.getFileHandle(file);
	}

	/**
	 * 底层渲染批量处理对象
	 * 
	 * @return
	 */
	public SpriteBatch getBatch() {
		return myScreen.getBatch();
	}

	public void setBackground(TextureRegion textureRegion) {
		myScreen.setBackground(textureRegion);
	}

	public TextureRegion getBackground() {
		return myScreen.getBackground();
	}

	public void drawTextureRegion(int plane, TextureRegion textureRegion,
			float x, float y, float width, float height) {
		myScreen.drawTextureRegion(plane, textureRegion, x, y, width, height);
	}

	// 得到指定层渲染器
	public MyRenderer getRenderer(int plane) {
		return myScreen.getRenderer(plane);
	}

	// 得到当前层渲染器
	public MyRenderer getRenderer() {
		return myScreen.getRenderer(plane);
	}

	public boolean isDesignMode() {
		// True in the same case where checkContainer returns false: an adapter exists and reports
		// DESIGN_CONTAIN.
		return myScreen.getMyGame().getAdapt() != null
				&& myScreen.getMyGame().getAdapt().getContainerMode() == MySystem.DESIGN_CONTAIN;
	}

	/**
	 * 产生一个Body名字，以备克隆使用,尤其是用 精灵拖动和智能图大小调整，暂未提供根据参数，进行转换规则。
	 * 
	 * @return
	 */
	public String genBodyName() {
		MyWorldRef myWorldRef = getMyWorldRef();
		if (myWorldRef == null) {
			log.info("myWorldRef is null");
			return null;
		}
		MyWorld myWorld = myWorldRef.myWorld;
		return myWorld.genBodyName();
	}

	/**
	 * 供游戏内部访问
	 * 
	 * @param progressWindow
	 */
	public void setProgressWindow(ProgressWindow progressWindow) {
		this.myGame.setProgressWindow(progressWindow);
	}

	/**
	 * 配置当前层的DrawOption
	 */
	public void configDrawOption() {
		myScreen.configDrawOption();
	}

	/**
	 * 添加shader实例到列表，以备render 时，在sprite渲染前配置
	 * 
	 * @param vert
	 * @param frag
	 */
	public void addShader(final String vert, final String frag) {
		// Clears the global libGDX pedantic flag, so setting a uniform the shader lacks no longer
		// throws; this affects every ShaderProgram in the process.
		ShaderProgram.pedantic = false;
		MyShader myShader = new MyShader(vert, frag);

		ShaderProgram shader = new ShaderProgram(
				myResource.getFileHandle(myShader.vertex),
				myResource.getFileHandle(myShader.fragment));
		// A failed compile prints its log to stderr and a non-empty log goes to stdout, but the
		// program is added to shades either way.
		if (!shader.isCompiled())
			System.err.println(shader.getLog());
		if (shader.getLog().length() != 0)
			System.out.println(shader.getLog());
		// Programs in shades are owned by this handler and disposed in dispose().
		shades.add(shader);
	}

	public float getDisplayWidth() {
		return displayWidth;
	}

	public float getDisplayHeight() {
		return displayHeight;
	}

	/**
	 * 返回版面名字
	 * 
	 * @return
	 */
	public String getViewName() {
		return viewName;
	}

	/**
	 * 返回游戏对象
	 * 
	 * @return
	 */
	public MyGameBase getMyGame() {
		return this.myGame;
	}

	/**
	 * 得到当前场景的所有按钮id
	 * 
	 * @return
	 */
	protected Array<String> getUIButton() {
		MyWorldRef myWorldRef = getMyWorldRef();
		return myWorldRef.myWorld.getUiButtons();
	}

	/*********************************************************************************************************************
	 * prebinding utility
	 ********************************************************************************************************************/
	/**
	 * Post Step使用，更新body大小
	 * 
	 * @param target
	 * @param halfwidth
	 * @param halfheight
	 */
	public void presetBodyBound(MyBodyUserData target, float halfwidth,
			float halfheight) {
		MyBody myBody = target.myBody;
		// Only the first shape is resized; a body with no shapes makes get(0) throw.
		MyShape myShape = myBody.getShapeList().get(0);
		if (myShape.getClass() == MyRectangleShape.class) {
			MyRectangleShape shape = (MyRectangleShape) myShape;
			shape.setHalfWidth(halfwidth);
			shape.setHalfHeight(halfheight);
		}

		// A circle takes halfwidth as its radius and ignores halfheight. Shape classes other than
		// these two are left unchanged but are still redrawn.
		if (myShape.getClass() == MyCircleShape.class) {
			MyCircleShape shape = (MyCircleShape) myShape;
			shape.setRadius(halfwidth);
		} else if (myShape.getClass() == MyRectangleShape.class) {
			MyRectangleShape shape = (MyRectangleShape) myShape;
			shape.setHalfWidth(halfwidth);
			shape.setHalfHeight(halfheight);
		}
		// Redraws through the target's own world, which need not be this handler's plane.
		target.myWorld.reDrawBody(myBody.getDef().getName());
	}

	/**
	 * Post Step使用，更新body坐标x轴
	 * 
	 * @param target
	 * @param posx
	 */
	public void presetBodyPosX(MyBodyUserData target, float posx) {
		if (target != null) {
			MyBody myBody = target.myBody;
			// Writes the definition's x and rebuilds from it, unlike setPosition, which moves the
			// live Box2D body.
			myBody.getDef().setPosition_x(posx);
			target.myWorld.reDrawBody(myBody.getDef().getName());
		}
	}

	/**
	 * Post Step使用，更新body坐标y轴
	 * 
	 * @param target
	 * @param posy
	 */
	public void presetBodyPosY(MyBodyUserData target, float posy) {
		if (target != null) {
			MyBody myBody = target.myBody;
			myBody.getDef().setPosition_y(posy);
			target.myWorld.reDrawBody(myBody.getDef().getName());
		}
	}

	/**
	 * Post Step使用，更新body贴图透明度
	 * 
	 * @param target
	 * @param opacity
	 */
	public void presetBodyBGOpacity(MyBodyUserData target, float opacity) {

		if (target != null) {
			MyBody myBody = target.myBody;
			// Resources come from the target's own screen and game rather than this handler's
			// myResource.
			MyResource myResource = target.myWorld.getMyScreen().getMyGame()
					.getMyResource();

			BodyDefine bd = myBody.getDef();
			String tuxtureName = bd.getTexture();
			// A null or blank texture name means there is no sprite to fade, so nothing changes.
			if (tuxtureName != null && tuxtureName.trim().length() > 0) {
				Sprite sprite = myResource.getSpriteById(tuxtureName);

				if (sprite != null) {
					Color c = sprite.getColor();
					c.set(c.r, c.g, c.b, opacity);
					sprite.setColor(c);
				}
			}
		}
	}

	/**
	 * 是否允许屏幕接受 MyGesture 事件
	 * 
	 * @param gesture
	 */
	public void setGesture(boolean gesture) {
		myScreen.setGesture(gesture);
	}

	/**
	 * Post Step使用，更新文字颜色透明度
	 * 
	 * @param target
	 * @param opacity
	 */
	public void presetBodyFGOpacity(MyBodyUserData target, float opacity) {
		if (target != null) {
			MyBody myBody = target.myBody;
			BodyDefine bd = myBody.getDef();
			// Alters the font color's alpha in place without a redraw, so it shows wherever that
			// Color is next used for drawing.
			bd.getFontColor().a = opacity;
		}
	}

	/**
	 * 设置是否可见
	 * 
	 * @param bodyName
	 * @param visible
	 */
	public void setVisible(String bodyName, boolean visible) {
		MyBodyUserData mybodyObject = getBodyInfoByName(bodyName);
		if (mybodyObject == null) {
			return;
		}
		if (mybodyObject.userData == null) {
			return;
		}

		// Stores only the "visible" flag in the body's userData map; nothing is redrawn here.
		mybodyObject.userData.put("visible", visible);
	}

	/**
	 * 切换到另一个viewName
	 * 
	 * @param viewName
	 */
	public void setViewName(String viewName) {

		this.viewName = viewName;
		// Turns dots into slashes and drops the "viewHandler/" segment, e.g.
		// "viewHandler.menu.Main" gives "view/menu/Main.lua".
		String viewFilePath = viewName.replace('.', '/').replace(
				"viewHandler/", "");
		FileHandle luaFileHandle = myResource.getFileHandle("view/"
				+ viewFilePath + ".lua");
		if (luaFileHandle != null && luaFileHandle.exists()) {

			try {
				InputStream in = luaFileHandle.read();
				StringUtil.readInputStream2String(in);
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// scriptManager is reset only when that .lua file exists; otherwise it keeps its old
			// value.
			scriptManager = null;
		}
	}

	/**
	 * 是否开启渲染2D场景优化
	 * 
	 * @param enableRenderWorldFirst
	 */
	public void setRenderWorldFirst(boolean enableRenderWorldFirst) {
		myScreen.setRenderWorldFirst(enableRenderWorldFirst);
	}

	/**
	 * 渲染2D场景优化，相关参数扩大查询范围的量
	 * 
	 * @param delta
	 */
	public void setQueryAABBDelta(float delta) {
		myScreen.setQueryAABBDelta(delta);
	}

	/**
	 * 场景（重新）加载，是否重置camera位置
	 * 
	 * @param resetCameraPostion
	 */
	public void setResetScreenCamera(boolean resetCameraPostion) {
		// Acts on the game's current screen, not necessarily the screen this handler was bound to.
		MyScreen myScreen = getMyGame().getMyScreen();
		myScreen.setResetCameraPostion(resetCameraPostion);
	}

	@Override
	public boolean init() {
		// 统一(独占)
		camera = getCamera();
		// Caches the camera of this handler's plane and its viewport size, so plane and
		// setMyScreen must be set before init. The method always returns true.
		cameraWidth = camera.viewportWidth;
		cameraHeight = camera.viewportHeight;
		if (hasinit) {
			if (scriptManager != null) {
				log.info("Concreate class is:" + getClass());
			}
		}
		return true;
	}

	@Override
	public void dispose() {
		if (hasdispose) {

		}
		// 清除所有缓存动画
		tweenManager.killAll();
		// All tweens are killed before the shaders are released. Clearing the list afterwards
		// means a second dispose finds no programs to dispose again.
		for (ShaderProgram shader : shades) {
			shader.dispose();
		}
		shades.clear();
	}

	/**
	 * Set by the first render call so the first frame does not advance tweens.
	 */
	private boolean tweenStart = false;

	@Override
	public void render(float delta) {
		if (hasrender) {

		}
		// 首帧只做标记，之后每帧更新缓存动画
		if (!tweenStart) {
			// The first call only sets the flag. Later calls advance tweens by
			// Gdx.graphics.getDeltaTime(), not by the delta argument.
			tweenStart = true;
		} else {
			tweenManager.update(Gdx.graphics.getDeltaTime());
		}
	}

	public boolean touchDown(float x, float y, final String touchObjectName) {
		if (hastouchDown) {
		}
		// 为交互对象贴图加上 _h 后缀，以标识此按钮被触发
		if (touchObjectName != null) {
			// Any non-null touched name is remembered, even when it is not a UI button, so touchUp
			// checks that name later.
			lastTouchDownButton = touchObjectName;

			MyWorldRef myWorldRef = getMyWorldRef();
			if (myWorldRef == null) {

				return false;
			}
			Array<String> buttons = myWorldRef.myWorld.getUiButtons();
			if (buttons.contains(touchObjectName,  false)) {

				String texture = getTexture(touchObjectName);
				// Switches to the pressed variant only if regions exist under the texture name
				// plus "_h", e.g. "ok" becomes "ok_h".
				TextureRegion[] regions= myResource.getRegionsByid(texture+"_h");
				if (regions!=null && regions.length >= 1) {
					setTexture(touchObjectName, texture+"_h");

				}
			}

		}
		// Always returns false, including after a texture swap.
		return false;
	}
	/**
	 * 最后一次 touchDown 的按钮
	 */
	private String lastTouchDownButton;

	public boolean touchUp(float x, float y, String touchObjectName) {
		if (hastouchUp) {
		}
		// 为交互对象贴图去掉 _h 后缀，还原
		if (lastTouchDownButton != null) {
			// Works on the last pressed button, not touchObjectName, so releasing the touch
			// elsewhere still restores it. The field is never cleared here, so each later touchUp
			// rechecks that same button.
			MyWorldRef myWorldRef = getMyWorldRef();
			if (myWorldRef == null) {

				return false;
			}
			Array<String> buttons = myWorldRef.myWorld.getUiButtons();
			if (buttons.contains(lastTouchDownButton,  false)) {

				String texture = getTexture(lastTouchDownButton);
				
				if (texture != null && texture.endsWith("_h") ) {
					// Only the "_h" suffix is removed, e.g. "a_hb_h" becomes "a_hb", which is then
					// switched to only if regions exist under that id.
					String normalTexture = texture.substring(0, texture.length() - 2);
					TextureRegion[] regions= myResource.getRegionsByid(normalTexture);
					if (regions!=null && regions.length >= 1) {
						setTexture(lastTouchDownButton, normalTexture);

					}
					
				}
			}

		}
		return false;
	}

	public boolean touchDragged(float x, float y, String dragedObjectName) {
		if (hastouchDragged) {
		}
		// This and the following input callbacks return false and do nothing by default.
		return false;
	}

	public boolean keyDown(int keycode) {
		if (haskeyDown) {
		}
		return false;
	}

	public boolean keyUp(int keycode) {
		if (haskeyUp) {
		}
		return false;
	}

	public boolean mouseMoved(float x, float y) {
		if (hasmouseMoved) {
		}
		return false;
	}

	public boolean scrolled(Integer scrollAmount) {
		if (hasscrolled) {
		}
		return false;
	}

	@Override
	public void beginContact(Contact contact) {
		// The contact callbacks from Box2D's ContactListener have empty default bodies.
		if (hasbeginContact) {
		}
	}

	@Override
	public void endContact(Contact contact) {
		if (hasendContact) {
		}
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
		if (haspreSolve) {
		}
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
		if (haspostSolve) {
		}
	}

	public void resize(int width, int height) {
		if (hasresize) {
		}
	}

	@Override
	public void confirm(boolean yesOrno) {

	}

	/**
	 * 存储 0 - 窗口层挂接的对象地址
	 */
	public void setCaller(MyHandler caller) {
		// Stores the handler to hold as caller; nothing in this class reads it back.
		this.caller = caller;
	}

	/**
	 * 视图对象可以重写
	 */
	public void notifyClose() {
	}
}
