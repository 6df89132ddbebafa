package com.branera.cube;

import com.badlogic.gdx.Input.TextInputListener;
import com.branera.user.MyLogger;

/**
 * Listener of the text dialog that the B_FPS button of CubeTutorialSingle opens; nothing reads
 * the text, so it is only logged.
 */
public class MyTextInputListener implements TextInputListener {
	private static MyLogger log = MyLogger.getLogger(MyTextInputListener.class);

	@Override
	public void input(String text) {
		// The text is dropped after logging, so any entry, empty or not, has no effect.
		log.info("input:" + text);
	}

	@Override
	public void canceled() {
		log.info("input canceled");
	}
}
