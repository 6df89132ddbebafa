/*
 * Shows the 3D cube: after the parent setup it puts the first cube into its default layout, closes
 * the screen on Escape, and hands key-up and touch-up to the parent.
 */
package viewHandler;

import com.badlogic.gdx.Input.Keys;
import com.branera.cube.MyCube;
import com.branera.user.MyLogger;

/**
 * 显示3D魔方
 */
public class CubeMain extends CubeSuper {
	final private static MyLogger log = MyLogger.getLogger(CubeMain.class);

	@Override
	public boolean init(){
		super.init();		
		
		//test
		MyCube cube =cubes[0];
		System.out.println("init="+cube.getCubeCenterPoint());
		
		//缺省魔方拼法
		if (cube != null) {
			// Clears the cube, then sets the default corner, center and edge strings;
			// CubeMainOpe.resetUI repeats these three strings after resetCube.
			cube.reset();
			cube.setCorner("12345678");
			cube.setCenter("123456");
			cube.setEdge("1234567890AB");
		}
		log.info("CubeMain init");
		return true;
	}

	@Override
	public boolean keyDown(int keycode) {
		switch (keycode) {
		case Keys.ESCAPE:
			closeScreen();
			break;
		}
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		super.keyUp(keycode);
		return false;
	}

	@Override
	public boolean touchUp(float x, float y, String touchObjectName) {
		super.touchUp(x, y, touchObjectName);
		return false;
	}



}
