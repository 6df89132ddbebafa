/*
 * Builds a libGDX 3D scene of one puzzle cube or a grid of them, draws it each frame and turns
 * touch gestures into move formulas. init creates the lighting, camera and cubes, fills a
 * ModelCache with the visible pieces and arrow lines, then registers the camera controller. render
 * picks viewport offsets, rebuilds the cache and draws it. touchDown finds the touched piece and
 * face with ray-sphere tests and stores them in fields. touchUp compares the down and up pick rays
 * to choose an axis and a turn direction, looks up a formula and runs it on the touched cube; the
 * offsets that render sets are also applied to touch coordinates, so picking matches the drawn
 * cube.
 */
package viewHandler;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelCache;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.graphics.g3d.utils.MeshPartBuilder;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer20;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.utils.Array;
import com.branera.cube.CubeCamera;
import com.branera.cube.CubeGlobalConfigure;
import com.branera.cube.FormulaFactory;
import com.branera.cube.ModelBatchCustom;
import com.branera.cube.MyCube;
import com.branera.cube.MyCubeColor;
import com.branera.cube.MyCubeElement;
import com.branera.cube.MyEye;
import com.branera.cube.Point3;
import com.branera.cube.TouchDesc;
import com.branera.model.MyColor;
import com.branera.user.MyHandler;
import com.branera.user.MyLogger;

import java.util.Map;

public class CubeSuper extends MyHandler {
	private static MyLogger log = MyLogger.getLogger(CubeSuper.class);


	/**
	 * Static, so one builder is shared by every instance; cacheArraw runs a full begin/end on it
	 * for each line it builds.
	 */
	static ModelBuilder modelBuilder = new ModelBuilder();
	/** Environment */
	protected Environment environment;

	// All Cubes
	protected MyCube[] cubes = null;


	// line renderer
	private ImmediateModeRenderer20 lineRenderer = new ImmediateModeRenderer20(false, true, 0);

	/** model batch for rendering */
	protected ModelBatchCustom modelBatch;

	/**
	 * Used both to draw and to build pick rays in getObject and touchUp; createCube sets its
	 * position and view direction.
	 */
	protected PerspectiveCamera pespCam;

	/**
	 * Added as an input processor in init; touchDragged enables it only when the last touch down
	 * hit no piece.
	 */
	protected CubeCamera camController;



	protected Texture cubeletTexture;

	// EYE Model
	private MyEye eye = null;

	/**
	 * Filled between begin() and end() in cacheModelInstances, which render calls on every frame.
	 */
	private ModelCache cache = new ModelCache();
	// arrow models of the current rebuild; cache.end() copies their meshes, then they are disposed
	private Array<Model> arrowModels = new Array<Model>();

	/**
	 * Read by cacheArraw two characters at a time as a source and destination key in cubeCornerMap
	 * or cubeEdgeMap, so a string needs even length and only known keys; an empty string adds no
	 * arrows.
	 */
	protected String cornerAPath = "";
	protected String edgeAPath = "";

	/**
	 * Pieces per cube side; at 3 the key maps choose what to cache and touch picking is on, above
	 * 3 every non-interior piece is cached.
	 */
	int rank = 3;

	// 屏幕坐标
	Vector3 screenCoords = new Vector3();
	// 模型世界坐标，中心点
	private Vector3 miPosition = new Vector3();
	/**
	 * Center of the piece that getObject chose; getTouchedFace shifts it by half a piece to test
	 * each face.
	 */
	private Vector3 touchedMiPosition = new Vector3();
	private Vector3 miPositionFace = new Vector3();

	// 触摸的方块
	private MyCubeElement mcefound = null;
	// 触摸的数组位置
	private Point3 arrPosition = new Point3();
	// 触摸的面的方块集合
	MyCube cubeAim = null;

