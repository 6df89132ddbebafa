/*
 * Checks that TouchDesc works as a lookup key in FormulaFactory.touchFormulars by its field
 * values, so one object can be changed and reused between lookups.
 */
package com.branera.cube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.math.Vector3;
import com.branera.cube.MyCubeElement.Type;

import org.junit.Test;

public class TouchDescTest {

	@Test
	public void reusedKeyFindsTouchFormulasByValue() {
		FormulaFactory.initFormula(3);
		// one instance, changed in place, as CubeSuper.touchUp does
		TouchDesc key = new TouchDesc();
		// A fresh key with no fields set matches no formula.
		assertNull(FormulaFactory.touchFormulars.get(key));
		key.type = Type.CORNER;
		key.c = '1';
		key.face = 'U';
		key.directory = new Vector3(1, 0, 0);
		assertEquals("F", FormulaFactory.touchFormulars.get(key));
		key.directory = new Vector3(0, 1, 0);
		assertEquals("L'", FormulaFactory.touchFormulars.get(key));
		key.face = 'D';
		assertNull(FormulaFactory.touchFormulars.get(key));
		// A shared constant and a new vector with the same components hash alike, so the hash
		// follows the vector's values.
		assertEquals(new TouchDesc(Type.EDGE, '2', 'L', Vector3.Z).hashCode(),
				new TouchDesc(Type.EDGE, '2', 'L', new Vector3(0, 0, 1)).hashCode());
	}
}
