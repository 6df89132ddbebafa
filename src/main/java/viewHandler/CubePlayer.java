/*
 * Plays a tutorial item's move sequence on the cube view and lets the user step through it move by
 * move. init takes the cube view from plane 0, then showTutorial clamps the item's duration and
 * size, lays out one cell per move (formula_0, formula_1, ...) plus a single _indicator body,
 * queues the whole sequence paused on each cube and places the two slider knobs. The cube reports
 * each move it starts through notifyIndex, which tweens the indicator across that move's cell, and
 * an AnimateEnd callback parks it afterwards and marks the end of the sequence. The B_PLAY texture
 * ("play", "pause", "noplay") is the shared play state read by touchUp, playOrPause and
 * touchDragged, and startFormulaIndex is the offset between the cube's batch index and the cell
 * index.
 */
package viewHandler;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.branera.cube.CubeFrameBuild;
import com.branera.cube.CubeGlobalConfigure;
import com.branera.cube.FormulaFactory;
import com.branera.cube.IFormulaCallback;
import com.branera.cube.MyCube;
import com.branera.cube.TutorialItem;
import com.branera.model.MyAccessor;
import com.branera.model.MyBody;
import com.branera.model.MyBodyUserData;
import com.branera.model.MyCircleShape;
import com.branera.model.MyColor;
import com.branera.model.MyRectangleShape;
import com.branera.user.MyLogger;

import java.util.ArrayList;

