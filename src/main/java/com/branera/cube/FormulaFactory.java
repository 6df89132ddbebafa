/*
 * Holds static tables that turn cube move notation into layer turns and map cube positions to move
 * strings, plus helpers that work on those strings. initFormula(rank) fills every table and must
 * run first: translate, reverseFormula and randomSeq read the formula table, and the getSingle*
 * methods read the path maps. A caller can split a move string into tokens with translate and look
 * each token up with getOperatorElement to get the quarter turns to apply. Calling initFormula
 * again with another rank puts the same keys again, so each entry is replaced with the masks for
 * the new rank. All state is static and shared by every caller.
 */
package com.branera.cube;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.branera.cube.MyCubeElement.Type;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

public class FormulaFactory {

	/**
	 * Maps a move token such as "R", "R'" or "R2" to the quarter turns it stands for; each
	 * OperatorElement holds an axis, an orientation and a layer mask. A double move is stored as
	 * two equal quarter turns rather than one half turn, so callers must apply the array elements
	 * in order.
	 */
	public static Map<String, OperatorElement[]> formula = new HashMap<String, OperatorElement[]>();
	/**
	 * Macro bodies keyed "#1" to "#4", which the getSingle* methods substitute into the templates
	 * of the path maps. The bodies may contain spaces, which translate skips.
	 */
	public static Map<String, String> preDefinedPath = new HashMap<String, String>();
	
	public static Map<String, String> edgeDirectPrePath = new HashMap<String, String>();
	/**
	 * Keyed by a position character. Each value is a move template that places a "#" macro between
	 * setup moves and the same moves undone in reverse order.
	 */
	public static Map<Character, String> edgeDirectPathMap = new HashMap<Character, String>();
	public static Map<Character, String> edgePosPathMap = new HashMap<Character, String>();

	/**
	 * The corner templates here hold "#X", which is not a preDefinedPath key;
	 * getSingleCornerDirectPath chooses "#1" or "#2" for it by turn direction.
	 */
	public static Map<Character, String> cornerDirectPathMap = new HashMap<Character, String>();
	public static Map<Character, String> cornerPosPathMap = new HashMap<Character, String>();

	/**
	 * Maps a touched element, given as type, position character, face letter and axis, to a single
	 * move token that is a key of formula. Because this is a HashMap, lookups depend on
	 * TouchDesc's equals and hashCode.
	 */
	public static Map<TouchDesc, String> touchFormulars = new HashMap<TouchDesc, String>();
	/**
	 * When true, translate prints each token it accepts; main switches it on.
	 */
	private static boolean DEBUG = false;

	/**
	 * Scratch list reused by reverseFormula, which clears it at the start of each call.
	 */
	private static ArrayList<String> fList = new ArrayList<>();

