package com.branera.model;

/**
 * A particle effect file registered under an id.
 */
public class ParticleMeta {
	/**
	 * This class has no setters, so both fields stay null unless filled from outside.
	 */
	String id;
	String particleName;

	public String getId() {
		return id;
	}

	public String getParticleName() {
		return particleName;
	}

}
