/*
 * Hosts a stack of Box2D worlds ("planes") on one libGDX screen, draws them every frame and routes
 * input to them. Input from MyScreenInput and the gesture detector reaches the public touch, key
 * and scroll methods. These give an open top layer the first chance and then walk the worlds from
 * last to first until one reports the event consumed. In game state each world's handler gets the
 * event and render steps the physics. In design state the same methods run an editor: picking
 * bodies and joints, collecting clicked points in newShapeVectorList to build shapes or joints,
 * and resizing shapes by their handles. The input and render paths share fields: the down, up and
 * move points, selectedBody/hitBody set by the query callback, the selection lists and
 * selectedRecBody. The design overlays draw through designRenderer, which a load call must set
 * first.
 */
package com.branera.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.BitmapFontData;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter.ScaledNumericValue;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSprite;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix3;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef.JointType;
import com.badlogic.gdx.physics.box2d.QueryCallback;
import com.badlogic.gdx.physics.box2d.Transform;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;
import com.badlogic.gdx.physics.box2d.joints.PulleyJoint;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.branera.core.util.MyMathUtil;
import com.branera.core.util.MySystem;
import com.branera.model.BodyDefine;
import com.branera.model.MyBody;
import com.branera.model.MyBodyUserData;
import com.branera.model.MyBound;
import com.branera.model.MyChainShape;
import com.branera.model.MyCircleShape;
import com.branera.model.MyColor;
import com.branera.model.MyCurveType;
import com.branera.model.MyEdgeShape;
import com.branera.model.MyJointUserData;
import com.branera.model.MyOrthographicCamera;
import com.branera.model.MyPolygonShape;
import com.branera.model.MyRectangleShape;
import com.branera.model.MySelectedRecInfo;
import com.branera.model.MyShape;
import com.branera.model.MySnap;
import com.branera.model.MyTextAlign;
import com.branera.model.MyVector;
import com.branera.model.MyWorldBase;
import com.branera.model.MyWorldModel;
import com.branera.model.MyWorldRef;
import com.branera.user.GlobalConfigure;
import com.branera.user.MyAction;
import com.branera.user.MyConfigure;
import com.branera.user.MyDrawOptionType;
import com.branera.user.MyHandler;
import com.branera.user.MyLogger;
import com.branera.user.MyRenderer;
import com.branera.user.MyResource;
import com.branera.user.ProgressWindow;

import java.util.LinkedList;
import java.util.Map;

public class MyScreen implements Screen {
	private static MyLogger log = MyLogger.getLogger(MyScreen.class);

	/**
	 * Render type mask bits.
	 */
	private static int RENDER_PICTURE = 1;
	private static int RENDER_PARTICAL = 2;
	private static int RENDER_STRING = 4;
	/**
	 * Each flag is its own power of two, so renderBodiesEx can OR them into one mask and
	 * renderBodyEx can test each with AND. For example, a body with a texture and text gets 1 | 4
	 * = 5. ROTATE_WITH_VELOCITY only takes effect outside design state.
	 */
	private static int ROTATE_WITH_VELOCITY = 8;

	/**
	 * The render for screen.
	 */
	private SpriteBatch batch;
	
	private GestureDetector.GestureListener myGestureListener;
	private MyScreenInput myScreenInput;
	/**
	 * Holds MyScreenInput first and the gesture detector second, so raw input events reach
	 * MyScreenInput before gesture recognition. setGesture and addProcessor change this list, and
	 * activeInput and setActive reinstall it as the Gdx input processor.
	 */
	private InputMultiplexer multiplexer;
	/**
	 * Width of the design viewport, changed by scrolling.
	 */
	private float viewpointWidth = MyConfigure.viewpointWidth;
	/**
	 * Half-size, in world units, of handle squares and of the pick tolerance used by the editor.
	 * resize sets it to 2 times phisicsPerpixel and processScrolled sets it to 3 times. Until one
	 * of them runs it is 0, so handle squares have no size.
	 */
	private float selectedBoxCameraW = 0;
	/**
	 * World units per screen pixel, computed as viewpointWidth divided by window width. For
	 * example, a width of 20 on an 800 px window gives 0.025. getSelectedJoint divides by it to
	 * turn a world distance into pixels.
	 */
	private float phisicsPerpixel = 0;

	/**
	 * User add new shape only in design state.
	 */
	private Array<Vector2> newShapeVectorList = new Array<Vector2>();
	/**
	 * Position of the pulsing marker, or null to hide it. It stores the reference it is given, so
	 * it moves with the list entry or scratch vector it points at.
	 */
	private Vector2 flashRectangle = null;
	private int recFlashCount = 6;
	/**
	 * This three-entry array is replaced in both constructors by initRectangleFlash, which builds
	 * one entry per recFlashCount.
	 */
	private float[] recFlashColor = new float[] { 1.0f, 1.2f, 1.3f,};
	/**
	 * Steps through 0..recFlashCount-1, one step per frame while the marker is shown.
	 */
	private int recFlashIndex = 0;

	/**
	 * Scratch point reused so the marker can follow the pointer without allocating on every drag
	 * or move event.
	 */
	private Vector2 tempDraggerPoint = new Vector2();
	/**
	 * Shape being resized from a handle. setCurrentShapeInfo sets it on touch down;
	 * renderAdjustShape previews it; processTouchUp applies the new size and clears it. Every left
	 * press also clears it.
	 */
	private MyShape currentActiveShape = null;
	/**
	 * Scratch anchors that setCurrentShapeInfo puts into newShapeVectorList by reference. Each new
	 * resize therefore overwrites the points held in the list, which is why the list is cleared
	 * before each fill.
	 */
	private Vector2 additionVector1 = new Vector2();
	private Vector2 additionVector2 = new Vector2();
	/**
	 * Reused per shape and per body on every frame by getBodyBound, so rendering does not allocate
	 * bounds.
	 */
	private MyBound myShapeBound = new MyBound();
	private MyBound myBodyBound = new MyBound();
	/**
	 * Last pointer position in world coordinates. processMouseMoved copies it only when the moved
	 * world has a modelPath, and renderCoordSys shows it. Several methods declare a local of the
	 * same name that refers to mousePoint instead.
	 */
	private Vector3 draggedPoint = new Vector3();
	
	/**
	 * Polyline of one joint that getSelectedJoint rebuilds for each joint it hit-tests.
	 */
	private Array<MyVector> jointSegment = new Array<MyVector>();
	/**
	 * The pointer mirrored through the shape centre, equal to 2 times centre minus pointer. The
	 * default rectangle preview draws from here to the pointer, so the outline stays centred on
	 * the shape.
	 */
	private Vector2 resizeRectangleVetex = new Vector2();

	/**
	 * The libGDX Color float constructor clamps components to 0..1, so these values give opaque
	 * red.
	 */
	private final Color SELECTED_JOINT_COLOR = new Color(255, 0, 0, 128);
	/**
	 * Colour set on the shape renderer before the joint indicators of each world are drawn every
	 * frame.
	 */
	public final Color JOINT_COLOR = new Color(0.5f, 0.8f, 0.8f, 1);

	/**
	 * Cache string for coord sys.
	 */
	private StringBuffer coordSysTxt = new StringBuffer();

	/**
	 * A simple queue about sequential Action.
	 */
	private LinkedList<MyAction> actionList = new LinkedList<MyAction>();

	/**
	 * MyWorld
	 */
	Array<MyWorldRef> myWorlds = new Array<MyWorldRef>();

	/**
	 * Index of the current plane.
	 */
	int planeIndex = 0;

	MyGameBase myGame;

	/**
	 * View set
	 */
	String viewPath;
	/**
	 * mySnap is captured by render when takeShot is set. lastSnap, set through setLastFrameRegion,
	 * is drawn full screen behind the background on every frame.
	 */
	MySnap mySnap;
	MySnap lastSnap;

	/**
	 * Opaque payload that is only stored and returned.
	 */
	private Object data;

	/**
	 * Names of the selected bodies.
	 */
	Array<String> selectedBodyList = new Array<String>();
	
	/**
	 * Selected Joint List
	 */
	Array<String> selectedJointList = new Array<String>();

	/**
	 * The body name last selected.
	 */
	private String lastSelectedBody;

	/**
	 * Background region drawn behind the worlds.
	 */
	TextureRegion bgTextureRegion = null;
	/**
	 * Handle under the pointer. getActiveSelectedRectangle sets it on mouse move, every
	 * processMouseMoved clears it first, and a resize on touch up clears it. The part of its name
	 * after the last '.' is decoded as an integer by the rectangle resize code.
	 */
	private MySelectedRecInfo selectedRecBody;
	/**
	 * Shape renderer used for all design overlays and joint indicators. load(String, int) assigns
	 * it only for plane 0, and load(String, MyWorldModel) always replaces it.
	 */
	private MyRenderer designRenderer;

	/**
	 * Count of layers opened by loadScreenLayer minus those closed by closeScreenLayer. While it
	 * is above 0, getPopLayer hands each event to the last world first.
	 */
	private int popLayerCount = 0;
	/**
	 * Scratch corners for the preview of a rectangle resized from a side handle.
	 */
	private Vector2 recBodyFirst = new Vector2();
	private Vector3 recBodySecond = new Vector3();
	/**
	 * When false, resize leaves each camera's viewport, position and xRatio untouched and only
	 * notifies handlers.
	 */
	private boolean resetCameraPostion = true;
	Vector2 recPosition = new Vector2();
	/**
	 * Shared by the coordinate text and body text to measure strings before drawing.
	 */
	GlyphLayout glyphLayout = new GlyphLayout();

	/**
	 * World coordinates of the last press, release and move. Each world's process method
	 * unprojects into these same fields with its own camera, so after a dispatch loop they hold
	 * the last visited world's values.
	 */
	private Vector3 downPoint = new Vector3();
	private Vector3 upPoint = new Vector3();
	private Vector3 mousePoint = new Vector3();
	/**
	 * Body whose fixture contains the press point. It is reset on every touch down and set by
	 * MyQueryCallback; it decides which body a mouse joint grabs.
	 */
	private Body hitBody = null;
	/**
	 * Name of the last body reported by MyQueryCallback, or null when the query box touched
	 * nothing.
	 */
	private String selectedBody = null;
	private Vector2 target = new Vector2();
	private MyQueryCallback callback = new MyQueryCallback();
	/**
	 * Half-size of the box queried around a touch down, in world units. The default 0.001 gives a
	 * 0.002-wide square. Touch up uses a fixed 0.0001 instead.
	 */
	float queryAABBDelta = 0.001f;
	/**
	 * Scratch state saved before drawing body text and restored afterwards, because fonts and the
	 * batch are shared across bodies.
	 */
	MyColor oldMyColor = new MyColor();
	Matrix4 oldMatrix4 = new Matrix4();
	Matrix4 mx4Font = new Matrix4();

	/**
	 * Created with each screen and disposed with the batch; nothing in this class draws with it.
	 */
	SpriteBatch spriteFont = new SpriteBatch();
	Matrix3 localTransform = new Matrix3();

	StringBuffer sbText = new StringBuffer();
	GestureDetector gestureDetector = null;
	
	/** This camera is set to screen coordinates. */
	MyOrthographicCamera cameraScreen;
	long lastTime = 0;
	long currentTime = 0;
	long delta = 0;
	
	/**
	 * Set by loadNewScreen when the old frame is wanted. render then captures a snapshot after the
	 * rest of the next frame is drawn and clears the flag.
	 */
	boolean takeShot = false;
	/**
	 * True draws the handler's content after bodies and overlays; false draws it before the body
	 * batch begins.
	 */
	boolean renderWorldFirst = true;

	/**
	 * create installs a new input multiplexer as the Gdx input processor right away, so building a
	 * screen takes input from whichever screen had it before.
	 */
	public MyScreen(MyGameBase myGame) {
		this.myGame = myGame;
		initRectangleFlash();
		create();
	}
	
	/**
	 * Only the game reference is taken from the other screen. Worlds, selection, cameras and
	 * background start empty.
	 */
	public MyScreen(MyScreen myScreen){
		this.myGame = myScreen.myGame;
		initRectangleFlash();
		create();
	}
	
	public MyGameBase getMyGame() {
		return myGame;
	}
	
	/**
	 * Reset design status.
	 */
	private void resetDesignStatus(){
		selectedBodyList.clear();
		selectedJointList.clear();
		newShapeVectorList.clear();
		lastSelectedBody = "";
		selectedRecBody = null;
		currentActiveShape = null;
	}


	/**
	 * Fills the pulse steps that renderFlashRectangle uses both as colour and as size multiplier.
	 * With a count of 6 they are 1.0, 1.1, 1.2, 1.3, 1.4 and 1.5.
	 */
	private void initRectangleFlash() {
		recFlashColor = new float[recFlashCount];
		for (int i = 0; i < recFlashCount; i++) {
			// The steps grow from 1.0 to 1.5, so the marker pulses in size.
			recFlashColor[i] = 1.0f + i * .1f;
		}
	}

	/**
	 * Returns null when no world is loaded or planeIndex is past the end; callers return early on
	 * null.
	 */
	public MyWorldRef getCurrentMyWorldRef() {
		int size = myWorlds.size;
		if (size == 0 || planeIndex >= size)
			return null;
		return myWorlds.get(planeIndex);
	}

	/**
	 * Set colors_ for render.
	 * 
	 * @param r
	 * @param g
	 * @param b
	 * @param a
	 */
	public void setColor(float r, float g, float b, float a) {
		designRenderer.setColor(r, g, b, a);
	}

	/**
	 * Each helper here opens and closes its own begin/end pair on designRenderer, so
	 * designRenderer must already be set by a load call.
	 */
	public void drawPoint(float x, float y, float z) {
		designRenderer.begin(ShapeType.Point);
		designRenderer.drawPoint(x, y, z);
		designRenderer.end();
	}

	public void drawLine(float x1, float y1, float x2, float y2) {
		designRenderer.begin(ShapeType.Line);
		designRenderer.drawLine(x1, y1, x2, y2);
		designRenderer.end();
	}

	public void drawCircle(float x, float y, float radius) {
		// A zero or negative radius draws nothing; otherwise the circle is drawn with 100
		// segments.
		if (radius > 0) {
			designRenderer.begin(ShapeType.Line);
			designRenderer.drawCircle(x, y, radius, 100);
			designRenderer.end();
		}
	}

	public void drawRect(Vector2 first, Vector3 draggedPoint) {
		// Width and height come out negative when the dragged point is left of or below the first
		// point. For example, first (2,2) and dragged (0,5) give width -2 and height 3.
		float x_d = draggedPoint.x - first.x;
		float y_d = draggedPoint.y - first.y;
		drawRect(first.x, first.y, x_d, y_d);
	}

	public void drawRect(float x, float y, float width, float height) {
		designRenderer.begin(ShapeType.Line);
		designRenderer.drawRect(x, y, width, height);
		designRenderer.end();
	}


	/**
	 * Render the texture in specified coordinates.
	 * @param plane only -1 (screen coordinates) is drawn
	 * @param textureRegion
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 */
	public void drawTextureRegion(int plane,TextureRegion textureRegion,float x,float y,float w,float h){
		// Only plane -1 draws, in cameraScreen's centred coordinates; any other plane value does
		// nothing. render creates cameraScreen on the first frame.
		if(plane==-1){
			batch.setProjectionMatrix(cameraScreen.combined);
			batch.begin();
			batch.draw(textureRegion, x, y,w,h);
			batch.end();
		}
	}

	/**
	 * Gets all worlds.
	 * 
	 * @return the worlds
	 */
	public  Array<MyWorldRef> getMyWorlds() {
		// Returns the live array, which loadScreenLayer and closeScreenLayer read and change
		// directly.
		return myWorlds;
	}
	