	/**
	 * Fills every table from scratch, and the layer masks depend on rank, so call it before any
	 * lookup. Each bit of a mask selects one layer along the axis, with bit 0 being the layer on
	 * the D, L or B side. For rank 3 the outer U, R or F layer is 1 << 2 = 4, the middle layer is
	 * 2, and the D, L or B layer is 1. E, M and S turn every inner layer, for rank 3 the middle
	 * one.
	 */
	public static void initFormula(int rank) {
		// The outer U, R and F turns use only the top bit, 1 << (rank - 1). Their plain move is CW
		// and their primed move is CCW.
		formula.put("U", new OperatorElement[] { new OperatorElement(Vector3.Y, Orientation.CW, 1 << (rank - 1)) });
		formula.put("U'", new OperatorElement[] { new OperatorElement(Vector3.Y, Orientation.CCW, 1 << (rank - 1)) });
		formula.put("U2", new OperatorElement[] { new OperatorElement(Vector3.Y, Orientation.CW, 1 << (rank - 1)), new OperatorElement(Vector3.Y,
				Orientation.CW, 1 << (rank - 1)) });
		formula.put("R", new OperatorElement[] { new OperatorElement(Vector3.X, Orientation.CW, 1 << (rank - 1)) });
		formula.put("R'", new OperatorElement[] { new OperatorElement(Vector3.X, Orientation.CCW, 1 << (rank - 1)) });
		formula.put("R2", new OperatorElement[] { new OperatorElement(Vector3.X, Orientation.CW, 1 << (rank - 1)), new OperatorElement(Vector3.X,
				Orientation.CW, 1 << (rank - 1)) });
		formula.put("F", new OperatorElement[] { new OperatorElement(Vector3.Z, Orientation.CW, 1 << (rank - 1)) });
		formula.put("F'", new OperatorElement[] { new OperatorElement(Vector3.Z, Orientation.CCW, 1 << (rank - 1)) });
		formula.put("F2", new OperatorElement[] { new OperatorElement(Vector3.Z, Orientation.CW, 1 << (rank - 1)), new OperatorElement(Vector3.Z,
				Orientation.CW, 1 << (rank - 1)) });
		// D, L and B share the Y, X and Z axes with U, R and F, but they use bit 0 and the
		// opposite orientation: the plain move is CCW and the primed move is CW. Their doubles
		// repeat the CCW turn.
		formula.put("D", new OperatorElement[] { new OperatorElement(Vector3.Y, Orientation.CCW, 1) });
		formula.put("D'", new OperatorElement[] { new OperatorElement(Vector3.Y, Orientation.CW, 1) });
		formula.put("D2", new OperatorElement[] { new OperatorElement(Vector3.Y, Orientation.CCW, 1), new OperatorElement(Vector3.Y, Orientation.CCW, 1) });
		formula.put("L", new OperatorElement[] { new OperatorElement(Vector3.X, Orientation.CCW, 1) });
		formula.put("L'", new OperatorElement[] { new OperatorElement(Vector3.X, Orientation.CW, 1) });
		formula.put("L2", new OperatorElement[] { new OperatorElement(Vector3.X, Orientation.CCW, 1), new OperatorElement(Vector3.X, Orientation.CCW, 1) });
		formula.put("B", new OperatorElement[] { new OperatorElement(Vector3.Z, Orientation.CCW, 1) });
		formula.put("B'", new OperatorElement[] { new OperatorElement(Vector3.Z, Orientation.CW, 1) });
		formula.put("B2", new OperatorElement[] { new OperatorElement(Vector3.Z, Orientation.CCW, 1), new OperatorElement(Vector3.Z, Orientation.CCW, 1) });
		// A mask of (1 << rank) - 1 covers every layer, so x, y and z turn the whole cube. For rank
		// 3 that is 7.
		formula.put("x", new OperatorElement[] { new OperatorElement(Vector3.X, Orientation.CW, (1 << rank) - 1) });
		formula.put("x'", new OperatorElement[] { new OperatorElement(Vector3.X, Orientation.CCW, (1 << rank) - 1) });
		formula.put("x2", new OperatorElement[] { new OperatorElement(Vector3.X, Orientation.CW, (1 << rank) - 1), new OperatorElement(Vector3.X, Orientation.CW, (1 << rank) - 1) });
		formula.put("y", new OperatorElement[] { new OperatorElement(Vector3.Y, Orientation.CW, (1 << rank) - 1) });
		formula.put("y'", new OperatorElement[] { new OperatorElement(Vector3.Y, Orientation.CCW, (1 << rank) - 1) });
		formula.put("y2", new OperatorElement[] { new OperatorElement(Vector3.Y, Orientation.CW, (1 << rank) - 1), new OperatorElement(Vector3.Y, Orientation.CW, (1 << rank) - 1) });
		formula.put("z", new OperatorElement[] { new OperatorElement(Vector3.Z, Orientation.CW, (1 << rank) - 1) });
		formula.put("z'", new OperatorElement[] { new OperatorElement(Vector3.Z, Orientation.CCW, (1 << rank) - 1) });
		formula.put("z2", new OperatorElement[] { new OperatorElement(Vector3.Z, Orientation.CW, (1 << rank) - 1), new OperatorElement(Vector3.Z, Orientation.CW, (1 << rank) - 1) });
		// u, r and f add the next layer inward to the outer one, so for rank 3 the mask is 4 | 2 =
		// 6.
		formula.put("u", new OperatorElement[] { new OperatorElement(Vector3.Y, Orientation.CW, (1 << (rank - 1)) | 1 << (rank - 2)) });
		formula.put("u'", new OperatorElement[] { new OperatorElement(Vector3.Y, Orientation.CCW, (1 << (rank - 1)) | 1 << (rank - 2)) });
		formula.put(
				"u2",
				new OperatorElement[] { new OperatorElement(Vector3.Y, Orientation.CW, (1 << (rank - 1)) | 1 << (rank - 2)),
						new OperatorElement(Vector3.Y, Orientation.CW, (1 << (rank - 1)) | 1 << (rank - 2)) });
		formula.put("r", new OperatorElement[] { new OperatorElement(Vector3.X, Orientation.CW, (1 << (rank - 1)) | 1 << (rank - 2)) });
		formula.put("r'", new OperatorElement[] { new OperatorElement(Vector3.X, Orientation.CCW, (1 << (rank - 1)) | 1 << (rank - 2)) });
		formula.put(
				"r2",
				new OperatorElement[] { new OperatorElement(Vector3.X, Orientation.CW, (1 << (rank - 1)) | 1 << (rank - 2)),
						new OperatorElement(Vector3.X, Orientation.CW, (1 << (rank - 1)) | 1 << (rank - 2)) });
		formula.put("f", new OperatorElement[] { new OperatorElement(Vector3.Z, Orientation.CW, (1 << (rank - 1)) | 1 << (rank - 2)) });
		formula.put("f'", new OperatorElement[] { new OperatorElement(Vector3.Z, Orientation.CCW, (1 << (rank - 1)) | 1 << (rank - 2)) });
		formula.put(
				"f2",
				new OperatorElement[] { new OperatorElement(Vector3.Z, Orientation.CW, (1 << (rank - 1)) | 1 << (rank - 2)),
						new OperatorElement(Vector3.Z, Orientation.CW, (1 << (rank - 1)) | 1 << (rank - 2)) });
		// The wide moves d, l and b take the bottom two layers, 2 | 1 = 3, for any rank.
		formula.put("d", new OperatorElement[] { new OperatorElement(Vector3.Y, Orientation.CCW, 3) });
		formula.put("d'", new OperatorElement[] { new OperatorElement(Vector3.Y, Orientation.CW, 3) });
		formula.put(
				"d2",
				new OperatorElement[] { new OperatorElement(Vector3.Y, Orientation.CCW, 3),
						new OperatorElement(Vector3.Y, Orientation.CCW, 3) });
		formula.put("l", new OperatorElement[] { new OperatorElement(Vector3.X, Orientation.CCW, 3) });
		formula.put("l'", new OperatorElement[] { new OperatorElement(Vector3.X, Orientation.CW, 3) });
		formula.put("l2", new OperatorElement[] { new OperatorElement(Vector3.X, Orientation.CCW, 3), new OperatorElement(Vector3.X, Orientation.CCW, 3) });
		formula.put("b", new OperatorElement[] { new OperatorElement(Vector3.Z, Orientation.CCW, 3) });
		formula.put("b'", new OperatorElement[] { new OperatorElement(Vector3.Z, Orientation.CW, 3) });
		formula.put("b2", new OperatorElement[] { new OperatorElement(Vector3.Z, Orientation.CCW, 3), new OperatorElement(Vector3.Z, Orientation.CCW, 3) });
		// E: 二层逆时针90度
		formula.put("E'", new OperatorElement[] { new OperatorElement(Vector3.Y, Orientation.CW, (1 << (rank - 1)) - 2) });
		formula.put("E", new OperatorElement[] { new OperatorElement(Vector3.Y, Orientation.CCW, (1 << (rank - 1)) - 2) });
		formula.put("E2", new OperatorElement[] { new OperatorElement(Vector3.Y, Orientation.CCW, (1 << (rank - 1)) - 2), new OperatorElement(Vector3.Y, Orientation.CCW, (1 << (rank - 1)) - 2) });
		// M: 右方向观察二层逆时针90度
		formula.put("M'", new OperatorElement[] { new OperatorElement(Vector3.X, Orientation.CW, (1 << (rank - 1)) - 2) });
		formula.put("M", new OperatorElement[] { new OperatorElement(Vector3.X, Orientation.CCW, (1 << (rank - 1)) - 2) });
		formula.put("M2", new OperatorElement[] { new OperatorElement(Vector3.X, Orientation.CCW, (1 << (rank - 1)) - 2), new OperatorElement(Vector3.X, Orientation.CCW, (1 << (rank - 1)) - 2) });
		// S: 前方向观察二层顺时针90度
		formula.put("S", new OperatorElement[] { new OperatorElement(Vector3.Z, Orientation.CW, (1 << (rank - 1)) - 2) });
		formula.put("S'", new OperatorElement[] { new OperatorElement(Vector3.Z, Orientation.CCW, (1 << (rank - 1)) - 2) });
		formula.put("S2", new OperatorElement[] { new OperatorElement(Vector3.Z, Orientation.CW, (1 << (rank - 1)) - 2), new OperatorElement(Vector3.Z, Orientation.CW, (1 << (rank - 1)) - 2) });

		// ----- Pre Defined Path -------------
		preDefinedPath.put("#1", "RUR'URU2R'L'U'LU'L'U2L");
		preDefinedPath.put("#2", "L'U'U'LUL'UL RU2R'U'RU'R'");
		preDefinedPath.put("#3", "M'U'M'U'M'U'U'MU'MU'MU'U'"); // 把二层做成边棱的的公式
		preDefinedPath.put("#4", "RU'L'UR'U2 LU'L'U2L"); // 顶层顶点的顺时针方向旋转的旋的JPerm

		// Slots '1' and '2' take the macro directly. Every other slot runs setup moves built from
		// R2, D and B2, then the macro, then the setup undone in reverse; for example, "R2 DB2" is
		// undone by "B2 D'R2".
		cornerDirectPathMap.put('1', "#X");
		cornerDirectPathMap.put('2', "#X");
		cornerDirectPathMap.put('3', "R2 DB2#XB2 D'R2");
		cornerDirectPathMap.put('4', "R2 B2#XB2 R2");
		cornerDirectPathMap.put('5', "D2 B2#XB2 D2");
		cornerDirectPathMap.put('6', "D'B2#XB2 D");
		cornerDirectPathMap.put('7', "B2#XB2");
		cornerDirectPathMap.put('8', "DB2#XB2 D'");

		// This map has no '1' key, and neither does edgePosPathMap. A lookup for '1' therefore
		// gives null, and getSingleCornerPosPath and getSingleEdgePosPath return null.
		cornerPosPathMap.put('2', "#4");
		cornerPosPathMap.put('3', "R2 DB2#4B2 D'R2");
		cornerPosPathMap.put('4', "R2 B2#4B2 R2");
		cornerPosPathMap.put('5', "D2 B2#4B2 D2");
		cornerPosPathMap.put('6', "D'B2#4B2 D");
		cornerPosPathMap.put('7', "B2#4B2");
		cornerPosPathMap.put('8', "DB2#4B2 D'");

		// Edge slots are '1' to '9', then '0', 'A' and 'B'. Lower-case 'a' and 'b' map to the same
		// templates, so either case is accepted.
		edgeDirectPathMap.put('1', "#3");
		edgeDirectPathMap.put('2', "L'B'#3BL");
		edgeDirectPathMap.put('3', "#3");
		edgeDirectPathMap.put('4', "RB#3B'R'");
		edgeDirectPathMap.put('5', "D2 B2#3B2 D2");
		edgeDirectPathMap.put('6', "D'B2#3B2 D");
		edgeDirectPathMap.put('7', "B2#3B2");
		edgeDirectPathMap.put('8', "DB2#3B2 D'");
		edgeDirectPathMap.put('9', "R2 B#3B'R2");
		edgeDirectPathMap.put('0', "L2 B'#3BL2");
		edgeDirectPathMap.put('A', "B'#3B");
		edgeDirectPathMap.put('a', "B'#3B");
		edgeDirectPathMap.put('B', "B#3B'");
		edgeDirectPathMap.put('b', "B#3B'");

		edgePosPathMap.put('2', "#4");
		// Some edge setups use the slice turns M, S and E. The moves before #4 are undone after
		// it, as in "M'DMS" followed by "S'M'D'M".
		edgePosPathMap.put('3', "M'DMS #4 S'M'D'M");
		edgePosPathMap.put('4', "R2 S2 #4 S2 R2");
		edgePosPathMap.put('5', "DS2 #4 S2 D'");
		edgePosPathMap.put('6', "D2 S2 #4 S2 D2");
		edgePosPathMap.put('7', "D'S2 #4 S2 D");
		edgePosPathMap.put('8', "S2 #4 S2");
		edgePosPathMap.put('9', "R'S2 #4 S2 R");
		edgePosPathMap.put('0', "E2 RS2 #4 S2 R'E2");
		edgePosPathMap.put('A', "E2 R'S2 #4 S2 RE2");
		edgePosPathMap.put('a', "E2 R'S2 #4 S2 RE2");
		edgePosPathMap.put('B', "RS2#4S2R'");
		edgePosPathMap.put('b', "RS2#4S2R'");

		// Each corner position has nine entries, one for each pair of its three faces and the
		// three axes.
		touchFormulars.put(new TouchDesc(Type.CORNER, '1', 'U', Vector3.X), "F");
		touchFormulars.put(new TouchDesc(Type.CORNER, '1', 'U', Vector3.Y), "L'");
		touchFormulars.put(new TouchDesc(Type.CORNER, '1', 'U', Vector3.Z), "L");
		touchFormulars.put(new TouchDesc(Type.CORNER, '1', 'F', Vector3.X), "U'");
		touchFormulars.put(new TouchDesc(Type.CORNER, '1', 'F', Vector3.Y), "L'");
		touchFormulars.put(new TouchDesc(Type.CORNER, '1', 'F', Vector3.Z), "U'");
		touchFormulars.put(new TouchDesc(Type.CORNER, '1', 'L', Vector3.X), "U'");
		touchFormulars.put(new TouchDesc(Type.CORNER, '1', 'L', Vector3.Y), "F");
		touchFormulars.put(new TouchDesc(Type.CORNER, '1', 'L', Vector3.Z), "U'");

		touchFormulars.put(new TouchDesc(Type.CORNER, '2', 'U', Vector3.X), "B'");
		touchFormulars.put(new TouchDesc(Type.CORNER, '2', 'U', Vector3.Y), "L'");
		touchFormulars.put(new TouchDesc(Type.CORNER, '2', 'U', Vector3.Z), "L");
		touchFormulars.put(new TouchDesc(Type.CORNER, '2', 'B', Vector3.X), "U");
		touchFormulars.put(new TouchDesc(Type.CORNER, '2', 'B', Vector3.Y), "L");
		touchFormulars.put(new TouchDesc(Type.CORNER, '2', 'B', Vector3.Z), "L'");
		touchFormulars.put(new TouchDesc(Type.CORNER, '2', 'L', Vector3.X), "B'");
		touchFormulars.put(new TouchDesc(Type.CORNER, '2', 'L', Vector3.Y), "B'");
		touchFormulars.put(new TouchDesc(Type.CORNER, '2', 'L', Vector3.Z), "U'");

		touchFormulars.put(new TouchDesc(Type.CORNER, '3', 'U', Vector3.X), "B'");
		touchFormulars.put(new TouchDesc(Type.CORNER, '3', 'U', Vector3.Y), "R");
		touchFormulars.put(new TouchDesc(Type.CORNER, '3', 'U', Vector3.Z), "R'");
		touchFormulars.put(new TouchDesc(Type.CORNER, '3', 'B', Vector3.X), "U");
		touchFormulars.put(new TouchDesc(Type.CORNER, '3', 'B', Vector3.Y), "R'");
		touchFormulars.put(new TouchDesc(Type.CORNER, '3', 'B', Vector3.Z), "U");
		touchFormulars.put(new TouchDesc(Type.CORNER, '3', 'R', Vector3.X), "B'");
		touchFormulars.put(new TouchDesc(Type.CORNER, '3', 'R', Vector3.Y), "B");
		touchFormulars.put(new TouchDesc(Type.CORNER, '3', 'R', Vector3.Z), "U");

		touchFormulars.put(new TouchDesc(Type.CORNER, '4', 'U', Vector3.X), "F");
		touchFormulars.put(new TouchDesc(Type.CORNER, '4', 'U', Vector3.Y), "R");
		touchFormulars.put(new TouchDesc(Type.CORNER, '4', 'U', Vector3.Z), "R'");
		touchFormulars.put(new TouchDesc(Type.CORNER, '4', 'F', Vector3.X), "U'");
		touchFormulars.put(new TouchDesc(Type.CORNER, '4', 'F', Vector3.Y), "R");
		touchFormulars.put(new TouchDesc(Type.CORNER, '4', 'F', Vector3.Z), "R'");
		touchFormulars.put(new TouchDesc(Type.CORNER, '4', 'R', Vector3.X), "U'");
		touchFormulars.put(new TouchDesc(Type.CORNER, '4', 'R', Vector3.Y), "F'");
		touchFormulars.put(new TouchDesc(Type.CORNER, '4', 'R', Vector3.Z), "U");

		touchFormulars.put(new TouchDesc(Type.CORNER, '5', 'D', Vector3.X), "F'");
		touchFormulars.put(new TouchDesc(Type.CORNER, '5', 'D', Vector3.Y), "L'");
		touchFormulars.put(new TouchDesc(Type.CORNER, '5', 'D', Vector3.Z), "L'");
		touchFormulars.put(new TouchDesc(Type.CORNER, '5', 'F', Vector3.X), "D");
		touchFormulars.put(new TouchDesc(Type.CORNER, '5', 'F', Vector3.Y), "L'");
		touchFormulars.put(new TouchDesc(Type.CORNER, '5', 'F', Vector3.Z), "L'");
		touchFormulars.put(new TouchDesc(Type.CORNER, '5', 'L', Vector3.X), "D");
		touchFormulars.put(new TouchDesc(Type.CORNER, '5', 'L', Vector3.Y), "F");
		touchFormulars.put(new TouchDesc(Type.CORNER, '5', 'L', Vector3.Z), "D");

		touchFormulars.put(new TouchDesc(Type.CORNER, '6', 'D', Vector3.X), "B");
		touchFormulars.put(new TouchDesc(Type.CORNER, '6', 'D', Vector3.Y), "L");
		touchFormulars.put(new TouchDesc(Type.CORNER, '6', 'D', Vector3.Z), "L'");
		touchFormulars.put(new TouchDesc(Type.CORNER, '6', 'B', Vector3.X), "D'");
		touchFormulars.put(new TouchDesc(Type.CORNER, '6', 'B', Vector3.Y), "L");
		touchFormulars.put(new TouchDesc(Type.CORNER, '6', 'B', Vector3.Z), "D");
		touchFormulars.put(new TouchDesc(Type.CORNER, '6', 'L', Vector3.X), "D'");
		touchFormulars.put(new TouchDesc(Type.CORNER, '6', 'L', Vector3.Y), "B'");
		touchFormulars.put(new TouchDesc(Type.CORNER, '6', 'L', Vector3.Z), "D");

		touchFormulars.put(new TouchDesc(Type.CORNER, '7', 'D', Vector3.X), "B");
		touchFormulars.put(new TouchDesc(Type.CORNER, '7', 'D', Vector3.Y), "R'");
		touchFormulars.put(new TouchDesc(Type.CORNER, '7', 'D', Vector3.Z), "R");
		touchFormulars.put(new TouchDesc(Type.CORNER, '7', 'B', Vector3.X), "D'");
		touchFormulars.put(new TouchDesc(Type.CORNER, '7', 'B', Vector3.Y), "R'");
		touchFormulars.put(new TouchDesc(Type.CORNER, '7', 'B', Vector3.Z), "D'");
		touchFormulars.put(new TouchDesc(Type.CORNER, '7', 'R', Vector3.X), "D");
		touchFormulars.put(new TouchDesc(Type.CORNER, '7', 'R', Vector3.Y), "B");
		touchFormulars.put(new TouchDesc(Type.CORNER, '7', 'R', Vector3.Z), "D'");

		touchFormulars.put(new TouchDesc(Type.CORNER, '8', 'D', Vector3.X), "F'");
		touchFormulars.put(new TouchDesc(Type.CORNER, '8', 'D', Vector3.Y), "R");
		touchFormulars.put(new TouchDesc(Type.CORNER, '8', 'D', Vector3.Z), "R");
		touchFormulars.put(new TouchDesc(Type.CORNER, '8', 'F', Vector3.X), "D");
		touchFormulars.put(new TouchDesc(Type.CORNER, '8', 'F', Vector3.Y), "R");
		touchFormulars.put(new TouchDesc(Type.CORNER, '8', 'F', Vector3.Z), "D'");
		touchFormulars.put(new TouchDesc(Type.CORNER, '8', 'R', Vector3.X), "D");
		touchFormulars.put(new TouchDesc(Type.CORNER, '8', 'R', Vector3.Y), "F'");
		touchFormulars.put(new TouchDesc(Type.CORNER, '8', 'R', Vector3.Z), "D'");

		// Each edge position has four entries, two faces by two axes. Turns that pass through the
		// middle of the piece use the slice moves M, S and E.
		touchFormulars.put(new TouchDesc(Type.EDGE, '1', 'U', Vector3.X), "F");
		touchFormulars.put(new TouchDesc(Type.EDGE, '1', 'U', Vector3.Z), "M");
		touchFormulars.put(new TouchDesc(Type.EDGE, '1', 'F', Vector3.X), "U'");
		touchFormulars.put(new TouchDesc(Type.EDGE, '1', 'F', Vector3.Y), "M'");

		touchFormulars.put(new TouchDesc(Type.EDGE, '2', 'U', Vector3.X), "S");
		touchFormulars.put(new TouchDesc(Type.EDGE, '2', 'U', Vector3.Z), "L");
		touchFormulars.put(new TouchDesc(Type.EDGE, '2', 'L', Vector3.Y), "S");
		touchFormulars.put(new TouchDesc(Type.EDGE, '2', 'L', Vector3.Z), "U'");

		touchFormulars.put(new TouchDesc(Type.EDGE, '3', 'U', Vector3.X), "B'");
		touchFormulars.put(new TouchDesc(Type.EDGE, '3', 'U', Vector3.Z), "M");
		touchFormulars.put(new TouchDesc(Type.EDGE, '3', 'B', Vector3.X), "U");
		touchFormulars.put(new TouchDesc(Type.EDGE, '3', 'B', Vector3.Y), "M");

		touchFormulars.put(new TouchDesc(Type.EDGE, '4', 'U', Vector3.X), "S");
		touchFormulars.put(new TouchDesc(Type.EDGE, '4', 'U', Vector3.Z), "R'");
		touchFormulars.put(new TouchDesc(Type.EDGE, '4', 'R', Vector3.Z), "U");
		touchFormulars.put(new TouchDesc(Type.EDGE, '4', 'R', Vector3.Y), "S'");

		touchFormulars.put(new TouchDesc(Type.EDGE, '5', 'D', Vector3.X), "F'");
		touchFormulars.put(new TouchDesc(Type.EDGE, '5', 'D', Vector3.Z), "M'");
		touchFormulars.put(new TouchDesc(Type.EDGE, '5', 'F', Vector3.X), "D");
		touchFormulars.put(new TouchDesc(Type.EDGE, '5', 'F', Vector3.Y), "M'");

		touchFormulars.put(new TouchDesc(Type.EDGE, '6', 'D', Vector3.X), "S'");
		touchFormulars.put(new TouchDesc(Type.EDGE, '6', 'D', Vector3.Z), "L'");
		touchFormulars.put(new TouchDesc(Type.EDGE, '6', 'L', Vector3.Y), "S");
		touchFormulars.put(new TouchDesc(Type.EDGE, '6', 'L', Vector3.Z), "D");

		touchFormulars.put(new TouchDesc(Type.EDGE, '7', 'D', Vector3.X), "B");
		touchFormulars.put(new TouchDesc(Type.EDGE, '7', 'D', Vector3.Z), "M'");
		touchFormulars.put(new TouchDesc(Type.EDGE, '7', 'B', Vector3.Y), "M");
		touchFormulars.put(new TouchDesc(Type.EDGE, '7', 'B', Vector3.X), "D'");

		touchFormulars.put(new TouchDesc(Type.EDGE, '8', 'D', Vector3.X), "S'");
		touchFormulars.put(new TouchDesc(Type.EDGE, '8', 'D', Vector3.Z), "R");
		touchFormulars.put(new TouchDesc(Type.EDGE, '8', 'R', Vector3.Y), "S'");
		touchFormulars.put(new TouchDesc(Type.EDGE, '8', 'R', Vector3.Z), "D'");

		touchFormulars.put(new TouchDesc(Type.EDGE, '9', 'F', Vector3.Y), "R");
		touchFormulars.put(new TouchDesc(Type.EDGE, '9', 'F', Vector3.X), "E");
		touchFormulars.put(new TouchDesc(Type.EDGE, '9', 'R', Vector3.Y), "F'");
		touchFormulars.put(new TouchDesc(Type.EDGE, '9', 'R', Vector3.Z), "E'");

		touchFormulars.put(new TouchDesc(Type.EDGE, '0', 'F', Vector3.Y), "L'");
		touchFormulars.put(new TouchDesc(Type.EDGE, '0', 'F', Vector3.X), "E");
		touchFormulars.put(new TouchDesc(Type.EDGE, '0', 'L', Vector3.Y), "F");
		touchFormulars.put(new TouchDesc(Type.EDGE, '0', 'L', Vector3.Z), "E");

		touchFormulars.put(new TouchDesc(Type.EDGE, 'A', 'B', Vector3.Y), "L");
		touchFormulars.put(new TouchDesc(Type.EDGE, 'A', 'B', Vector3.X), "E'");
		touchFormulars.put(new TouchDesc(Type.EDGE, 'A', 'L', Vector3.Y), "B'");
		touchFormulars.put(new TouchDesc(Type.EDGE, 'A', 'L', Vector3.Z), "E");

		touchFormulars.put(new TouchDesc(Type.EDGE, 'B', 'B', Vector3.Y), "R'");
		touchFormulars.put(new TouchDesc(Type.EDGE, 'B', 'B', Vector3.X), "E'");
		touchFormulars.put(new TouchDesc(Type.EDGE, 'B', 'R', Vector3.Y), "B");
		touchFormulars.put(new TouchDesc(Type.EDGE, 'B', 'R', Vector3.Z), "E'");

		// Each of the six centres has two entries, and every one maps to a whole-cube rotation x,
		// y or z, primed or plain.
		touchFormulars.put(new TouchDesc(Type.CENTER, '1', 'U', Vector3.X), "z");
		touchFormulars.put(new TouchDesc(Type.CENTER, '1', 'U', Vector3.Z), "x'");

		touchFormulars.put(new TouchDesc(Type.CENTER, '2', 'D', Vector3.X), "z'");
		touchFormulars.put(new TouchDesc(Type.CENTER, '2', 'D', Vector3.Z), "x");

		touchFormulars.put(new TouchDesc(Type.CENTER, '3', 'F', Vector3.Y), "x");
		touchFormulars.put(new TouchDesc(Type.CENTER, '3', 'F', Vector3.X), "y'");

		touchFormulars.put(new TouchDesc(Type.CENTER, '4', 'B', Vector3.Y), "x'");
		touchFormulars.put(new TouchDesc(Type.CENTER, '4', 'B', Vector3.X), "y");

		touchFormulars.put(new TouchDesc(Type.CENTER, '5', 'L', Vector3.Y), "z");
		touchFormulars.put(new TouchDesc(Type.CENTER, '5', 'L', Vector3.Z), "y'");

		touchFormulars.put(new TouchDesc(Type.CENTER, '6', 'R', Vector3.Y), "z'");
		touchFormulars.put(new TouchDesc(Type.CENTER, '6', 'R', Vector3.Z), "y");
	}

