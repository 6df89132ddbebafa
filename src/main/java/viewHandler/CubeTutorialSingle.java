/*
 * Shows one tutorial item: its formula is laid out as a grid of step bodies with a moving
 * indicator, and the user plays the item on the cube. init reads the item from the global JSON,
 * round-trips it through Base64 and stores it. showTutorial then clamps the item's values, builds
 * the step bodies, puts the cube in its start state with the steps queued paused, and places the
 * two sliders. During playback the cube reports each step through notifyIndex, which animates the
 * indicator; AnimateEnd parks the indicator when a step's animation completes. startFormulaIndex
 * is the state these parts share: touchUp sets it when a step is picked, notifyIndex adds it to
 * the cube's relative index, AnimateEnd sets it at the last step, and the size slider replays from
 * it.
 */
package viewHandler;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Timer;
import com.branera.cube.CubeGlobalConfigure;
import com.branera.cube.FormulaFactory;
import com.branera.cube.IFormulaCallback;
import com.branera.cube.MyCube;
import com.branera.cube.MyTextInputListener;
import com.branera.cube.TutorialItem;
import com.branera.model.BodyDefine;
import com.branera.model.MyAccessor;
import com.branera.model.MyBody;
import com.branera.model.MyBodyUserData;
import com.branera.model.MyCircleShape;
import com.branera.model.MyColor;
import com.branera.model.MyRectangleShape;
import com.branera.user.MyLogger;

import java.util.ArrayList;

public class CubeTutorialSingle extends MyLayer implements IFormulaCallback {
	
	protected static MyLogger log = MyLogger.getLogger(CubeTutorialSingle.class);
	
	/**
	 * Created only by checkInfo; both close methods stop it when it has been set.
	 */
	Timer checkTimer;

	/**
	 * MODE as it was at init, written back by closeScreen and closeScreenLayer.
	 */
	protected String oldMode;
	protected TutorialItem	currentItem;
	/**
	 * Set in init only when the handler on plane 0 is exactly CubeMain, since getClass() ==
	 * rejects subclasses; many methods use it without a null check.
	 */
	protected CubeMain cubeView = null;
	protected CubeMainOpe cubeMainOpe=null;
	
	/**
	 * Bounds of the B_FORMULA panel, filled by showFormula and used to place and wrap the step
	 * cells.
	 */
	protected Rectangle rec = new Rectangle();

	/**
	 * Half extents of one step body, so each cell is 120 wide and 110 high and the grid advances
	 * by twice these values.
	 */
	protected float formulatEleWidth = 60f;
	protected float formulatEleHeight = 55f;
	/**
	 * Step tokens from FormulaFactory.translate; entry i is the text of body formula_i, and
	 * notifyIndex, AnimateEnd and setPresetFormula index into it.
	 */
	protected ArrayList<String> itemFormulas = new ArrayList<String>();
	/**
	 * Replaced by a new instance for every timeline in notifyIndex.
	 */
	private AnimateEnd animateEnd = new AnimateEnd();
	/**
	 * Indicator half width as a fraction of formulatEleWidth: 60 * 0.15 = 9.
	 */
	private float indicatorRatio=0.15f;
	
	/**
	 * While true, notifyIndex drops every step callback.
	 */
	private boolean busySwitch=false;

	int h;
	int w;
	int x;
	int y;
	String name;
	String[] formulas = null;
	int index = 0;
	
	/**
	 * Falls back to a default item JSON when none is configured or the configured one fails to
	 * parse. The failure path clears the config and recurses once, so the default is what gets
	 * parsed. The item is returned pretty-printed and Base64-encoded, and init decodes and parses
	 * it again.
	 */
	public String createBase64Item(){
		
		log.info("createBase64Item="+CubeGlobalConfigure.advItemJson);
		if (CubeGlobalConfigure.advItemJson==null){
			CubeGlobalConfigure.advItemJson = "{corner:12345678,edge:1234567890AB,center:123456,formula:RUR}";
		}
		
		
		TutorialItem item=null;
		try{
			 item = CubeGlobalConfigure.json.fromJson(TutorialItem.class,CubeGlobalConfigure.advItemJson);
		}catch(Exception e){
			log.info("InValid JSON");
			// The default item stands in for an item that does not parse.
			CubeGlobalConfigure.advItemJson = null;
			return createBase64Item();
		}
		log.info("Valid JSON");
		// When the item has no preFormula and PRESET_REVERSE_FORMULA is on, the reversed formula
		// becomes the preFormula. setPresetFormula runs it on the cube before the steps.
		if (item.getPreFormula()==null && CubeGlobalConfigure.PRESET_REVERSE_FORMULA){
			System.out.println("getPreFormula="+item.getFormula());
			item.setPreFormula(FormulaFactory.reverseFormula(item.getFormula()));
		}
		String str = CubeGlobalConfigure.json.prettyPrint(item);
		return Base64Coder.encodeString(str);
	}