public class CubePlayer extends MyLayer implements IFormulaCallback{
	private static MyLogger log=MyLogger.getLogger(CubePlayer.class);
	private CubeMain cubeView=null;
	private CubeMainOpe cubeMainOpe=null;
	private TutorialItem currentItem;
	/**
	 * Half-width and half-height of one move cell; they are written out as halfWidth/halfHeight,
	 * so a cell spans twice these values, and showFormula doubles them for sequences of fifteen
	 * moves or fewer.
	 */
	private float formulatEleWidth=40,formulatEleHeight=40;
	/**
	 * Moves of the current item in play order, filled by FormulaFactory.translate; cell formula_i
	 * shows entry i, and AnimateEnd compares against its last index to detect the end of playback.
	 */
	private ArrayList<String> itemFormulas=new ArrayList<String>();
	/**
	 * Name of the body released on the previous touch-up, used to detect a second tap on the same
	 * move cell; cleared when a touch lands on no body.
	 */
	private String lastTouchUpObject;
	private AnimateEnd animateEnd=new AnimateEnd();
	/**
	 * Indicator half-width as a fraction of the cell half-width: with a half-width of 40 the
	 * parked indicator is 6 wide on each side.
	 */
	private float indicatorRatio=0.15f;
	private boolean busySwitch=false;
	/**
	 * Cell index of the first move in the batch currently queued on the cube; notifyIndex adds it
	 * to the cube's batch-relative index.
	 */
	private int startFormulaIndex;
	/**
	 * Ranges used to map between slider knob positions and item values; they match the clamps
	 * applied in showTutorial, so the computed ratios stay between 0 and 1.
	 */
	float itemMaxDuraion=2.0f;
	float itemMinxDuraion=0.1f;
	float itemMaxSize=1.0f;
	float itemMinxSize=0.1f;
	@Override
	public boolean init() {
		button=new String[]{
				"B_TUTORIAL",
				"B_AUTHOR",
		};
		boolean flag=super.init();
		
		// getClass is compared exactly, so cubeView is set only when plane 0 holds a CubeMain
		// itself; otherwise it stays null.
		if(getHandlerByPlane(0)!=null && getHandlerByPlane(0).getClass()==CubeMain.class){
			cubeView=(CubeMain)getHandlerByPlane(0);
			System.out.println(cubeView);
		}
		try{
			if(getHandlerByPlane(1)!=null &&getHandlerByPlane(1).getClass()==CubeMainOpe.class){
				cubeMainOpe=(CubeMainOpe)getHandlerByPlane(1);
				System.out.println(cubeMainOpe);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		// These textures are emptied here and set again by showTutorial only when an item exists,
		// so without an item the play button and sliders stay blank.
		setTexture("B_PLAY", "");
		setTexture("T_DURATION_BG", "");
		setTexture("T_DURATION", "");
		setTexture("T_SIZE_BG", "");
		setTexture("T_SIZE", "");
		
		CubeFrameBuild.buildFrame();
		
		// currentItem is read once from the global configuration; a null item leaves the layout
		// without move cells or slider positions.
		currentItem=CubeGlobalConfigure.globalTutorialItem;
		showTutorial();
		return flag;
	}
	private void showTutorial(){
		if(currentItem!=null){
			// Clamp duration to 0.1..2.0 and size to 0.1..1.0 so the slider ratios in
			// computeDuration and computeSize stay between 0 and 1; for example a stored duration
			// of 3 becomes 2.0 and puts the knob at its right limit.
			if(currentItem.getDuration()<0.1f)
				currentItem.setDuration(0.1f);
			if(currentItem.getDuration()>2.0f)
				currentItem.setDuration(2.0f);
			if(currentItem.getLetSize()<0.1f)
				currentItem.setLetSize(0.1f);
			if(currentItem.getLetSize()>1.0f)
				currentItem.setLetSize(1.0f);
			
			// Order matters: showFormula must create the formula_ cells and the _indicator before
			// setFormulaByItem, because that calls resetFormulaIndicator, which moves the
			// _indicator body.
			showFormula(currentItem);
			setTexture("B_PLAY", "play");
			setFormulaByItem(currentItem);
			// Stops any indicator tween still running from earlier playback before the sliders are
			// placed.
			tweenManager.killAll();
			computeDuration(currentItem);
			computeSize(currentItem);
			
			setMyBodyTextTopBottonMargine("T_DURATION_TEXT", 0.2f);
			setMyBodyTextTopBottonMargine("T_SIZE_TEXT", 0.2f);
			
			// Only the slider labels take the font colour here; the move cells get it through the
			// body definitions built in showFormula.
			MyColor c=currentItem.getFontColor();
			if(c!=null){
				getMyBodyByName("T_DURATION_TEXT").getDef().getFontColor().setRGBA(c.r, c.g, c.b, c.a);
				getMyBodyByName("T_SIZE_TEXT").getDef().getFontColor().setRGBA(c.r, c.g, c.b, c.a);
			}
			c=currentItem.getBgColor();
			CubeGlobalConfigure.bgcolor.setRGBA(c.r, c.g, c.b, c.a);
		}
	}
	private Rectangle rec=new Rectangle();
	/**
	 * Clears the B_INFO text at once and then every 2 seconds, so a notice such as the one set in
	 * touchDragged disappears within 2 seconds.
	 */
	private void checkInfo(){
		Timer timer=new Timer();
		Timer.Task operatorTask=new Timer.Task() {
			@Override
			public void run() {
				setMyBodyText("B_INFO", "");
			}			
		};
		timer.scheduleTask(operatorTask, 0, 2);
	}
	/**
	 * Rebuilds every non-null cube from the item's starting layout: size, reset, piece setup and
	 * monitors, then the edge and corner paths applied between beginPreset and endPreset, and
	 * finally the move duration. It does not queue the item's moves itself, so after B_RESET the
	 * cube shows the start state.
	 */
	private void resetCube(TutorialItem item){
		if(cubeView!=null){MyCube[] cubes=cubeView.cubes;
			for(int i=0;i<cubes.length;i++){
				MyCube cube=cubes[i];
				if(cube!=null){
					cube.setLetSize(item.getLetSize());
					cube.reset();
					cube.setCorner(item.getCorner());
					cube.setEdge(item.getEdge());
					cube.setCenter(item.getCenter());
					
					cube.setMonitorCorner(item.getMonitorCorner());
					cube.setMonitorEdge(item.getMonitorEdge());
					cube.setMonitorCenter(item.getMonitorCenter());
					
					cube.beginPreset();
					cube.setEdgeDirAndPath(item.getEdgeDirAndPath());
					cube.setCornerDirAndPath(item.getCornerDirAndPath());
					cube.preset();
					cube.endPreset();
					
					cube.setAnimateDuration(item.getDuration());
				}
			}
		}
	}
	
	/**
	 * Resets the cubes, returns the indicator to the first cell and queues the item's full move
	 * string on each cube while paused, so nothing animates until B_PLAY is pressed.
	 */
	private void setFormulaByItem(TutorialItem item){
		resetCube(item);
		MyCube[] cubes=cubeView.cubes;
		for(int i=0;i<cubes.length;i++){
			MyCube cube=cubes[i];
			if(cube!=null){
				resetFormulaIndicator(0);
				cube.setCallBack(CubePlayer.this);
				cube.setPause(true);
				cube.runBatch(item.getFormula());
			}
		}
	}
	/**
	 * Splits the item's formula into single moves and rebuilds the move cells inside the B_FORMULA
	 * panel from a text list of body definitions passed to createBodys.
	 */
	private void showFormula(TutorialItem item){
		itemFormulas.clear();
		FormulaFactory.translate(item.getFormula(), itemFormulas);
		System.out.println(itemFormulas);
		

		MyBody panel=getMyBodyByName("B_FORMULA");
		panel.getDef().setActive(false);
		reDrawBody("B_FORMULA");
		
		// Names are collected first and deleted afterwards, so getBodyList is not changed while it
		// is being iterated.
		Array<String> names= new Array<String>();
		for(MyBody mybody:getBodyList()){
			String name=mybody.getDef().getName();
			if(name.startsWith("formula_")){
				names.add(name);
			}
		}
		for(String name:names)
			deleteBody(name);
		
		// rec holds the panel's edges, computed from its centre and the half-sizes of its first
		// rectangle shape.
		MyRectangleShape shape=(MyRectangleShape)panel.getShapeList().get(0);
		rec.startMinx=panel.getDef().getPosition_x()-shape.getHalfWidth();
		rec.startMaxx=panel.getDef().getPosition_x()+shape.getHalfWidth();
		rec.startMiny=panel.getDef().getPosition_y()-shape.getHalfHeight();
		rec.startMaxy=panel.getDef().getPosition_y()+shape.getHalfHeight();
		// Short sequences get cells twice as large; the fields themselves are multiplied, so the
		// indicator code and touch handlers use the new size afterwards.
		if(itemFormulas.size()<=15){
			formulatEleWidth*=2;formulatEleHeight*=2;
		}
		// body definitions for each formula step and the step indicator
		StringBuffer sb=new StringBuffer();
		sb.append("[\n");
		
		float x=rec.startMinx+formulatEleWidth;
		float topY=rec.startMaxy-formulatEleHeight;
		names.clear();
		// Each cell is 2*formulatEleWidth wide. Example: an 800-wide panel with half-width 80 fits
		// 800/160 = 5 cells per row, and 12 moves give 12/5+1 = 3 rows, a total height of 3*80*2 =
		// 480, so the first row sits at -960+480 = -480.
		int numberPerRow=(int) ((rec.startMaxx-rec.startMinx)/(formulatEleWidth*2));
		System.out.println("numberPerRow="+numberPerRow);
		int totalRow=itemFormulas.size()/numberPerRow+1;
		float totalHeight=totalRow*formulatEleHeight*2;
		// The first row's y is set from the total height above -960, not from the panel top held
		// in topY, so the grid grows upward as rows are added.
		float y=-960f+totalHeight;

		// A sequence that fits in one row is centred by whole cells, since integer division drops
		// half cells: with 5 per row and 3 moves the start shifts by (5-3)/2 = 1 cell.
		if(itemFormulas.size()<=numberPerRow){
			x=x+(numberPerRow-itemFormulas.size())/2*(formulatEleWidth*2);
		}
		MyColor c=currentItem.getFontColor();
		
		for(int i=0;i<itemFormulas.size();i++){
			String name="formula_"+i;
			names.add(name);
			sb.append("{\n");
			sb.append("   class: MyBody\n");
			sb.append("   def: {\n");
			sb.append("      name: "+name+"\n");
			sb.append("        position_x: "+x+"\n");
			sb.append("      position_y: "+y+"\n");
			sb.append("      type: MyStaticBody\n");
			sb.append("      texture: rec\n");
			// Only r, g and b are written; the text alpha of the cells is not set here.
			if(c!=null){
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
			// A single indicator is written along with the first cell, starting at that cell's
			// left edge plus indicatorWidth; resetFormulaIndicator and notifyIndex later move this
			// same body.
			if(i==0){
				sb.append("{\n");
				sb.append("   class: MyBody\n");
				sb.append("   def: {\n");
				sb.append("      name: _indicator\n");
				sb.append("        position_x: "+(x-formulatEleWidth+indicatorWidth)+"\n");
				sb.append("      position_y: "+y+"\n");
				sb.append("      type: MyStaticBody\n");
				sb.append("      texture: rec_h\n");
				sb.append("        textAlign: Align_center\n");
				sb.append(" }\n");
				sb.append("   shapeList: [\n");
				sb.append("        {\n");
				sb.append("           class: MyRectangleShape\n");
				sb.append("         halfWidth: "+formulatEleWidth*0.2f+"\n");
				sb.append("           halfHeight: "+formulatEleHeight*0.7f+"\n");
				sb.append("      }\n");
				sb.append("   ]\n");
				sb.append("}\n");
			}
			// Advance one cell; once x reaches the panel's right edge, wrap to the first column of
			// the next row down.
			x+=formulatEleWidth*2;
			if(x>=rec.startMaxx){
				y-=formulatEleHeight*2;
				x=rec.startMinx+formulatEleWidth;
			}
		}
		sb.append("]\n");
		createBodys(sb);
		// Moves whose text ends in "2" get a text margin of 0.23 instead of 0.2.
		for(int j=0;j<names.size;j++){
			String name_=names.get(j);
			
			if(itemFormulas.get(j).endsWith("2"))
				setMyBodyTextTopBottonMargine(name_, 0.23f);
			else
				setMyBodyTextTopBottonMargine(name_, 0.2f);
		}
	}
	/**
	 * Knob travel limits, set by computeDuration and computeSize and read by touchDragged; until
	 * those run they are 0.
	 */
	float minDurationX,maxDurationX;
	float minSizeX,maxSizeX;
	/**
	 * Places the duration knob from the item's duration, keeping the knob centre one radius inside
	 * each end of the bar. Example: a bar centred at 0 with half-width 100 and radius 20 gives
	 * limits -80..80; duration 1.05 gives ratio (1.05-0.1)/1.9 = 0.5 and puts the knob at 0.
	 */
	private void computeDuration(TutorialItem currentItem){
		setTexture("T_DURATION_BG", "rec_h");
		setTexture("T_DURATION", "circle_h");
		float itemDuration=currentItem.getDuration();
		MyBody duration=getMyBodyByName("T_DURATION");
		MyBody durationBG=getMyBodyByName("T_DURATION_BG");
		MyCircleShape mcs=(MyCircleShape) duration.getShapeList().get(0);
		float tdurationfwidth=mcs.getRadius();
		bringToFront("T_DURATION");
		
		MyRectangleShape mrsbg=(MyRectangleShape) durationBG.getShapeList().get(0);
		minDurationX=durationBG.getDef().getPosition_x()-mrsbg.getHalfWidth()+tdurationfwidth;
		maxDurationX=durationBG.getDef().getPosition_x()+mrsbg.getHalfWidth()-tdurationfwidth;
		
		//move circle to current position
		setActive("T_DURATION_BG", false);
		
		
		
		float ratio=(itemDuration-itemMinxDuraion)/(itemMaxDuraion-itemMinxDuraion);
		float pos=(maxDurationX-minDurationX)*ratio+minDurationX;
		duration.getDef().setPosition_x(pos);
		reDrawBody("T_DURATION");
		
	}
	/**
	 * Same mapping as computeDuration, for size over 0.1..1.0: size 0.55 gives ratio 0.5, the
	 * middle of the bar, and size 1.0 the right limit.
	 */
	private void computeSize(TutorialItem currentItem){
		setTexture("T_SIZE_BG", "rec_h");
		setTexture("T_SIZE", "circle_h");
		float itemSize=currentItem.getLetSize();
		MyBody SIZE=getMyBodyByName("T_SIZE");
		MyBody SIZEBG=getMyBodyByName("T_SIZE_BG");
		MyCircleShape mcs=(MyCircleShape) SIZE.getShapeList().get(0);
		float tsizehfwidth=mcs.getRadius();
		bringToFront("T_SIZE");
		
		MyRectangleShape mrsbg=(MyRectangleShape) SIZEBG.getShapeList().get(0);
		minSizeX=SIZEBG.getDef().getPosition_x()-mrsbg.getHalfWidth()+tsizehfwidth;
		maxSizeX=SIZEBG.getDef().getPosition_x()+mrsbg.getHalfWidth()-tsizehfwidth;
		
		//move circle to current position
		float ratio=(itemSize-itemMinxSize)/(itemMaxSize-itemMinxSize);
		setActive("T_SIZE_BG", false);
		
		System.out.println("ratio="+ratio);
		float pos=(maxSizeX-minSizeX)*ratio+minSizeX;
		SIZE.getDef().setPosition_x(pos);
		reDrawBody("T_SIZE");
	}
	/**
	 * Gives every cell the rec_TODO texture and, when cell index exists, parks the indicator at
	 * that cell's left edge. Index 0 is used after loading and reset; setPresetFormula passes the
	 * chosen start cell.
	 */
	private void resetFormulaIndicator(int index){
		for(MyBody mybody:getBodyList()){
			String name=mybody.getDef().getName();
			if(name.startsWith("formula_")){
				setTexture(name, "rec_TODO");
			}
		}
		
		String name="formula_"+index;
		String indicatorName="_indicator";
		MyBody mbIndicator=getMyBodyByName(indicatorName);
		MyBody mb=getMyBodyByName(name);
		if(mb!=null){
			float indicatorWidth=formulatEleWidth*indicatorRatio;
			mbIndicator.getDef().setPosition_x(mb.getDef().getPosition_x()-formulatEleWidth+indicatorWidth);
			mbIndicator.getDef().setPosition_y(mb.getDef().getPosition_y());
			setActive(indicatorName, false);
			bringToFront(indicatorName);
			reDrawBody(indicatorName);
		}
	}
	/**
	 * Toggles on the B_PLAY texture: "play" starts every cube and shows "pause", "pause" halts
	 * them and shows "play", and "noplay", set when the last move ends, matches neither branch, so
	 * the button does nothing until a cell is chosen again.
	 */
	private void playOrPause(TutorialItem item){
		String name="B_PLAY";
		if(getTexture(name).equalsIgnoreCase("play")){
			MyCube[] cubes=cubeView.cubes;
			for(int i=0;i<cubes.length;i++){
				MyCube cube=cubes[i];
				if(cube!=null){
					// The item's steps are already queued (setFormulaByItem or setPresetFormula),
					// so play only resumes them from the shown step.
					cube.setCallBack(CubePlayer.this);
					cube.setPause(true);
				}
			}
			// Every cube is paused with its callback set, and only then are all of them unpaused,
			// so they start together.
			for(int i=0;i<cubes.length;i++){
				MyCube cube=cubes[i];
				if(cube!=null){
					cube.setPause(false);
					setTexture(name, "pause");
				}
			}
		}else if(getTexture(name).equalsIgnoreCase("pause")){
			MyCube[] cubes=cubeView.cubes;
			for(int i=0;i<cubes.length;i++){
				MyCube cube=cubes[i];
				if(cube!=null){
					cube.setPause(true);
					setTexture(name, "play");
				}
			}
		}
	}
	/**
	 * Called by the cube with the position of the move it starts within the batch it was given,
	 * plus the move's text; a negative index is ignored. Example: after choosing formula_4, batch
	 * index 2 maps to cell formula_6.
	 */
	@Override
	public void notifyIndex(int _index, String fm) {
		if(_index>=0){
			if(busySwitch){
				System.out.println("busySwitch");
			}else{
				int index=startFormulaIndex+_index;
				String name="formula_"+index;
				String indicatorName="_indicator";
				MyBody mbIndicator=getMyBodyByName(indicatorName);
				MyBody mb=getMyBodyByName(name);
				if(mbIndicator!=null && mb!=null){
					float indicatorWidth=formulatEleWidth*indicatorRatio;
					mbIndicator.getDef().setPosition_x(mb.getDef().getPosition_x()-formulatEleWidth+indicatorWidth);
					mbIndicator.getDef().setPosition_y(mb.getDef().getPosition_y());
					setActive(indicatorName, false);
					sendToBack(indicatorName);
					reDrawBody(indicatorName);
					
					MyBodyUserData mud=getBodyInfoByName(indicatorName);
					MyRectangleShape shape=(MyRectangleShape)mud.myBody.getShapeList().get(0);
					mud.myBody.getDef().setPosition_x(mb.getDef().getPosition_x()-formulatEleWidth+indicatorWidth);
					// The indicator is squeezed to a sliver and then tweened to cover the whole
					// step cell. A step ending in "2" animates for twice the duration.
					shape.setHalfWidth(2);
					float ratio=1;
					if(fm.endsWith("2")){
						ratio=2;
					}
					// Both tweens run in parallel on the indicator's user data: position to the
					// cell centre and scale to the cell's half-width, with quadratic ease in and
					// out.
					Timeline timeline = Timeline.createSequence();
					timeline.beginParallel()
						.push(Tween.to( mud,MyAccessor.POS_XY, currentItem.getDuration()*ratio).target( mb.getDef().getPosition_x(), mb.getDef().getPosition_y()).ease(Quad.INOUT))
						.push(Tween.to( mud,MyAccessor.SCALE_XY, currentItem.getDuration()*ratio).target(formulatEleWidth, shape.getHalfHeight()).ease(Quad.INOUT))
					.end();
					// Each timeline gets its own AnimateEnd, so an older timeline still running
					// when the next step starts reports its own step when it completes.
					timeline.setCallback(animateEnd=new AnimateEnd());
					animateEnd.setIndex(index, fm);
					
					timeline.start(tweenManager);
				}
				
			}
			
		}
	}
	 /**
	  * Completion handler for one indicator timeline. It moves the indicator past the right edge
	  * of its cell (centre plus half-width plus indicatorWidth) and shrinks it back to
	  * indicatorWidth. When the finished move is the last one it shows "noplay" and sets
	  * startFormulaIndex to the move count, so a later size drag presets all moves and queues
	  * none.
	  */
	 class AnimateEnd implements TweenCallback{
		int index=0;
		public void setIndex(int index,String fm){
			this.index=index;
		}
		public int getIndex(){
			return this.index;
		}
		@Override
		public void onEvent(int type, BaseTween<?> source) {

			if(type==TweenCallback.COMPLETE){
				String name="formula_"+index;
				String indicatorName="_indicator";
				MyBody mbIndicator=getMyBodyByName(indicatorName);
				MyBody mb=getMyBodyByName(name);
				if(mbIndicator!=null && mb!=null){
					MyBodyUserData mud=getBodyInfoByName(indicatorName);
					MyRectangleShape shape=(MyRectangleShape)mud.myBody.getShapeList().get(0);
					float indicatorWidth=formulatEleWidth*indicatorRatio;
					mud.myBody.getDef().setPosition_x(mb.getDef().getPosition_x()+formulatEleWidth+indicatorWidth);
					shape.setHalfWidth(indicatorWidth);
					reDrawBody(indicatorName);
					if(itemFormulas.size()-1==index){
						System.out.println("Finish play");
						String playButton="B_PLAY";
						setTexture(playButton, "noplay");
						CubePlayer.this.startFormulaIndex=itemFormulas.size();
					}
				}
			}
		}
		
	}
	/**
	 * Rebuilds the cube at the current item settings and replays the first startFormulaIndex moves
	 * inside the preset block, so the cube shows the state just before the chosen move. Example:
	 * startFormulaIndex 3 presets moves 0, 1 and 2 and queues moves 3 onward, paused. Only
	 * cubeView.getCube() is rebuilt, whereas resetCube loops over every cube.
	 */
	private void setPresetFormula(int startFormulaIndex){
		
		TutorialItem item=currentItem;
		MyCube cube=cubeView.getCube();
		
		cube.setLetSize(item.getLetSize());
		cube.reset();
		cube.setCorner(item.getCorner());
		cube.setEdge(item.getEdge());
		cube.setCenter(item.getCenter());
		
		cube.setMonitorCorner(item.getMonitorCorner());
		cube.setMonitorEdge(item.getMonitorEdge());
		cube.setMonitorCenter(item.getMonitorCenter());
		
		cube.beginPreset();
		cube.setEdgeDirAndPath(item.getEdgeDirAndPath());
		cube.setCornerDirAndPath(item.getCornerDirAndPath());
		for(int i=0;i<startFormulaIndex;i++){
			cube.run(itemFormulas.get(i));
		}
		cube.preset();
		cube.endPreset();
		
		cube.setAnimateDuration(item.getDuration());
		
		resetFormulaIndicator(startFormulaIndex);
		
		StringBuffer sb=new StringBuffer();
		for(int i=startFormulaIndex;i<itemFormulas.size();i++){
			sb.append(itemFormulas.get(i));
		}
		// When no moves remain, as after the last move finished, no batch is queued and B_PLAY
		// keeps its texture.
		if(sb.toString().trim().length()!=0){
			setTexture("B_PLAY", "play");
			String formulas=sb.toString();
			cube.setCallBack(CubePlayer.this);
			cube.setPause(true);
			cube.runBatch(formulas);
		}
		
	}
	@Override
	public boolean touchDown(float x, float y, String touchObjectName) {
		super.touchDown(x, y, touchObjectName);
		// The camera controller is active only when the touch hits no named body, so dragging a
		// knob or tapping a cell does not also turn the view.
		cubeView.getCamController().setValid(touchObjectName==null);
		return false;
	}
	@Override
	public boolean touchUp(float x, float y, String touchObjectName) {
		super.touchUp(x, y, touchObjectName);
		cubeView.getCamController().setValid(touchObjectName==null);
		// A touch-up on empty space forgets the last tapped body, so the next tap on a cell counts
		// as a first tap.
		if(touchObjectName==null){
			lastTouchUpObject=null;
			return false;
		}
		if(cubeView!=null){
			if(touchObjectName.startsWith("B_PLAY")){
				if(currentItem!=null){
					playOrPause(currentItem);
				}
			}else if(touchObjectName.startsWith("B_RESET")){
				if(currentItem!=null){
					resetCube(currentItem);	
					resetFormulaIndicator(0);
				}				
			}else if(touchObjectName.startsWith("B_BACK1")){
				closeScreen();
			}
			System.out.println(touchObjectName);
			// A first tap on a cell selects it as the start move, and a second consecutive tap on
			// the same cell starts playback from there; cell taps are refused while playing. The
			// early return after the second tap leaves lastTouchUpObject null, so a third tap
			// selects again.
			if(touchObjectName.startsWith("formula_")){
				if(getTexture("B_PLAY").equalsIgnoreCase("pause")){
					System.out.println("Please stop it first");
				}else if(lastTouchUpObject!=null && touchObjectName.equalsIgnoreCase(lastTouchUpObject)){
					if(currentItem!=null){
						playOrPause(currentItem);
						lastTouchUpObject=null;
						return false;
					}
				}else{
					// Integer.decode parses the suffix, so "formula_12" gives 12.
					startFormulaIndex=Integer.decode(touchObjectName.replaceAll("formula_", ""));
					System.out.println("select formula index="+startFormulaIndex);
					setPresetFormula(startFormulaIndex);
				}
			}else if(touchObjectName.equalsIgnoreCase("T_SIZE")){
			}
			lastTouchUpObject=touchObjectName;
			return true;
		}
		return false;
	}
	@Override
	public boolean touchDragged(float x, float y, String dragedObjectName) {
		super.touchDragged(x, y, dragedObjectName);

		if(dragedObjectName!=null){
			// The knob x is clamped to its travel limits and mapped back to a duration: ratio =
			// (posx-min)/(max-min), duration = 1.9*ratio+0.1, so the right limit gives 2.0. The
			// new value goes to the item and to cubes[0] at once, even during playback.
			if(dragedObjectName.equalsIgnoreCase("T_DURATION")){
				MyBody mbDuration=getMyBodyByName("T_DURATION");
				float posx;
				float duration;
				if(x<minDurationX){
					mbDuration.getDef().setPosition_x(minDurationX);
					posx=minDurationX;
				}else if(x>maxDurationX){
					mbDuration.getDef().setPosition_x(maxDurationX);
					posx=maxDurationX;
				}else{
					mbDuration.getDef().setPosition_x(x);
					posx=x;
				}
				reDrawBody("T_DURATION");
				
				float ratio=(posx-minDurationX)/(maxDurationX-minDurationX);
				duration=(itemMaxDuraion-itemMinxDuraion)*ratio+itemMinxDuraion;
				currentItem.setDuration(duration);
				cubeView.cubes[0].setAnimateDuration(duration);
			}else if(dragedObjectName.equalsIgnoreCase("T_SIZE")){
				MyBody mbSize=getMyBodyByName("T_SIZE");
				// Resizing is allowed only while stopped ("play" or "noplay"); otherwise a notice
				// is shown and the drag is ignored.
				if(getTexture("B_PLAY").equalsIgnoreCase("play") || getTexture("B_PLAY").equalsIgnoreCase("noplay")){
				}else{
					setMyBodyText("B_INFO", "Please stop it first!");
					return false;
				}
				float posx;
				float hfSize;
				if(x<minSizeX){
					mbSize.getDef().setPosition_x(minSizeX);
					posx=minSizeX;
				}else if(x>maxSizeX){
					mbSize.getDef().setPosition_x(maxSizeX);
					posx=maxSizeX;
				}else{
					mbSize.getDef().setPosition_x(x);
					posx=x;
				}
				reDrawBody("T_SIZE");
				
				float ratio=(posx-minSizeX)/(maxSizeX-minSizeX);
				hfSize=(itemMaxSize-itemMinxSize)*ratio+itemMinxSize;
				currentItem.setLetSize(hfSize);
				// The size change rebuilds the cube at the current start move and re-queues the
				// remaining moves, paused.
				setPresetFormula(startFormulaIndex);
			}
		}
		return false;
	}
	@Override
	public boolean keyDown(int keycode) {
		switch ( keycode ) {
		case Keys.ESCAPE:
			closeScreen();
			break;
		}
		// Every key is reported as handled, not only Escape.
		return true;
	}
	/**
	 * Callbacks are detached before the layer closes, so the cubes no longer call notifyIndex on
	 * this layer afterwards.
	 */
	@Override
	public void closeScreenLayer() {
		MyCube[] cubes=cubeView.cubes;
		for(int i=0;i<cubes.length;i++){
			MyCube cube=cubes[i];
			if(cube!=null)
				cube.setCallBack(null);
		}
		super.closeScreenLayer();
	}
	@Override
	public void closeScreen() {
		MyCube[] cubes=cubeView.cubes;
		for(int i=0;i<cubes.length;i++){
			MyCube cube=cubes[i];
			if(cube!=null)
				cube.setCallBack(null);
		}
		super.closeScreen();
	}
	@Override
	public void render(float delta) {
		super.render(delta);
		// The frame-rate label is refreshed on every frame.
		setMyBodyText("B_FPS", Gdx.graphics.getFramesPerSecond()+"");
	}
}