	/**
	 * Touch positions after the viewport offsets; the down values are kept so touchUp can rebuild
	 * the down ray.
	 */
	int touchDownX = 0;
	int touchDownY = 0;
	int touchUpX = 0;
	int touchUpY = 0;
	/**
	 * Reused on every touchUp instead of allocating new rays.
	 */
	Ray rayDown = new Ray();
	Ray rayUp = new Ray();
	/**
	 * Reused lookup key for FormulaFactory.touchFormulars, filled in touchUp from the touch
	 * fields.
	 */
	TouchDesc touchDesc = new TouchDesc();

	/**
	 * Order matters: createCube places the camera that cacheModelInstances reads, buildEye needs
	 * cubes[0], and the controller is built last because it takes this handler.
	 */
	@Override
	public boolean init() {
		super.init();
		environment = new Environment();
		environment.set(new ColorAttribute(ColorAttribute.AmbientLight, 1f, 1f, 1f, 1f));
		environment.add(new DirectionalLight().set(1f, 1f, 1f, 0f, 0f, 0f));

		modelBatch = new ModelBatchCustom();
		// 67 degree field of view over the full screen size.
		pespCam = new PerspectiveCamera(67, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		cubeletTexture = myResource.getRegionsByid("cubelet")[0].getTexture();
		createCube();
		cacheModelInstances();
		buildEye();
		camController = new CubeCamera(this);
		this.addProcessor(camController);
		return true;
	}

	/**
	 * Creates the eye once, around cube 0, pushed out on z by 2.2 piece sizes.
	 */
	private void buildEye() {
		if (eye == null) {
			eye = new MyEye(getCube(), 0f, 0f, MyCube.constLetSize * 2.2f + 0f);
		}
	}

	// type: 0 = corner, 1 = edge, 2 = center; str lists the pieces to add
	private void setVisibleLet(MyCube cube, int type, String str, ModelCache cache) {
		// Each character is looked up in the map for the type (0 corner, 1 edge, 2 center);
		// unknown keys, missing pieces and any other type value add nothing. For example, type 2
		// with "3" adds only the center keyed '3'.
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			Point3 p;
			if (type == 0) {
				p = CubeGlobalConfigure.cubeCornerMap.get(c);
				if (p != null) {
					MyCubeElement ce = cube.getCubeStube(p.x, p.y, p.z);
					if (ce != null) {
						cache.add(ce.getModelInstance());
					}
				}
			} else if (type == 1) {
				p = CubeGlobalConfigure.cubeEdgeMap.get(c);
				if (p != null) {
					MyCubeElement ce = cube.getCubeStube(p.x, p.y, p.z);
					if (ce != null) {
						cache.add(ce.getModelInstance());
					}
				}
			} else if (type == 2) {
				p = CubeGlobalConfigure.cubeCenterMap.get(c);
				if (p != null) {
					MyCubeElement ce = cube.getCubeStube(p.x, p.y, p.z);
					if (ce != null) {
						cache.add(ce.getModelInstance());
					}
				}
			}
		}
	}

