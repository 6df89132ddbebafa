package com.branera.cube;

import com.badlogic.gdx.graphics.g3d.ModelBatch;

/**
 * The model batch of the cube views.
 */
public class ModelBatchCustom extends ModelBatch {

	/**
	 * Adds nothing: the default ModelBatch setup is used as is.
	 */
	public ModelBatchCustom() {
		super();
	}
}
