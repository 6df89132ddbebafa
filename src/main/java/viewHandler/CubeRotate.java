/*
 * Free-practice layer that turns the 3D cube from on-screen move buttons, with no scramble, clock
 * or solved check. init binds CubeMain and CubeMainOpe from planes 0 and 1, maps button names to
 * move notation, and labels the cube pieces with a slow 0.8 s turn. A press and release on the
 * same button applies its move through CubeMain.go. B_BACK or ESCAPE closes the layer once the
 * cube is idle and resets the operation UI.
 */
package viewHandler;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.I18NBundle;
import com.branera.cube.CubeGlobalConfigure;
import com.branera.cube.Entry;
import com.branera.cube.MyCube;
import com.branera.model.MyBody;
import com.branera.user.MyLogger;

import java.util.HashMap;
import java.util.Map;

public class CubeRotate extends MyLayer{
	private static MyLogger log=MyLogger.getLogger(CubeRotate.class);
	CubeMain cubeView = null;
	CubeMainOpe cubeMainOpe = null;
	/**
	 * Button name to move notation, e.g. "U_" to "U'"; the same 54 entries as the timed layer.
	 */
	Map<String,String> formulaMap = new HashMap<String,String>();
	/**
	 * Name pressed at touch-down, compared against the release name in touchUp.
	 */
	private String downName;
	
	/**
	 * Mac app only: shifts each body by macXoffset horizontally and by macYoffset minus 300
	 * vertically, then redraws it, before super.init() runs.
	 */
	private void moveObject(){
		Array<MyBody> myBodys = this.getBodyList();
		for (MyBody mb:myBodys ){
			mb.getDef().setPosition_x(mb.getDef().getPosition_x()+CubeMainOpe.macXoffset);
			mb.getDef().setPosition_y(mb.getDef().getPosition_y()+CubeMainOpe.macYoffset-300);
			this.reDrawBody(mb.getDef().getName());
		}
	}
	
	
	
	@Override
	public boolean init(){
		button = new String[]{"B_ROTATE","U","U_","U2","R","R_","R2","F","F_","F2","D","D_","D2","L","L_","L2","B","B_","B2"
				
				, "x","x_","x2","y","y_","y2","z","z_","z2"
				,"u","u_","u2","r","r_","r2","f","f_","f2","d","d_","d2","l","l_","l2","b","b_","b2"
				, "E","E_","E2","M","M_","M2","S","S_","S2"};
		getUIButton().addAll(button, 0, button.length);
		if (CubeGlobalConfigure.isMacApp){
			moveObject();
		}
		
		boolean flag = super.init();
		// Exact class match, so a subclass handler on plane 0 leaves cubeView null.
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
		if (cubeView!=null){
			final MyCube cube = cubeView.getCube();
			cube.setCenter("123456");
			cube.setCorner("12345678");
			cube.setEdge("1234567890AB");
			// 0.8 s per turn, slower than the timed layer's 0.2 s.
			cube.setAnimateDuration(0.8f);
		}
		
		updateText();
		return flag;
	}
	
	private void updateText(){
		// Same label keys as CubeResolve, minus B_UPSET.
		String[] eles=new String[]{"B_ROTATE","T_U","T_D","T_F","T_B","T_L","T_R","B_BACK"};
		
		I18NBundle bound=Entry.getBound(getMyResource());
		for (int i=0;i<eles.length;i++){
			String txt = bound.get(eles[i]);
			this.setMyBodyText(eles[i], txt);
		}		
	}
	
	@Override
	public boolean touchDown(float x,float y, String touchObjectName){
		super.touchDown(x, y, touchObjectName);
		downName=touchObjectName;
		// Camera dragging is allowed only when the press hit no UI object.
		cubeView.getCamController().setValid(touchObjectName==null);
		return false;
	}
	@Override
	public boolean touchUp(float x,float y, String touchObjectName){
		super.touchUp(x, y, touchObjectName);
		// A release counts only on the same name as the press; a null name passes this test but
		// does nothing below.
		if (touchObjectName==downName){
			super.touchUp(x, y, touchObjectName);
			if (touchObjectName!=null){
				log.info(touchObjectName);
				if (touchObjectName.equalsIgnoreCase("B_BACK")){
					final MyCube cube = cubeView.getCube();
					// Closing waits until the cube stops animating.
					if (cube !=null && cube.isBusy()==false){ 
						closeScreenLayer(); 
						if (cubeMainOpe!=null){
							cubeMainOpe.resetUI();
						}
					}
				}
				// Unlike CubeResolve, there is no busy check before a move is applied here.
				String formula = this.formulaMap.get(touchObjectName);
				if (formula!=null && cubeView!=null){
					cubeView.go(formula);
				}
			}
		}
		return false;
	}
	
	@Override
	public boolean keyDown (int keycode){
		switch(keycode){
		case Keys.ESCAPE:
			MyCube cube = cubeView.getCube();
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
}