	/**
	 * Previews a shape being resized from a handle, against the current pointer. It uses the
	 * anchors that setCurrentShapeInfo put in newShapeVectorList: the shape centre for circles and
	 * rectangles, and the dragged vertex's neighbours otherwise.
	 */
	private void renderAdjustShape(){
		if (currentActiveShape == null) {
			return;
		}
		int size = newShapeVectorList.size;
		Vector3 draggedPoint = mousePoint;
		if (currentActiveShape.getClass() == MyCircleShape.class) {
			if (size > 0) {
				Vector2 circleCenter = newShapeVectorList.get(0);
				float x_d = draggedPoint.x - circleCenter.x;
				float y_d = draggedPoint.y - circleCenter.y;
				// Radius is the distance from the centre to the pointer. For example, centre (1,1)
				// and pointer (4,5) give 5.
				float radius = (float) Math.sqrt(x_d * x_d + y_d * y_d);
				drawCircle(circleCenter.x, circleCenter.y, radius);
			}
		} else if (currentActiveShape.getClass() == MyRectangleShape.class) {
			if (size > 0) {

				MyRectangleShape myRectangleShape = (MyRectangleShape) currentActiveShape;
				// Needs selectedRecBody to be set. Its name suffix after the last '.' goes through
				// Integer.decode, which throws NumberFormatException if the suffix is not a
				// number.
				int beginIndex = selectedRecBody.getName().lastIndexOf('.');
				String directString = selectedRecBody.getName().substring(
						beginIndex + 1);
				int direct = Integer.decode(directString);
				Vector2 center = newShapeVectorList.get(0);

				// Computes centre minus (pointer minus centre). For example, centre (0,0) and
				// pointer (3,2) give (-3,-2), so the default case outlines a box centred on the
				// shape with a corner under the pointer.
				resizeRectangleVetex.x = center.x;
				resizeRectangleVetex.y = center.y;
				resizeRectangleVetex.sub(draggedPoint.x - center.x,
						draggedPoint.y - center.y);

				// Case 5 spans from the left edge to the pointer's x and case 6 from the right
				// edge, both at full height. Case 7 spans from the bottom edge to the pointer's y
				// and case 8 from the top, both at full width. For example, with centre (0,0),
				// half sizes 2 and 1 and pointer x 5, case 5 outlines (-2,-1) to (5,1).
				switch (direct) {
				case 5:
					recBodyFirst.x = center.x - myRectangleShape.getHalfWidth();
					recBodyFirst.y = center.y
							- myRectangleShape.getHalfHeight();
					recBodySecond.x = draggedPoint.x;
					recBodySecond.y = recBodyFirst.y
							+ myRectangleShape.getHalfHeight() * 2;
					drawRect(recBodyFirst, recBodySecond);
					break;
				case 6:
					recBodyFirst.x = center.x + myRectangleShape.getHalfWidth();
					recBodyFirst.y = center.y
							+ myRectangleShape.getHalfHeight();
					recBodySecond.x = draggedPoint.x;
					recBodySecond.y = recBodyFirst.y
							- myRectangleShape.getHalfHeight() * 2;
					drawRect(recBodyFirst, recBodySecond);
					break;
				case 7:
					recBodyFirst.x = center.x - myRectangleShape.getHalfWidth();
					recBodyFirst.y = center.y
							- myRectangleShape.getHalfHeight();
					recBodySecond.x = recBodyFirst.x
							+ myRectangleShape.getHalfWidth() * 2;
					recBodySecond.y = draggedPoint.y;
					drawRect(recBodyFirst, recBodySecond);
					break;
				case 8:
					recBodyFirst.x = center.x + myRectangleShape.getHalfWidth();
					recBodyFirst.y = center.y
							+ myRectangleShape.getHalfHeight();
					recBodySecond.x = recBodyFirst.x
							- myRectangleShape.getHalfWidth() * 2;
					recBodySecond.y = draggedPoint.y;
					drawRect(recBodyFirst, recBodySecond);
					break;
				default:
					drawRect(resizeRectangleVetex, draggedPoint);
					break;
				}

			}
		} else if (currentActiveShape.getClass() == MyPolygonShape.class
				|| currentActiveShape.getClass() == MyEdgeShape.class
				|| currentActiveShape.getClass() == MyChainShape.class) {
			// Draws a line from each anchor, the one or two neighbours of the dragged vertex, to
			// the pointer.
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					Vector2 vector = newShapeVectorList.get(i);
					drawLine(vector.x, vector.y, draggedPoint.x,
							draggedPoint.y);
				}
			}
		}
	}
	
	/**
	 * Draws the rubber-band box in the inverse of the background colour, so it shows on any
	 * background. For example, a background of 0.2 gives 0.8. processTouchUp zeroes the box, which
	 * then draws with no size at the origin.
	 */
	private void renderSelectRectangle(){
		MyWorldRef myWorldRef = getCurrentMyWorldRef();
		if (myWorldRef == null) {
			return;
		}
		MyWorld myWorld = myWorldRef.myWorld;
		MyBound sysSelectedRec = myWorld.sysSelectedRec;
		float width = sysSelectedRec.maxx - sysSelectedRec.minx;
		float height = sysSelectedRec.maxy - sysSelectedRec.miny;
		designRenderer.setColor(Math.abs(MyConfigure.screenBg.r - 1),
				Math.abs(MyConfigure.screenBg.g - 1),
				Math.abs(MyConfigure.screenBg.b - 1), 1);
		designRenderer.begin(ShapeType.Line);
		designRenderer.drawRect(sysSelectedRec.minx, sysSelectedRec.miny,
				width, height);
		designRenderer.end();
	}
	
	/**
	 * Previews a shape or joint being built from clicked points, and also completes circles and
	 * rectangles. Once touch down has added the second point, the next frame creates the body here
	 * and clears the points. For joints it only clears a finished point list, because createJoint
	 * normally clears first.
	 */
	private void renderCreateShape(){
		MyWorldRef myWorldRef = getCurrentMyWorldRef();

		if (myWorldRef == null) {
			return;
		}
		MyWorld myWorld = myWorldRef.myWorld;
		int size = newShapeVectorList.size;
		Vector3 draggedPoint = mousePoint;

		if (size <= 0) {
			return;
		}
		designRenderer.setColor(255, 0, 0, 128);
		if (myGame.designAction == DesignAction.CREATE_CIRCLE) {
			// Two points are the centre and a point on the rim, both from touch down.
			if (size == 2) {
				myWorld.createCircleBody(newShapeVectorList);
				newShapeVectorList.clear();
			} else if (size == 1) {
				Vector2 circleCenter = newShapeVectorList.get(0);
				float x_d = draggedPoint.x - circleCenter.x;
				float y_d = draggedPoint.y - circleCenter.y;
				float radius = (float) Math.sqrt(x_d * x_d + y_d * y_d);
				drawCircle(circleCenter.x, circleCenter.y, radius);
			}
		} else if (myGame.designAction == DesignAction.CREATE_RECTANGLE) {
			if (size == 2) {
				MyBody mybody = myWorld.createRectangleBody(newShapeVectorList);
				// A null body means the world rejected the two corners, and no body is added.
				if (mybody == null) {
					myGame.showInfo("Rectangle invalid!");
				}
				newShapeVectorList.clear();
			} else if (size == 1) {
				drawRect(newShapeVectorList.get(0), draggedPoint);
			}
		} else if (myGame.designAction == DesignAction.CREATE_POLYGON) {

			// Each placed vertex gets a small square with its corner at the point, and consecutive
			// vertices are joined. A rubber band runs from the last vertex to the pointer. The
			// first vertex flashes because clicking near it closes the polygon in
			// processTouchDown.
			Vector2 lastPos = null;
			for (Vector2 pos : newShapeVectorList) {
				if (lastPos != null) {
					designRenderer.begin(ShapeType.Line);
					designRenderer.drawLine(lastPos.x, lastPos.y, pos.x, pos.y);
					designRenderer.end();
				}
				designRenderer.begin(ShapeType.Filled);
				designRenderer.filledRect(pos.x, pos.y, selectedBoxCameraW,
						selectedBoxCameraW);
				designRenderer.end();
				lastPos = pos;
			}

			Vector2 last = newShapeVectorList.get(size - 1);
			designRenderer.begin(ShapeType.Line);
			designRenderer.drawLine(last.x, last.y, draggedPoint.x,
					draggedPoint.y);
			designRenderer.end();

			setFlashRectangle(newShapeVectorList.get(0));
		} else if (myGame.designAction == DesignAction.CREATE_EDGE) {
			Vector2 lastPos = null;
			for (Vector2 pos : newShapeVectorList) {
				if (lastPos != null) {
					designRenderer.begin(ShapeType.Line);
					designRenderer.drawLine(lastPos.x, lastPos.y, pos.x, pos.y);
					designRenderer.end();
				}
				designRenderer.begin(ShapeType.Filled);
				designRenderer.filledRect(pos.x, pos.y, selectedBoxCameraW,
						selectedBoxCameraW);
				designRenderer.end();
				lastPos = pos;
			}
			Vector2 last = newShapeVectorList.get(size - 1);
			designRenderer.begin(ShapeType.Line);
			designRenderer.drawLine(last.x, last.y, draggedPoint.x,
					draggedPoint.y);
			designRenderer.end();
			// The last vertex flashes because a second click close to it ends the edge in
			// processTouchDown.
			setFlashRectangle(last);
		} else if (myGame.designAction == DesignAction.CREATE_CHAIN) {
			Vector2 lastPos = null;
			for (Vector2 pos : newShapeVectorList) {
				if (lastPos != null) {
					designRenderer.begin(ShapeType.Line);
					designRenderer.drawLine(lastPos.x, lastPos.y, pos.x, pos.y);
					designRenderer.end();
				}
				designRenderer.begin(ShapeType.Filled);
				designRenderer.filledRect(pos.x, pos.y, selectedBoxCameraW,
						selectedBoxCameraW);
				designRenderer.end();
				lastPos = pos;
			}
			Vector2 last = newShapeVectorList.get(size - 1);
			designRenderer.begin(ShapeType.Line);
			designRenderer.drawLine(last.x, last.y, draggedPoint.x,
					draggedPoint.y);
			designRenderer.end();
			setFlashRectangle(last);
		}

		if (myGame.designAction == DesignAction.CREATE_DISTANCEJOINT
				|| myGame.designAction == DesignAction.CREATE_REVOLUTEJOINT
				|| myGame.designAction == DesignAction.CREATE_PRISMATICJOINT
				|| myGame.designAction == DesignAction.CREATE_WHEELJOINT
				|| myGame.designAction == DesignAction.CREATE_WELDJOINT
				|| myGame.designAction == DesignAction.CREATE_ROPEJOINT
				|| myGame.designAction == DesignAction.CREATE_FRICTIONJOINT) {

			// At one point a line follows the pointer from the first click; at two the joint is
			// complete.
			if (size == 2) {
				newShapeVectorList.clear();
			} else if (size == 1) {
				Vector2 firstPos = newShapeVectorList.get(0);
				designRenderer.begin(ShapeType.Line);
				designRenderer.drawLine(firstPos.x, firstPos.y, draggedPoint.x,
						draggedPoint.y);
				designRenderer.end();

			}

		} else if (myGame.designAction == DesignAction.CREATE_PULLEYJOINT) {
			// A pulley collects four points in this order: anchor A, ground A, ground B, anchor B.
			// Until all four exist, the placed points are joined and the last one connects to the
			// pointer.
			if (size == 4) {
				newShapeVectorList.clear();
			} else {
				for (int i = 0; i < size - 1; i++) {
					Vector2 firstPos = newShapeVectorList.get(i);
					Vector2 secondPos = newShapeVectorList.get(i + 1);
					designRenderer.begin(ShapeType.Line);
					designRenderer.drawLine(firstPos.x, firstPos.y,
							secondPos.x, secondPos.y);
					designRenderer.end();
				}

				Vector2 firstPos = newShapeVectorList.get(size - 1);
				designRenderer.begin(ShapeType.Line);
				designRenderer.drawLine(firstPos.x, firstPos.y, draggedPoint.x,
						draggedPoint.y);
				designRenderer.end();
			}

		} 
	}
	
	/**
	 * The pulse value, 1.0 to 1.5, is used as the red and green level and as the size factor. The
	 * square is centred and 2 × selectedBoxCameraW × value wide. The index advances before drawing
	 * and wraps afterwards, so with 6 steps the pulse repeats every 6 frames.
	 */
	private void renderFlashRectangle(){
		if (flashRectangle != null) {
			Vector2 pos = flashRectangle;
			float color = recFlashColor[recFlashIndex++];
			designRenderer.setColor(color, color, 0, 128);
			designRenderer.begin(ShapeType.Filled);
			float w = selectedBoxCameraW * 2 * color, h = w;
			designRenderer.filledRect(pos.x - w / 2, pos.y - h / 2, w, h);
			designRenderer.end();
			recFlashIndex %= recFlashCount;
		}
	}
	
	/**
	 * Draws a square of side 2 × selectedBoxCameraW, centred on each handle of each selected body.
	 * The whole pass is skipped while selectRec is the gray value, which processTouchDragged sets
	 * while bodies are being moved. Names no longer in bodyMap are skipped.
	 */
	private void renderSelectedBody(){
		MyWorldRef myWorldRef = getCurrentMyWorldRef();

		if (myWorldRef == null) {
			return;
		}
		MyWorld myWorld = myWorldRef.myWorld;

		if (MyConfigure.selectRec == MyConfigure.graySelectRec) {
			return;
		}
		MyColor selectRec = MyConfigure.selectRec;
		designRenderer.setColor(selectRec.r, selectRec.g, selectRec.b, 128);
		designRenderer.begin(ShapeType.Filled);
		for (String bodyName : selectedBodyList) {
			MyBodyUserData myBodyUserData = myWorld.bodyMap.get(bodyName);
			if (myBodyUserData == null) {
				continue;
			}
			Body body = myBodyUserData.body;
			Array<MySelectedRecInfo> selectedRecList = myWorld.bodyRecMap
					.get(body);
			if (selectedRecList == null) {
				continue;
			}

			for (MySelectedRecInfo rec : selectedRecList) {
				recPosition.set(rec.getPosition());
				designRenderer.filledRect(recPosition.x - selectedBoxCameraW,
						recPosition.y - selectedBoxCameraW,
						selectedBoxCameraW * 2, selectedBoxCameraW * 2);
			}

		}
		designRenderer.end();
	}
	
	/**
	 * Distance joints draw anchor to anchor. Pulleys draw each anchor to its ground anchor plus
	 * the ground line. Mouse joints draw both anchors. All other types draw body A's origin, then
	 * the two anchors, then body B's origin. Origins come from the body transforms, not the
	 * centres of mass.
	 */
	private void drawSelectedJoint(Joint joint){
		Body bodyA = joint.getBodyA();
		Body bodyB = joint.getBodyB();
		Transform xf1 = bodyA.getTransform();
		Transform xf2 = bodyB.getTransform();
		Vector2 x1 = xf1.getPosition();
		Vector2 x2 = xf2.getPosition();
		Vector2 p1 = joint.getAnchorA();
		Vector2 p2 = joint.getAnchorB();

		designRenderer.begin(ShapeType.Line);
		if (joint.getType() == JointType.DistanceJoint) {
			designRenderer.drawSegment(p1, p2, SELECTED_JOINT_COLOR);
		} else if (joint.getType() == JointType.PulleyJoint) {
			PulleyJoint pulley = (PulleyJoint) joint;
			Vector2 s1 = pulley.getGroundAnchorA();
			Vector2 s2 = pulley.getGroundAnchorB();
			designRenderer.drawSegment(s1, p1, SELECTED_JOINT_COLOR);
			designRenderer.drawSegment(s2, p2, SELECTED_JOINT_COLOR);
			designRenderer.drawSegment(s1, s2, SELECTED_JOINT_COLOR);
		} else if (joint.getType() == JointType.MouseJoint) {
			designRenderer.drawSegment(joint.getAnchorA(), joint.getAnchorB(),
					SELECTED_JOINT_COLOR);
		} else {
			designRenderer.drawSegment(x1, p1, SELECTED_JOINT_COLOR);
			designRenderer.drawSegment(p1, p2, SELECTED_JOINT_COLOR);
			designRenderer.drawSegment(x2, p2, SELECTED_JOINT_COLOR);
		}

		designRenderer.end();
	}
	
	/**
	 * Names no longer present in jointMap, such as deleted joints, are skipped.
	 */
	private void renderSelectedJoint(){
		MyWorldRef myWorldRef = getCurrentMyWorldRef();

		if (myWorldRef == null) {
			return;
		}

		MyWorld myWorld = myWorldRef.myWorld;

		int size = selectedJointList.size;
		if (size == 0) {
			return;
		}

		for (int i = 0; i < size; i++) {
			String name = selectedJointList.get(i);
			MyJointUserData myJointUserData = myWorld.jointMap.get(name);

			if (myJointUserData == null) {
				continue;
			}
			drawSelectedJoint(myJointUserData.joint);
		}
	}

	/**
	 * Draws three lines centred on the screen: the camera position at the middle, the viewport
	 * size near the bottom, and the last moved point near the top. The batch is begun before the
	 * font check, so the early return ends it first.
	 */
	private void renderCoordSys() {
		float h = Gdx.graphics.getHeight();
		MyWorldRef myWorldRef = getCurrentMyWorldRef();
		if (myWorldRef == null)
			return;
		MyOrthographicCamera camera = myWorldRef.camera;
		if (camera == null)
			return;
		final float viewportWidth = camera.viewportWidth;
		final float viewportHeight = camera.viewportHeight;

		batch.setProjectionMatrix(cameraScreen.combined);
		batch.begin();

		BitmapFont font = myGame.myResource.ttfFont;
		if (font == null || !GlobalConfigure.renderCoordSys) {
			batch.end();
			return;
		}
		BitmapFontData bitmapFontData = font.getData();
		font.setColor(1, 0, 0, 1);
		// Scales the font so one line is about 24 pixels tall. For example, a line height of 48
		// gives a scale of 0.5. The scale is reset to 1 at the end because the font is shared.
		bitmapFontData.setScale(24 / bitmapFontData.lineHeight);
		coordSysTxt.delete(0, coordSysTxt.length());
		// Rounds to two decimals. For example, 3.14159 becomes 314 and then 3.14.
		coordSysTxt.append(Math.round(camera.position.x * 100) / 100f)
				.append(" ")
				.append(Math.round(camera.position.y * 100) / 100f);
		glyphLayout.setText(font, coordSysTxt);
		font.draw(batch, coordSysTxt.toString(),
				0 - glyphLayout.width / 2,
				0);

		coordSysTxt.delete(0, coordSysTxt.length());
		coordSysTxt.append("View ").append(viewportWidth).append(" ")
				.append(viewportHeight);
		glyphLayout.setText(font, coordSysTxt);
		font.draw(batch, coordSysTxt.toString(),
				0 - glyphLayout.width / 2,
				0 - h / 2 + 15);

		coordSysTxt.delete(0, coordSysTxt.length());
		coordSysTxt.append(Math.round(draggedPoint.x * 100) / 100f).append(" ")
				.append(Math.round(draggedPoint.y * 100) / 100f);
		glyphLayout.setText(font, coordSysTxt);
		font.draw(batch, coordSysTxt.toString(),
				0 - glyphLayout.width / 2,
				0 + h / 2 - 15);
		bitmapFontData.setScale(1);
		batch.end();
	}

	/**
	 * Tells the world to unselect every listed body but leaves the list itself alone; callers
	 * clear it afterwards.
	 */
	private void unSelectSelectedObject() {
		MyWorldRef myWorldRef = getCurrentMyWorldRef();
		if (myWorldRef == null) {
			return;
		}
		MyWorld myWorld = myWorldRef.myWorld;
		for (String name : selectedBodyList) {
			myWorld.unSelectBody(name);
		}
	}

	/**
	 * Finds a resize handle near the pointer, and only when exactly one body is selected. The
	 * first handle within selectedBoxCameraW wins. A handle whose name contains "pos" still ends
	 * the search but is not taken. On a match it records the handle, flashes it and shows a
	 * message.
	 */
	private void getActiveSelectedRectangle(Vector3 draggedPoint) {
		MyWorldRef myWorldRef = getCurrentMyWorldRef();
		if (myWorldRef == null)
			return;
		MyWorld myWorld = myWorldRef.myWorld;
		tempDraggerPoint.x = draggedPoint.x;
		tempDraggerPoint.y = draggedPoint.y;
		if (selectedBodyList.size != 1) {
			return;
		}
		MyBodyUserData myBodyUserData = myWorld.bodyMap.get(selectedBodyList
				.get(0));
		if (myBodyUserData == null) {
			return;
		}
		Body body = myBodyUserData.body;
		Array<MySelectedRecInfo> selectedRecList = myWorld.bodyRecMap.get(body);
		if (selectedRecList == null) {
			return;
		}
		for (int i = 0; i < selectedRecList.size; i++) {
			MySelectedRecInfo mySelectedRecInfo = selectedRecList.get(i);
			float dis = mySelectedRecInfo.getPosition().dst(draggedPoint.x,
					draggedPoint.y);
			if (dis < selectedBoxCameraW) {
				if (mySelectedRecInfo.getName().indexOf("pos") < 0) {
					this.selectedRecBody = mySelectedRecInfo;
					log.debug(mySelectedRecInfo.toString());
					setFlashRectangle(this.selectedRecBody.getPosition());
					myGame.showInfo("Begin resize body shape");
				}

				break;
			}
		}
	}

	/**
	 * Fills newShapeVectorList with the anchors renderAdjustShape needs. Circles and rectangles
	 * get the body definition's position plus the shape offset. Polygons get the two neighbours of
	 * the chosen vertex, wrapping around. For example, with 4 vertices, index 0 gives vertices 1
	 * and 3, and index 3 gives 2 and 0. Edges and chains do not wrap, so an end vertex gets one
	 * neighbour. Positions come from the definition, not the live Body.
	 */
	private void setCurrentShapeInfo(MyBody myBody,
			MySelectedRecInfo mySelectedRecInfo) {
		currentActiveShape = mySelectedRecInfo.getMyShape();
		log.debug("Name:" + mySelectedRecInfo.getName() + "\tcurrentShape:"
				+ currentActiveShape);

		if (currentActiveShape.getClass() == MyCircleShape.class) {

			additionVector1.x = myBody.getDef().getPosition_x();
			additionVector1.y = myBody.getDef().getPosition_y();
			MyVector shapeRefPos = currentActiveShape.getPos();
			if (shapeRefPos != null) {
				additionVector1.x += shapeRefPos.x;
				additionVector1.y += shapeRefPos.y;
			}
			putAdditionVector2(additionVector1);

		} else if (currentActiveShape.getClass() == MyRectangleShape.class) {

			additionVector1.x = myBody.getDef().getPosition_x();
			additionVector1.y = myBody.getDef().getPosition_y();
			MyVector shapeRefPos = currentActiveShape.getPos();
			if (shapeRefPos != null) {
				additionVector1.x += shapeRefPos.x;
				additionVector1.y += shapeRefPos.y;
			}
			putAdditionVector2(additionVector1);

		} else if (currentActiveShape.getClass() == MyPolygonShape.class) {
			MyPolygonShape myPolygonShape = (MyPolygonShape) currentActiveShape;
			int shapeIndex = mySelectedRecInfo.getShapeIndex();
			Array<MyVector> dotList = myPolygonShape.getDotList();
			float bodyPositionX = myBody.getDef().getPosition_x();
			float bodyPositionY = myBody.getDef().getPosition_y();
			int size = dotList.size;
			if (shapeIndex == 0) {
				additionVector1.x = dotList.get(1).x + bodyPositionX;
				additionVector1.y = dotList.get(1).y + bodyPositionY;
				putAdditionVector2(additionVector1);
				additionVector2.x = dotList.get(size - 1).x + bodyPositionX;
				additionVector2.y = dotList.get(size - 1).y + bodyPositionY;
				putAdditionVector2(additionVector2);
			} else if (shapeIndex == size - 1) {
				additionVector1.x = dotList.get(size - 2).x + bodyPositionX;
				additionVector1.y = dotList.get(size - 2).y + bodyPositionY;
				putAdditionVector2(additionVector1);
				additionVector2.x = dotList.get(0).x + bodyPositionX;
				additionVector2.y = dotList.get(0).y + bodyPositionY;
				putAdditionVector2(additionVector2);
			} else {
				additionVector1.x = dotList.get(shapeIndex - 1).x
						+ bodyPositionX;
				additionVector1.y = dotList.get(shapeIndex - 1).y
						+ bodyPositionY;
				putAdditionVector2(additionVector1);
				additionVector2.x = dotList.get(shapeIndex + 1).x
						+ bodyPositionX;
				additionVector2.y = dotList.get(shapeIndex + 1).y
						+ bodyPositionY;
				putAdditionVector2(additionVector2);
			}

		} else if (currentActiveShape.getClass() == MyEdgeShape.class
				|| currentActiveShape.getClass() == MyChainShape.class) {
			int shapeIndex = mySelectedRecInfo.getShapeIndex();
			Array<MyVector> dotList = null;
			if (currentActiveShape.getClass() == MyEdgeShape.class) {
				MyEdgeShape myEdgeShape = (MyEdgeShape) currentActiveShape;
				dotList = myEdgeShape.getDotList();
			}

			if (currentActiveShape.getClass() == MyChainShape.class) {
				MyChainShape myChainShape = (MyChainShape) currentActiveShape;
				dotList = myChainShape.getDotList();
			}

			float bodyPositionX = myBody.getDef().getPosition_x();
			float bodyPositionY = myBody.getDef().getPosition_y();
			int size = dotList.size;
			if (shapeIndex == 0) {
				additionVector1.x = dotList.get(1).x + bodyPositionX;
				additionVector1.y = dotList.get(1).y + bodyPositionY;
				putAdditionVector2(additionVector1);
			} else if (shapeIndex == size - 1) {
				additionVector1.x = dotList.get(size - 2).x + bodyPositionX;
				additionVector1.y = dotList.get(size - 2).y + bodyPositionY;
				putAdditionVector2(additionVector1);
			} else {
				additionVector1.x = dotList.get(shapeIndex - 1).x
						+ bodyPositionX;
				additionVector1.y = dotList.get(shapeIndex - 1).y
						+ bodyPositionY;
				putAdditionVector2(additionVector1);
				additionVector2.x = dotList.get(shapeIndex + 1).x
						+ bodyPositionX;
				additionVector2.y = dotList.get(shapeIndex + 1).y
						+ bodyPositionY;
				putAdditionVector2(additionVector2);
			}

		}
	}

	/**
	 * Acts only once enough points exist: four for a pulley, two for the other joint types. It
	 * also needs exactly two selected bodies. Vector2.sub changes the clicked points in place into
	 * offsets from each body's world centre. For example, a click at (3,4) on a body centred at
	 * (1,1) gives (2,3). Pulley ground anchors stay in world coordinates.
	 */
	private void createJoint(DesignAction actionType) {
		MyWorldRef myWorldRef = getCurrentMyWorldRef();
		if (myWorldRef == null)
			return;
		MyWorld myWorld = myWorldRef.myWorld;
		if (actionType == DesignAction.CREATE_PULLEYJOINT) {
			if (newShapeVectorList.size == 4) {
				if (selectedBodyList.size == 2) {
					Vector2 archorA = newShapeVectorList.get(0);
					Vector2 archorAGround = newShapeVectorList.get(1);
					Vector2 archorBGround = newShapeVectorList.get(2);
					Vector2 archorB = newShapeVectorList.get(3);
					String firstBodyName = selectedBodyList.get(0);
					String secondBodyName = selectedBodyList.get(1);
					if (firstBodyName == null || secondBodyName == null) {
						myGame.showInfo(actionType + " Create fail");
					} else {
						Body firstBody = myWorld.bodyMap.get(firstBodyName).body;
						Body secondBody = myWorld.bodyMap.get(secondBodyName).body;
						if (firstBody != null && secondBody != null) {
							myWorld.createJoint(
									actionType,
									firstBodyName,
									secondBodyName,
									archorA.sub(firstBody.getWorldCenter()),
									archorAGround,
									archorBGround,
									archorB.sub(secondBody.getWorldCenter()));
							myGame.showInfo(actionType + " Create successfull");
						}

					}
				} else {
					myGame.showInfo(actionType + " Create fail");
				}
				// After any attempt the points and both selection lists are cleared, and the
				// world's selection is refreshed, so the next click starts a new joint.
				newShapeVectorList.clear();
				selectedBodyList.clear();
				selectedJointList.clear();
				myWorld.getSelectedObjectInRectangle();
			}

		} else if (actionType == DesignAction.CREATE_REVOLUTEJOINT
				|| actionType == DesignAction.CREATE_PRISMATICJOINT
				|| actionType == DesignAction.CREATE_DISTANCEJOINT
				|| actionType == DesignAction.CREATE_WHEELJOINT
				|| actionType == DesignAction.CREATE_WELDJOINT
				|| actionType == DesignAction.CREATE_ROPEJOINT
				|| actionType == DesignAction.CREATE_FRICTIONJOINT) {
			if (newShapeVectorList.size == 2) {
				if (selectedBodyList.size == 2) {
					Vector2 firstPos = newShapeVectorList.get(0);
					Vector2 secondPos = newShapeVectorList.get(1);
					String firstBodyName = selectedBodyList.get(0);
					String secondBodyName = selectedBodyList.get(1);
					if (firstBodyName == null || secondBodyName == null) {
						myGame.showInfo(actionType + " Create fail");
					} else {
						Body firstBody = myWorld.bodyMap.get(firstBodyName).body;
						Body secondBody = myWorld.bodyMap.get(secondBodyName).body;
						if (firstBody != null && secondBody != null) {
							myWorld.createJoint(
									actionType,
									firstBodyName,
									secondBodyName,
									firstPos.sub(firstBody.getWorldCenter()),
									secondPos.sub(secondBody.getWorldCenter()),
									null, null);
						}

						myGame.showInfo(actionType + " Create successfull");
					}
				} else {
					myGame.showInfo(actionType + " Create fail");
				}

				newShapeVectorList.clear();
				selectedBodyList.clear();
				selectedJointList.clear();
				myWorld.getSelectedObjectInRectangle();
			}
		}
	}
	
	/**
	 * Hit-tests each joint against downPoint, using the same segment layout drawSelectedJoint
	 * draws. MyMathUtil.alSegmentDis's result for each segment is divided by phisicsPerpixel and
	 * truncated. A value of 2 or less selects the joint and stops the search. For example, 0.06 /
	 * 0.025 = 2.4, which truncates to 2 and is selected. Mouse joints add no segments and can
	 * never be picked.
	 */
	private void getSelectedJoint(){
		MyWorldRef myWorldRef = getCurrentMyWorldRef();
		if (myWorldRef == null)
			return;
		MyWorld myWorld = myWorldRef.myWorld;
		Map<String, MyJointUserData> jointMap = myWorld.jointMap;
		Joint joint;
		boolean breakFlag = false;
		for (String name : jointMap.keySet()) {
			MyJointUserData myJointUserData = jointMap.get(name);
			if (myJointUserData == null) {
				continue;
			}
			joint = myJointUserData.joint;

			Body bodyA = joint.getBodyA();
			Body bodyB = joint.getBodyB();
			Transform xf1 = bodyA.getTransform();
			Transform xf2 = bodyB.getTransform();
			Vector2 x1 = xf1.getPosition();
			Vector2 x2 = xf2.getPosition();
			Vector2 p1 = joint.getAnchorA();
			Vector2 p2 = joint.getAnchorB();
			jointSegment.clear();

			if (joint.getType() == JointType.DistanceJoint) {
				jointSegment.add(new MyVector(p1.x, p1.y));
				jointSegment.add(new MyVector(p2.x, p2.y));
			} else if (joint.getType() == JointType.PulleyJoint) {
				PulleyJoint pulley = (PulleyJoint) joint;
				Vector2 s1 = pulley.getGroundAnchorA();
				Vector2 s2 = pulley.getGroundAnchorB();
				jointSegment.add(new MyVector(p1.x, p1.y));
				jointSegment.add(new MyVector(s1.x, s1.y));
				jointSegment.add(new MyVector(s2.x, s2.y));
				jointSegment.add(new MyVector(p2.x, p2.y));

			} else if (joint.getType() == JointType.MouseJoint) {

			} else {
				jointSegment.add(new MyVector(x1.x, x1.y));
				jointSegment.add(new MyVector(p1.x, p1.y));
				jointSegment.add(new MyVector(p2.x, p2.y));
				jointSegment.add(new MyVector(x2.x, x2.y));
			}

			int size = jointSegment.size;
			for (int i = 1; i < size; i++) {
				double dis = MyMathUtil.alSegmentDis(downPoint.x, downPoint.y,
						jointSegment.get(i), jointSegment.get(i - 1));
				dis = dis / phisicsPerpixel;

				log.debug(name + " x=" + downPoint.x + " y="
						+ downPoint.y + "\t" + jointSegment.get(i)
						+ jointSegment.get(i - 1) + "\t" + dis);
				if ((int) dis <= 2) {
					log.info(name + " selected");
					selectedJointList.clear();
					selectedJointList.add(name);
					breakFlag = true;
					break;
				}

			}
			// Stops at the first joint hit, in the order jointMap's key set yields names.
			if (breakFlag) {
				break;
			}
		}
	}
	
	/**
	 * Sets the half size of the box queried around a touch down point.
	 * 
	 * @param queryAABBDelta
	 */
	public void setQueryAABBDelta(float queryAABBDelta) {
		this.queryAABBDelta = queryAABBDelta;
	}

	/**
	 * Runs the press for one world. The sequence is: unproject, query a small box to find the body
	 * under the point, and in game state optionally grab it with a mouse joint. Then the world's
	 * handler may consume the press. Only the left button reaches the design actions after that.
	 * Every design branch returns false, so each lower world also gets the press.
	 */
	private boolean processTouchDown(MyWorldRef myWorldRef,MyOrthographicCamera camera,int screenX, int screenY, int pointer, int button){
		if(myWorldRef==null){
			return false;
		}
		MyWorld myWorld = myWorldRef.myWorld;
		boolean designState = myWorld.isDesignState;
		if(camera==null){
			return false;
		}
		camera.unproject(downPoint.set(screenX, screenY, 0));
		log.debug("touchDown=" + myScreenInput.mouseDown + " button="
				+ button + " [W]x=" + downPoint.x + "\t[W]y=" + downPoint.y
				+ "\tpointer=" + pointer);
		System.out.println("touchDown=" + myScreenInput.mouseDown + " button="
				+ button + " [W]x=" + downPoint.x + "\t[W]y=" + downPoint.y
				+ "\tpointer=" + pointer);

		// Reset before the query because the callback only writes these when it reports a fixture.
		hitBody = null;
		selectedBody = null;
		callback.setQueryWorld(myWorld);
		myWorld.world.QueryAABB(callback, downPoint.x - queryAABBDelta, downPoint.y
				- queryAABBDelta, downPoint.x + queryAABBDelta, downPoint.y
				+ queryAABBDelta);
		if (!myWorld.isDesignState && hitBody != null) {
			if (MyConfigure.usingMouseJoint) {
				MouseJointDef def = new MouseJointDef();
				def.bodyA = myWorld.groundBody;
				def.bodyB = hitBody;
				def.collideConnected = true;
				 def.target.set(downPoint.x, downPoint.y);
				// Force scales with mass, so heavy and light bodies follow the pointer alike.
				def.maxForce = 1000.0f * hitBody.getMass();
				myWorldRef.mouseJoint = (MouseJoint) myWorld.world.createJoint(def);
				myWorldRef.mouseJoint.setUserData(myWorldRef);
				hitBody.setAwake(true);
			}
		}
		// Stored per world so that later drags pass this world's body to its handler, even after
		// another world overwrites the shared field.
		myWorldRef.selectedBody = selectedBody;
		if (!designState) {
			/**
			 * Game state: the handler gets the event first.
			 */
			boolean process = false;
			if (myWorld.handler != null) {
				process = myWorld.handler.touchDown(downPoint.x, downPoint.y,
						selectedBody);
			} else {
				log.debug("handler is null, word is" + myWorld.toString());
			}

			if (process) {
				return true;
			}
		}

		// Right and middle presses stop here, in design state and in game state when the handler
		// did not take them.
		if (button != Buttons.LEFT) {
			return false;
		}

		DesignAction designAction = myGame.designAction;
		// Cleared on every left press so an earlier resize cannot leak into a different action.
		currentActiveShape = null;
		if (designState && designAction == DesignAction.SELECT
				&& selectedRecBody == null) {
			boolean hotKeyDown = false;

			if (hotKeyDown) {
				if (selectedBody != null) {
					if (selectedBodyList.contains(selectedBody, false)) {
						unSelectedSingleObject(selectedBody);
					} else {
						addToSelectedList(selectedBody);
					}
				}

			} else {
				// A press on empty space clears the whole selection and tries to pick a joint
				// instead.
				if (selectedBody == null) {
					unSelectSelectedObject();
					selectedBodyList.clear();
					selectedJointList.clear();
					getSelectedJoint();
				} else {
					// A press on a body outside the selection starts a new selection. A press on
					// an already selected body keeps a multi-selection intact so the group can be
					// dragged together.
					if (!selectedBodyList.contains(selectedBody, false)) {
						unSelectSelectedObject();
						selectedBodyList.clear();
						selectedJointList.clear();
					}
				}

				// With at most one selected, the pressed body becomes the sole selection and the
				// previous one is unselected in the world. A press on empty space unselects
				// lastSelectedBody, which does nothing when that name is no longer listed.
				if (selectedBodyList.size <= 1) {
					if (selectedBody != null) {
						addToSelectedList(selectedBody);
						if (lastSelectedBody != null
								&& !selectedBody.equals(lastSelectedBody)) {
							unSelectedSingleObject(lastSelectedBody);
						}
						lastSelectedBody = selectedBody;

					} else {
						unSelectedSingleObject(lastSelectedBody);
					}
				}

			}

		} else if (designState && designAction == DesignAction.CREATE_CIRCLE) {
			log.debug("Create Circle");
			putAdditionVector2(new Vector2(downPoint.x, downPoint.y));
		} else if (designState && designAction == DesignAction.CREATE_RECTANGLE) {
			log.debug("Create Rectangle");
			putAdditionVector2(new Vector2(downPoint.x, downPoint.y));
		} else if (designState && designAction == DesignAction.CREATE_POLYGON) {
			log.debug("Create Polygon");
			putAdditionVector2(new Vector2(downPoint.x, downPoint.y));
			// A polygon closes when there are more than 4 points and the latest click lies within
			// 2 × selectedBoxCameraW of the first. The closing click is then dropped. For example,
			// 5 clicks with the last near the first build a 4-vertex polygon.
			int size = newShapeVectorList.size;
			Vector2 first = newShapeVectorList.get(0);
			Vector2 last = newShapeVectorList.get(size - 1);
			myGame.showInfo("Click start point end  "
					+ designAction);
			float dst = first.dst(last);
			log.debug(selectedBoxCameraW * 2 + "\t" + dst);
			if (size > 4 && dst < selectedBoxCameraW * 2) {
				log.info(selectedBoxCameraW + "\t" + dst);

				newShapeVectorList
						.removeIndex(newShapeVectorList.size - 1);
				myWorld.createPolygonBody(newShapeVectorList);
				newShapeVectorList.clear();
				flashRectangle = null;
			}

		} else if (designState && designAction == DesignAction.CREATE_EDGE) {
			log.debug("Create Edge");
			putAdditionVector2(new Vector2(downPoint.x, downPoint.y));
			myGame.showInfo("Double click end "
					+ designAction);
			int size = newShapeVectorList.size;
			// An edge ends when the last two clicks lie within selectedBoxCameraW, as in a double
			// click. Here the whole list, both clicks included, goes to createEdgeBody.
			if (size >= 2) {
				Vector2 last_1 = newShapeVectorList.get(size - 2);
				Vector2 last = newShapeVectorList.get(size - 1);
				float dst = last.dst(last_1);
				if (dst < selectedBoxCameraW) {
					myWorld.createEdgeBody(newShapeVectorList);
					newShapeVectorList.clear();
					flashRectangle = null;
					myGame.showInfo(designAction
							+ " Successfull");
				}
			}

		} else if (designState && designAction == DesignAction.CREATE_CHAIN) {
			log.debug("Create Chain");
			putAdditionVector2(new Vector2(downPoint.x, downPoint.y));
			myGame.showInfo("Double click end "
					+ designAction);
			int size = newShapeVectorList.size;
			if (size >= 2) {
				Vector2 last_1 = newShapeVectorList.get(size - 2);
				Vector2 last = newShapeVectorList.get(size - 1);
				float dst = last.dst(last_1);
				log.info(selectedBoxCameraW + "\t" + dst);
				// Same double-click rule as edges, but the final duplicate click is removed before
				// the chain is built.
				if (dst < selectedBoxCameraW) {

					newShapeVectorList
							.removeIndex(newShapeVectorList.size - 1);
					myWorld.createChainBody(newShapeVectorList);
					newShapeVectorList.clear();
					flashRectangle = null;
					myGame.showInfo(designAction
							+ " Successfull");
				}
			}
		} else if (designState
				&& (designAction == DesignAction.CREATE_REVOLUTEJOINT
						|| designAction == DesignAction.CREATE_PRISMATICJOINT
						|| designAction == DesignAction.CREATE_DISTANCEJOINT
						|| designAction == DesignAction.CREATE_PULLEYJOINT
						|| designAction == DesignAction.CREATE_WHEELJOINT
						|| designAction == DesignAction.CREATE_WELDJOINT
						|| designAction == DesignAction.CREATE_ROPEJOINT || designAction == DesignAction.CREATE_FRICTIONJOINT)) {
			log.debug("Create " + designAction);
			putAdditionVector2(new Vector2(downPoint.x, downPoint.y));
			// Each click adds the body under it, if not already listed, so the first click names
			// body A and the second body B. Clicking one body twice leaves a single entry, and
			// createJoint then reports a failure.
			if (selectedBody != null
					&& !selectedBodyList.contains(selectedBody, false)) {
				selectedBodyList.add(selectedBody);
			}
			log.info("selected body:" + selectedBody);
			myGame.showInfo("Select body:" + selectedBody);

			createJoint(designAction);

		} else if (designState && designAction == DesignAction.SELECT
				&& selectedRecBody != null) {

			// An exact class match is required, so subclasses of MySelectedRecInfo do not start a
			// resize.
			if (selectedRecBody.getClass() != MySelectedRecInfo.class) {
				return false;
			}
			MySelectedRecInfo mySelectedRecInfo = selectedRecBody;
			Body parentBody = mySelectedRecInfo.getParentBody();
			
			MyBodyUserData myBodyUserData = myWorld.getDataByBody(parentBody);
			if(myBodyUserData==null){
				return false;
			}
			MyBody myBody = myBodyUserData.myBody;

			// Cleared first so the list holds only this shape's anchors.
			newShapeVectorList.clear();
			log.info("Mouse down on selected rectangle:"
					+ selectedRecBody.toString());
			setCurrentShapeInfo(myBody, mySelectedRecInfo);
		} else {
			return false;
		}

		return false;
	}
	
	/**
	 * Handles touch up for one world.
	 * 
	 * @param myWorldRef
	 * @param camera
	 * @param screenX
	 * @param screenY
	 * @param pointer
	 * @param button
	 * @return true if the world's handler consumed the event
	 */
	private boolean processTouchUp(MyWorldRef myWorldRef,MyOrthographicCamera camera,int screenX, int screenY, int pointer, int button){
		if(myWorldRef==null){
			return false;
		}
		if(camera==null){
			return false;
		}
		MyWorld myWorld = myWorldRef.myWorld;
		// Releases query a fixed 0.0001 half-size box and ignore queryAABBDelta. Any mouse joint
		// held by this world is destroyed on every release, whatever the button.
		camera.unproject(upPoint.set(screenX, screenY, 0));
		callback.setQueryWorld(myWorld);
		selectedBody = null;
		myWorld.world.QueryAABB(callback, upPoint.x - .0001f, upPoint.y - .0001f,
				upPoint.x + .0001f, upPoint.y + .0001f);
		if (myWorldRef.mouseJoint != null) {
			myWorld.world.destroyJoint(myWorldRef.mouseJoint);
			myWorldRef.mouseJoint = null;
		}
		
		myWorldRef.selectedBody = selectedBody;
		// The handler receives null when the pressed body belongs to a different Box2D world than
		// this one.
		if (selectedBody != null && hitBody != null) {
			if (hitBody.getWorld() != myWorld.world) {
				selectedBody = null;
			}
		}
		
		boolean designState = myWorld.isDesignState;
		if (!designState) {
			/**
			 * Game state: the handler gets the event first.
			 */
			boolean process = false;
			if (myWorld.handler != null) {
				process = myWorld.handler.touchUp(upPoint.x, upPoint.y,
						selectedBody);
			}

			if (process) {
				return true;
			}
		}
		DesignAction designAction = myGame.designAction;
		if (button == Buttons.LEFT) {
			log.debug("touchUp button=" + button + "[W]x=" + upPoint.x + "\t[W]y="
					+ upPoint.y + "\tpointer=" + pointer);
			// Completes a rubber-band selection. It selects what lies in the box, zeroes the box,
			// redraws, restores the normal selection colour used while dragging and calls
			// adjustPosition with MOVE_NONE.
			if (designState && designAction == DesignAction.SELECT
					&& selectedRecBody == null) {
				myWorld.getSelectedObjectInRectangle();
				MyBound sysSelectedRec = myWorld.sysSelectedRec;
				sysSelectedRec.minx = 0;
				sysSelectedRec.miny = 0;
				sysSelectedRec.maxx = 0;
				sysSelectedRec.maxy = 0;
				myWorld.reDrawBodyJoint();

				myWorld.updateSelectedBody();
				MyConfigure.selectRec = MyConfigure.normalSelectRec;
				myWorld.adjustPosition(AdjustPosAction.MOVE_NONE, false);
			} else if (designState && designAction == DesignAction.SELECT
					&& selectedRecBody != null) {
				MySelectedRecInfo mySelectedRecInfo = selectedRecBody;
				Body parentBody = mySelectedRecInfo.getParentBody();

				MyBodyUserData myBodyUserData = myWorld.getDataByBody(parentBody);
				if(myBodyUserData==null){
					return false;
				}
				MyBody myBody = myBodyUserData.myBody;

				Vector2 parentBodyPos = mySelectedRecInfo.getParentBody().getPosition();

				String bodyName = myBody.getDef().getName();

				// Offset of the shape inside its body, or 0 when the shape has none.
				float shapeRefPosX = 0, shapeRefPosY = 0;
				if (currentActiveShape != null) {
					MyVector shapeRefPos = currentActiveShape.getPos();
					if (shapeRefPos != null) {
						shapeRefPosX = shapeRefPos.x;
						shapeRefPosY = shapeRefPos.y;
					}
				}

				// The new size comes from mousePoint, the last drag or move position, and the live
				// body position. The preview used the body definition's position instead.
				if (currentActiveShape != null) {
					if (currentActiveShape.getClass() == MyCircleShape.class) {

						MyCircleShape myCircleShape = (MyCircleShape) currentActiveShape;
						float x_d = mousePoint.x
								- (parentBodyPos.x + shapeRefPosX);
						float y_d = mousePoint.y
								- (parentBodyPos.y + shapeRefPosY);
						// For example, a centre at (2,2) and pointer at (5,6) set the radius to 5.
						// A zero radius is ignored.
						float radius = (float) Math.sqrt(x_d * x_d + y_d * y_d);

						if (radius > 0) {
							myCircleShape.setRadius(radius);
						}

					} else if (currentActiveShape.getClass() == MyRectangleShape.class) {

						float newHalfWidth, newHalfHeight;

						MyRectangleShape myRectangleShape = (MyRectangleShape) currentActiveShape;
						int beginIndex = selectedRecBody.getName().lastIndexOf('.');
						String directString = selectedRecBody.getName().substring(
								beginIndex + 1);
						log.info("selectedRecBody:" + directString);
						int direct = Integer.decode(directString);
						// A side handle keeps the opposite edge fixed. The new half size is half
						// the distance from that edge to the pointer, and the body shifts by the
						// change. For example, a body at x 0 with half width 2 has its left edge
						// at -2. Case 5 with the pointer at 6 gives half width 4 and body x 2, so
						// the box spans -2 to 6.
						switch (direct) {
						case 5:
							newHalfWidth = Math.abs(mousePoint.x
									- (parentBodyPos.x + shapeRefPosX - myRectangleShape
											.getHalfWidth())) / 2;
							float oldBodyX = myBody.getDef().getPosition_x();
							float deltaX = newHalfWidth
									- myRectangleShape.getHalfWidth();
							myBody.getDef().setPosition_x(oldBodyX + deltaX);
							myRectangleShape.setHalfWidth(newHalfWidth);
							break;
						case 6:
							newHalfWidth = Math.abs(mousePoint.x
									- (parentBodyPos.x + shapeRefPosX + myRectangleShape
											.getHalfWidth())) / 2;
							float oldBodyX2 = myBody.getDef().getPosition_x();
							float deltaX2 = newHalfWidth
									- myRectangleShape.getHalfWidth();
							myBody.getDef().setPosition_x(oldBodyX2 - deltaX2);
							myRectangleShape.setHalfWidth(newHalfWidth);
							break;
						case 7:
							newHalfHeight = Math.abs(mousePoint.y
									- (parentBodyPos.y + shapeRefPosY - myRectangleShape
											.getHalfHeight())) / 2;
							float oldBodyY = myBody.getDef().getPosition_y();
							float deltaY = newHalfHeight
									- myRectangleShape.getHalfHeight();
							myBody.getDef().setPosition_y(oldBodyY + deltaY);
							myRectangleShape.setHalfHeight(newHalfHeight);
							break;
						case 8:
							newHalfHeight = Math.abs(mousePoint.y
									- (parentBodyPos.y + shapeRefPosY + myRectangleShape
											.getHalfHeight())) / 2;
							float oldBodyY2 = myBody.getDef().getPosition_y();
							float deltaY2 = newHalfHeight
									- myRectangleShape.getHalfHeight();
							myBody.getDef().setPosition_y(oldBodyY2 - deltaY2);
							myRectangleShape.setHalfHeight(newHalfHeight);
							break;
						default:
							// A corner handle keeps the centre and sets each half size to the
							// pointer's distance from it. For example, centre (1,1) and pointer
							// (4,3) give half sizes 3 and 2.
							float x_d = Math.abs(mousePoint.x
									- (parentBodyPos.x + shapeRefPosX));
							float y_d = Math.abs(mousePoint.y
									- (parentBodyPos.y + shapeRefPosY));

							myRectangleShape.setHalfWidth(x_d);
							myRectangleShape.setHalfHeight(y_d);
							break;
						}

					} else if (currentActiveShape.getClass() == MyPolygonShape.class) {

						// Moves the chosen vertex so it lands under the pointer; the vertex is
						// stored relative to the body, the pointer in world units. For example,
						// vertex (1,0), body (2,2), pointer (4,3) give an offset of (1,1) and
						// vertex (2,1). If checkConvexity returns false the old vertex is restored
						// and a message is shown.
						MyPolygonShape myPolygonShape = (MyPolygonShape) currentActiveShape;
						Array<MyVector> dotList = myPolygonShape.getDotList();
						int shapeIndex = mySelectedRecInfo.getShapeIndex();
						// Backup original point.
						float oldPosX, oldPosY;
						oldPosX = dotList.get(shapeIndex).x;
						oldPosY = dotList.get(shapeIndex).y;

						MyVector pos = dotList.get(shapeIndex);
						float x_d = mousePoint.x
								- (pos.x + parentBodyPos.x + shapeRefPosX);
						float y_d = mousePoint.y
								- (pos.y + parentBodyPos.y + shapeRefPosY);
						log.info(pos + "x_d=" + x_d + " y_d=" + y_d);
						pos.add(x_d, y_d);
						boolean flag = myWorld.checkConvexity(dotList);
						if (!flag) {
							myGame.showInfo("Should be Convex polygon");
							pos.x = oldPosX;
							pos.y = oldPosY;
						}

					} else if (currentActiveShape.getClass() == MyEdgeShape.class
							|| currentActiveShape.getClass() == MyChainShape.class) {

						Array<MyVector> dotList = null;
						if (currentActiveShape.getClass() == MyEdgeShape.class) {
							MyEdgeShape myEdgeShape = (MyEdgeShape) currentActiveShape;
							dotList = myEdgeShape.getDotList();
						}

						if (currentActiveShape.getClass() == MyChainShape.class) {
							MyChainShape myChainShape = (MyChainShape) currentActiveShape;
							dotList = myChainShape.getDotList();
						}

						// Same vertex move as polygons, but without the shape offset and without a
						// convexity check.
						int shapeIndex = mySelectedRecInfo.getShapeIndex();
						MyVector newThisPoint = dotList.get(shapeIndex);
						float x_d = mousePoint.x
								- (newThisPoint.x + parentBodyPos.x);
						float y_d = mousePoint.y
								- (newThisPoint.y + parentBodyPos.y);
						log.info(newThisPoint + "x_d=" + x_d + " y_d=" + y_d);
						newThisPoint.add(x_d, y_d);
					}

				}

				// Rebuilds the body from its edited definition. The resize state is then cleared,
				// so the next mouse move looks for a handle afresh.
				myWorld.reDrawDesignBody(bodyName);

				newShapeVectorList.clear();
				flashRectangle = null;
				currentActiveShape = null;
				selectedRecBody = null;
			}

			if (designState) {
				myGame.showPorperty();
			}
		} else {
			// Non-left releases go to the game, once for each world the dispatch loop visits.
			myGame.processInput(myScreenInput, button);
		}
		return false;
	}

	/**
	 * Runs a drag for one world. In game state it moves the mouse joint target and lets the
	 * handler consume the drag. In design state it pans the camera for MOVE. For SELECT it either
	 * grows the rubber band, moves the selected bodies, or makes the marker follow a dragged
	 * handle.
	 */
	private boolean processTouchDragged(MyWorldRef myWorldRef,MyOrthographicCamera camera,int screenX, int screenY, int pointer){
		if(myWorldRef==null){
			return false;
		}
		if(camera==null){
			return false;
		}
		camera.unproject(mousePoint.set(screenX, screenY, 0));
		
		MyWorld myWorld = myWorldRef.myWorld;
		if (!myWorld.isDesignState) {
			if (myWorldRef.mouseJoint != null) {
				myWorldRef.mouseJoint.setTarget(target.set(mousePoint.x, mousePoint.y));
			}
		}

		Vector3 draggedPoint = mousePoint;
		boolean designState = myWorld.isDesignState;
		DesignAction designAction = myGame.designAction;
		if (!designState) {

			if (myWorld.handler != null) {
				boolean b = myWorld.handler.touchDragged(mousePoint.x, mousePoint.y,
						myWorldRef.selectedBody);
				if (b) {
					return true;
				}
			}

		} else if (designAction == DesignAction.MOVE
				&& myScreenInput.mouseDown) {
			float deltaX = draggedPoint.x - downPoint.x;
			float deltaY = draggedPoint.y - downPoint.y;

			// Shifts the camera opposite to the pointer's offset from the press point. render
			// updates the camera on every frame.
			camera.position.set(camera.position.x - deltaX,
			camera.position.y - deltaY, 0);
		} else if (designAction == DesignAction.SELECT && myScreenInput.mouseDown
				&& designState && selectedBody == null && selectedRecBody == null) {
			// Rectangle for move
			MyBound sysSelectedRec = myWorld.sysSelectedRec;
			// Taking min and max lets the box be dragged in any direction. For example, a press at
			// (5,5) dragged to (2,7) gives the box (2,5) to (5,7).
			sysSelectedRec.minx = Math.min(downPoint.x, draggedPoint.x);
			sysSelectedRec.miny = Math.min(downPoint.y, draggedPoint.y);
			sysSelectedRec.maxx = Math.max(downPoint.x, draggedPoint.x);
			sysSelectedRec.maxy = Math.max(downPoint.y, draggedPoint.y);
		} else if (designAction == DesignAction.SELECT && myScreenInput.mouseDown
				&& designState && selectedBody != null && selectedRecBody == null) {

			// The gray value makes renderSelectedBody skip the handles while the bodies move;
			// touch up restores the normal value.
			flashRectangle = null;
			MyConfigure.selectRec = MyConfigure.graySelectRec;

			myWorld.moveBody(draggedPoint, downPoint);
		} else if (designAction == DesignAction.SELECT && myScreenInput.mouseDown
				&& designState && selectedBody != null && selectedRecBody != null) {
			// Copied into scratch so the pulsing marker tracks the pointer during a handle drag.
			tempDraggerPoint.x = draggedPoint.x;
			tempDraggerPoint.y = draggedPoint.y;
			setFlashRectangle(tempDraggerPoint);
		}

		// Scroll the camera when dragging near the viewport border.
		if (myScreenInput.isKeyDown(Input.Keys.SHIFT_LEFT)) {
			Vector3 cametaPos = camera.position;
			float cwidth = camera.viewportWidth;
			float cheight = camera.viewportHeight;

			if (myWorld.isDesignState) {
				// When the pointer comes within 1/50 of the view width of a border, the camera
				// steps 1/50 of the width that way. It runs only while left Shift is held.
				if (cwidth / 2 - Math.abs(draggedPoint.x - cametaPos.x) < cwidth / 50) {
					if (draggedPoint.x > cametaPos.x) {

						camera.position.add(cwidth / 50, 0, 0);
					} else {

						camera.position.sub(cwidth / 50, 0, 0);
					}
					// Updated at once so the next unproject in this drag uses the moved camera.
					camera.update();
				}

				if (cheight / 2 - Math.abs(draggedPoint.y - cametaPos.y) < cheight / 50) {
					if (draggedPoint.y > cametaPos.y) {
						camera.position.add(0, cheight / 50, 0);
					} else {
						camera.position.sub(0, cheight / 50, 0);
					}
					camera.update();

				}
			}
		}
		return false;
	}

	/**
	 * Game state passes the scroll to the handler and ignores its answer. Design state zooms this
	 * world's camera through the shared viewpointWidth, keeps the window's aspect, recomputes the
	 * pick sizes and then lets the handler consume. Each design-state world the dispatch loop
	 * visits applies the step again to the same shared width.
	 */
	private boolean processScrolled(MyWorld myWorld,MyOrthographicCamera camera,int amount){
		boolean retrun = false;
		if(myWorld==null){
			return retrun;
		}
		boolean designState = myWorld.isDesignState;
		if (!designState) {
			if (myWorld.handler != null) {
				myWorld.handler.scrolled(amount);
			}

		} else {
			float w = Gdx.graphics.getWidth();
			float h = Gdx.graphics.getHeight();

			float deltaW = 1;
			if (myScreenInput.isKeyDown(Input.Keys.CONTROL_LEFT)) {
				deltaW *= 10;
			}

			// amount 1 zooms out by one world unit per notch; with left Ctrl held a notch is 10. The
			// width never drops below 1.
			if (amount == 1) {
				// Any amount other than 1, such as -1, zooms in.
				viewpointWidth += deltaW;
			} else {
				viewpointWidth -= deltaW;
			}

			if (viewpointWidth <= 1) {
				viewpointWidth = 1;
			}

			camera.viewportWidth = viewpointWidth;
			// For example, a width of 20 on an 800×600 window with left Ctrl held goes to 30, with
			// height 22.5, 0.0375 units per pixel and a pick size of 0.1125.
			camera.viewportHeight = viewpointWidth * (h / w);
			camera.update();

			phisicsPerpixel = viewpointWidth / w;
			selectedBoxCameraW = 3 * phisicsPerpixel;

			if (myWorld.handler != null) {
				boolean b = myWorld.handler.scrolled(amount);
				if (b) {
					return true;
				}
			}
		}

		return retrun;
	}

	/**
	 * Checks which keys are held through myScreenInput.isKeyDown rather than the keycode passed
	 * in, so the result depends on every key down at that moment. In game state only the handler
	 * sees the key. In design state the first matching shortcut wins: Escape, Delete, Ctrl+Y,
	 * Ctrl+C, Ctrl+V, the arrows, then Ctrl+D.
	 */
	private boolean processKeyDown(MyWorld myWorld,int keycode) {
		if(myWorld==null){
			return false;
		}

		/**
		 * R switches between the design world and the emulated world.
		 */
		if (myScreenInput.isKeyDown(Input.Keys.R)) {
			// R toggles the design and emulated world only when the game runs inside the
			// design container.
			synchronized (this) {
				// Runs under the same lock as render, so the mode switch never happens during a
				// frame.
				MyGameBase myGame = this.myGame;
				if (myGame.adapt != null
						&& myGame.adapt.getContainerMode() == MySystem.DESIGN_CONTAIN) {
					if (myWorld.isDesignState) {
						log.debug("testWorld");
						myGame.emulateWorld();
					} else {
						log.debug("designWorld");
						myGame.designWorld();
					}
					return false;
				}
			}
		}

		boolean designState = myWorld.isDesignState;
		if (!designState) {
			/**
			 * Game state: only the handler gets the key.
			 */
			if (myWorld.handler != null) {
				boolean b = myWorld.handler.keyDown(keycode);
				if (b) {
					return true;
				}

			}
			return false;
		}

		boolean hotKeyDown = false;
		// Either left Ctrl or SYM counts as the modifier for the shortcuts below.
		if (myScreenInput.isKeyDown(Input.Keys.CONTROL_LEFT) || myScreenInput.isKeyDown(Input.Keys.SYM)) {
			hotKeyDown = true;
		}

		if (myScreenInput.isKeyDown(Input.Keys.ESCAPE)) {
			myWorld.myScreen.myGame.processKeyDown(Input.Keys.ESCAPE);
			// Pending shape points are dropped so a half-built shape is abandoned.
			myWorld.myScreen.newShapeVectorList.clear();
			myGame.processKeyDown(Input.Keys.ESCAPE);
		} else if (myScreenInput.isKeyDown(Input.Keys.FORWARD_DEL) || myScreenInput.isKeyDown(Input.Keys.DEL)
				|| myScreenInput.isKeyDown(Input.Keys.BACKSPACE)) {

			// Selected joints are deleted before selected bodies; afterwards only the body list is
			// cleared.
			int size = selectedJointList.size;
			for (int i=0;i<size;i++) {
				String jointName = selectedJointList.get(i);
				myWorld.deleteJoint(jointName);
			}
			
			size = selectedBodyList.size;
			log.debug("Delete Selected bodys------------------");
			for (int i=0;i<size;i++) {
				String bodyname = selectedBodyList.get(i);
				if (bodyname != null) {
					myWorld.deleteBody(bodyname);
					log.info(bodyname);
				}
			}

			selectedBodyList.clear();
		} else if (hotKeyDown && myScreenInput.isKeyDown(Input.Keys.Y)) {
			// Each selected body is copied under a newly generated name, added to the model list,
			// created in Box2D and given handles. The selection then switches from the originals
			// to the copies.
			int size = selectedBodyList.size;
			Array<String> newSelectedList = new Array<String>();
			String newName = null;
			for (int i =0;i<size;i++) {
				String bodyname = selectedBodyList.get(i);
				log.debug("Selected body:" + bodyname);
				Body body = myWorld.bodyMap.get(bodyname).body;
				MyBodyUserData myBodyUserData = myWorld.getDataByBody(body);
				MyBody myBody = myBodyUserData.myBody;
				MyBody myBodyCpy = myBody.cpy();

				newName = myWorld.genBodyName();
				myBodyCpy.getDef().setName(newName);
				myWorld.bodyList.add(myBodyCpy);
				Body newBody = myWorld.createBody(myBodyCpy);
				myWorld.createBodyRec(newName, newBody);
				newSelectedList.add(newName);
			}
			unSelectSelectedObject();
			selectedBodyList.clear();
			selectedBodyList.addAll(newSelectedList);
			newSelectedList.clear();

			if (size==1) {
				myGame.showInfo("New Body successful ,name=" + newName);
			} else {
				myGame.showInfo("Copy Object successful!");
			}

			if (designState) {
				myGame.showPorperty();
			}

		} else if (hotKeyDown && myScreenInput.isKeyDown(Input.Keys.C)) {
			myWorld.exportJson();
			log.info(GlobalConfigure.copyBuffer);
		} else if (hotKeyDown && myScreenInput.isKeyDown(Input.Keys.V)) {
			myWorld.importJson();
		} else if(myScreenInput.isKeyDown(Input.Keys.UP)){
			myWorld.adjustPosition(AdjustPosAction.MOVE_UP, hotKeyDown);
		}else if(myScreenInput.isKeyDown(Input.Keys.DOWN)){
			myWorld.adjustPosition(AdjustPosAction.MOVE_DOWN, hotKeyDown);
		}else if(myScreenInput.isKeyDown(Input.Keys.LEFT)){
			myWorld.adjustPosition(AdjustPosAction.MOVE_LEFT, hotKeyDown);
		}else if(myScreenInput.isKeyDown(Input.Keys.RIGHT)){
			myWorld.adjustPosition(AdjustPosAction.MOVE_RIGHT, hotKeyDown);
		} else if (hotKeyDown && myScreenInput.isKeyDown(Input.Keys.D)) {
			// Renumbers the selection from the first name. Its first 4 characters are the prefix
			// and the rest is decoded as a number. For example, selecting "body7", "a" and "b"
			// renames the other two to "body8" and "body9". A name shorter than 4 characters, or
			// with a non-numeric tail, throws.
			int size = selectedBodyList.size;
			if (size < 1) {
				return false;
			}
			String firstName = selectedBodyList.get(0);
			String preFix = firstName.substring(0, 4);
			int index = Integer.decode(firstName.substring(4));
			log.debug("preFix:" + preFix + " index:" + index);
			for (int i = 1; i < size; i++) {
				String name = selectedBodyList.get(i);
				index++;
				MyBody mybody = myWorld.bodyMap.get(name).myBody;

				myWorld.renameBody(mybody, preFix + index);
			}

		}

		return false;
	}
	
	/**
	 * Only a game-state handler can consume a key release; design state ignores it.
	 */
	private boolean processKeyUp(MyWorld myWorld,int keycode){
		if(myWorld==null){
			return false;
		}
		boolean designState = myWorld.isDesignState;
		/**
		 * Game state: the handler gets the key.
		 */
		if (!designState && myWorld.handler != null) {
			boolean b = myWorld.handler.keyUp(keycode);
			if (b) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Only the world at planeIndex goes on to pick handles and update draggedPoint. Every call
	 * first clears selectedRecBody and the marker, even for worlds that then return early.
	 */
	private boolean processMouseMoved(MyWorld myWorldmove,MyOrthographicCamera camera,int screenX,int screenY){
		MyWorld myWorld;
		boolean flag = false;
		if(myWorldmove==null){
			return flag;
		}
		selectedRecBody = null;

		setFlashRectangle(null);
		MyWorldRef myWorldRef = getCurrentMyWorldRef();
		if(myWorldRef==null){
			return flag;
		}
		myWorld = myWorldRef.myWorld;
		if(myWorldmove!=myWorld){
			return false;
		}
		if(camera==null){
			return false;
		}
		camera.unproject(mousePoint.set(screenX, screenY, 0));
		if (myWorldmove.modelPath != null) {
			getActiveSelectedRectangle(mousePoint);
			draggedPoint.x = mousePoint.x;
			draggedPoint.y = mousePoint.y;
			draggedPoint.z = mousePoint.z;
		}

		boolean designState = myWorldmove.isDesignState;

		if (!designState && myWorldmove.handler != null) {
			boolean b = myWorldmove.handler.mouseMoved(mousePoint.x, mousePoint.y);
			if (b) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Draws the bodies of one world in bodyList order inside the batch render has already begun.
	 * For each body it looks up the runtime data by name, creates the userData map on first use
	 * and builds the mask of what to draw. Names missing from bodyMap, or lacking a Box2D body or
	 * model, are skipped.
	 */
	private void renderBodiesEx(MyWorld myWorld,float delta) {
		Body body;
		MyBody myBody;
		MyBodyUserData myBodyUserData;

		int typeMask = 0;
		Object bodyVisible;

		Array<MyBody> list = myWorld.bodyList;

		if (list == null) {
			return;
		}

		int size = list.size;
		String bodyName;
		Map<String, MyBodyUserData> bodyMap = myWorld.bodyMap;
		for (int i = 0; i < size; i++) {
			typeMask = 0;
			bodyName = list.get(i).getDef().getName();
			myBodyUserData = bodyMap.get(bodyName);
			if (myBodyUserData == null) {
				continue;
			}

			if (myBodyUserData.userData == null) {
				myBodyUserData.userData = new ArrayMap<Object, Object>();
			}

			body = myBodyUserData.body;

			if (body == null) {
				continue;
			}

			bodyVisible = myBodyUserData.userData.get("visible");

			// Move hidden bodies out of view.
			if (bodyVisible != null && !(Boolean) bodyVisible) {
				// A body whose "visible" entry is false is moved to (10000, 100000) with its angle
				// kept, on every frame, so it drops out of view while staying in the world.
				body.setTransform(10000, 100000, body.getAngle());

			}
			myBody = myBodyUserData.myBody;
			if (myBody == null) {
				continue;
			}

			BodyDefine bodyDef = myBody.getDef();
			if (bodyDef.getTexture() != null
					|| myBodyUserData.userData.get("region") != null) {
				typeMask = typeMask | RENDER_PICTURE;
			}

			String text = (String) myBodyUserData.userData.get("text");
			if (text != null && text.length() > 0) {
				typeMask = typeMask | RENDER_STRING;
			}

			if (bodyDef.getParticle() != null) {
				typeMask = typeMask | RENDER_PARTICAL;
			}

			if (bodyDef.isRotateWithVelocity()) {
				typeMask = typeMask | ROTATE_WITH_VELOCITY;
			}
			renderBodyEx(myBodyUserData, typeMask,delta);
		}
	}

	/**
	 * Draws an x mark of size selectedBoxCameraW through the renderer's x method. Distance joints
	 * mark anchor A, pulleys both ground anchors, and other types body A's origin; mouse joints
	 * get nothing. It must run between begin and end, as render does.
	 */
	private void drawJointIndicator(Joint joint) {
		Body bodyA = joint.getBodyA();
		Transform xf1 = bodyA.getTransform();
		Vector2 x1 = xf1.getPosition();
		Vector2 p1 = joint.getAnchorA();
		if (joint.getType() == JointType.DistanceJoint) {
			designRenderer.getRenderer().x(p1, selectedBoxCameraW);
		} else if (joint.getType() == JointType.PulleyJoint) {
			PulleyJoint pulley = (PulleyJoint) joint;
			Vector2 s1 = pulley.getGroundAnchorA();
			Vector2 s2 = pulley.getGroundAnchorB();
			designRenderer.getRenderer().x(s1, selectedBoxCameraW);
			designRenderer.getRenderer().x(s2, selectedBoxCameraW);
		} else if (joint.getType() == JointType.MouseJoint) {

		} else {
			designRenderer.getRenderer().x(x1, selectedBoxCameraW);
		}
	}

	/**
	 * Get the body bound
	 * 
	 * @param body
	 * @param myBody
	 * @param myBodyBound
	 *            return body bound
	 */
	private void getBodyBound(Body body, MyBody myBody, MyBound myBodyBound) {
		Array<MyShape> shapeList = myBody.getShapeList();
		Vector2 bodyPos = body.getPosition();
		myBodyBound.reset();
		int size = shapeList.size;

		for (int i = 0; i < size; i++) {
			MyShape myShape = shapeList.get(i);
			myShapeBound.reset();
			myShape.getBound(myShapeBound);
			myShapeBound.set(myShapeBound);
			MyVector shapePos = myShape.getPos();
			// Relative position
			if (shapePos != null) {
				myShapeBound.minx += shapePos.x;
				myShapeBound.miny += shapePos.y;
				myShapeBound.maxx += shapePos.x;
				myShapeBound.maxy += shapePos.y;
			}

			// Absolute position
			if (bodyPos != null) {
				myShapeBound.minx += bodyPos.x;
				myShapeBound.miny += bodyPos.y;
				myShapeBound.maxx += bodyPos.x;
				myShapeBound.maxy += bodyPos.y;
			}

			if (myBodyBound.minx == 0) {
				myBodyBound.minx = myShapeBound.minx;
			}

			if (myBodyBound.miny == 0) {
				myBodyBound.miny = myShapeBound.miny;
			}

			if (myBodyBound.maxx == 0) {
				myBodyBound.maxx = myShapeBound.maxx;
			}

			if (myBodyBound.maxy == 0) {
				myBodyBound.maxy = myShapeBound.maxy;
			}

			myBodyBound.minx = Math.min(myShapeBound.minx, myBodyBound.minx);
			myBodyBound.miny = Math.min(myShapeBound.miny, myBodyBound.miny);
			myBodyBound.maxx = Math.max(myShapeBound.maxx, myBodyBound.maxx);
			myBodyBound.maxy = Math.max(myShapeBound.maxy, myBodyBound.maxy);
		}
	}

	/**
	 * Render one body.
	 * 
	 * @param bodyUserData
	 * @param typeMask
	 * @param delta
	 */
	private void renderBodyEx(MyBodyUserData bodyUserData, int typeMask,float delta) {
		Body body = bodyUserData.body;
		MyBody myBody = bodyUserData.myBody;
		
		// The world is reached through the body's own data, so the design-state check below uses
		// the body's world, not the loop's.
		MyWorldRef myWorldRef = bodyUserData.myWorld.myWorldRef;
		if(myWorldRef==null){
			return;
		}
		MyWorld myWorld = myWorldRef.myWorld;
		
		Vector2 bodyPos = body.getPosition();
		String tuxtureName = myBody.getDef().getTexture();

		getBodyBound(body, myBody, myBodyBound);

		float width = myBodyBound.maxx - myBodyBound.minx;
		float height = myBodyBound.maxy - myBodyBound.miny;
		float angle = body.getAngle() * MathUtils.radiansToDegrees;

		// texture name is not null or blank.
		Sprite sprite = null;
		if ((RENDER_PICTURE & typeMask) > 0&&myWorldRef.renderer.isDrawPicture()) {
			
			if (tuxtureName != null && tuxtureName.trim().length() > 0) {
				sprite = myGame.myResource.getSpriteById(tuxtureName);
				if (sprite != null) {
					// The sprite sits at the bounds' lower corner, is stretched to the bounds and
					// rotates about the body origin, with the angle converted to degrees.
					sprite.setPosition(myBodyBound.minx, myBodyBound.miny);
					sprite.setOrigin(bodyPos.x - myBodyBound.minx, bodyPos.y
							- myBodyBound.miny);
					sprite.setRotation(angle);
					sprite.setSize(width, height);

					Gdx.gl.glEnable(GL20.GL_BLEND);
					sprite.draw(batch);
					Gdx.gl.glDisable(GL20.GL_BLEND);
				}

			}

			// Texture region set at run time.
			if (bodyUserData.userData != null) {
				// A region set at run time under "region" is drawn through a Sprite cached under
				// "sprite", created once and reused every frame.
				TextureRegion textureRegion = (TextureRegion) bodyUserData.userData.get("region");
				if (textureRegion != null) {
					if(bodyUserData.userData.get("sprite") == null) {
						bodyUserData.userData.put("sprite", new Sprite());
					}
					sprite = (Sprite) bodyUserData.userData.get("sprite");
					sprite.setRegion(textureRegion);

					sprite.setPosition(myBodyBound.minx, myBodyBound.miny);
					sprite.setOrigin(bodyPos.x - myBodyBound.minx, bodyPos.y
							- myBodyBound.miny);
					sprite.setRotation(angle);
					sprite.setSize(width, height);

					Gdx.gl.glEnable(GL20.GL_BLEND);
					sprite.draw(batch);
					Gdx.gl.glDisable(GL20.GL_BLEND);
				}

				PolygonRegion polygonRegion = (PolygonRegion) bodyUserData.userData.get("polygonRegion");
				PolygonSprite polygonSprite;
				if(polygonRegion!=null){
					if(bodyUserData.userData.get("polygonSprite") == null) {
						bodyUserData.userData.put("polygonSprite", new PolygonSprite(polygonRegion));
					}
					
					polygonSprite = (PolygonSprite) bodyUserData.userData.get("polygonSprite");
					polygonSprite.setPosition(myBodyBound.minx, myBodyBound.miny);
					polygonSprite.setOrigin(bodyPos.x - myBodyBound.minx, bodyPos.y
							- myBodyBound.miny);
					polygonSprite.setRotation(angle);
					polygonSprite.setSize(width, height);
					Gdx.gl.glEnable(GL20.GL_BLEND);
					Gdx.gl.glDisable(GL20.GL_BLEND);
				}
				
			}

		}

		// Render String.
		String fullText = (String) bodyUserData.userData.get("text");
		// When text is set, userData must hold Integer values under "text_start" and "text_end",
		// with 0 ≤ start ≤ end ≤ text length. Unboxing or substring throws otherwise.
		if (fullText != null && (RENDER_STRING & typeMask) > 0) {
			String fontId = myBody.getDef().getFontId();
			BitmapFont font = myGame.myResource.getFontById(fontId);
			BodyDefine bd = myBody.getDef();
			int start = (Integer) bodyUserData.userData.get("text_start");
			int end = (Integer) bodyUserData.userData.get("text_end");
			float topBottomMargineRatio = 0.25f;

			if (bodyUserData.userData.get("topBottomMargineRatio") != null) {
				topBottomMargineRatio = (Float) bodyUserData.userData.get("topBottomMargineRatio");
			}

			String text = fullText.substring(start, end);
			// The two-character sequence backslash-n in stored text becomes a real line break.
			text = text.replace("\\n", "\n");
			MyColor color = bd.getFontColor();

			if (font != null && text != null) {
				BitmapFontData bitmapFontData = font.getData();
				Color previousColor = font.getColor();
				oldMyColor.a = previousColor.a;
				oldMyColor.r = previousColor.r;
				oldMyColor.g = previousColor.g;
				oldMyColor.b = previousColor.b;

				if (color != null) {
					font.setColor(color.r, color.g, color.b, color.a);
				} else {
					MyColor mc = GlobalConfigure.defaultFontcolor;
					font.setColor(mc.r, mc.g, mc.b, mc.a);
				}

				glyphLayout.setText(font, text);

				if (glyphLayout != null) {
					// Scales the text so its height fills the body minus a margin at top and
					// bottom. The default ratio of 0.25 leaves half the height. For example, a
					// body 2 units tall and a layout 20 high give 0.5 × 2 / 20 = 0.05. The layout
					// is measured at scale 1, which is where the font is left after every draw.
					float heightScale = (1 - 2 * topBottomMargineRatio) * height
							/ glyphLayout.height;

					if (heightScale > 0) {
						bitmapFontData.setScale(heightScale);

						float textRealWidth = glyphLayout.width * heightScale;
						float textRealHeight = glyphLayout.height * heightScale;
						// Saves the batch transform and moves the origin to the body position at
						// the body's angle, so the offsets below are local to the body; the
						// transform is restored afterwards.
						oldMatrix4.set(batch.getTransformMatrix());

						localTransform.setToTranslation(bodyPos.x, bodyPos.y);
						localTransform.rotate(angle);
						mx4Font.set(localTransform);
						batch.setTransformMatrix(mx4Font);
						MyTextAlign align = bd.getTextAlign();
						// Text wider than the body wraps within the body width, and only left and
						// center alignment are handled in this case.
						if (textRealWidth > width) {
							if (align == MyTextAlign.Align_left) {
								font.draw(batch, text, -width / 2,
										textRealHeight / 2,width,Align.left,true);
							} else if (align == MyTextAlign.Align_center) {
								font.draw(batch, text, -width / 2,
										textRealHeight / 2,width,Align.center,true);
							}

						} else {
							// Text that fits is placed without wrapping. Left starts 2.5% of the
							// width in from the left edge, center centres the text, and right ends
							// it at the right edge. For example, width 4 and text width 1 put the
							// right-aligned text at x 1, ending at 2.
							float textleftMarginRatio = 0.95f;
							// Align to left
							if(align==MyTextAlign.Align_left){
								font.draw(batch, text, -(width * textleftMarginRatio) / 2,
										textRealHeight / 2);

							}else if(align==MyTextAlign.Align_center){
								font.draw(batch, text, -textRealWidth / 2,
										textRealHeight / 2);

							}else if(align==MyTextAlign.Align_right){
								font.draw(batch, text, -(textRealWidth-width / 2),
										textRealHeight / 2);

							}
						}
						batch.setTransformMatrix(oldMatrix4);
					}

				}

				// Scale and colour are put back because the font is shared by other bodies and
				// other draws.
				bitmapFontData.setScale(1, 1);
				font.setColor(oldMyColor.r, oldMyColor.g, oldMyColor.b, oldMyColor.a);
			}
		}

		ParticleEffect pe = null;
		// The particle id may carry an emitter index after a '.'; for example, "fire.2" uses
		// emitter 2 of effect "fire". With no dot, or with a non-numeric index, emitter 0 is used.
		if ((RENDER_PARTICAL & typeMask) > 0) {
			Vector2 center = body.getWorldCenter();
			String particleId = myBody.getDef().getParticle();
			int pos = particleId.indexOf('.');
			int particalIndex = 0;
			if (pos < 0) {
				pe = myGame.myResource.getParticleById(particleId);
			} else {
				pe = myGame.myResource.getParticleById(particleId.substring(0, pos));
				int i = pos + 1;
				try {
					particalIndex = Integer.parseInt(particleId.substring(i));
				} catch (Exception e) {
					particalIndex = 0;
				}

			}
			if (pe != null) {
				ParticleEmitter particleEmitter = pe.getEmitters().get(particalIndex);
				ScaledNumericValue scale = particleEmitter.getXScale();
				ScaledNumericValue velocity = particleEmitter.getVelocity();

				// Widens the emitter to the body width and scales its velocity by the same ratio,
				// then draws it and restores both values so the shared effect is left unchanged.
				// For example, a scale of 10 and velocity 50 on a body 2 wide draw with 2 and 10.
				float scaleHigh = scale.getHighMax();
				float velocityHigh = velocity.getHighMax();

				scale.setHigh(myBodyBound.maxx - myBodyBound.minx);
				velocity.setHigh((myBodyBound.maxx - myBodyBound.minx) * (velocityHigh / scaleHigh));
				particleEmitter.setPosition(center.x, center.y);
				particleEmitter.draw(batch, delta);
				scale.setHigh(scaleHigh);
				velocity.setHigh(velocityHigh);
			}

		}

		if(!myWorld.isDesignState){
			// In game state the body's angle is set to its direction of travel on each frame. For
			// example, a velocity of (0,1) gives 90 degrees, or π/2.
			if ((ROTATE_WITH_VELOCITY & typeMask) > 0) {
				Vector2 velocity = body.getLinearVelocity();
				body.setTransform(body.getPosition(), velocity.angle() * MathUtils.degreesToRadians);
			}
		}
	}
	
	/**
	 * Appends the reference under the lock render holds, so a frame never sees the list change
	 * mid-draw.
	 */
	private synchronized void putAdditionVector2(Vector2 pos) {
		newShapeVectorList.add(pos);
	}

	/**
	 * These getters return the live arrays, so callers' changes reach the editor directly.
	 */
	public Array<String> getSelectedBodyList() {
		return selectedBodyList;
	}
	
	public Array<String> getSelectedJointList() {
		return selectedJointList;
	}

	public Array<Vector2> getAdditionVectorList() {
		return newShapeVectorList;
	}

	public void setViewpointWidth(float viewpointWidth) {
		this.viewpointWidth = viewpointWidth;
	}

	public void setViewPath(String viewPath) {
		this.viewPath = viewPath;
	}

	public String getViewPath() {
		return viewPath;
	}

	public LinkedList<MyAction> getActionList() {
		return actionList;
	}

	/**
	 * Stores the reference, so the marker follows later changes to that vector; null hides it.
	 */
	public synchronized void setFlashRectangle(Vector2 flashRectangle) {
		if (this.flashRectangle != flashRectangle) {
			this.flashRectangle = flashRectangle;
		}
	}

	/**
	 * plane must be from 0 to size - 1, or Array.get throws.
	 */
	public MyRenderer getWorldRenderer(int plane) {
		if (myWorlds == null || myWorlds.size <= 0) {
			return null;
		}

		return myWorlds.get(plane).renderer;
	}
	
	/**
	 * Applies the draw options to world 0's renderer only, reading each flag by its enum ordinal.
	 */
	public void configDrawOption() {
		MyRenderer renderer = getWorldRenderer(0);
		if (renderer == null) {
			return;
		}
		boolean[] options = MyConfigure.drawOption;
		renderer.setDrawBodies(options[MyDrawOptionType.DrawBody
				.ordinal()]);
		renderer.setDrawJoints(options[MyDrawOptionType.DrawJoint
				.ordinal()]);
		renderer.setDrawInactiveBodies(options[MyDrawOptionType.DrawInactiveBody
				.ordinal()]);
		renderer.setDrawAABBs(options[MyDrawOptionType.DrawAABB
				.ordinal()]);
		renderer.setDrawVelocities(options[MyDrawOptionType.DrawVelocity
				.ordinal()]);
		renderer.setDrawContacts(options[MyDrawOptionType.DrawContact
				.ordinal()]);
		renderer.setDrawPicture(options[MyDrawOptionType.DrawPicture
				.ordinal()]);

	}

	/**
	 * Uses identity checks so the detector is never added twice or removed when absent.
	 */
	public void setGesture(boolean flag) {
		if (flag) {
			if (!multiplexer.getProcessors().contains(gestureDetector, true)) {
				multiplexer.addProcessor(gestureDetector);
			}
		} else {
			if (multiplexer.getProcessors().contains(gestureDetector, true)) {
				multiplexer.removeProcessor(gestureDetector);
			}
		}

	}

	/**
	 * MyScreenInput is added before the gesture detector, so it sees each event first. The batch
	 * is created after the multiplexer is installed.
	 */
	private void create() {
		multiplexer = new InputMultiplexer();
		myScreenInput = new MyScreenInput(this);
		myGestureListener = new MyGestureListener(this);
		multiplexer.addProcessor(myScreenInput);

		gestureDetector = new GestureDetector(myGestureListener);
		multiplexer.addProcessor(gestureDetector);

		Gdx.input.setInputProcessor(multiplexer);

		batch = new SpriteBatch();

	}
	/**
	 * Appended after the screen's own processors, so it sees only the events they pass on.
	 */
	public void addProcessor(InputProcessor inputProcessor) {
		multiplexer.addProcessor(inputProcessor);
	}

	/**
	 * Find myWorld with modelPath.
	 * 
	 * @param modelPath
	 * @return
	 */
	private MyWorldRef findMyWorldByPath( String modelPath) {
		int size = myWorlds.size;
		MyWorldRef myWorldRef;
		for (int i=0;i<size;i++) {
			myWorldRef = myWorlds.get(i);
			if (myWorldRef.modelPath.equals(modelPath)) {
				return myWorldRef;

			}
		}
		return null;
	}

	/**
	 * Adds a world for a view unless one with the same path is already loaded, in which case it
	 * returns false without changes. The suffix counts if it appears anywhere in the name. The
	 * plane number only sets the world's plane and decides whether this renderer becomes
	 * designRenderer; the entry is always appended. The renderer exists before configDrawOption
	 * runs.
	 */
	public boolean load(String viewName,int plane) {
		if (viewName.indexOf(MyResource.VIEW_POSTFIX) == -1) {
			viewName = viewName + MyResource.VIEW_POSTFIX;
		}
		
		MyWorldRef myWorldRefFind = findMyWorldByPath(viewName);

		if (myWorldRefFind != null) {
			return false;
		}
		
		resetDesignStatus();
		
		MyWorldRef myWorldRef = new MyWorldRef(viewName);
		// Create render of current world.
		myWorldRef.renderer = new MyRenderer();
		myWorldRef.renderer.setColor(1, 0, 0, 1);
		if(plane==0){
			designRenderer = myWorldRef.renderer;
		}
		
		myWorldRef.myWorld = new MyWorld(this);
		MyWorld myWorld = myWorldRef.myWorld;
		myWorld.setPlane(plane);
		
		myWorlds.add(myWorldRef);

		this.configDrawOption();

		return myWorld.loadWorld(myWorldRef);
	}

	/**
	 * Unlike the other overload, this one loads the world from the given model before creating its
	 * renderer. It makes the new world the editor's current plane and always replaces
	 * designRenderer.
	 */
	public boolean load(String modelPath, MyWorldModel myWorldModel) {
		if (modelPath.indexOf(MyResource.VIEW_POSTFIX) == -1) {
			modelPath = modelPath + MyResource.VIEW_POSTFIX;
		}
		MyWorldRef myWorldRefFind = findMyWorldByPath(modelPath);

		if (myWorldRefFind != null) {
			return false;
		}

		resetDesignStatus();
		
		MyWorldRef myWorldRef = new MyWorldRef(modelPath);
		myWorldRef.myWorld = new MyWorld(this);
		MyWorld myWorld = myWorldRef.myWorld;
		myWorlds.add(myWorldRef);

		boolean loadWorld = myWorld.loadWorld(myWorldRef, myWorldModel);

		planeIndex = myWorlds.size - 1;
		myWorld.setPlane(planeIndex);

		// Create render of current world.

		myWorldRef.renderer = new MyRenderer();
		myWorldRef.renderer.setColor(255, 0, 0, 128);

		designRenderer = myWorldRef.renderer;

		this.configDrawOption();

		return loadWorld;
	}
	
	public void activeInput(){
		Gdx.input.setInputProcessor(multiplexer);
	}
	
	public void setRenderWorldFirst(boolean renderWorldFirst){
		this.renderWorldFirst = renderWorldFirst;
	}
	
	/**
	 * Each frame: create cameraScreen if needed, and while resources load draw only the progress
	 * window. Under the lock it then clears the screen, enables alpha blending and draws the
	 * snapshot and background. Per world it steps physics in game state, updates the camera and
	 * draws map, bodies, debug view, joint marks, design overlays and handler content. Last come
	 * the FPS line and any requested snapshot.
	 */
	@Override
	public void render(float delta) {
		MyColor screenbg = MyConfigure.screenBg;
		float w = Gdx.graphics.getWidth();
		float h = Gdx.graphics.getHeight();
		
		if (cameraScreen == null) {
			cameraScreen = new MyOrthographicCamera(w, h);
			cameraScreen.position.set(0, 0, 0);
			cameraScreen.update();
		}
		
		if(cameraScreen!=null&&batch!=null){
			MyResource myResource = myGame.myResource;
			if (!myResource.isFinishLoad()) {
				myResource.updateResource();
				batch.setProjectionMatrix(cameraScreen.combined);
				batch.begin();
				ProgressWindow progressWindow = myGame.getProgressWindow();
				progressWindow.draw(batch, myResource.getProgress());
				batch.end();
				return;
			}
		}

		
		// Held for the whole frame; setBackground, putAdditionVector2, setFlashRectangle and the B
		// and R key toggles use the same lock, so their changes never land mid-frame.
		synchronized (this) {
			/**
			 * Clear camera area.
			 */
			Gdx.gl.glClearColor(screenbg.r, screenbg.g, screenbg.b, screenbg.a);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			
			/**
			 * Enable transparent
			 */
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			Gdx.gl.glViewport(0, 0, (int) w, (int) h);
			
			if (cameraScreen != null && batch != null) {
				if (lastSnap != null && lastSnap.regions[0] != null) {
					batch.setProjectionMatrix(cameraScreen.combined);
					batch.begin();
					batch.draw(lastSnap.regions[0], 0 - w / 2, 0 - h / 2, w, h);
					batch.end();
				}

				if (bgTextureRegion != null) {
					batch.setProjectionMatrix(cameraScreen.combined);
					batch.begin();
					batch.draw(bgTextureRegion, 0 - w / 2, 0 - h / 2, w, h);
					batch.end();
				}

			}

			MyWorld myWorld;
			int size = myWorlds.size;

			for (int i = 0; i < size; i++) {
				MyWorldRef myWorldRef = myWorlds.get(i);
				myWorld = myWorldRef.myWorld;
				MyOrthographicCamera camera = myWorldRef.camera;
				if (myWorld == null || camera == null) {
					continue;
				}

				if (!myWorld.isDesignState) {
					float tstep = 0;
					if (myWorldRef.paused) {
						tstep = 0;
					}else{
						tstep = myWorld.timeStep;
					}
					// Six velocity and two position iterations per step; a paused world steps with
					// 0 time.
					myWorld.world.step(tstep, 6, 2);
				}

				camera.update();
				myWorld.renderMap();

				if (batch == null) {
					continue;
				}
				batch.setProjectionMatrix(camera.combined);
				
				/**
				 * Render handler content before the bodies when renderWorldFirst is false.
				 */
				if (!renderWorldFirst && !myWorldRef.paused && myWorld != null
						&& !myWorld.isDesignState ) {
					if (myWorld.handler != null) {
						myWorld.handler.render(delta);
					}
				}
				batch.begin();
				
				renderBodiesEx(myWorld,delta);
				batch.end();

				myWorldRef.renderer.getRenderer().setProjectionMatrix(camera.combined);
				if(MyConfigure.debugRender){
					if (myWorld.world != null&&camera!=null) {
						// Rendering Box2d test img.
						myWorldRef.renderer.render(myWorld.world,
								camera.combined);
					}
				}

				/**
				 * Render the joint indicators.
				 */
				designRenderer.begin(ShapeType.Line);
				designRenderer.getRenderer().setColor(JOINT_COLOR);
				Joint joint;
				Map<String, MyJointUserData> jointMap = myWorld.jointMap;
				for (String jointName : jointMap.keySet()) {
					MyJointUserData myJointUserData = jointMap.get(jointName);
					// Every jointMap entry is assumed non-null here.
					joint = myJointUserData.joint;
					drawJointIndicator(joint);
				}
				
				designRenderer.end();

				// These overlays use the current plane through getCurrentMyWorldRef, not the world
				// of this loop pass, and run once for each design-state world.
				if (myWorld.isDesignState) {
					renderSelectRectangle();
					renderCreateShape();
					renderAdjustShape();
					renderFlashRectangle();
					renderSelectedBody();
					renderSelectedJoint();
				}
				
				if (cameraScreen == null) {
					cameraScreen = new MyOrthographicCamera(Gdx.graphics
							.getWidth(), Gdx.graphics.getHeight());
					cameraScreen.position.set(0, 0, 0);
					cameraScreen.update();
					batch.setProjectionMatrix(cameraScreen.combined);
				}
				
				if(MyConfigure.debugRender){
					if (GlobalConfigure.renderCoordSys) {
						renderCoordSys();
					}
				}
				
				if(renderWorldFirst){
					if (!myWorldRef.paused && myWorld != null
							&& !myWorld.isDesignState) {
						if (myWorld.handler != null) {
							// A handler exception is printed and the loop goes on to the next
							// world.
							try{
							myWorld.handler.render(delta);
							}catch(Exception e){
								e.printStackTrace();
							}
						}
					}
				}
			}

			if (MyConfigure.debugRender && GlobalConfigure.renderFps
					&& cameraScreen != null && batch != null) {
				batch.setProjectionMatrix(cameraScreen.combined);
				batch.begin();
				BitmapFont font = myGame.getDefaultFont();
				if (font != null) {
					BitmapFontData bitmapFontData = font.getData();
					float fontScale = 24 / bitmapFontData.lineHeight;
					bitmapFontData.setScale(fontScale);

					font.draw(
							batch,
							Gdx.graphics.getFramesPerSecond()
									+ "["
									+ Math.round(Gdx.input.getAccelerometerX() * 100)
									/ 100f
									+ ","
									+ Math.round(Gdx.input.getAccelerometerY() * 100)
									/ 100f
									+ "]", 0 - w / 2 + 10, 0
									- h / 2 + 24);
					bitmapFontData.setScale(1);
				}

				batch.end();

			}

			// Taken after everything else is drawn, so the snapshot holds the complete frame.
			if (takeShot) {
				this.mySnap = new MySnap();
				mySnap.getSnapshot();
				takeShot = false;
			}
		}
	}
	
	/**
	 * Screens are cached in the game's screenMap, keyed by the path list's string form. A new
	 * screen loads each path with its index as plane; a cached one is reused without reloading.
	 * The screen then becomes current, gets the old snapshot as backdrop, switches all worlds to
	 * emulation, takes input, is pushed on screenStack and unpaused.
	 */
	private MyScreen loadNewScreen1(Array<String> modelPaths,boolean lastFrame){
		MyScreen  myScreen = null;

		int size = modelPaths.size;
		if(size==0){
			return null;
		}
		String paths = modelPaths.toString();
		
		MyGameBase myGame = this.getMyGame();
		Map<String, MyScreen> screenMap = myGame.screenMap;
		myScreen = screenMap.get(paths);
		if(myScreen==null){
			myScreen = new MyScreen(myGame);
			myScreen.setViewPath(paths);
			screenMap.put(paths, myScreen);
			for(int i=0;i<size;i++){
				String modelPath = modelPaths.get(i);
				myScreen.load(modelPath,i);
			}
			
		}
		
		myGame.myScreen = myScreen;
		myGame.setScreen(myScreen);
		
		if(lastFrame){
			myScreen.setLastFrameRegion(mySnap);
		}
		
		myScreen.emulateWorld();
		myScreen.activeInput();
		
		myGame.screenStack.push(myScreen);
		myScreen.screenResume();
		return myScreen;
	}
	

	public MyScreen loadNewScreen(final Array<String> modelPaths,final boolean lastFrame) {
		// Requests a snapshot of this screen's next complete frame, for use as the new screen's
		// backdrop.
		if(lastFrame){
			this.takeShot = true;
		}
		
		MyScreen  myScreen = null;
		
		final IMyGameAdapt adapt = myGame.adapt;
		// With an adapter the load is posted to the render thread, which gives render a chance to
		// take the requested snapshot first, and null is returned. Without one the load runs now
		// with whatever mySnap holds.
		if(adapt!=null){
			Gdx.app.postRunnable(new Runnable(){
				@Override
				public void run() {
					loadNewScreen1(modelPaths,lastFrame);
				}
			});

		}else{
			myScreen =  loadNewScreen1(modelPaths,lastFrame);
		}
		
		return myScreen;
	}
	
	/**
	 * Opens a view as a new top plane on the game's current screen, switches it to emulation and
	 * raises popLayerCount so input reaches it first, then returns its handler. If that view is
	 * already loaded, the open world's handler is returned without a new layer.
	 */
	public MyHandler loadScreenLayer(String name){
		MyScreen  currentScreen = myGame.myScreen;
		
		log.info("currentScreen:"+currentScreen);
		
		Array<MyWorldRef> myWorldRefs = currentScreen.getMyWorlds();
		int plane = myWorldRefs.size;
		
		if(!currentScreen.load(name,plane) && myWorldRefs.size==plane){
			// Already open: load added no plane, so hand back the open layer's handler.
			MyWorldRef open = currentScreen.findMyWorldByPath(name+MyResource.VIEW_POSTFIX);
			return open==null?null:open.myWorld.handler;
		}
		MyHandler h = null;
		// The new world sits at the old size because load appends.
		MyWorldRef myWorldRef = myWorldRefs.get(plane);
		if(myWorldRef!=null){
			myWorldRef.myWorld.emulateWorld();
			h = myWorldRef.myWorld.handler;
		}
		
		currentScreen.popLayerCount++;
		return h;
	}
	
	
	/**
	 * Removes the last world of the current screen, disposes it and its renderer, and lowers the
	 * layer count. It does this whether or not a layer was opened, so the current screen must hold
	 * at least one world.
	 */
	public void closeScreenLayer(){
		MyScreen  currentScreen = myGame.myScreen;
		log.info("currentScreen:"+currentScreen);
		
		Array<MyWorldRef> myWorldRefs = currentScreen.getMyWorlds();
		
		int plane = myWorldRefs.size-1;
		MyWorldRef myWorldRef = myWorldRefs.get(plane);
		myWorldRefs.removeIndex(plane);
		myWorldRef.myWorld.dispose();
		myWorldRef.renderer.dispose();
		myWorldRef.myWorld.handler = null;
		currentScreen.popLayerCount--;
	}


	@Override
	public void dispose() {
		
		// Any exception stops the remaining cleanup steps and is printed.
		try {
			log.info("dispose:" + this.toString());
			
			/**
			 * Clear batch.
			 */
			if (batch != null) {
				batch.dispose();
				spriteFont.dispose();
				batch = null;
			}
			
			/**
			 * Clear renderer.
			 */
			if (myWorlds != null) {
				for (MyWorldRef myworldref : myWorlds) {
					if (myworldref != null) {
						// Each world entry is expected to have a renderer.
						myworldref.renderer.dispose();
					}
				}
			}
			
			/**
			 * Clear worldRef.
			 */
			int size = myWorlds.size;
			for (int i=0;i<size;i++) {
				MyWorldRef myWorldRef = myWorlds.get(i);
				if (myWorldRef != null) {
					MyWorld myWorld = myWorldRef.myWorld;
					if (myWorld != null) {
						myWorld.dispose();
					}
				}
			}

			myWorlds.clear();
			
			
			if (actionList != null && actionList.size() > 0) {
				actionList.clear();
			}
			
			
			// Disposes the textures behind lastSnap's regions and drops the array, so the snapshot
			// cannot be drawn again.
			if (lastSnap != null) {
				int len = lastSnap.regions.length;
				if (len > 0) {
					for (int i = 0; i < len; i++) {
						if (lastSnap.regions[i] != null) {
							lastSnap.regions[i].getTexture().dispose();
						}
					}
					lastSnap.regions = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {

	}

	/**
	 * The lifecycle pause does nothing; screenPause is what stops stepping and handler drawing.
	 */
	@Override
	public void pause() {
	}
	
	/**
	 * Paused worlds step with zero time and skip handler rendering in render.
	 */
	public void screenPause(){
		Array<MyWorldRef> myWorldRefs = getMyWorlds();
		for(MyWorldRef myworldRef:myWorldRefs){
			myworldRef.paused = true;
		}
	}
	
	public void screenResume(){
		Array<MyWorldRef> myWorldRefs = getMyWorlds();
		for(MyWorldRef myworldRef:myWorldRefs){
			myworldRef.paused = false;
		}
	}

	@Override
	public void resume() {

	}

	/**
	 * Fits each world's design viewport to the window. A landscape design keeps its width.
	 * Otherwise the width is chosen so the design height fits exactly. For example, a design width
	 * of 10 for a 480×800 device gives a height of 16.67. On a 1080×1920 window that yields width
	 * 9.375 and height 16.67. Worlds without base settings are skipped, and each handler is told
	 * the new size.
	 */
	@Override
	public void resize(int width, int height) {
		final IMyGameAdapt adapt = myGame.adapt;
		MyOrthographicCamera camera;
		MyWorld myWorld;

		float realH, realW;
		MyWorldRef myWorldRef;

		realW = Gdx.graphics.getWidth();
		realH = Gdx.graphics.getHeight();

		int size = myWorlds.size;
		for (int i = 0; i < size; i++) {
			myWorldRef = myWorlds.get(i);

			MyWorldBase myWorldBase = myWorldRef.myWorld.worldModel.getBase();
			if (myWorldBase == null) {
				continue;
			}
			float designWidth = myWorldBase.getViewpointWidth();
			float designHeight = designWidth
					* (myWorldBase.getDevicesHeight() * 1f / myWorldBase.getDevicesWidth());
			/**
			 * Fit the design viewport to the real screen.
			 */
			float scaleWidth = designWidth;
			if (!(designWidth > designHeight)) {
				scaleWidth = designHeight / (realH / realW);
			}

			camera = myWorldRef.camera;
			if (camera != null&&resetCameraPostion) {
				camera.viewportWidth =  scaleWidth;
				camera.viewportHeight = camera.viewportWidth * (realH / realW);
				camera.position.set(myWorldBase.getPosition().x, myWorldBase
						.getPosition().y, 0);
				camera.update();
				float designw = camera.viewportWidth;
				float designh = camera.viewportHeight;

				float xRatio = designw / (realW * designh / realH);
				myWorldRef.xRatio = xRatio;
			}
			myWorld = myWorldRef.myWorld;
			/**
			 * Send event.
			 */
			if (myWorld.handler != null) {
				myWorld.handler.resize(width, height);
			}
		}
		// The pick size is updated from the design width in viewpointWidth.
		if (size > 0) {
			// For example, a width of 20 on an 800 px window gives 0.025 units per pixel and a
			// pick size of 0.05.
			phisicsPerpixel = viewpointWidth / realW;
			selectedBoxCameraW = 2 * phisicsPerpixel;
		}
		
		// Rebuilt only if one already exists; otherwise render creates it on the next frame.
		if (cameraScreen != null) {
			cameraScreen = new MyOrthographicCamera(realW, realH);
			cameraScreen.position.set(0, 0, 0);
			cameraScreen.update();

		}
		
		if(adapt!=null){
			adapt.lwjglPostRunnable(new Runnable() {
				@Override
				public void run() {
					adapt.resetScreen();
				}
			});
		}
	}

	/**
	 * Get the current world using plane index.
	 * 
	 * @return
	 */
	public MyWorld getMyWorld() {

		MyWorldRef myWorldRef = getCurrentMyWorldRef();
		return myWorldRef == null ? null : myWorldRef.myWorld;
	}

	/**
	 * The snapshot is drawn full screen behind the background on every frame.
	 */
	public void setLastFrameRegion(MySnap mySnap) {
		this.lastSnap = mySnap;
	}

	/**
	 * Add body name.
	 * 
	 * @param selectedBody
	 */
	public void addToSelectedList(String selectedBody) {
		// Compares with equals, so each name appears once.
		if (!selectedBodyList.contains(selectedBody, false)) {
			selectedBodyList.add(selectedBody);
		}

	}

	public void unSelectedSingleObject(String selectedBody) {
		MyWorldRef myWorldRef = getCurrentMyWorldRef();
		if (myWorldRef == null) {
			return;
		}
		MyWorld myWorld = myWorldRef.myWorld;
		// Names not in the list, including null and an empty string, are ignored, and the world is
		// not touched.
		if (selectedBodyList.contains(selectedBody, false)) {
			selectedBodyList.removeValue(selectedBody, false);
			myWorld.unSelectBody(selectedBody);
		}
	}
	
	public void addSycnAction(MyAction myAction){
		
	}

	/**
	 * Adds asynchronous action to queue.
	 * 
	 * @param myAction
	 */
	public void addAsyncAction(MyAction myAction) {
		// Null actions are ignored; others go to the end of the queue.
		if (myAction != null) {
			actionList.add(myAction);
		}
	}
	
	public void removeAsyncAnimation(MyAction myAction){
		// Removes the first element equal to the action.
		if(actionList.contains(myAction)){
			actionList.remove(myAction);
		}
	}
	
	public void createCurveBody(MyCurveType type){
		MyWorldRef myWorldRef = getCurrentMyWorldRef();
		if (myWorldRef == null) {
			return;
		}
		MyWorld myWorld = myWorldRef.myWorld;
		myWorld.createCurveBody(type);
	}

	/**
	 * B, F and P toggle the body drawing, the FPS line and the coordinate display, based on the
	 * keys held. The key then goes to the open layer first and then to the worlds from last to
	 * first, skipping the layer, until one consumes it.
	 */
	public void keyDown(int keycode){
		boolean b;
		if (myScreenInput.isKeyDown(Input.Keys.B)) {
			synchronized (this) {
					boolean status = MyConfigure
							.drawOption[MyDrawOptionType.DrawBody
							.ordinal()];
					MyConfigure.drawOption[MyDrawOptionType.DrawBody
							.ordinal()] = !status;
					configDrawOption();
			}
		} else if (myScreenInput.isKeyDown(Input.Keys.F)) {
			GlobalConfigure.renderFps = !GlobalConfigure.renderFps;
		} else if (myScreenInput.isKeyDown(Input.Keys.P)) {
			GlobalConfigure.renderCoordSys = !GlobalConfigure.renderCoordSys;
		}

		MyWorldRef myWorldRef = getPopLayer(), layer = myWorldRef;
		if (myWorldRef != null) {
			b = processKeyDown(myWorldRef.myWorld, keycode);
			if (b) {
				return;
			}
		}

		int size = myWorlds.size;
		for (int i = size - 1; i >= 0; i--) {
			myWorldRef = myWorlds.get(i);
			if (myWorldRef == layer) {
				continue;
			}
			b = processKeyDown(myWorldRef.myWorld, keycode);
			if (b) {
				break;
			}
			size = myWorlds.size;
		}
	}
	
	/**
	 * Same order as keyDown, without the global toggles.
	 */
	public void keyUp(int keycode){
		boolean b;
		MyWorldRef myWorldRef = getPopLayer(), layer = myWorldRef;
		if (myWorldRef != null) {
			b = processKeyUp(myWorldRef.myWorld, keycode);
			if (b) {
				return;
			}
		}

		int size = myWorlds.size;
		for (int i = size - 1; i >= 0; i--) {
			myWorldRef = myWorlds.get(i);
			if (myWorldRef == layer) {
				continue;
			}
			b = processKeyUp(myWorldRef.myWorld, keycode);
			if (b) {
				break;
			}
			size = myWorlds.size;
		}
	}
	
	/**
	 * Returns null while no layer is open.
	 */
	private MyWorldRef getPopLayer() {
		MyWorldRef myWorldRef = null;
		if (popLayerCount > 0) {
			int size = myWorlds.size;
			// While a layer is open, the top world gets each event first, and the loops after it
			// skip that world so it does not get the event twice.
			myWorldRef = myWorlds.get(size - 1);
		}
		return myWorldRef;
	}

	/**
	 * Design-state presses are never consumed, so in design mode every world gets the press, and
	 * the shared points keep the values of the last world visited.
	 */
	public void touchDown(int screenX, int screenY, int pointer, int button) {
		boolean b;
		MyWorldRef myWorldRef = getPopLayer(), layer = myWorldRef;
		if (myWorldRef != null) {
			b = processTouchDown(myWorldRef, myWorldRef.camera, screenX, screenY, pointer,
					button);
			if (b) {
				return;
			}
		}

		int size = myWorlds.size;
		for (int i = size - 1; i >= 0; i--) {
			myWorldRef = myWorlds.get(i);
			if (myWorldRef == layer) {
				continue;
			}
			b = processTouchDown(myWorldRef, myWorldRef.camera, screenX, screenY, pointer,
					button);
			if (b) {
				break;
			}
			size = myWorlds.size;
		}
	}
	
	/**
	 * Excludes the open layer by shortening the loop count, which has the same effect as an
	 * identity skip because the layer is always the last entry.
	 */
	public void touchUp(int screenX, int screenY, int pointer, int button){
		boolean b;
		boolean hasPoplayer = false;
		MyWorldRef myWorldRef = getPopLayer();
		if (myWorldRef != null) {
			hasPoplayer = true;
			b = processTouchUp(myWorldRef, myWorldRef.camera, screenX, screenY, pointer, button);
			if (b) {
				return;
			}
		}

		int size = myWorlds.size;
		if(hasPoplayer){
			size = size-1;
		}
		for (int i = size - 1; i >= 0; i--) {
			myWorldRef = myWorlds.get(i);
			b = processTouchUp(myWorldRef, myWorldRef.camera, screenX, screenY, pointer, button);
			if (b) {
				break;
			}
			size = myWorlds.size;
		}
	}
	
	public void touchDragged(int screenX, int screenY, int pointer){
		boolean b;
		MyWorldRef myWorldRef = getPopLayer(), layer = myWorldRef;
		if (myWorldRef != null) {
			b = processTouchDragged(myWorldRef, myWorldRef.camera, screenX, screenY, pointer);
			if (b) {
				return;
			}
		}

		int size = myWorlds.size;
		for (int i = size - 1; i >= 0; i--) {
			myWorldRef = myWorlds.get(i);
			if (myWorldRef == layer) {
				continue;
			}
			b = processTouchDragged(myWorldRef, myWorldRef.camera, screenX, screenY, pointer);
			if (b) {
				break;
			}
		}
	}

	/**
	 * Only the world at planeIndex gets past processMouseMoved's checks; other worlds clear the
	 * handle state and return false.
	 */
	public void mouseMoved(int screenX, int screenY) {
		boolean b;
		MyWorldRef myWorldRef = getPopLayer(), layer = myWorldRef;
		if (myWorldRef != null) {
			b = processMouseMoved(myWorldRef.myWorld, myWorldRef.camera,screenX, screenY);
			if (b) {
				return;
			}
		}

		int size = myWorlds.size;
		for (int i = size - 1; i >= 0; i--) {
			myWorldRef = myWorlds.get(i);
			if (myWorldRef == layer) {
				continue;
			}
			b = processMouseMoved(myWorldRef.myWorld, myWorldRef.camera,screenX, screenY);
			if (b) {
				break;
			}
		}
	}
	
	/**
	 * In design state each world visited zooms the shared width again, because design-state
	 * scrolling is only consumed by a handler.
	 */
	public void scrolled(int amount){
		boolean b;
		MyWorldRef myWorldRef = getPopLayer(), layer = myWorldRef;
		if (myWorldRef != null) {
			b = processScrolled(myWorldRef.myWorld, myWorldRef.camera,amount);
			if (b) {
				return;
			}
		}

		int size = myWorlds.size;
		for (int i = size - 1; i >= 0; i--) {
			myWorldRef = myWorlds.get(i);
			if (myWorldRef == layer) {
				continue;
			}
			b = processScrolled(myWorldRef.myWorld, myWorldRef.camera,amount);
			if (b) {
				break;
			}
		}
	}
	
	@Override
	public String toString() {
		return "MyScreen [viewPath=" + viewPath + "]";
	}
	
	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	/**
	 * Makes this the game's screen and gives it input, both in one call.
	 */
	public void setActive() {
		this.myGame.setScreen(this);
		Gdx.input.setInputProcessor(multiplexer);
	}

	/**
	 * Values outside 0..size-1 are logged and ignored.
	 */
	public  void setCoordSysPlane(int plane) {
		int size = myWorlds.size;
		if (plane >= size || plane < 0) {
			log.debug("Invalid plane");
			return;
		}

		this.planeIndex = plane;
	}

	/**
	 * Switches every loaded world to emulation; null entries are skipped.
	 */
	public void emulateWorld() {
		int size = myWorlds.size;
		if (size <= 0) {
			log.info("emulateWorld size <= 0");
			return;
		}

		MyWorldRef myWorldRef ;
		for (int i = 0; i < size; i++) {
			myWorldRef = myWorlds.get(i);
			if (myWorldRef != null) {
				myWorldRef.myWorld.emulateWorld();
			}
		}

	}

	public int getPlaneIndex() {
		return planeIndex;
	}
	
	/**
	 * Not range-checked; getCurrentMyWorldRef returns null when the index is past the end.
	 */
	public void setPlaneIndex(int planeIndex){
		this.planeIndex = planeIndex;
	}

	public SpriteBatch getBatch() {
		return batch;
	}

	/**
	 * Same as getWorldRenderer: plane must be a valid index.
	 */
	public MyRenderer getRenderer(int plane) {
		if (myWorlds == null || myWorlds.size <= 0) {
			return null;
		}

		return myWorlds.get(plane).renderer;
	}

	/**
	 * Set the background by TextureRegion.
	 * 
	 * @param textureRegion
	 */
	public void setBackground(TextureRegion textureRegion) {
		synchronized(this){
			bgTextureRegion = textureRegion;
		}
	}

	/**
	 * Get the background.
	 * 
	 * @return return background TextureRegion.
	 */
	public TextureRegion getBackground() {
		return bgTextureRegion;
	}
	
	/**
	 * Set whether resize resets the camera viewport and position.
	 * @param resetCameraPostion
	 */
	public void setResetCameraPostion(boolean resetCameraPostion){
		this.resetCameraPostion = resetCameraPostion;
	}

	/**
	 * The callback of selected.
	 */
	class MyQueryCallback implements QueryCallback {
		private MyWorld queryWorld;
		
		/**
		 * Must be set before each query so body names are resolved in the world being queried.
		 */
		public void setQueryWorld(MyWorld queryWorld){
			this.queryWorld = queryWorld;
		}
		
		@Override
		public boolean reportFixture(Fixture fixture) {
			if (fixture == null) {
				selectedBody = null;
			} else {
				Body body = fixture.getBody();
				if (body != null) {
					MyBodyUserData myBodyUserData = queryWorld.getDataByBody(body);
					if(myBodyUserData!=null){
						MyBody myBody = myBodyUserData.myBody;
						selectedBody = myBody.getDef().getName();
					}
				}
			}
			if (fixture != null && fixture.testPoint(downPoint.x, downPoint.y)) {
				hitBody = fixture.getBody();
				return false;
			} else {
				return true;
			}
		}

	}

}
