package com.branera.cube;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.branera.user.MyLogger;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Language and platform of the running app, and the cloud score of a mobile build.
 */
public class Global {
	private static MyLogger log = MyLogger.getLogger(Global.class);

	public static final Locale localeEN = Locale.ENGLISH;
	/**
	 * Locale.CHINESE is plain "zh", the same language code the system default is checked against
	 * below.
	 */
	public static final Locale localeZH = Locale.CHINESE;
	/** Always localeEN or localeZH, as callers compare it with equals; starts as the system's. */
	public static Locale locale = "zh".equals(Locale.getDefault().getLanguage()) ? localeZH : localeEN;

	/** Scores go to a cloud store only when this is on; there is none on desktop. */
	public static boolean DBSupport = false;
	/** The signed-in player's data, e.g. "score"; read only when DBSupport is on. */
	public static Map<String, Object> player = new HashMap<String, Object>();

	public static Locale getLocale() {
		return locale;
	}

	public static boolean isIOS() {
		// Gdx.app is set by the backend; called before the application starts, these throw
		// NullPointerException.
		return Gdx.app.getType() == ApplicationType.iOS;
	}

	public static boolean isAndroid() {
		return Gdx.app.getType() == ApplicationType.Android;
	}

	public static boolean isWebGL() {
		return Gdx.app.getType() == ApplicationType.WebGL;
	}

	/**
	 * Would send the player's data to the cloud store; there is none here, so it is logged.
	 */
	public static void saveCloud(String json) {
		// Nothing leaves the device; the JSON only goes to the log.
		log.info("no cloud store, not saved:" + json);
	}
}
