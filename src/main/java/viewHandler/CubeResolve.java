/*
 * Runs a timed solving session on the 3D cube. init binds the cube view from plane 0 and the UI
 * handler from plane 1, maps button names to move notation, then upset scrambles the cube with 18
 * random moves. When the cube callback reports move index 17, a one-second clock starts, and a
 * check task begins polling every second whether all six faces are uniform. On a solve, the shared
 * resolve flag stops the clock. The elapsed seconds, read back from the T_TIME text, are kept as
 * the best score in local preferences or in the player record. Touch and ESCAPE input apply moves,
 * rescramble or close the layer, and closing restores the global settings saved in init and
 * cancels both tasks.
 */
package viewHandler;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.Timer;
import com.branera.cube.CubeGlobalConfigure;
import com.branera.cube.Entry;
import com.branera.cube.Global;
import com.branera.cube.IFormulaCallback;
import com.branera.cube.MyCube;
import com.branera.cube.MyCubeElement;
import com.branera.cube.Point3;
import com.branera.model.MyBody;
import com.branera.user.MyLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Timed solve layer.
 * Main features:
 * Scrambles the cube and starts a timer
 * Checks periodically whether the cube is restored and records the best score
 * manage touch and keyboard events.
 */
public class CubeResolve extends MyLayer{
	private static MyLogger log=MyLogger.getLogger(CubeResolve.class);
	CubeMain cubeView = null;//bind of the 3d main layer of 3d objects 
	CubeMainOpe cubeMainOpe = null;//operation layer of UI components 
	Map<String,String> formulaMap = new HashMap<String,String>();//mapping between user input and formula on cube
	/**
	 * Copy of the global touchMoveSupport taken in init, written back in closeScreenLayer because
	 * init forces the global on.
	 */
	boolean touchMoveSupport=false;
	/**
	 * Polls check() once a second; replaced by each checkCube call and cancelled on a solve, on a
	 * rescramble and on close.
	 */
	private Timer.Task cubeCheckTask;
	/**
	 * Set by the check task on a solve; the clock task reads it on its next tick and cancels
	 * itself.
	 */
	private boolean resolve=false;
	private Timer.Task timeUsedTask=null;
	/**
	 * Elapsed whole seconds, shown as e.g. "37s" in T_TIME and parsed back from that text to get
	 * the score.
	 */
	private int second=0;
	/**
	 * Own Timer for the clock, separate from the shared Timer.instance() that runs the check task.
	 */
	private Timer timeUsedTimer=new Timer();
	/**
	 * Name under the pointer at touch-down; touchUp acts only when the release names the same
	 * object.
	 */
	private String downName;
	/**
	 * Scratch list of shuffled button names from which upset builds each scramble.
	 */
	Array<String> upsetList = new Array<String>();
	
	
	