	/**
	 * At rank 3 cubes form a row by col grid indexed x * col + y. Cubes on the grid's border
	 * always get every piece; inner ones get a smaller set when partialRender is on. For a 3 by 3
	 * grid only index 4 (x = 1, y = 1) is inner.
	 */
	private void cacheModelInstances() {
		cache.begin();
		if (this.rank == 3) {

			int row = CubeGlobalConfigure.row;
			int col = CubeGlobalConfigure.col;
			for (int x = 0; x < row; x++) {
				for (int y = 0; y < col; y++) {
					MyCube cube = cubes[x * col + y];
					if (cube != null) {
						if ((x == 0 || x == row - 1) || (y == 0 || y == col - 1)) {
							setVisibleLet(cube, 0, "12345678", cache);
							setVisibleLet(cube, 1, "1234567890AB", cache);
							setVisibleLet(cube, 2, "123456", cache);
						} else {
							if (CubeGlobalConfigure.partialRender) {
								// The smaller set depends on which side of z = 0 the camera is on.
								if (pespCam.position.z > 0) {
									setVisibleLet(cube, 0, "1458", cache);
									setVisibleLet(cube, 1, "1590", cache);
									setVisibleLet(cube, 2, "3", cache);
								} else {
									setVisibleLet(cube, 0, "2367", cache);
									setVisibleLet(cube, 1, "37AB", cache);
									setVisibleLet(cube, 2, "4", cache);
								}
							} else {
								// render all
								setVisibleLet(cube, 0, "12345678", cache);
								setVisibleLet(cube, 1, "1234567890AB", cache);
								setVisibleLet(cube, 2, "123456", cache);
							}
						}
					}

				}
			}
		}

		// Only pieces with an index on the outer layer of some axis are cached; at rank 4 the 8
		// pieces with x, y and z all in 1..2 are skipped, leaving 56 of 64.
		if (this.rank > 3) {
			for (int i = 0; i < cubes.length; i++) {
				MyCube cube = cubes[i];
				if (cube == null) {
					continue;
				}
				for (int x = 0; x < this.rank; x++) {
					for (int y = 0; y < this.rank; y++) {
						for (int z = 0; z < this.rank; z++) {
							MyCubeElement mce = cube.getCubeElement(x, y, z);
							if (mce == null) {
								continue;
							}
							if (!(x > 0 && x < this.rank - 1 && y > 0 && y < this.rank - 1 && z > 0 && z < this.rank - 1)) {
								ModelInstance mi = mce.getModelInstance();
								if (mi != null) {
									cache.add(mi);
								}
							}
						}
					}
				}
			}

		}
		// Arrows are added last, just before end() builds the cache.
		cacheArraw(cornerAPath, edgeAPath);
		cache.end();
		for (Model m : arrowModels) {
			m.dispose();
		}
		// Emptied so the next rebuild starts with no arrow models.
		arrowModels.clear();
	}

	/**
	 * Splits the x and z span into 50 steps and adds a short segment at each step, at height
	 * start.y + 0.9; each segment keeps its x and moves 1% of a step on z. For start (0,0,0) and
	 * end (50,0,50), segment 3 runs from (3, 0.9, 3) to (3, 0.9, 3.01).
	 */
	public static void drawDashedLine(MeshPartBuilder builder, Vector3 start, Vector3 end, float width) {
		float lenX = end.x - start.x;
		float lenZ = end.z - start.z;

		int count = 50;
		float xStep = lenX / count;
		float zstep = lenZ / count;

		for (int i = 0; i < count; i++) {
			builder.line(i * xStep + start.x, 0.9f + start.y, i * zstep + start.z, (i * xStep + 0.0f * xStep) + start.x, 0.9f + start.y,
					(i * zstep + 0.01f * zstep) + start.z);
		}

	}

	/**
	 * For each character pair, builds one GL_LINES model with a single black line joining the
	 * absolute positions of the two pieces of cube 0, raised 0.9 on y. A null string is skipped.
	 */
	private void cacheArraw(String corner, String edge) {
		Color color = Color.BLACK;
		MyCube cube = cubes[0];
		if (edge != null) {
			for (int i = 0; i < edge.length(); i += 2) {
				char src = edge.charAt(i + 0);
				char dst = edge.charAt(i + 1);
				Point3 psrc = CubeGlobalConfigure.cubeEdgeMap.get(src);
				MyCubeElement ceSrc = cube.getCubeStube(psrc.x, psrc.y, psrc.z);
				Point3 pdst = CubeGlobalConfigure.cubeEdgeMap.get(dst);
				MyCubeElement ceDst = cube.getCubeStube(pdst.x, pdst.y, pdst.z);
				modelBuilder.begin();
				// Line width is current GL state at build time and is not stored in the model.
				Gdx.gl.glLineWidth(3);
				// A new Model is built for every pair on every cache rebuild, and disposed after it.
				MeshPartBuilder builder = modelBuilder.part("line", GL20.GL_LINES, Usage.Position | Usage.ColorUnpacked, new Material());
				builder.setColor(color);
				builder.line(ceSrc.getAbsPos().x, ceSrc.getAbsPos().y + 0.9f, ceSrc.getAbsPos().z, ceDst.getAbsPos().x, ceDst.getAbsPos().y + 0.9f, ceDst.getAbsPos().z);
				Model m = modelBuilder.end();
				arrowModels.add(m);
				ModelInstance mi = new ModelInstance(m);
				cache.add(mi);
			}
		}

		if (corner != null) {
			for (int i = 0; i < corner.length(); i += 2) {
				char src = corner.charAt(i + 0);
				char dst = corner.charAt(i + 1);
				Point3 psrc = CubeGlobalConfigure.cubeCornerMap.get(src);
				MyCubeElement ceSrc = cube.getCubeStube(psrc.x, psrc.y, psrc.z);
				Point3 pdst = CubeGlobalConfigure.cubeCornerMap.get(dst);
				MyCubeElement ceDst = cube.getCubeStube(pdst.x, pdst.y, pdst.z);
				modelBuilder.begin();
				Gdx.gl.glLineWidth(3);
				MeshPartBuilder builder = modelBuilder.part("line", GL20.GL_LINES, Usage.Position | Usage.ColorUnpacked, new Material());
				builder.setColor(color);
				builder.line(ceSrc.getAbsPos().x, ceSrc.getAbsPos().y + 0.9f, ceSrc.getAbsPos().z, ceDst.getAbsPos().x, ceDst.getAbsPos().y + 0.9f, ceDst.getAbsPos().z);
				Model m = modelBuilder.end();
				arrowModels.add(m);
				ModelInstance mi = new ModelInstance(m);
				cache.add(mi);
			}
		}

	}

