/*
 * Wraps a libGDX Logger named after the class's simple name. In HTML mode each message goes to the
 * native print; otherwise it goes to the wrapped logger. A MyLogger built with a null target, like
 * dummyLogger, drops messages outside HTML mode.
 */
package com.branera.user;

import com.badlogic.gdx.utils.Logger;

public class MyLogger {
	Object logObj = null;
	static MyLogger dummyLogger=new MyLogger(null);

	public MyLogger(Object log) {
		logObj = log;
	}

	public static MyLogger getLogger(Class<?> clazz) {
		Logger logger = new Logger(clazz.getSimpleName());
		// The level is fixed when the logger is created, so changing DEBUG later has no effect on
		// loggers already made.
		if (GlobalConfigure.DEBUG) {
			logger.setLevel(Logger.DEBUG);
		} else {
			logger.setLevel(Logger.NONE);
		}
		return new MyLogger(logger);	
	}

	public void info(String message) {
		if (GlobalConfigure.HTML) {
			print(message);
		} else {
			if (logObj != null) {
				((Logger) logObj).info(message);
			}
		}
	}

	public void debug(String message) {
		if (GlobalConfigure.HTML) {
			print(message);
		} else {
			if (logObj != null) {
				((Logger) logObj).debug(message);
			}
		}
	}

	public void error(String message) {
		if (GlobalConfigure.HTML) {
			print(message);
		} else {
			if (logObj != null) {
				((Logger) logObj).error(message);
			}
		}
	}

	/**
	 * Declared native with no Java body, and called only when HTML is true.
	 */
	private native static void print(String message);
	
	
}