	/**
	 * Returns the array held in the table itself, so changing its elements changes the move for
	 * later callers. An unknown token, or any token before initFormula has run, gives null.
	 */
	public static OperatorElement[] getOperatorElement(String fm) {
		return formula.get(fm);
	}
	
	/**
	 * Looks up the template and replaces each preDefinedPath key with its body. replaceAll treats
	 * the key as a regular expression, but "#" followed by a digit has no special meaning there,
	 * and the bodies contain no dollar sign or backslash, so both matching and replacing are
	 * literal. No body contains a key, so the HashMap's iteration order does not change the
	 * result. A missing key leaves f null; the loop skips it and null is returned. For example,
	 * '8' expands to "S2 ", then the body of "#4", then " S2".
	 */
	public static String getSingleEdgePosPath(Character key) {
		String f = edgePosPathMap.get(key);
		Iterator< String > it = preDefinedPath.keySet().iterator();
		while(it.hasNext()) {
			String p = it.next();
			if (p != null&&f!=null) {
				f = f.replaceAll(p, preDefinedPath.get(p));
			}
		}
		return f;
	}
	
	/**
	 * Expands the template the same way as getSingleEdgePosPath, but from edgeDirectPathMap. For
	 * example, '2' turns "L'B'#3BL" into L'B', the "#3" body, then BL.
	 */
	public static String getSingleEdgeDirectPath(Character key) {
		String f = edgeDirectPathMap.get(key);
		Iterator< String > it = preDefinedPath.keySet().iterator();
		while(it.hasNext()) {
			String p = it.next();
			if (p != null&&f!=null) {
				f = f.replaceAll(p, preDefinedPath.get(p));
			}
		}
		return f;
	}
	