	public Texture getCubeletTexture() {
		return cubeletTexture;
	}

	/**
	 * With multCube the cubes are spaced 3 units apart and centered on the origin. For col = 3,
	 * xoffset = -1 gives x = -3, 0, 3; for col = 4, xoffset = -1.5 gives -4.5, -1.5, 1.5, 4.5. For
	 * row = 2, yoffset = -1 gives y = 1.5 for row 0 and -1.5 for row 1, so row 0 is on top. The
	 * camera then sits on z at the larger grid side times rank. A single cube puts the camera on
	 * the diagonal at singleCubeRatio times the cube length, or at exactly the cube length for the
	 * Mac app.
	 */
	private void createCube() {
		int row = CubeGlobalConfigure.row;
		int col = CubeGlobalConfigure.col;
		cubes = new MyCube[row * col];
		if (CubeGlobalConfigure.multCube) {
			float xoffset;
			if (col % 2 > 0) {
				xoffset = (col / 2) * -1;
			} else {
				xoffset = (col / 2) * -1 + 0.5f;
			}

			float yoffset;
			if (row % 2 > 0) {
				yoffset = -1 * (row / 2.0f);
			} else {
				yoffset = -1 * (row / 2.0f);
			}

			for (int x = 0; x < row; x++) {
				for (int y = 0; y < col; y++) {
					MyCube cube = new MyCube(this, this.rank, MyCube.constLetSize, xoffset * 3 + y * 3, yoffset * 3 + ((row - 0.5f) * 3 - x * 3), 0);
					cube.init();
					cubes[x * col + y] = cube;
				}
			}
			float cubeLen = this.rank * 1;
			int maxSide = (row > col ? row : col);
			pespCam.position.set(0, 0, maxSide * cubeLen * 1);
		} else {
			MyCube cube = new MyCube(this, this.rank, MyCube.constLetSize, 0.0f, 0.0f, 0);
			cube.init();
			cubes[0] = cube;

			float letSize = cube.getLetSize();
			float cubeLen = letSize * this.rank;
			pespCam.position.set(CubeGlobalConfigure.singleCubeRatio * cubeLen, CubeGlobalConfigure.singleCubeRatio * cubeLen,
					CubeGlobalConfigure.singleCubeRatio * cubeLen);
			if (CubeGlobalConfigure.isMacApp) {
				pespCam.position.set(1f * cubeLen, 1f * cubeLen, 1f * cubeLen);
			}
		}
		// Camera aims at the origin, with a clipping range of 1 to 300.
		pespCam.lookAt(0, 0, 0);
		pespCam.near = 1f;
		pespCam.far = 300;
		pespCam.update();
		System.out.println(pespCam.position + "\t" + pespCam.direction + "\t" + pespCam.up);
	}

