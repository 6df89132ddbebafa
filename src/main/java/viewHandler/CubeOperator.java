/*
 * Turns presses on named controls into cube moves: a released touch on a mapped name sends that
 * move sequence to the CubeMain handler found on plane 0.
 */
package viewHandler;

import com.branera.user.MyHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 魔方转动操作类
 */
public class CubeOperator extends MyHandler {
	CubeMain cubeMain = null;

	/**
	 * Keys ending in an underscore map to the primed, counterclockwise turn, e.g. "R_" → "R'";
	 * lowercase keys map to the same lowercase letter, and U1–U6 hold multi-move sequences.
	 */
	Map<String, String> formulaMap = new HashMap<String, String>();

	@Override
	public boolean init() {
		boolean flag = super.init();
		// Exact class match, as in CubeMainOpe; if it fails, cubeMain stays null and touches do
		// nothing.
		if (this.getHandlerByPlane(0).getClass() == CubeMain.class) {
			cubeMain = (CubeMain) this.getHandlerByPlane(0);
			System.out.println(cubeMain);
		}

		formulaMap.put("R", "R");
		formulaMap.put("U", "U");
		formulaMap.put("F", "F");
		formulaMap.put("R_", "R'");
		formulaMap.put("U_", "U'");
		formulaMap.put("F_", "F'");
		formulaMap.put("L", "L");
		formulaMap.put("D", "D");
		formulaMap.put("B", "B");
		formulaMap.put("L_", "L'");
		formulaMap.put("D_", "D'");
		formulaMap.put("B_", "B'");
		
		formulaMap.put("r", "r");
		formulaMap.put("u", "u");
		formulaMap.put("f", "f");
		formulaMap.put("r_", "r'");
		formulaMap.put("u_", "u'");
		formulaMap.put("f_", "f'");

		
		formulaMap.put("U1", "RURURU'R'U'R'");
		formulaMap.put("U2", "R'U'R'U'R'URUR");
		formulaMap.put("U3", "RUR'URUUR'L'U'LU'L'UUL");
		formulaMap.put("U4", "L'U'U'LUL'UL RUUR'U'RU'R'");
		formulaMap.put("U5", "MRU'MRU'MRU'U'MR'U'MR'U'MR'U'U'");
		formulaMap.put("U6", "RU'L'UR'UU\u3000LU'L'UU\u3000L");

		return flag;
	}

	@Override
	public boolean touchUp(float x, float y, String touchObjectName) {
		super.touchUp(x, y, touchObjectName);
		if (touchObjectName != null) {
			/**
			 * common operators like R U F and so on
			 */
			String formula = formulaMap.get(touchObjectName);
			// A name with no entry, or a missing CubeMain, is skipped; otherwise the whole string
			// goes to go in a single call.
			if (formula != null && cubeMain != null) {
				cubeMain.go(formula);
			}

		}
		return false;
	}

}