	/**
	 * Expands the template the same way, from cornerPosPathMap, whose templates use only "#4".
	 */
	public static String getSingleCornerPosPath(Character key) {
		String f = cornerPosPathMap.get(key);
		Iterator< String > it = preDefinedPath.keySet().iterator();
		while(it.hasNext()) {
			String p = it.next();
			if (p != null&&f!=null) {
				f = f.replaceAll(p, preDefinedPath.get(p));
			}
		}
		return f;
	}
	
	/**
	 * Fills "#X" by direction: '+' or '>' gives "#2" for slot '1' and "#1" for every other slot,
	 * while '-' or '<' swaps them. For example, key '7' with '+' gives "B2", the "#1" body, then
	 * "B2". Any other direction character, or a null direction, returns the template with "#X"
	 * still in it, and an unknown key returns null. This uses replace, which matches literally.
	 */
	public static String getSingleCornerDirectPath(Character key, Character cornerRotateDir) {
		String f = cornerDirectPathMap.get(key);
		if (f != null && cornerRotateDir != null) {
			if( (cornerRotateDir == '+')||(cornerRotateDir == '>')) {
				if(key == '1') {
					f = f.replace("#X", preDefinedPath.get("#2"));
				} else {
					f = f.replace("#X", preDefinedPath.get("#1"));
				}
			}
			else if( (cornerRotateDir == '-')||(cornerRotateDir == '<')) {
				if(key == '1') {
					f = f.replace("#X", preDefinedPath.get("#1"));
				} else {
					f = f.replace("#X", preDefinedPath.get("#2"));
				}
			}
		} 
		return f;
	}
	