	/**
	 * Resets each non-null cube and returns cube 0.
	 */
	public MyCube resetCube() {
		for (int i = 0; i < cubes.length; i++) {
			MyCube cube = cubes[i];
			if (cube == null) {
				continue;
			}
			cube.reset();
		}
		return cubes[0];
	}

	/**
	 * Finds the key whose position equals p by searching the corner, edge and center maps in that
	 * order. It then reads that type's description map for the face letters. p must be a value in
	 * one of the three maps, or type stays null.
	 */
	private void getValidFaces(Ray ray, Point3 p) {
		char c = 0;
		boolean found = false;
		MyCubeElement.Type type = null;
		Map<Character, Point3> map = CubeGlobalConfigure.cubeCornerMap;
		for (char key : map.keySet()) {
			if (map.get(key).equals(p)) {
				found = true;
				c = key;
				type = MyCubeElement.Type.CORNER;
				break;
			}
		}

		if (!found) {
			map = CubeGlobalConfigure.cubeEdgeMap;
			for (char key : map.keySet()) {
				if (map.get(key).equals(p)) {
					found = true;
					c = key;
					type = MyCubeElement.Type.EDGE;
					break;
				}
			}
		}

		if (!found) {
			map = CubeGlobalConfigure.cubeCenterMap;
			for (char key : map.keySet()) {
				if (map.get(key).equals(p)) {
					c = key;
					type = MyCubeElement.Type.CENTER;
					break;
				}
			}
		}

		Map<Character, String> desc = null;
		if (type.equals(MyCubeElement.Type.CORNER)) {
			desc = CubeGlobalConfigure.cubeCornerDesc;
		} else if (type.equals(MyCubeElement.Type.EDGE)) {
			desc = CubeGlobalConfigure.cubeEdgeDesc;
		} else if (type.equals(MyCubeElement.Type.CENTER)) {
			desc = CubeGlobalConfigure.cubeCenterDesc;
		}
		System.out.println("Found=" + type + "\t" + c + "\t" + desc.get(c));

		getTouchedFace(ray, type, c, desc.get(c));
	}

	/**
	 * For each face letter, moves the piece center half a piece along that axis and keeps the
	 * nearest face point that the ray hits within radius 0.5. With a piece size of 1 and center
	 * (1,1,1), 'U' tests (1, 1.5, 1). If no face is hit, faceChar stays 'X'. Results go to the
	 * touched fields that touchUp reads.
	 */
	private void getTouchedFace(Ray ray, MyCubeElement.Type type, char c, String faces) {
		float delta = MyCube.constLetSize / 2.0f;
		float distance = -1;
		char faceChar = 'X';
		for (int i = 0; i < faces.length(); i++) {
			char face = faces.charAt(i);
			miPositionFace.set(touchedMiPosition);
			if (face == 'U') {
				miPositionFace.y += delta;
			} else if (face == 'D') {
				miPositionFace.y += -delta;
			} else if (face == 'L') {
				miPositionFace.x += -delta;
			} else if (face == 'R') {
				miPositionFace.x += delta;
			} else if (face == 'F') {
				miPositionFace.z += delta;
			} else if (face == 'B') {
				miPositionFace.z += -delta;
			}

			// The distance starts at -1, so the first hit is always accepted; after that, farther
			// points are skipped before the sphere test.
			float dist2 = ray.origin.dst2(miPositionFace);
			if (distance >= 0f && dist2 > distance)
				continue;
			if (Intersector.intersectRaySphere(ray, miPositionFace, 0.5f, null)) {
				distance = dist2;
				faceChar = face;
			}
		}
		touchedType = type;
		touchedChar = c;
		touchedFace = faceChar;
		System.out.println(touchedType + "\t" + touchedChar + "\t" + touchedFace + "\t" + miPositionFace + "\t" + touchedMiPosition);
	}

