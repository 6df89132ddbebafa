/*
 * Drives the main-menu buttons drawn over the 3D cube. init finds the CubeMain handler on plane 0,
 * sets button text margins and localized labels, shifts every body for the desktop build, and can
 * schedule an ad. A screen button slides all eight buttons right with staggered tweens and loads
 * the chosen layer only when the timeline completes; operaterBusy blocks other presses until then.
 * Language buttons swap the shared bundle and relabel in place, while resetUI slides the buttons
 * the other way and restores the cube's default layout.
 */
package viewHandler;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenPaths;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.I18NBundle;
import com.branera.cube.CubeGlobalConfigure;
import com.branera.cube.Entry;
import com.branera.cube.Global;
import com.branera.cube.MyCube;
import com.branera.model.MyAccessor;
import com.branera.model.MyBody;
import com.branera.model.MyBodyUserData;
import com.branera.user.MyHandler;
import com.branera.user.MyLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * 主界面按钮操作
 */
public class CubeMainOpe extends MyHandler {
	/**
	 * macXoffset stays 0 unless init sets it to 900 for the desktop build; macYoffset is 800, and
	 * both are added only in moveObject.
	 */
	public static int macXoffset = 0;
	public static int macYoffset = 800;

	final private static MyLogger log = MyLogger
			.getLogger(CubeMainOpe.class);
	/**
	 * Stays null unless the plane-0 handler's class is exactly CubeMain, because getClass equality
	 * does not match subclasses; touchDown and resetUI dereference it.
	 */
	CubeMain cubeMain = null;

	/**
	 * Looked up by touched object name at the end of touchUp, and any non-null value is sent to
	 * cubeMain.go.
	 */
	Map<String, String> formulaMap = new HashMap<String, String>();

	/**
	 * The buttons that animate and resetUI tween together; their order sets the order of the
	 * staggered delays.
	 */
	String [] button = new String[]{
		"B_WELCOME",
		"B_INTRO",
		"B_ROTATE",
		"B_CFOP",
		"B_ADV",
		"B_PLAY_CUBE",
		"B_ENG",
		"B_CHI"
};
	
	@Override
	public boolean init() {
		// Set before the margin loop; the two language buttons first get 0.35 in the loop, then
		// 0.23 from this value.
		CubeGlobalConfigure.textMagine = 0.23F;
		boolean flag = super.init();
		if (this.getHandlerByPlane(0).getClass() == CubeMain.class) {
			cubeMain = (CubeMain) this.getHandlerByPlane(0);
			System.out.println(cubeMain);
		}

		for(String key:button){
			setMyBodyTextTopBottonMargine(key,0.35F);
		}
		setMyBodyTextTopBottonMargine("B_ENG",CubeGlobalConfigure.textMagine);
		setMyBodyTextTopBottonMargine("B_CHI",CubeGlobalConfigure.textMagine);

		updateText();
		// The offset must be set before moveObject, which shifts each body by (900, 800).
		if (CubeGlobalConfigure.isMacApp) {
			macXoffset = 900;
			moveObject();
		}
		if (CubeGlobalConfigure.AD_SUPPORT) {
			// Deferred through postRun; showAd posts a second runnable of its own.
			postRun(new Runnable() {
				@Override
				public void run() {
					showAd();
				}
			});
		}
		return flag;
	}
	
	/**
	 * Adds both offsets to each body's definition, e.g. x=100, y=50 becomes 1000, 850, then
	 * redraws the body by name so the new position is shown.
	 */
	private void moveObject(){
		Array<MyBody> myBodys = this.getBodyList();
		for (MyBody mb : myBodys) {
			System.out.println(mb.getDef().getPosition_x());
			mb.getDef().setPosition_x(mb.getDef().getPosition_x() + macXoffset);
			mb.getDef().setPosition_y(mb.getDef().getPosition_y() + macYoffset);
			this.reDrawBody(mb.getDef().getName());
		}
	}
	
	/**
	 * Relabels only these five buttons from the current bundle; B_WELCOME, B_ENG and B_CHI keep
	 * their text.
	 */
	private void updateText() {
		String[] eles = {
				"B_INTRO" ,	
				"B_ROTATE",
				"B_CFOP", 
				"B_PLAY_CUBE",
			    "B_ADV"
		};
		I18NBundle bound = Entry.getBound(getMyResource());
		for (int i=0;i<eles.length;i++) {
			this.setMyBodyText(eles[i], bound.get(eles[i]));
		}
	}