	/**
	 * Adds the token unchanged to the end of the queue, with no check against formula.
	 */
	public static void pushSingleFormula(String key, Queue<String> opeQueue) {
		opeQueue.add(key);
	}

	
	/**
	 * Splits a formula string into known move tokens, trying the longest
	 * match (3, then 2, then 1 characters) first; unknown characters are skipped.
	 */
	public static void translate(String fm, ArrayList<String> list) {
		// A null string or list does nothing. The list is appended to, not cleared, so tokens from
		// earlier calls stay in it.
		if (fm == null || list == null) {
			return;
		}
		int len = fm.length();
		String s1, s2, s3;
		// Each branch advances i by at least one character, so the loop always ends. Trace
		// "RU'x2": neither "RU'" nor "RU" is a key, so "R" is taken; then "U'x" fails and "U'"
		// matches; then "x2" matches, giving [R, U', x2]. Trying two characters before one keeps
		// "U'" from splitting into "U" and a skipped "'".
		for (int i = 0; i < len;) {
			OperatorElement[] oes = null;
			if (i <= (len) - 3) {
				s3 = fm.substring(i, i + 3);
				oes = formula.get(s3);
				if(oes != null) {
					if (DEBUG) {
						System.out.print(s3 + " ");
					}
					i = i + 3;
					list.add(s3);
					continue;
				}
			}
			if (i <= (len) - 2) {
				s2 = fm.substring(i, i + 2);
				oes = formula.get(s2);
				if (oes != null) {
					if (DEBUG) {
						System.out.print(s2 + " ");
					}
					i = i + 2;
					list.add(s2);
					continue;
				}
			}

			// No longer key matched here. Any character that is not a single-character key, such
			// as a space, '#' or a stray "'", is dropped by stepping past it; for example, "U2'U2"
			// gives U2, drops the "'", then gives U2.
			s1 = fm.substring(i, i + 1);
			oes = formula.get(s1);
			if (oes != null) {
				if (DEBUG) {
					System.out.print(s1 + " ");
				}
				i = i + 1;
				list.add(s1);
			} else {
				i = i + 1;
			}
		}
	}
	