	/**
	 * Casts the pick ray and tests a sphere of radius 0.7 at each non-interior piece of every
	 * cube. The hit nearest the ray origin (by squared distance) wins and sets the piece, index,
	 * center and cube. A hit then resolves the face; the result is null if nothing was hit.
	 */
	private MyCubeElement getObject(float screenX, float screenY) {

		if (mcefound != null) { // 每次touch都清除出发接触事件的方块
			mcefound = null;
		}

		Ray ray = pespCam.getPickRay(screenX, screenY);
		float distance = -1;

		log.info("ray.origin:" + ray.origin + " screenX:" + screenX + " touchY:" + screenY + " direction:" + ray.direction);

		long start = System.currentTimeMillis();
		int rowCount = CubeGlobalConfigure.row;
		int colCount = CubeGlobalConfigure.col;
		for (int row = 0; row < rowCount; row++) {
			for (int col = 0; col < colCount; col++) {
				MyCube cube = cubes[row * colCount + col];
				if (cube == null) {
					continue;
				}
				for (int x = 0; x < rank; x++) {
					for (int y = 0; y < rank; y++) {
						for (int z = 0; z < rank; z++) {
							if (x > 0 && x < rank - 1 && y > 0 && y < rank - 1 && z > 0 && z < rank - 1) {
								continue;
							}
							MyCubeElement mce = cube.getCubeStube(x, y, z);
							mce.getModelInstance().transform.getTranslation(miPosition);

							float dist2 = ray.origin.dst2(miPosition);
							if (distance >= 0f && dist2 > distance)
								continue;
							// A larger radius than the face test, so touches between piece centers
							// still pick a piece.
							if (Intersector.intersectRaySphere(ray, miPosition, 0.7f, null)) {
								distance = dist2;
								mcefound = mce;
								arrPosition.set(x, y, z);
								touchedMiPosition.set(miPosition);
								cubeAim = cube;
							}

						}
					}
				}
			}
		}
		if (mcefound != null) {
			log.info(mcefound.getRawPos() + "\t" + arrPosition);
			getValidFaces(ray, arrPosition);
		}
		long end = System.currentTimeMillis();
		System.out.println("getObject:" + (end - start) + "\t" + (cubeAim == null ? "" : cubeAim.toString()));
		return mcefound;
	}

	private int offsetX = 0;
	private int offsetY = 0;

	/**
	 * Clears the previous touch result first, so a miss leaves touchedType and cubeAim null for
	 * touchUp. Picking runs only at rank 3.
	 */
	@Override
	public boolean touchDown(float x, float y, String touchObjectName) {
		super.touchDown(x, y, touchObjectName);
		touchDownX = Gdx.input.getX() - offsetX;
		touchDownY = Gdx.input.getY() + offsetY;
		touchedType = null;
		touchedChar = 0;
		touchedFace = 0;
		cubeAim = null;

		if (rank == 3) {
			getObject(touchDownX, touchDownY);
		}
		return false;
	}

