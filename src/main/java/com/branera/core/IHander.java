package com.branera.core;

/**
 * Lifecycle contract: init() reports success as a boolean, render() takes the frame time step.
 */
public interface IHander {
	boolean init();
	void render(float timeStep);
	void confirm(boolean confirm);
	void dispose();
}
