package com.branera.cube;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.utils.I18NBundle;
import com.branera.user.MyGame;
import com.branera.user.MyResource;

/**
 * The cube app: sets up the move table and the cubelet tweens, then opens the Core screen.
 */
public class Entry extends MyGame {
	/** Texts of the current language; the EN/ZH buttons replace it. */
	public static I18NBundle myBundle;
	/** Platform services of a mobile build; null on desktop. */
	public static IRequestHandler requestHandler;

	public Entry() {
		// Set in the constructor, so MyGame.myGame is ready before create runs.
		MyGame.myGame = this;
	}

	/**
	 * Returns myBundle, loading "MyBundle" for Global.getLocale() the first time.
	 */
	public static I18NBundle getBound(MyResource resource) {
		if (myBundle == null) {
			// Later changes to Global.locale do not reload this; the bundle has to be replaced.
			myBundle = I18NBundle.createBundle(resource.getFileHandle("MyBundle"), Global.getLocale());
		}
		return myBundle;
	}

	@Override
	public void create() {
		super.create();
		// Both are set up before start, so they are ready when the Core screen opens.
		FormulaFactory.initFormula(3);
		Tween.registerAccessor(MyCubeElement.class, new MyCubeElementAccessor());
		start("Core");
	}
}
