/*
 * Callback contract: an init that reports success, a per-frame render taking the elapsed time
 * step, a yes/no confirm, and disposal.
 */
package com.branera.core;

public interface IHander {
	boolean init();
	void render(float timeStep);
	void confirm(boolean confirm);
	void dispose();
}
