/*
 * Checks how FormulaFactory parses cube move formulas, reverses them and builds layer masks;
 * initFormula sets a rank that all tests share, so the rank-4 test puts rank 3 back when it
 * finishes.
 */
package com.branera.cube;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class FormulaFactoryTest {

	@BeforeClass
	public static void init() {
		FormulaFactory.initFormula(3);
	}

	private static List<String> translate(String formula) {
		ArrayList<String> list = new ArrayList<String>();
		FormulaFactory.translate(formula, list);
		return list;
	}

	@Test
	public void translateSplitsPrimesDoublesAndRotations() {
		// Brackets and spaces are dropped, and a trailing ' or 2 stays with the letter it follows.
		assertEquals(Arrays.asList("R", "U'", "F2", "x", "y'", "R", "U", "M'", "d2"), translate("(R U')F2 x y'(RU)M'd2"));
	}

	@Test
	public void translateSkipsNullAndUnknownText() {
		assertEquals(Collections.emptyList(), translate(null));
		assertEquals(Arrays.asList("R"), translate("#Q R ?"));
	}

	@Test
	public void reverseFormulaInvertsEachMoveInReverseOrder() {
		String formula = "(RU'R')F2y'(lU)";
		// Trace: R U' R' F2 y' l U in reverse order is U l y' F2 R' U' R, and inverting each move
		// gives U' l' y F2 R U R'.
		assertEquals("U'l'yF2RUR'", FormulaFactory.reverseFormula(formula));
		List<String> expected = new ArrayList<String>();
		for (String s : translate(formula)) {
			// Builds the expected list by the same rule: each move goes to the front, a prime is
			// dropped, a double is kept and a plain move gets a prime.
			expected.add(0, s.endsWith("'") ? s.substring(0, s.length() - 1) : s.endsWith("2") ? s : s + "'");
		}
		assertEquals(expected, translate(FormulaFactory.reverseFormula(formula)));
		assertEquals(translate(formula), translate(FormulaFactory.reverseFormula(FormulaFactory.reverseFormula(formula))));
	}

	@Test
	public void largerRankMovesTurnTheLayersTheyName() {
		FormulaFactory.initFormula(4);
		try {
			// bit 0 is the D, L or B layer, bit 3 the U, R or F layer
			assertEquals(3, FormulaFactory.getOperatorElement("d")[0].getN());
			assertEquals(15, FormulaFactory.getOperatorElement("y")[0].getN());
			assertEquals(6, FormulaFactory.getOperatorElement("M")[0].getN());
		} finally {
			FormulaFactory.initFormula(3);
		}
	}
}