	/**
	 * Adding origin to each ray's normalized direction gives a point one unit along it. The
	 * difference of the two points, scaled by 1000 and truncated, picks the axis with the largest
	 * part; its sign sets CW. For example, (0.004, -0.0012, 0) scales to (4, -1.2, 0), giving X
	 * with CW true. Ties go to X, then Y, then Z. Zero squared distance means no movement and
	 * returns false.
	 */
	@Override
	public boolean touchUp(float x, float y, String touchObjectName) {
		super.touchUp(x, y, touchObjectName);
		touchUpX = Gdx.input.getX() - offsetX;
		touchUpY = Gdx.input.getY() + offsetY;
		rayDown.set(pespCam.getPickRay(touchDownX, touchDownY));
		rayUp.set(pespCam.getPickRay(touchUpX, touchUpY));
		Vector3 screenDown = rayDown.direction.add(rayDown.origin);
		Vector3 screenUp = rayUp.direction.add(rayUp.origin);
		float dis = screenUp.dst2(screenDown);

		log.info("screenDown=" + screenDown);
		log.info("screenUp=" + screenUp + "\tdis=" + dis);

		if (dis == 0) {
			return false;
		}

		screenUp.sub(screenDown).scl(1000);
		int maxAbs = (int) Math.max(Math.abs(screenUp.x), Math.abs(screenUp.y));
		maxAbs = (int) Math.max(Math.abs(maxAbs), Math.abs(screenUp.z));
		Vector3 dir = null;
		boolean CW = true;
		if ((int) Math.abs(screenUp.x) == maxAbs) {
			dir = Vector3.X;
			if (screenUp.x > 0) {
				CW = true;
			} else {
				CW = false;
			}
		} else if ((int) Math.abs(screenUp.y) == maxAbs) {
			dir = Vector3.Y;
			if (screenUp.y > 0) {
				CW = true;
			} else {
				CW = false;
			}
		} else if ((int) Math.abs(screenUp.z) == maxAbs) {
			dir = Vector3.Z;
			if (screenUp.z > 0) {
				CW = true;
			} else {
				CW = false;
			}
		}

		touchDesc.type = touchedType;
		touchDesc.c = touchedChar;
		touchDesc.face = touchedFace;
		touchDesc.directory = dir;
		// Null when no formula is registered for this piece, face and axis, in which case nothing
		// runs.
		String formula = FormulaFactory.touchFormulars.get(touchDesc);

		log.info(touchedType + "\t" + touchedChar + "\t" + touchedFace + "\t" + dir + "\tCW=" + CW + "\t\t" + formula);

		// With touch moves off, the gesture is only logged and reported as handled.
		if (!CubeGlobalConfigure.touchMoveSupport) {
			return true;
		}

		if (cubeAim != null) {
			cubeAim.setPause(false);
			if (formula != null) {
				if (CW) {
					go(cubeAim, formula);
				} else {
					// The reverse turn removes every apostrophe if there is one, otherwise appends
					// one: "R" becomes "R'" and "R'" becomes "R".
					if (formula.indexOf("'") >= 0) {
						formula = formula.replaceAll("'", "");
					} else {
						formula = formula + "'";
					}
					go(cubeAim, formula);
				}
			}
		}
		return false;
	}

	/**
	 * mcefound keeps its value from the last touch down, so dragging from a piece does not rotate
	 * the camera.
	 */
	@Override
	public boolean touchDragged(float x, float y, String dragedObjectName) {
		super.touchDragged(x, y, dragedObjectName);
		camController.setValid(mcefound == null);
		return false;
	}

	/**
	 * Draws three segments along +X, +Y and +Z from 1.5 to 2.5 piece sizes, outside the cube; only
	 * the X segment sets a color.
	 */
	public void renderArix() {
		float start = MyCube.constLetSize * 1.5f;
		float length = MyCube.constLetSize * 2.5f;
		// X
		lineRenderer.begin(pespCam.combined, GL20.GL_LINES);
		lineRenderer.color(MyCubeColor.GREEN.getGdxColor());
		lineRenderer.vertex(start, 0.0f, 0.0f);
		lineRenderer.vertex(length, 0.0f, 0.0f);
		lineRenderer.end();

		// Y
		lineRenderer.begin(pespCam.combined, GL20.GL_LINES);
		lineRenderer.vertex(0.0f, start, 0.0f);
		lineRenderer.vertex(0.0f, length, 0.0f);
		lineRenderer.end();

		// Z
		lineRenderer.begin(pespCam.combined, GL20.GL_LINES);
		lineRenderer.vertex(0.0f, 0.0f, start);
		lineRenderer.vertex(0.0f, 0.0f, length);
		lineRenderer.end();

	}