	@Override
	public boolean init(){
		// Saved before the global is forced on below, so closeScreenLayer can put the user's
		// setting back.
		touchMoveSupport=CubeGlobalConfigure.touchMoveSupport;
		CubeGlobalConfigure.resolveMode=true;
		this.setMyBodyText("T_TIME", "");
		button = new String[]{"B_ROTATE","U","U_","U2","R","R_","R2","F","F_","F2","D","D_","D2","L","L_","L2","B","B_","B2"
				,"u","u_","u2","r","r_","r2","f","f_","f2","d","d_","d2","l","l_","l2","b","b_","b2"
				, "E","E_","E2","M","M_","M2","S","S_","S2"
				, "x","x_","x2","y","y_","y2","z","z_","z2"};
		getUIButton().addAll(button, 0, button.length);
		if (CubeGlobalConfigure.isMacApp){
			moveObject();
		}
		
		boolean flag = super.init();
		// getClass()== matches CubeMain exactly, so a subclass handler on plane 0 leaves cubeView
		// null.
		if(this.getHandlerByPlane(0)!=null && this.getHandlerByPlane(0).getClass()==CubeMain.class){
			cubeView = (CubeMain)this.getHandlerByPlane(0);
		}
		try{
			if(this.getHandlerByPlane(1)!=null && this.getHandlerByPlane(1).getClass()==CubeMainOpe.class){
				cubeMainOpe = (CubeMainOpe)this.getHandlerByPlane(1);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		// Keys are button names and values are move notation: a trailing underscore becomes a
		// prime, so "R_" maps to "R'". The 54 keys are also the pool that upset draws from.
		this.formulaMap.put("U", "U");
		this.formulaMap.put("U_", "U'");
		this.formulaMap.put("U2", "U2");
		this.formulaMap.put("R", "R");
		this.formulaMap.put("R_", "R'");
		this.formulaMap.put("R2", "R2");
		this.formulaMap.put("F", "F");
		this.formulaMap.put("F_", "F'");
		this.formulaMap.put("F2", "F2");
		this.formulaMap.put("D", "D");
		this.formulaMap.put("D_", "D'");
		this.formulaMap.put("D2", "D2");
		this.formulaMap.put("L", "L");
		this.formulaMap.put("L_", "L'");
		this.formulaMap.put("L2", "L2");
		this.formulaMap.put("B", "B");
		this.formulaMap.put("B_", "B'");
		this.formulaMap.put("B2", "B2");
		this.formulaMap.put("x", "x");
		this.formulaMap.put("x_", "x'");
		this.formulaMap.put("x2", "x2");
		this.formulaMap.put("y", "y");
		this.formulaMap.put("y_", "y'");
		this.formulaMap.put("y2", "y2");
		this.formulaMap.put("z", "z");
		this.formulaMap.put("z_", "z'");
		this.formulaMap.put("z2", "z2");
		this.formulaMap.put("u", "u");
		this.formulaMap.put("u_", "u'");
		this.formulaMap.put("u2", "u2");
		this.formulaMap.put("r", "r");
		this.formulaMap.put("r_", "r'");
		this.formulaMap.put("r2", "r2");
		this.formulaMap.put("f", "f");
		this.formulaMap.put("f_", "f'");
		this.formulaMap.put("f2", "f2");
		this.formulaMap.put("d", "d");
		this.formulaMap.put("d_", "d'");
		this.formulaMap.put("d2", "d2");
		this.formulaMap.put("l", "l");
		this.formulaMap.put("l_", "l'");
		this.formulaMap.put("l2", "l2");
		this.formulaMap.put("b", "b");
		this.formulaMap.put("b_", "b'");
		this.formulaMap.put("b2", "b2");

		this.formulaMap.put("E", "E");
		this.formulaMap.put("E_", "E'");
		this.formulaMap.put("E2", "E2");
		this.formulaMap.put("M", "M");
		this.formulaMap.put("M_", "M'");
		this.formulaMap.put("M2", "M2");
		this.formulaMap.put("S", "S");
		this.formulaMap.put("S_", "S'");
		this.formulaMap.put("S2", "S2");
		
		final MyCube cube = cubeView.getCube();
		if (cubeView!=null){
			// Labels the pieces with the strings the solved check uses: centers 1 to 6, corners 1
			// to 8, and edges 1 to 9, then 0, A and B.
			cube.setCenter("123456");
			cube.setCorner("12345678");
			cube.setEdge("1234567890AB");
			// Touch-drag moves are on for this mode; closeScreenLayer restores the value saved
			// above.
			CubeGlobalConfigure.touchMoveSupport = true;
		}
		
		updateText();
		this.setVisible("B_TEST", false);
		
		if (Global.isIOS() || Global.isAndroid()){
			this.setVisible("B_SHARE", true);
		}else{
			this.setVisible("B_SHARE", false);
		}
		
		// The scramble comes last, after the cube and its labels are set up; the clock and the
		// check start only when it reaches its last move.
		upset();
		this.showBestScore();
		this.showLeaderBoard();
		
		return flag;
	}
	
	private void showLeaderBoard(){
		if (!Global.DBSupport){//local, set invisible
			this.setVisible("B_LEADER_BOARD", false);
		}
	}
	
	/**
	 * Shows the best time in T_BEST_STORE. With no database it reads "bestscore" from the "cube"
	 * preferences, where -1 means none; otherwise it reads the player's "score" entry, and a null
	 * entry leaves the text as it was.
	 */
	private void showBestScore(){
		//get best score for this user
		Integer score;
		if (!Global.DBSupport){//local
			CubeGlobalConfigure.prefs=Gdx.app.getPreferences("cube");
			score=CubeGlobalConfigure.prefs.getInteger("bestscore", -1);
		}else{
			score=(Integer)Global.player.get("score");
		}
		if (score!=null){
			if (score==-1){
				this.setMyBodyText("T_BEST_STORE", "No Score");
			}else{
				this.setMyBodyText("T_BEST_STORE", "Best: "+score+"s");
			}
		}
	}


	/**
	 * check the cube periodically, whether user has restored it, then record the score
	 */
	private void checkCube(){
		// Cancelling first keeps only one polling task alive when a new scramble finishes.
		if (cubeCheckTask!=null){
			cubeCheckTask.cancel();
		}
		// The shared timer, so a scramble does not leave one more Timer in the timer thread.
		Timer checkTimer = Timer.instance();
		cubeCheckTask = new Timer.Task(){
			@Override
			public void run() {
				boolean flag = check() ;
				if (flag){
					System.out.println("Cube restored");
					// Stops polling and sets the flag that halts the clock, so the time read for
					// the score stays at the solved value.
					cubeCheckTask.cancel();
					resolve=true;
					if (Global.DBSupport){
						postScore();
					}else{
						updateLocalPref();
					}
				}
			}
		};
		// First check 2 seconds after the scramble ends, then every second until cancelled.
		checkTimer.scheduleTask(cubeCheckTask, 2, 1);
	}
	
	/**
	 * Keeps the lower of the new time and the stored "bestscore", where -1 means none. For
	 * example, T_TIME "37s" becomes 37, which replaces a stored 45 but not a stored 30. flush
	 * writes the preferences out before the label is refreshed.
	 */
	private void updateLocalPref(){
		CubeGlobalConfigure.prefs=Gdx.app.getPreferences("cube");
		Preferences prefs = CubeGlobalConfigure.prefs;
		
		String scoreText = getMyBodyText("T_TIME");
		log.info("score:"+scoreText);
		if (scoreText==null){
			return;
		}
		int score=Integer.parseInt(scoreText.replaceAll("s", ""));
		int oldScore=prefs.getInteger("bestscore", -1);
		if (oldScore==-1){
			prefs.putInteger("bestscore", score);
		}else{
			if (score<oldScore){
				prefs.putInteger("bestscore", score);
			}
		}
		prefs.flush();
		showBestScore();
	}
	
	/**
	 * Same rule as updateLocalPref, applied to the player's "score" entry. An improved time goes
	 * to saveCloud as JSON, e.g. {"score":37}, and into Global.player so showBestScore sees it at
	 * once.
	 */
	private void postScore(){
		String scoreText = getMyBodyText("T_TIME");
		log.info("score:"+scoreText);
		if (scoreText==null){
			return;
		}
		int score=Integer.parseInt(scoreText.replaceAll("s", ""));
		Integer oldScore=(Integer)Global.player.get("score");
		// A player with no score entry yet has no best time, the same as -1.
		if (oldScore==null || oldScore==-1){
			Global.saveCloud("{\"score\":"+score+"}");
			Global.player.put("score",score);
		}else{
			if (score<oldScore){
				Global.saveCloud("{\"score\":"+score+"}");
				Global.player.put("score",score);
			}
		}
		showBestScore();
	}
	
 	/**
 	 * start use time , this is a timer, the timer will cancel in closeScreenLayer
 	 */
 	public void startTimeUsedTimer(){
 		// Cleared so the new task does not cancel itself on its first tick.
 		resolve=false;
 		if (this.getMyBodyByName("T_TIME")!=null){
 			this.setMyBodyText("T_TIME", "");
 		}
 		// Cancelling the previous task prevents two clocks from adding to second.
 		if (timeUsedTask!=null){
 			timeUsedTask.cancel();
 		}
 		second = 0;
 		// First tick after 1 second, then one tick per second; each tick adds one to second and
 		// rewrites T_TIME.
 		timeUsedTask = timeUsedTimer.scheduleTask(new  Timer.Task(){
			@Override
			public void run() {
				if (CubeResolve.this.resolve){
					CubeResolve.this.timeUsedTask.cancel();
					return;
				}
				CubeResolve.this.second++;
				// Clamps one below Integer.MAX_VALUE so the increment never wraps negative: at
				// 2147483646 the ++ gives 2147483647, which is set back to 2147483646.
				if (CubeResolve.this.second>=2147483646){
					CubeResolve.this.second=2147483646;
				}
    			if (CubeResolve.this.getMyBodyByName("T_TIME")!=null){
    				CubeResolve.this.setMyBodyText("T_TIME", String.valueOf(CubeResolve.this.second)+"s");
    			}
			}
 		}, 1,1);
 		
 	}
	
	/**
	 * Fills each body listed in eles with the I18N bundle entry whose key is that body's own name.
	 */
	private void updateText(){
		String[] eles=new String[]{"B_ROTATE","T_U","T_D","T_F","T_B","T_L","T_R","B_BACK","B_UPSET"};
		
		I18NBundle bound=Entry.getBound(getMyResource());
		for (int i=0;i<eles.length;i++){
			String txt = bound.get(eles[i]);
			this.setMyBodyText(eles[i], txt);
		}		
	}
	
	/**
	 * Builds an 18-move scramble from the button names, resets the cube and runs the scramble
	 * fast; its callback then starts the clock and the solve check.
	 */
	private void upset(){
		upsetList.clear();
		Set<String> set = formulaMap.keySet();
		Iterator<String> iterator=set.iterator();
		while(iterator.hasNext()){
			String s=iterator.next();
			upsetList.add(s);
		}
		upsetList.shuffle();
		System.out.println(upsetList);
		StringBuffer sb = new StringBuffer();
		int c=0;
		for (String s:upsetList){
			// Whole-cube turns (x, y, z) are skipped because they scramble nothing. Of the 54
			// keys, 45 remain, so the loop always takes exactly 18 moves, breaking once c reaches
			// 18.
			if (s.indexOf('x')>=0 || s.indexOf('y')>=0 || s.indexOf('z')>=0){
				continue;
			}
			// Button keys are appended as they are, with no separator, e.g. "R_u2E".
			sb.append(s);
			c++;
			if (c>17){
				break;
			}
		}
		
		// Fast 0.1 s turns while scrambling; the callback switches to 0.2 s for the user's own
		// moves.
		CubeGlobalConfigure.animateDuration=0.1f;
		// The last scramble's check stops first, as it would take the reset cube for a solve.
		if (cubeCheckTask!=null){
			cubeCheckTask.cancel();
		}
		final MyCube cube = cubeView.getCube();
		// Reset and relabel so each scramble starts from the solved, labelled state that check
		// compares against.
		cube.reset();
		cube.setCorner("12345678");
		cube.setCenter("123456");
		cube.setEdge("1234567890AB");
		cube.setAnimateDuration(0.1f);
		cube.setCallBack(new IFormulaCallback(){

			@Override
			public void notifyIndex(int index, String fm) {
				// Index 17 is the last of the 18 scramble moves when counting from 0, so timing
				// and checking begin as the scramble ends.
				if (index==17){
					CubeResolve.this.startTimeUsedTimer();
					CubeResolve.this.checkCube();
					cube.setAnimateDuration(0.2f);
				}
			}
		
		});
		String formulas = sb.toString();
		cube.runBatch(formulas);
		if (CubeGlobalConfigure.isMacApp){
			// Camera step is three piece sizes times 1.0 in the Mac app and times 1.4 elsewhere;
			// closeScreenLayer later uses singleCubeRatio instead.
			cubeView.getCamController().setStep(MyCube.constLetSize*3*1.0f);
		}else{
			cubeView.getCamController().setStep(MyCube.constLetSize*3*1.4f);
			
		}
		cubeView.getCamController().touchUp(0, 0, 0, 0);
	}
	
	/**
	 * Returns the direction code for where axis direct now points on the piece labelled c. Type 0
	 * looks in the corner map, 1 in the edge map and 2 in the center map. Returns 0 when the label
	 * has no point, or no element sits at its coordinates.
	 */
	private int getLetDirect(int type,char c,Vector3 direct){
		MyCube cube = cubeView.getCube();
		Point3 p=null;
		if (type==0){
			p=CubeGlobalConfigure.cubeCornerMap.get(c);
		}else if (type==1){
			p=CubeGlobalConfigure.cubeEdgeMap.get(c);
		}else if (type==2){
			p=CubeGlobalConfigure.cubeCenterMap.get(c);
		}
		
		if (p==null){
			return 0;
		}
		
		MyCubeElement ce = cube.getCubeStube(p.x, p.y, p.z);
		if (ce == null){
			return 0;
		}
		Vector3 realDirect = ce.getAimVectorByAxis(direct);
		return this.getVector3Unique(realDirect);
	}
	
	/**
	 * Packs an axis-aligned vector into one int with each axis on its own bit: (1,0,0) gives 2,
	 * (0,1,0) gives 4 and (0,0,-1) gives -8, so opposite directions differ in sign. The casts
	 * truncate, so components are expected to be whole.
	 */
	private int getVector3Unique(Vector3 v){
		return ((int)v.x<<1) + ((int)v.y<<2)+((int)v.z<<3);
	}
	
	
	/**
	 * A face counts as solved when every listed corner, and then every listed edge, gives the same
	 * direction code as its center for axis direct. A corner mismatch skips the edges and returns
	 * false.
	 */
	private boolean checkFace(MyCube cube,char center,String corners,String edges,Vector3 direct){
		int centerDir = getLetDirect(2,center,direct);
		boolean checkDir=true;
		for (int i=0;i<corners.length();i++){
			char c=corners.charAt(i);
			int cornerDir=getLetDirect(0,c,direct);
			if (cornerDir!=centerDir){
				checkDir=false;
				break;
			}
		}
		if (checkDir){
			for (int i=0;i<edges.length();i++){
				char c=edges.charAt(i);
				int edgedir=getLetDirect(1,c,direct);
				if (edgedir!=centerDir){
					return false;
				}
			}
		}
		
		return checkDir;
	}
	
	/**
	 * check the move, whether cube is restored
	 */
	private boolean check(){
		// Checks the six faces in order, two along Y, two along Z and two along X, each with its
		// own corner and edge labels, and stops at the first face that fails.
		MyCube cube =cubeView.getCube();
		boolean checkFlag;
		String corners="1234",edges="1234";
		//check face one
		checkFlag = this.checkFace(cube,'1', corners, edges,Vector3.Y);
		if (checkFlag){
			//check face two
			corners="5678";
			edges="5678";
			checkFlag = this.checkFace(cube, '2',corners, edges, Vector3.Y);
			if (checkFlag){
				//check face three
				corners="1458";
				edges="1590";
				checkFlag = this.checkFace(cube, '3',corners, edges, Vector3.Z);
				if (checkFlag){
					//check four
					corners="2367";
					edges="37AB";
					checkFlag = this.checkFace(cube, '4',corners, edges, Vector3.Z);
					if (checkFlag){
						//check five
						corners="1256";
						edges="260A";
						checkFlag = this.checkFace(cube, '5',corners, edges, Vector3.X);
						if (checkFlag){
							//check six
							corners="3478";
							edges="4B89";
							checkFlag = this.checkFace(cube, '6',corners, edges, Vector3.X);
						}
					}
				}
			}
		}
		return checkFlag;
	}
	
	/**
	 * Shifts every body right by CubeMainOpe.macXoffset and redraws it; it is called before
	 * super.init() in the Mac app.
	 */
	private void moveObject(){
		Array<MyBody> myBodys = this.getBodyList();
		for (MyBody mb:myBodys ){
			mb.getDef().setPosition_x(mb.getDef().getPosition_x()+CubeMainOpe.macXoffset);
			this.reDrawBody(mb.getDef().getName());
		}
	}
	@Override
	public boolean touchDown(float x,float y, String touchObjectName){
		super.touchDown(x, y, touchObjectName);
		downName=touchObjectName;
		System.out.println("touchDown="+touchObjectName);
		// Camera dragging is allowed only when the press hit no UI object.
		cubeView.getCamController().setValid(touchObjectName==null);
		return false;
	}
	@Override
	public boolean touchUp(float x,float y, String touchObjectName){
		super.touchUp(x, y, touchObjectName);
		log.info("touchObjectName="+touchObjectName);
		final MyCube cube = cubeView.getCube();
		// A click counts only when the release name is the one passed at touch-down and is not
		// null.
		if (touchObjectName==downName && touchObjectName!=null){//click valid
			if (touchObjectName.equalsIgnoreCase("B_BACK")){//go back
				// Leaving is refused while an animation runs.
				if (cube !=null && cube.isBusy()==false){ 
					closeScreenLayer(); 
					if (cubeMainOpe!=null){
						cubeMainOpe.resetUI();
					}
				}
			}
			
			// Every other button, including the rescramble, is ignored while the cube is
			// animating.
			if (cube.isBusy()){//check the animation is running
				this.setMyBodyText("B_INFO", "Please wait!");
				return false;
			}
			
			if (touchObjectName.equalsIgnoreCase("B_UPSET")){
				upset();
			}
			// Buttons that are not moves give null here and skip this step.
			String formula = this.formulaMap.get(touchObjectName);
			if (formula!=null && cubeView!=null){
				cubeView.go(formula);
				check();
			}
			if (touchObjectName.equalsIgnoreCase("B_LEADER_BOARD") 
					&& Global.isWebGL() && Entry.requestHandler!=null){
				Entry.requestHandler.showLeaderBoard();
			}
			if (touchObjectName.equalsIgnoreCase("B_SHARE") && Entry.requestHandler!=null){
				Entry.requestHandler.share(null);
			}
		}
		return false;
	}
	
	
	@Override
	//support for the ESCAPE key event
	public boolean keyDown (int keycode){
		switch(keycode){
		case Keys.ESCAPE:
			final MyCube cube = cubeView.getCube();
			if (cube !=null && cube.isBusy()==false){ 
				closeScreenLayer(); 
				if (cubeMainOpe!=null){
					cubeMainOpe.resetUI();
				}
			}
			// handled here, so CubeMain below does not close the menu as well
			return true;
		}
		return false;
	}
	
	@Override
	public void closeScreenLayer(){
		// Restores the setting saved in init and leaves resolve mode.
		CubeGlobalConfigure.touchMoveSupport=touchMoveSupport;
		CubeGlobalConfigure.resolveMode=false;
		// Returns the camera step to the single-cube ratio, with the same setStep and touchUp pair
		// that upset uses.
		cubeView.getCamController().setStep(MyCube.constLetSize*3*CubeGlobalConfigure.singleCubeRatio);
		cubeView.getCamController().touchUp(0, 0, 0, 0);
		super.closeScreenLayer();
		// Both tasks are cancelled so neither keeps updating this layer after it closes.
		if (cubeCheckTask!=null){
			log.info("Cancel cubeCheckTask");
			cubeCheckTask.cancel();
		}
		if (timeUsedTask!=null){
			log.info("Cancel timeUsedTask");
			timeUsedTask.cancel();
		}
	}
}
