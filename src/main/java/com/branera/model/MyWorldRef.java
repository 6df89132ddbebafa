/*
 * Bundles the runtime objects for one loaded world: the live world, renderer, camera, current
 * mouse joint, selected body name, an x ratio and a pause flag. The model path identifies the
 * bundle.
 */
package com.branera.model;

import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.branera.core.MyWorld;
import com.branera.user.MyRenderer;

public class MyWorldRef {
	public String modelPath;
	public MyWorld myWorld;
	public MyRenderer renderer;
	public MyOrthographicCamera camera;
	/**
	 * Stays null while no mouse joint is held.
	 */
	public MouseJoint mouseJoint = null;
	public String selectedBody;
	public float xRatio=1;    
	public boolean paused = false;
	public MyWorldRef() {
	}

	public MyWorldRef(String modelPath) {
		this.modelPath = modelPath;
	}

	/**
	 * hashCode and equals both use modelPath alone, so two refs with the same path are equal even
	 * if their worlds differ. A null path hashes to 31 (31*1+0).
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((modelPath == null) ? 0 : modelPath.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MyWorldRef other = (MyWorldRef) obj;
		if (modelPath == null) {
			if (other.modelPath != null)
				return false;
		} else if (!modelPath.equals(other.modelPath))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "MyWorldRef [modelPath=" + modelPath + "]";
	}

}