	/**
	 * Later checks override earlier ones: multCube forces both offsets to 0 in any mode, and the
	 * Mac app shifts x by -20% of the width unless resolveMode is on. In the default mode with h =
	 * 800, offsetY is 200.
	 */
	@Override
	public void render(float delta) {
		super.render(delta);
		int w = Gdx.graphics.getWidth();
		int h = Gdx.graphics.getHeight();
		if (CubeGlobalConfigure.MODE.equalsIgnoreCase("CubePlayer") || CubeGlobalConfigure.resolveMode) {
			offsetY = 0;
			offsetX = 0;
		} else {
			offsetY = (int) (0 + h * 0.25f);
		}

		if (CubeGlobalConfigure.MODE.equalsIgnoreCase("SingleTutorialMode")) {
			offsetX = 0;
			offsetY = (int) (0 + h * 0.2f);
		}
		if (CubeGlobalConfigure.MODE.equalsIgnoreCase("SingleFormulaMode")) {
			offsetX = 0;
			offsetY = (int) (0 + h * 0.1f);
		}

		if (CubeGlobalConfigure.multCube) {
			offsetX = 0;
			offsetY = 0;
		}
		if (CubeGlobalConfigure.isMacApp) {
			offsetX = (int) (0 - w * 0.2f);
			offsetY = 0;
			if (CubeGlobalConfigure.resolveMode) {
				offsetX = 0;
			}

		}

		// The viewport shift moves the drawn cube; touch points take the same offsets off (y adds
		// offsetY, as touch y runs down) so pick rays line up with what is shown.
		Gdx.gl.glViewport(offsetX, offsetY, w, h);


		MyColor c = CubeGlobalConfigure.bgcolor;
		Gdx.gl.glClearColor(c.r, c.g, c.b, c.a);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		// Before init the controller is null and nothing is drawn.
		if (camController != null) {
			camController.update();
			if (CubeGlobalConfigure.renderAxis) {
				renderArix();
			}
			if (CubeGlobalConfigure.renderOnMain) {
				modelBatch.begin(pespCam);
			}
			// Rebuilt each frame, so piece movement and the current partialRender choice show up.
			cacheModelInstances();

			modelBatch.render(cache, environment);

			if (CubeGlobalConfigure.renderOnMain) {
				modelBatch.end();
			}
			if (CubeGlobalConfigure.renderEye && eye != null) {
				modelBatch.render(eye.getModelInstance(), environment);
			}
			// Sets the piece set for the next rebuild: 15 fps or lower switches to the partial
			// set.
			if (Gdx.graphics.getFramesPerSecond() <= 15) {
				CubeGlobalConfigure.partialRender = true;
			} else {
				CubeGlobalConfigure.partialRender = false;
			}
			// Restores the full-screen viewport after drawing with the offset.
			Gdx.gl.glViewport(0, 0, w, h);
		}
	}

	/**
	 * Runs the formula through the cube's operator task; an empty slot is ignored.
	 */
	public void go(int index, String formulaStr) {
		MyCube cube = cubes[index];
		if (cube != null) {
			cube.getOperatorTask().runBatch(formulaStr);
		}
	}

	public void go(MyCube cube, String formulaStr) {
		if (cube != null) {
			cube.getOperatorTask().runBatch(formulaStr);
		}
	}

	public void go(String formulaStr) {
		go(0, formulaStr);
	}

	public Environment getEnvironment() {
		return environment;
	}

	public PerspectiveCamera getCam() {
		return pespCam;
	}

	public CubeCamera getCamController() {
		return camController;
	}

	public ModelBatch getModelBatch() {
		return modelBatch;
	}

	public TweenManager getTweenManager() {
		return tweenManager;
	}

	public MyCube getCube() {
		return getCube(0);
	}

	/**
	 * index must be below row times col.
	 */
	public MyCube getCube(int index) {
		return cubes[index];
	}

	/**
	 * Written by getTouchedFace, cleared in touchDown and read in touchUp to build the formula
	 * key.
	 */
	private MyCubeElement.Type touchedType;
	private char touchedChar;
	private char touchedFace;

	@Override
	public void dispose() {
		if (cache != null) {
			cache.dispose();
		}

		if (modelBatch != null) {
			modelBatch.dispose();
		}

		for (int i = 0; i < cubes.length; i++) {
			MyCube cube = cubes[i];
			if (cube != null) {
				cube.dispose();
			}
		}

		if (eye != null) {
			eye.dispose();
		}
		lineRenderer.dispose();

	}

}
