/*
 * Marker interface that declares no methods, so implementing it adds no obligations.
 */
package com.branera.core;

public interface IScript {
	

}
