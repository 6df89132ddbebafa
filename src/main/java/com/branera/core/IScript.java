package com.branera.core;

/**
 * Marker interface with no methods.
 */
public interface IScript {
	

}
