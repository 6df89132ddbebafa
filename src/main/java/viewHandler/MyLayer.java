/*
 * Slides a set of named button bodies into place with a staggered animation. init shifts each
 * button that is found right by moveDelta and redraws it, then calls resetUI, which tweens each
 * button back left by the same amount. Subclasses must fill button before init runs.
 */
package viewHandler;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenPaths;
import aurelienribon.tweenengine.equations.Quad;

import com.branera.cube.CubeGlobalConfigure;
import com.branera.model.MyAccessor;
import com.branera.model.MyBody;
import com.branera.model.MyBodyUserData;
import com.branera.user.MyHandler;
import com.branera.user.MyLogger;

public class MyLayer extends MyHandler{
	private static MyLogger log =MyLogger.getLogger(MyLayer.class);
	
	protected String[] button;

	@Override
	public boolean init() {
		boolean flag = super.init();
		// With no buttons, both the shift and the animation are skipped.
		if (button==null) { return flag; }
		for (String name : button) {
			MyBody myBody = getMyBodyByName(name);
			if (myBody!=null) {
				myBody.getDef().setPosition_x(myBody.getDef().getPosition_x()+CubeGlobalConfigure.moveDelta);
				reDrawBody(name);
				setMyBodyTextTopBottonMargine(name,CubeGlobalConfigure.textMagine);
			}else {
				log.info(name+" not found");
			}
		}
		resetUI();
		return flag;
	}

	public void resetUI(){
		Timeline t = Timeline.createParallel();
		t.beginParallel();
		float delay=0;
		for (String name : button) {
			MyBody myBody = getMyBodyByName(name);
			if (myBody!=null) {
				MyBodyUserData handBody = getBodyInfoByName(name);
				// The target is taken from the def position that init already shifted, so the
				// button ends at its original x: x 5 with moveDelta 2 becomes 7, and the tween
				// returns it to 5.
				t.push(Tween.to(handBody, MyAccessor.POS_XY, CubeGlobalConfigure.moveDuration).target(myBody.getDef().getPosition_x()-CubeGlobalConfigure.moveDelta,myBody.getDef().getPosition_y()).ease(Quad.INOUT).path(TweenPaths.catmullRom).delay(delay));
				// Each later button starts delayDelta after the one before it.
				delay+=CubeGlobalConfigure.delayDelta;
			}
		}
		t.setCallback(new TweenCallback() {
			
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				// Only completion of the whole timeline posts the runnable.
				if(type == TweenCallback.COMPLETE)
				{
					postRun(new Runnable() {		
						@Override
						public void run() {
							System.out.println("Finish");						
						}
					});
				}
			}
		});
		t.end();
		// The timeline advances only as tweenManager is updated.
		t.start(tweenManager);
	}
}