	@Override
	public boolean init() {
		log.info("CubeTutorialSingle init");

		oldMode = CubeGlobalConfigure.MODE;
		
		// Both button names are assigned before super.init runs.
		button = new String[] { "B_TUTORIAL", "B_AUTHOR" };

		boolean flag = super.init();
		if (this.getHandlerByPlane(0)!=null && this.getHandlerByPlane(0).getClass() == CubeMain.class){
			cubeView = (CubeMain)this.getHandlerByPlane(0);
			System.out.println(cubeView);
		}
		
		try {
			if (this.getHandlerByPlane(1)!=null && this.getHandlerByPlane(1).getClass() == CubeMainOpe.class)
			{
				cubeMainOpe = (CubeMainOpe)this.getHandlerByPlane(1);
				System.out.println(cubeMainOpe);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The slider and play textures are cleared here and set again by showTutorial,
		// computeDuration and computeSize when an item is shown.
		setTexture("B_PLAY", "");
		setTexture("T_DURATION_BG", "");
		setTexture("T_DURATION", "");
		setTexture("T_SIZE_BG", "");
		setTexture("T_SIZE", "");
		setTexture("B_EYE", CubeGlobalConfigure.renderEye ? "front" : "front_d");
		setTexture("B_AXIS", CubeGlobalConfigure.renderAxis ? "xyz" : "xyz_d");

		// Parsing the Base64 round trip gives a fresh item with preFormula already filled in. That
		// item becomes the global tutorial item and currentItem.
		String raw = Base64Coder.decodeString(createBase64Item());
		TutorialItem newItem = CubeGlobalConfigure.json.fromJson(TutorialItem.class,raw);

		CubeGlobalConfigure.globalTutorialItem = newItem;
		System.out.println("XXX="+newItem);
		currentItem = CubeGlobalConfigure.globalTutorialItem;
		
		showTutorial();

		setVisible("B_BACK", CubeGlobalConfigure.SINGLE_VIEW_BT_BACK);
		
		// Outside SingleTutorialMode the thumbnail path and label use advItemNo + 1. For example,
		// type "X" with number 0 gives "cfop/X1.png" and the label "X1".
		if (CubeGlobalConfigure.MODE.equalsIgnoreCase("SingleTutorialMode")){
			setVisible("B_LITTLE", false);
			setVisible("B_LITTLE_NO", false);
			setVisible("B_SNAP", false);
		}else{
			setTexture("B_LITTLE", "cfop/"+CubeGlobalConfigure.advItemType+(CubeGlobalConfigure.advItemNo+1)+".png");
			setMyBodyText("B_LITTLE_NO", CubeGlobalConfigure.advItemType+""+(CubeGlobalConfigure.advItemNo+1));
			setVisible("B_SNAP", false);
		}
		
		// showHidePanel inverts the flag it reads. An item whose panel flag is true therefore ends
		// with the panel moved off screen and panelVisible false.
		panelVisible = currentItem.isPanel();
		showHidePanel();
		
		return flag;
	}

	protected void showTutorial(){

		if (currentItem != null) {
			
			// The clamps match the slider ranges (0.1–2 for duration, 0.1–1 for size), so the
			// ratios in computeDuration and computeSize stay within 0..1.
			if (currentItem.getDuration()<0.1f){
				currentItem.setDuration(0.1f);
			}
			if (currentItem.getDuration()>2f){
				currentItem.setDuration(2f);
			}
			if (currentItem.getLetSize()<0.1f){
				currentItem.setLetSize(0.1f);
			}
			if (currentItem.getLetSize()>1f){
				currentItem.setLetSize(1f);
			}
			
			// showFormula has to run first: setFormulaByItem reads itemFormulas, and
			// resetFormulaIndicator needs the step bodies and _indicator that showFormula creates.
			showFormula(currentItem);
			setTexture("B_PLAY", "play");
			setFormulaByItem(currentItem);
			// Stops any indicator tweens still running from earlier playback.
			this.tweenManager.killAll();
			
			computeDuration(currentItem);
			
			computeSize(currentItem);
 	 	
			
			setMyBodyTextTopBottonMargine("T_DURATION_TEXT",0.2f);
			setMyBodyTextTopBottonMargine("T_SIZE_TEXT",0.2f);
			// The item's background colour is copied into the global bgcolor.
			MyColor c = currentItem.getBgColor();
			CubeGlobalConfigure.bgcolor.setRGBA(c.r,c.g,c.b,c.a);
		}
	}

	/**
	 * Clears the info text every two seconds.
	 */
	private void checkInfo(){
		 checkTimer = new Timer();
		 Timer.Task operatorTask = new Timer.Task() {
	            @Override
	            public void run() {
	            	setMyBodyText("B_INFO", "");
	            }
	        };
	        
	      // The first run happens at once and later runs every 2 seconds; each call creates a new
	      // Timer, and checkTimer keeps only the latest one.
	      checkTimer.scheduleTask(operatorTask, 0f, 2f);
	}
	

	/**
	 * Applies the item's eye, axis and colour flags and its start layout to every non-null cube,
	 * and updates the eye and axis buttons each time. Unlike setPresetFormula it sets no
	 * valid-face masks, corner dir/path or preFormula and replays no steps. B_RESET uses it.
	 */
	private void resetCube(TutorialItem item){
		if (cubeView != null) {
			MyCube cubes[] = cubeView.cubes;
			for (int i = 0; i < cubes.length; i++) {
				MyCube cube = cubes[i];
				if (cube != null) {
					CubeGlobalConfigure.renderAxis = item.isAxis();
					CubeGlobalConfigure.renderEye = item.isEye();
					setTexture("B_EYE", CubeGlobalConfigure.renderEye ? "front" : "front_d");
					setTexture("B_AXIS", CubeGlobalConfigure.renderAxis ? "xyz" : "xyz_d");

					// 1.Reset cube with item configure
					cube.setColorConf(item.getColorConf());
					cube.setLetSize(item.getLetSize());
					cube.reset();

					cube.setCorner(item.getCorner());
					cube.setEdge(item.getEdge());
					cube.setCenter(item.getCenter());
					// 2.Set the monitor mask
					cube.setMonitorCorner(item.getMonitorCorner());
					cube.setMonitorEdge(item.getMonitorEdge());
					cube.setMonitorCenter(item.getMonitorCenter());
					// 3.Set the preset edge or corner dir/path
					cube.beginPreset();
					cube.setEdgeDirAndPath(item.getEdgeDirAndPath());
					cube.preset();
					cube.endPreset();
					cube.setAnimateDuration(item.getDuration());
				}
			}
		}
	}
	
	/**
	 * Resets all cubes, then presets the main cube from step 0, which queues the whole formula
	 * paused.
	 */
	private void setFormulaByItem(TutorialItem item){
		
		resetCube(item);
		
		if (cubeView != null){
			setPresetFormula(0);
		}
	}
	
	
	/**
	 * Shows the formula text and builds one body per formula step plus the indicator.
	 */
	private void showFormula(TutorialItem item){

		// itemFormulas is rebuilt before the null check below.
		itemFormulas.clear();
		FormulaFactory.translate(item.getFormula(), itemFormulas);
		log.info(itemFormulas.toString());
		
		if (item.getFormula()!=null){
			setVisible("B_PLAY", true);
			setMyBodyTextTopBottonMargine("B_INIT_FORMULA", 0.2f);
			setMyBodyText("B_INIT_FORMULA", item.getFormula());
			log.info("****"+item.getFormula().length());
			// Formulas longer than 40 characters get a smaller text margin (0.3 instead of 0.35).
			if (item.getFormula().length()>40){
				setMyBodyTextTopBottonMargine("B_INIT_FORMULA", 0.3f);
			}else{
				setMyBodyTextTopBottonMargine("B_INIT_FORMULA", 0.35f);
			}
		}else{
			// With no formula the play button is hidden and the method returns before any formula_
			// bodies are deleted or built.
			setMyBodyText("B_INIT_FORMULA", "No Formula");
			setVisible("B_PLAY", false);
			return;
		} 
				
 		MyBody panel;
		panel = getMyBodyByName("B_FORMULA");
		panel.getDef().setActive(false);
 
		reDrawBody("B_FORMULA");
		
		// Names are collected first and deleted in a second loop, so the body list is not changed
		// while it is being iterated.
		Array<String> names = new  Array<String>();
		for (MyBody mybody:this.getBodyList())
		{
			String name = mybody.getDef().getName();
			if (name.startsWith("formula_")){
				names.add(name);
			}
		}
		for (String name:names)
		{
			deleteBody(name);
		}
		
		// The panel's bounds are its centre plus or minus its half extents.
		MyRectangleShape shape = (MyRectangleShape)panel.getShapeList().get(0);
		rec.startMinx = panel.getDef().getPosition_x() - shape.getHalfWidth();
		rec.startMaxx = panel.getDef().getPosition_x() + shape.getHalfWidth();
		rec.startMiny = panel.getDef().getPosition_y() - shape.getHalfHeight();
		rec.startMaxy = panel.getDef().getPosition_y() + shape.getHalfHeight();

		float x,y;
		StringBuffer sb = new StringBuffer();
		sb.append("[\n");
		// The first cell centre sits one half-width in from the left edge and one half-height
		// below the top.
		x = rec.startMinx+formulatEleWidth;
		y = rec.startMaxy-formulatEleHeight;
		
		names.clear();
		// Cells per row is the panel width divided by 120. A 1200-wide panel holds 10. The panel
		// must be at least one cell wide, or the integer division on the next line throws
		// ArithmeticException.
		int numberPerRow = (int) ((rec.startMaxx - rec.startMinx)/(formulatEleWidth*2));
		System.out.println("numberPerRow="+numberPerRow);
 
		int totalRow = (itemFormulas.size() / numberPerRow+1);
		float totalHeight = totalRow*formulatEleHeight*2;
		
		// The play and setting buttons are placed 120 above the first row of cells.
		MyBody play = getMyBodyByName("B_PLAY");
		play.getDef().setPosition_y(y+120f);

		getMyBodyByName("B_FORMULA_SETTING").getDef().setPosition_y(y+120f);
 
		reDrawBody("B_PLAY");
		reDrawBody("B_FORMULA_SETTING");
		
		// A single row is centred with integer division. With 10 cells per row and 4 steps, (10 -
		// 4) / 2 = 3, so x moves right by 360; with 7 steps, 3 / 2 = 1, so it moves by 120.
		if (itemFormulas.size()<=numberPerRow){
			x = x +  (numberPerRow - itemFormulas.size())/2*(formulatEleWidth*2);
		}
		MyColor c = currentItem.getFontColor();
		
		// Builds the text of a body array that createBodys turns into one formula_i body per step.
		for (int i =0;i<itemFormulas.size();i++){
			String name = "formula_"+i;
			names.add(name);
			sb.append("{\n");
			sb.append("   class: MyBody\n");
			sb.append("   def: {\n");			
			sb.append("      name: "+name+"\n");
			sb.append("        position_x: "+x+"\n");			
			sb.append("      position_y: "+y+"\n");
			sb.append("      type: MyStaticBody\n");
			sb.append("      texture: rec\n");
			// The font colour is written only when the item has one, and its alpha is not written.
			if (c!=null){
			sb.append("       fontColor: {\n");
			sb.append("            r: "+c.r+"\n");	
			sb.append("            g: "+c.g+"\n");	
			sb.append("            b: "+c.b+"\n");	
			sb.append("        }\n");			
			}
			sb.append("        textAlign: Align_center\n");
			sb.append("     text: "+itemFormulas.get(i)+"\n");			
			sb.append(" }\n");			
			sb.append("   shapeList: [\n");
			sb.append("        {\n");
			sb.append("           class: MyRectangleShape\n");
			sb.append("         halfWidth: "+formulatEleWidth+"\n");
			sb.append("           halfHeight: "+formulatEleHeight+"\n");
			sb.append("      }\n");
			sb.append("   ]\n");
			sb.append("}\n");
			float indicatorWidth=formulatEleWidth*indicatorRatio;
			// The indicator is created once, alongside step 0, with its left side at that cell's
			// left edge: x - 60 + 9.
			if (i==0)
			{
				sb.append("{\n");
				sb.append("   class: MyBody\n");
				sb.append("   def: {\n");			
				sb.append("      name: _indicator\n");
				sb.append("        position_x: "+(x-formulatEleWidth+indicatorWidth)+"\n");
				sb.append("      position_y: "+y+"\n");
				sb.append("      type: MyStaticBody\n");
				sb.append("      texture: bar\n");
				sb.append("        textAlign: Align_center\n");
				sb.append(" }\n");
				sb.append("   shapeList: [\n");
				sb.append("        {\n");
				sb.append("           class: MyRectangleShape\n");
				// The indicator starts at half extents 12 by 38.5, which notifyIndex and
				// AnimateEnd later change.
				sb.append("         halfWidth: "+formulatEleWidth*0.2f+"\n");
				sb.append("           halfHeight: "+formulatEleHeight*0.7f+"\n");
				sb.append("      }\n");
				sb.append("   ]\n");
				sb.append("}\n");
			}
			
			x = x + formulatEleWidth*2;
			
			
			// When the next centre reaches the right bound, layout wraps to a new row one cell
			// height (110) lower, back at the left start.
			if (x >= rec.startMaxx)
			{
				y = y-formulatEleHeight*2;
				x = rec.startMinx+formulatEleWidth;
			}
			
		}
		sb.append("]\n");
		
		createBodys(sb);
		
		// Steps ending in "2" get a slightly larger text margin (0.23 instead of 0.2).
		for (int j=0;j<names.size;j++)
		{
			String bodyName = names.get(j);
			if (itemFormulas.get(j).endsWith("2"))
			{
				setMyBodyTextTopBottonMargine(bodyName, 0.23f);
			}else
			{
				setMyBodyTextTopBottonMargine(bodyName, 0.2f);
			}
		}
		
	}
	
	// Slider bounds and value ranges for the duration and size bars.
	float minDurationX, maxDurationX;
	
	/**
	 * The same bounds as the clamps in showTutorial; touchDragged maps knob positions back into
	 * these ranges.
	 */
	float itemMaxDuraion = 2f;
	float itemMinxDuraion = 0.1f;
	
	float itemMaxSize = 1f;
	float itemMinxSize = 0.1f;
	
	/**
	 * Places the duration knob on its bar according to the item's duration.
	 */
	private void computeDuration(TutorialItem currentItem){
		
		setTexture("T_DURATION_BG","bar");
		setTexture("T_DURATION","circle_h");
		
		float itemDuration = currentItem.getDuration();
		
		MyBody duration = getMyBodyByName("T_DURATION");
		MyBody durationBG = getMyBodyByName("T_DURATION_BG");
		
		MyCircleShape shape = (MyCircleShape)duration.getShapeList().get(0);
		float tdurationfwidth = shape.getRadius();
		
		this.bringToFront("T_DURATION");
				
		MyRectangleShape shapeBG = (MyRectangleShape)durationBG.getShapeList().get(0);
		// Knob travel is the bar's width minus the knob radius at each end, which keeps the circle
		// inside the bar.
		minDurationX = durationBG.getDef().getPosition_x() - shapeBG.getHalfWidth()+tdurationfwidth;
		maxDurationX = durationBG.getDef().getPosition_x() + shapeBG.getHalfWidth()-tdurationfwidth;
		
		setActive("T_DURATION_BG", false);
		
		// Duration maps linearly onto that travel. A duration of 1.05 gives (1.05 - 0.1) / 1.9 =
		// 0.5, so the knob sits at the midpoint.
		float ratio = (itemDuration-this.itemMinxDuraion)/(this.itemMaxDuraion-this.itemMinxDuraion);
		float pos = (maxDurationX-minDurationX)*ratio + minDurationX;
		duration.getDef().setPosition_x(pos);
		this.reDrawBody("T_DURATION");		
	}

	float minSizeX, maxSizeX;
	/**
	 * Places the size knob with the same mapping as computeDuration. A size of 0.55 gives (0.55 -
	 * 0.1) / 0.9 = 0.5, the bar's midpoint.
	 */
	private void computeSize(TutorialItem currentItem){
		setTexture("T_SIZE_BG","bar");
		setTexture("T_SIZE","circle_h");
		
		float itemSize = currentItem.getLetSize();
		
		MyBody SIZE = getMyBodyByName("T_SIZE");
		MyBody SIZEBG = getMyBodyByName("T_SIZE_BG");
				
		MyCircleShape shape = (MyCircleShape)SIZE.getShapeList().get(0);
		float tsizehfwidth = shape.getRadius();
		
		this.bringToFront("T_SIZE");
		
		MyRectangleShape shapebg = (MyRectangleShape)SIZEBG.getShapeList().get(0);
		minSizeX = SIZEBG.getDef().getPosition_x() - shapebg.getHalfWidth() + tsizehfwidth;
		maxSizeX = SIZEBG.getDef().getPosition_x() + shapebg.getHalfWidth() - tsizehfwidth;
		
		setActive("T_SIZE_BG", false);
		
		float ratio = (itemSize-itemMinxSize)/(itemMaxSize-itemMinxSize);
		System.out.println("ratio="+ratio);
		float pos = (maxSizeX-minSizeX)*ratio + minSizeX;
		SIZE.getDef().setPosition_x(pos);
		reDrawBody("T_SIZE");
	}
	
	/**
	 * Timeline callback for the step held in index; the formula passed to setIndex is ignored.
	 */
	class AnimateEnd implements TweenCallback{

		int index=0;
		
		public void setIndex(int index,String formula)
		{
			this.index=index;
		}
		
		public int getIndex()
		{
			return index;
		}
		

		@Override
		public void onEvent(int type, BaseTween<?> source) {
			if (type == TweenCallback.COMPLETE)
			{
				String name = "formula_"+index;
				String indicatorName="_indicator";

				MyBody mbIndicator = getMyBodyByName(indicatorName);
				MyBody mb = getMyBodyByName(name);
				if (mbIndicator!=null && mb!=null)
				{

					MyBodyUserData mud = getBodyInfoByName(indicatorName);
					MyRectangleShape shape = (MyRectangleShape)mud.myBody.getShapeList().get(0);
					
					float indicatorWidth=formulatEleWidth*indicatorRatio;
					// On completion the indicator moves to the right edge of its step, at centre +
					// 60 + 9, and goes back to half width 9.
					mud.myBody.getDef().setPosition_x((mb.getDef().getPosition_x()+formulatEleWidth+indicatorWidth));
					
					shape.setHalfWidth(indicatorWidth);
					
					reDrawBody(indicatorName);
				
					// Last step finished
					if (itemFormulas.size()-1 == index)
					{
						System.out.println("Finish play");
						String playButton="B_PLAY";
						setTexture(playButton, "noplay");
						startFormulaIndex = itemFormulas.size();
					}
				}
			}
		}
		
	}
	
	/**
	 * Gives every step the rec_TODO texture and moves the indicator to the left edge of the chosen
	 * step. If that step has no body, for example when the index equals the step count, the
	 * indicator stays where it is.
	 */
	private void resetFormulaIndicator(int startFormulaIndex){

		for (MyBody mybody:this.getBodyList())
		{
			String name = mybody.getDef().getName();
			if (name.startsWith("formula_")){
				this.setTexture(name, "rec_TODO");
			}
		}
		
		String name = "formula_"+startFormulaIndex;
		String indicatorName="_indicator";

		MyBody mbIndicator = getMyBodyByName(indicatorName);
		MyBody mb = getMyBodyByName(name);
		if (mb!=null)
		{
			float indicatorWidth=formulatEleWidth*indicatorRatio;
			mbIndicator.getDef().setPosition_x((mb.getDef().getPosition_x()-formulatEleWidth+indicatorWidth));
			mbIndicator.getDef().setPosition_y(mb.getDef().getPosition_y());
	
			setActive(indicatorName, false);
			sendToBack(indicatorName);
		}
	}
	
	/**
	 * The play button's texture is the play state. "play" unpauses every cube and shows "pause",
	 * "pause" does the reverse, and "noplay" matches neither branch, so nothing happens.
	 */
	private void playOrPause(TutorialItem item){
		String name = "B_PLAY";
		if (getTexture(name).equalsIgnoreCase("play")) {
			MyCube cubes[] = cubeView.cubes;
			for (int i = 0; i < cubes.length; i++) {
				MyCube cube = cubes[i];
				if (cube != null) {
					cube.setPause(false);
					setTexture(name, "pause");					
				}
			}
		}else if (getTexture(name).equalsIgnoreCase("pause")) {
			MyCube cubes[] = cubeView.cubes;
			for (int i = 0; i < cubes.length; i++) {
				MyCube cube = cubes[i];
				if (cube != null) {
					cube.setPause(true);
					setTexture(name, "play");
				}
			}			
		}
	}

	/**
	 * Index of the first step in the batch queued on the cube. Cube callbacks count from it, and
	 * touchUp and AnimateEnd write it.
	 */
	private int startFormulaIndex;
	
	@Override
	public void notifyIndex(int localIndex,String formula) {
		
		if (localIndex<0)
		{
			log.debug("Callback index="+localIndex);
			return;
		}
		
		if (this.busySwitch)
		{
			System.out.println("busySwitch");
			return;
		}
		
		int index = this.startFormulaIndex+localIndex;
		String name = "formula_"+index;
		String indicatorName="_indicator";

		MyBody mbIndicator = getMyBodyByName(indicatorName);
		MyBody mb = getMyBodyByName(name);
		if (mbIndicator!=null && mb!=null)
		{
			
			float indicatorWidth=formulatEleWidth*indicatorRatio;
			// The indicator first snaps to the left edge of the step and narrows to half width 2
			// before it is tweened.
			mbIndicator.getDef().setPosition_x((mb.getDef().getPosition_x()-formulatEleWidth+indicatorWidth));
			mbIndicator.getDef().setPosition_y(mb.getDef().getPosition_y());
	
			setActive(indicatorName, false);
			sendToBack(indicatorName);
			
			MyBodyUserData mud = getBodyInfoByName(indicatorName);
			MyRectangleShape shape = (MyRectangleShape)mud.myBody.getShapeList().get(0);
			mud.myBody.getDef().setPosition_x(mb.getDef().getPosition_x()-formulatEleWidth+indicatorWidth);
			shape.setHalfWidth(2);
			
			// Position and scale are tweened together over the item duration. Steps ending in "2"
			// take twice as long.
			float ratio = 1f;
			if (formula.endsWith("2"))
			{
				ratio = 2f;
			}
			
			Timeline timeline = Timeline.createSequence();
			timeline.beginParallel()
			          .push(Tween.to(mud, MyAccessor.POS_XY, currentItem.getDuration()*ratio).target(mb.getDef().getPosition_x(),
			        		  mb.getDef().getPosition_y()).ease(Quad.INOUT))
			        	  .push(Tween.to(mud, MyAccessor.SCALE_XY, currentItem.getDuration()*ratio).target(formulatEleWidth,shape.getHalfHeight()).ease(Quad.INOUT))
			        .end();
			// Each timeline gets its own callback, so each completion parks the indicator at its
			// own step.
			timeline.setCallback(animateEnd = new AnimateEnd());
			// Gives this timeline's callback the absolute step index for its completion handling.
			animateEnd.setIndex(index,formula);
			timeline.start(tweenManager);
						
		}
	}
	
	/**
	 * Rebuilds the cube so playback can resume at startFormulaIndex. The steps before it run
	 * inside the preset and the rest are queued paused. With 5 steps and start 2, steps 0 and 1
	 * run during the preset, and steps 2 to 4 are joined without separators into one paused batch.
	 */
	private void setPresetFormula(int startFormulaIndex){
		
		TutorialItem item = currentItem;
		MyCube cube = cubeView.getCube();
		// 1.Reset cube with item configure
		cube.setLetSize(item.getLetSize());
		cube.reset();

		// 2.Set corner,center, edge
		cube.setCorner(item.getCorner());
		cube.setEdge(item.getEdge());
		cube.setCenter(item.getCenter());

		// 3.Set the monitor mask
		cube.setMonitorCorner(item.getMonitorCorner());
		cube.setMonitorEdge(item.getMonitorEdge());
		cube.setMonitorCenter(item.getMonitorCenter());

		// 4.Set the valid face mask of the corner and edge
		if (item.getEdgeValidFace().keySet().size() > 0) {
			for (Object c : item.getEdgeValidFace().keySet()) {
				String k = (String) c;
				cube.setEdgeMask(k.charAt(0), item.getEdgeValidFace().get(c));
			}
		}
		if (item.getCornerValidFace().keySet().size() > 0) {
			for (Object c : item.getCornerValidFace().keySet()) {
				String k = (String) c;
				cube.setCornerMask(k.charAt(0), item.getCornerValidFace().get(c));
			}
		}

		// 5.Set the preset edge or corner dir/path
		cube.beginPreset();
		cube.setEdgeDirAndPath(item.getEdgeDirAndPath());
		cube.setCornerDirAndPath(item.getCornerDirAndPath());

		// 6.Set the preFormula
		if (item.getPreFormula() != null) {
			log.info("******preformula=" + item.getPreFormula());
			cube.getOperatorTask().runBatch(item.getPreFormula());
		}
		
		// 7.Run the formula before start index
		for (int i=0;i<startFormulaIndex;i++){
			cube.run(itemFormulas.get(i));
		}

		cube.preset();
		cube.endPreset();
		cube.setAnimateDuration(item.getDuration());
		
		this.resetFormulaIndicator(startFormulaIndex);

		// Queue the remaining steps paused, to be started by the play button
		StringBuffer sb = new StringBuffer();
		for (int i=startFormulaIndex;i<this.itemFormulas.size();i++){
			sb.append(itemFormulas.get(i));
		}
		
		// When no steps remain, nothing is queued and the play button texture is left as it is.
		if (sb.toString().trim().length() != 0){
			setTexture("B_PLAY", "play");
			String formulas = sb.toString();
			// Registering this layer as the callback is what routes step progress to notifyIndex;
			// the close methods clear it.
			cube.setCallBack(this);
			cube.setPause(true);
			cube.runBatch(formulas);
		}
	}
	
	/**
	 * Bodies moved by showHidePanel. Each must exist, because its lookup result is used without a
	 * null check.
	 */
	String[] panelElements = { 
								"T_SIZE_TEXT", "T_SIZE_BG", "T_SIZE",
								"T_DURATION_TEXT", "T_DURATION_BG", "T_DURATION",
								"B_AXIS","B_EYE","B_FORMULA_SETTING",
								"B_PRE_FORMULA"
					};
	
	boolean panelVisible=true;
	/**
	 * Toggles the settings panel by moving its bodies far off screen and back.
	 */
	protected void showHidePanel(){
		// Only the physics body is moved, 5000 up from its defined position. The definition is
		// left alone, so showing the panel restores the defined position.
		int delta=5000;

		if (panelVisible)
		{
			for (int i=0;i<panelElements.length;i++)
			{
				MyBodyUserData target = this.getBodyInfoByName(panelElements[i]);
				MyBody myBody = target.myBody;
				BodyDefine bd = myBody.getDef();
				Body body = target.body;
 				body.setTransform(bd.getPosition_x(), bd.getPosition_y()+delta,body.getAngle());
			}
			panelVisible = false;
		}
		else
		{
			for (int i=0;i<panelElements.length;i++)
			{
				MyBodyUserData target = this.getBodyInfoByName(panelElements[i]);
				MyBody myBody = target.myBody;
				BodyDefine bd = myBody.getDef();
				Body body = target.body;
 				body.setTransform(bd.getPosition_x(), bd.getPosition_y(),body.getAngle());
			}
			panelVisible = true;
		}
	}
	
	
	private String lastTouchUpObject;
	long touchDownStart=0;
	@Override
	public boolean touchDown(float x, float y, String touchObjectName) {

		super.touchDown(x,y,touchObjectName);

		if (touchObjectName==null && touchDownStart==0)
		{
			touchDownStart = System.currentTimeMillis();
			log.info("touch start="+touchDownStart);
		}
		else if (touchObjectName == null && touchDownStart!=0)
			
		{
			if ((System.currentTimeMillis()-touchDownStart)<400)
			{
				log.info("Double touch="+(System.currentTimeMillis()-touchDownStart));
				showHidePanel();
			}
			else
			{
				touchDownStart=System.currentTimeMillis();
			}
		}
		else
		{
			touchDownStart=0;
		}
		// Camera control is enabled only when the touch is on empty space.
		cubeView.getCamController().setValid(touchObjectName==null);
		return false;
	}
	
 
	
    @Override
    public boolean touchUp(float x, float y, String touchObjectName) {
        super.touchUp(x,y, touchObjectName);
        if (cubeView != null) {
        	cubeView.getCamController().setValid(touchObjectName==null);
        }
 

    	// A release on empty space clears the remembered object, so the next tap on a step selects
    	// it rather than toggling play.
    	if (touchObjectName == null){
    		lastTouchUpObject = null;
    		return false;
    	}
    	
    	if (cubeView != null) {
			if (touchObjectName.startsWith("B_PLAY")) {
				if (currentItem != null) {
					this.playOrPause(currentItem);
				}
			} else
				if (touchObjectName.startsWith("B_RESET")) {
					if (currentItem != null) {
						this.resetCube(currentItem);
						this.resetFormulaIndicator(0);
					}
				} else
					if (touchObjectName.startsWith("B_FPS")) {
						// B_FPS opens a text input dialog that MyTextInputListener handles.
						MyTextInputListener listener= new MyTextInputListener();
						Gdx.input.getTextInput(listener, "Dialog Title", "Initial Textfield Value", "Hint Value");
					}

			System.out.println(touchObjectName);
			// A tap on a step is ignored while playing. A second consecutive tap on the same step
			// toggles play. Any other tap parses the index ("formula_3" gives 3) and presets the
			// cube to start there.
			if (touchObjectName.startsWith("formula_")) {
				if (getTexture("B_PLAY").equalsIgnoreCase("pause")) {
					System.out.println("Please stop it first");
				}
				else if (this.lastTouchUpObject!=null && touchObjectName.equalsIgnoreCase(this.lastTouchUpObject)){
					
					if (currentItem != null) {
						this.playOrPause(currentItem);
						this.lastTouchUpObject = null;
						return false;
					}
					
					
				}
				else {
					startFormulaIndex = Integer.valueOf(touchObjectName.replaceAll("formula_", ""));
					System.out.println("select formula index=" + startFormulaIndex);

					setPresetFormula(startFormulaIndex);
				}
			}

			// B_EYE, B_BACK and B_SNAP return before being remembered; B_AXIS falls through, so it
			// becomes lastTouchUpObject.
			if (touchObjectName.equalsIgnoreCase("B_EYE")) {
				CubeGlobalConfigure.renderEye = !CubeGlobalConfigure.renderEye;
				setTexture("B_EYE", CubeGlobalConfigure.renderEye ? "front" : "front_d");
				return true;
			} else if (touchObjectName.equalsIgnoreCase("B_AXIS")) {
				CubeGlobalConfigure.renderAxis = !CubeGlobalConfigure.renderAxis;
				setTexture("B_AXIS", CubeGlobalConfigure.renderAxis ? "xyz" : "xyz_d");
			} else if (touchObjectName.equalsIgnoreCase("B_BACK")) {
				closeScreen();
				return true;
			} else if (touchObjectName.equals("B_SNAP")) {
				return true;
			}
			// Remembering the last tapped object is what lets the second tap on the same step
			// start playback.
			lastTouchUpObject = touchObjectName;
		}

		return false;
    }
	
	@Override
	public boolean touchDragged(float x, float y, String dragedObjectName) {
		boolean handled = false;
		super.touchDragged(x,y,dragedObjectName);
		
		if (dragedObjectName!=null)
		{
			if (dragedObjectName.equalsIgnoreCase("T_DURATION"))
			{
				MyBody mbDuration = getMyBodyByName("T_DURATION");
				float posx;
				// The knob is clamped to its travel, and its position is mapped back to 0.1–2: the
				// left end gives 0.1 and the right end gives 2.
				if (x<minDurationX){
					mbDuration.getDef().setPosition_x(minDurationX);
					posx = minDurationX;
				}else if (x>maxDurationX){
					mbDuration.getDef().setPosition_x(maxDurationX);
					posx = maxDurationX;
				}
				else{
					mbDuration.getDef().setPosition_x(x);
					posx = x;
				}
 				this.reDrawBody("T_DURATION");
 				float ratio = (posx-minDurationX)/(maxDurationX-minDurationX);
 				float duration = (this.itemMaxDuraion-this.itemMinxDuraion)*ratio+this.itemMinxDuraion;
 				this.currentItem.setDuration(duration);
 				// The new duration goes to the item and to cube 0 at once, even during playback.
 				this.cubeView.cubes[0].setAnimateDuration(duration);
			}
			if (dragedObjectName.equalsIgnoreCase("T_SIZE"))
			{
				MyBody mbSize = getMyBodyByName("T_SIZE");
				// Size changes are allowed only when playback is stopped ("play" or "noplay").
				// Otherwise an info message is shown and the drag is consumed.
				if (getTexture("B_PLAY").equalsIgnoreCase("play") || getTexture("B_PLAY").equalsIgnoreCase("noplay")){
					
				}else{
					setMyBodyText("B_INFO", "Please stop it first!");
					return true;
				}
				float posx;
				if (x<minSizeX){
					mbSize.getDef().setPosition_x(minSizeX);
					posx = minSizeX;
				}else if (x>maxSizeX){
					mbSize.getDef().setPosition_x(maxSizeX);
					posx = maxSizeX;
				}
				else{
					mbSize.getDef().setPosition_x(x);
					posx = x;
				}
				
				this.reDrawBody("T_SIZE");
 				float ratio = (posx-minSizeX)/(maxSizeX-minSizeX);
 				float hfSize = (this.itemMaxSize-this.itemMinxSize)*ratio+this.itemMinxSize;
 				this.currentItem.setLetSize(hfSize);
 				// A new size rebuilds the cube from the current start step and queues the
 				// remaining steps paused again.
 				this.setPresetFormula(this.startFormulaIndex);
			}
			// Every drag on a named body counts as handled, whether or not it is a slider.
			handled = true;
		}
	
		return handled;
	}
	
    @Override
    public boolean keyDown(int keycode) {
        // Escape closes the screen; every key, handled or not, returns true.
        switch (keycode) {
        case Keys.ESCAPE:
            closeScreen();
            break;
        }
        return true;
    }
	 
	 

	@Override
	public void closeScreenLayer() {
		// Both close paths restore the saved MODE and detach this layer from the cube, so no step
		// callbacks reach it after it closes.
		CubeGlobalConfigure.MODE =  oldMode;
		cubeView.getCube().setCallBack(null);
        if (checkTimer!=null){
        	checkTimer.stop();
        }
		super.closeScreenLayer();
	}
	
	@Override
	public void closeScreen() {
		CubeGlobalConfigure.MODE =  oldMode;
		cubeView.getCube().setCallBack(null);
        if (checkTimer!=null){
        	checkTimer.stop();
        }
		super.closeScreen();
	}


    @Override
    public void render(float delta) {
        super.render(delta);
        // The B_FPS text is refreshed with the current frame rate on every frame.
        setMyBodyText("B_FPS", ""+Gdx.graphics.getFramesPerSecond());
    }
	
}