	@Override
	public void render(float delta) {
		super.render(delta);
	}
	//按钮移回原位并重置魔方
	public void resetUI() {
		// Each button's user data tweens to its definition x minus moveDelta at the same y, with a
		// delay that grows by delayDelta per button: 0, d, 2d and so on.
		Timeline timeline = Timeline.createParallel();

		timeline.beginParallel();
		float delay = 0;
		for (String name : button) {
			MyBody myBody = this.getMyBodyByName(name);
			MyBodyUserData handBody = this.getBodyInfoByName(name);
			timeline
					.push(Tween
							.to(handBody, MyAccessor.POS_XY,
									CubeGlobalConfigure.moveDuration)
							.target(myBody.getDef().getPosition_x()
									- CubeGlobalConfigure.moveDelta,
									myBody.getDef().getPosition_y())
							.ease(Quad.INOUT).path(TweenPaths.catmullRom)
							.delay(delay));
			delay += CubeGlobalConfigure.delayDelta;
		}
		timeline.setCallback(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				// The cube reset is posted only on COMPLETE, so it runs after the last button
				// stops; this needs cubeMain to be non-null.
				if (type == COMPLETE) {
					postRun(new Runnable() {
						@Override
						public void run() {
							System.out.println("resetUI Finish");
							
							MyCube cube = cubeMain.resetCube();
							cube.reset();
							cube.setCorner("12345678");
							cube.setCenter("123456");
							cube.setEdge("1234567890AB");
						}
					});
				}
			}
		});
		timeline.end();
		timeline.start(tweenManager);

	}
	private void showAd(){
		this.postRun(new Runnable() {
			@Override
			public void run() {
				log.info("begin start admob");
				// Nothing is shown when no request handler is set; otherwise ads are initialized
				// before the banner is shown.
				if (Entry.requestHandler != null) {
					// Call the method that shows the ad
					log.info("start admob");
					Entry.requestHandler.adInit();
					Entry.requestHandler.showBannerAds(true);
				}
			}
		});
	}
	/**
	 * True from the start of animate until its completion runnable; while set, touchUp ignores
	 * every button, including B_ADV and the language buttons.
	 */
	private boolean operaterBusy = false;
	//目的是动画之后才切屏。
	private void animate(final String layer) {
		operaterBusy = true;
		Timeline timeline = Timeline.createParallel();

		timeline.beginParallel();
		// Delays run 0.01, 0.10, 0.19 and so on, so the eighth button starts at 0.01 + 7 × 0.09 =
		// 0.64 seconds.
		float delay = 0.01f;
		for (String name : button) {
			MyBody myBody = this.getMyBodyByName(name);
			MyBodyUserData handBody = this.getBodyInfoByName(name);
			timeline
					.push(Tween
							.to(handBody, MyAccessor.POS_XY,
									CubeGlobalConfigure.moveDuration)
							.target(myBody.getDef().getPosition_x()
									+ CubeGlobalConfigure.moveDelta,
									myBody.getDef().getPosition_y())
							.ease(Quad.INOUT).path(TweenPaths.catmullRom)
							.delay(delay));
			delay += 0.09f;
		}
		timeline.setCallback(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				if (type == COMPLETE) {
					postRun(new Runnable() {
						@Override
						public void run() {
							// The flag is cleared just before the layer loads, inside the posted
							// runnable, so presses stay blocked for the whole slide.
							operaterBusy = false;
							log.info("load screen layer=" + layer);
							loadScreenLayer(layer);
						}
					});
				}
			}

		});
		timeline.end();
		timeline.start(tweenManager);

	}
	@Override
	public boolean touchDown(float x, float y, String touchObjectName) {
		// After the parent handles the touch, the camera controller is turned on only when the
		// touch hit no named object, so pressing a button does not also turn the 3D view.
		super.touchDown(x, y, touchObjectName);
		//在操作按钮上，不允许竖转3d区域
		cubeMain.getCamController().setValid(touchObjectName==null);

		return false;
	}
	@Override
	public boolean touchUp(float x, float y, String touchObjectName) {
		super.touchUp(x, y, touchObjectName);
		if (touchObjectName != null) {
		// Fetched on every named touch, but used only by the two language branches.
		FileHandle baseFileHandle = this.getMyResource().getFileHandle("MyBundle");

			if(!operaterBusy){
			if (touchObjectName.equalsIgnoreCase("B_INTRO")) {//动画过渡
				animate("CubeIntro");
			} else if (touchObjectName
					.equalsIgnoreCase("B_ROTATE")) {
				animate("CubeRotate");
			} else if (touchObjectName.equalsIgnoreCase("B_CFOP")) {
				// The desktop build loads its own variants of the tutorial and resolve layers.
				if(CubeGlobalConfigure.isMacApp)				{
					animate("CubeTutorialDesktop");
				}else{
					animate("CubeTutorial");
				}
			} else if (touchObjectName
					.equalsIgnoreCase("B_PLAY_CUBE")) {
				if(CubeGlobalConfigure.isMacApp)				{
					animate("CubeResolveDesktop");
				}else{
					animate("CubeResolve");
				}
			} else if (touchObjectName
					.equalsIgnoreCase("B_ADV")) {
				// This button loads its screen at once, with no slide and without setting
				// operaterBusy.
				loadScreen("CubeFormulaCFOP");
			} 
			else if (touchObjectName
					.equalsIgnoreCase("B_ENG")) {
				// Replaces the shared bundle and Global.locale before updateText, so labels read
				// from the new language.
				Entry.myBundle = I18NBundle.createBundle(baseFileHandle,	Global.localeEN);
				Global.locale = Global.localeEN;
				updateText();
			}else if (touchObjectName
					.equalsIgnoreCase("B_CHI")) {
				Entry.myBundle = I18NBundle.createBundle(baseFileHandle,	Global.localeZH);
				Global.locale = Global.localeZH;
				updateText();
			}
			//common formulas
			String formula = formulaMap.get(touchObjectName);
			if (formula != null && cubeMain != null) {
				cubeMain.go(formula);
			}
			}
		}
		
		return false;
	}
}
