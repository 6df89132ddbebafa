/*
 * Host-side hooks that MyGameBase forwards to when an adapter is set, covering messages, key and
 * input events, game loading, screen reset and posting runnables.
 */
package com.branera.core;

public interface IMyGameAdapt {
	int getContainerMode();
	void showInfo(String info);
	void showPorperty();
	void processKeyDown(int keyCode);
	void lwjglPostRunnable(Runnable runnable);
	void loadGame(String gamePath);
	void processInput(MyScreenInput myScreenInput,Object data);
	void notifyMessage(int type,Object data);
	void showViewName(String name);
	void resetScreen();
}
