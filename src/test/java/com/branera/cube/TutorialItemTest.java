/*
 * Checks that a TutorialItem survives a write to JSON and Base64 and back, and that the built-in
 * tutorial item and every F2L, OLL and PLL string parse with a formula and a font color.
 */
package com.branera.cube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.badlogic.gdx.utils.Base64Coder;

import java.util.Map;

import org.junit.Test;

public class TutorialItemTest {

	/** The way viewHandler.Core.initTutorialItem reads an item. */
	private static TutorialItem decode(String base64) {
		return CubeGlobalConfigure.json.fromJson(TutorialItem.class, Base64Coder.decodeString(base64));
	}

	@Test
	public void itemSurvivesJsonAndBase64() {
		TutorialItem item = new TutorialItem();
		item.setFormula("RUR'U'");
		item.setCorner("5678");
		item.setEdge("567890AB");
		item.getEdgeValidFace().put('1', "U");
		item.getCornerValidFace().put('4', "UF");
		item.getBgColor().setRGBA(0.1f, 0.2f, 0.3f, 1);
		TutorialItem back = decode(Base64Coder.encodeString(CubeGlobalConfigure.json.toJson(item)));
		assertEquals("RUR'U'", back.getFormula());
		assertEquals("5678", back.getCorner());
		assertEquals("567890AB", back.getEdge());
		// The test expects 0.5 although no duration was set, so this value comes from a default.
		assertEquals(0.5f, back.getDuration(), 0);
		assertEquals(0.2f, back.getBgColor().g, 0);
		// the keys come back as Strings (gaps/cube.md 5.1)
		assertEquals("U", ((Map<?, ?>) back.getEdgeValidFace()).get("1"));
		assertEquals("UF", ((Map<?, ?>) back.getCornerValidFace()).get("4"));
	}

	@Test
	public void coreItemAndCfopStringsParse() {
		TutorialItem core = decode(Tutorial.createBase64Item());
		assertEquals("RURURU'R'", core.getFormula());
		assertEquals(4, core.getEdgeValidFace().size());
		String[][] sets = { CubeGlobalConfigure.f2lFormulas, CubeGlobalConfigure.ollFormulas, CubeGlobalConfigure.pllFormulas };
		for (String[] set : sets) {
			for (String s : set) {
				// These strings are plain JSON, read without the Base64 step; s names the entry
				// that failed.
				TutorialItem item = CubeGlobalConfigure.json.fromJson(TutorialItem.class, s);
				assertNotNull(s, item.getFormula());
				assertNotNull(s, item.getFontColor());
			}
		}
	}
}