	/**
	 * Inverts a move string by reversing the token order and inverting each token. For example,
	 * "RU'F2" tokenizes to [R, U', F2] and comes back as "F2UR'", with no separators. Characters
	 * that translate drops do not appear in the result.
	 */
	public static String reverseFormula(String formula) {
		StringBuffer sb = new StringBuffer();
		// The clear is needed because translate only appends, so tokens from the previous call
		// would otherwise be reversed again.
		fList.clear();
		translate(formula,fList);
		for(int i = fList.size()-1; i >= 0; i--) {
			String s = fList.get(i);
			// A primed token loses its prime, a double such as "U2" stays as it is because it is
			// its own inverse, and any other token gets a prime, so "x" becomes "x'".
			if (s.contains("'")) {
				s = s.replace("'", "");
			}
			else if (s.contains("2")) {
				
			}
			else {
				s = s + "'";
			}
			sb.append(s);
		}
		return sb.toString();
	}
	
	/**
	 * Builds a ten-move sequence of distinct formula keys: all keys are copied into a libGDX
	 * Array, shuffled, and the first ten are joined with no separators. Every key starts with a
	 * letter and has "'" or "2" as any second character, so translate splits the result back into
	 * the same ten tokens. The table must hold at least ten keys, so initFormula has to run first.
	 */
	public static String randomSeq() {
		Set<String> set = formula.keySet();
		Array<String> as = new Array<String>();
		Iterator<String> it = set.iterator();
		while(it.hasNext()) {
			String s= it.next();
			as.add(s);
		}
		as.shuffle();
		StringBuffer sb= new StringBuffer();
		for(int i = 0; i < 10; i++) {
			sb.append(as.get(i));
		}
		return sb.toString();
	}
	
	/**
	 * Turns on DEBUG, builds the rank 3 tables and prints the tokens translate finds in a sample
	 * string that mixes a space, slice moves, cube rotations and "U2'U2".
	 */
	public static void main(String[] args) {
		DEBUG = true;
		FormulaFactory.initFormula(3);

		// This tokenizes to R U R U R U' R' U' R' M' x y z x' y' z' U2 U2. The space and the "'"
		// after the first U2 are dropped.
		String fm = "RURUR U'R'U'R'M'xyzx'y'z'U2'U2";
		ArrayList<String> list = new ArrayList<String>();
		FormulaFactory.translate(fm, list);
		System.out.println();
		System.out.println(list);
		System.out.println();
		
		System.out.println(7);
		System.out.println(2);
	}
}
