/*
 * Holds the cube app's global settings as public static fields that any class can read and
 * reassign at run time, with no instances involved. Class loading runs the field initializers and
 * static blocks in textual order. That sequence creates the shared Json instance and registers its
 * class tag, then fills the six lookup maps that turn one-character piece keys into grid positions
 * and face-letter names. Last, initCFOP fills the F2L, OLL and PLL tables with formula strings
 * whose piece lists use those same keys.
 */
package com.branera.cube;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;
import com.branera.model.MyColor;

import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static, so one copy of each setting is shared by the whole process. None of
 * these fields is final, so they are not compile-time constants, and reassigning one is seen by
 * every later reader.
 */
public class CubeGlobalConfigure {


    public static boolean RED_FACE = false;

    /**
     * The values below are only starting defaults: nothing in this class changes them after
     * initialization.
     */
    public static boolean DEBUG = false;
    public static float animateDuration = 0.2f;
    public static int destux = -1, destuy = 2, destuz = 2;

    public static float textMagine = 0.1f;//边距

    public static float moveDelta = 1500000;
    public static float delayDelta = 0.01f;
    public static float moveDuration = 0.09f;

    /** Start mode: Tutorial (the main menu), SingleTutorialMode, SingleFormulaMode or CubePlayer. */
    public static String MODE = "Tutorial";

    public static boolean renderAxis = true;
    public static boolean renderEye = true;

    /**
     * Every reader gets this one shared MyColor object, not a copy, so assigning a new object here
     * affects all later readers at once.
     */
    public static MyColor bgcolor = new MyColor(0.24f, 0.24f, 0.24f, 0.1f);

    /**
     * This declaration must stay above the static block that calls addClassTag on it: static
     * initializers run top to bottom, and moved below, that block would find json null and class
     * loading would fail with a NullPointerException.
     */
    public static Json json = new Json();

    public static boolean renderOnMain = true;
    public static int row = 8;
    public static int col = 8;
    public static boolean renderOnlyValidFace = true;

    public static boolean multCube = false;

    public static boolean isMacApp = false;

    public static boolean partialRender = false;

    public static float singleCubeRatio = 1.9f;

    public static boolean AD_SUPPORT = false;

    /** The item that CubePlayer and the single views show. */
    public static TutorialItem globalTutorialItem;


    static {
        // lets JSON text name MyColor by this short tag
        json.addClassTag("MyColor", MyColor.class);
    }

    /**
     * Maps a corner key '1' to '8' to its position on a 3x3x3 grid whose coordinates run 0 to 2;
     * no corner position has a coordinate of 1.
     */
    public static Map<Character, Point3> cubeCornerMap = new HashMap<Character, Point3>();
    /**
     * Maps an edge key to its position; each edge position has exactly one coordinate equal to 1.
     */
    public static Map<Character, Point3> cubeEdgeMap = new HashMap<Character, Point3>();
    /**
     * Maps a center key '1' to '6' to its position; each center has two coordinates equal to 1,
     * and the middle (1,1,1) is not listed.
     */
    public static Map<Character, Point3> cubeCenterMap = new HashMap<Character, Point3>();
    /**
     * The three description maps use the same keys as the three position maps, so a key can be
     * turned into both a position and a face-letter name such as "UFR".
     */
    public static Map<Character, String> cubeCornerDesc = new HashMap<Character, String>();
    public static Map<Character, String> cubeEdgeDesc = new HashMap<Character, String>();
    public static Map<Character, String> cubeCenterDesc = new HashMap<Character, String>();

    static {
        // Pairing these positions with cubeCornerDesc fixes the axes: x 0 is L and 2 is R, y 0 is
        // D and 2 is U, z 0 is B and 2 is F. For example, '1' at (0,2,2) is "UFL", and '7' at
        // (2,0,0) is "DBR".
        cubeCornerMap.put('1', new Point3(0, 2, 2));
        cubeCornerMap.put('2', new Point3(0, 2, 0));
        cubeCornerMap.put('3', new Point3(2, 2, 0));
        cubeCornerMap.put('4', new Point3(2, 2, 2));
        cubeCornerMap.put('5', new Point3(0, 0, 2));
        cubeCornerMap.put('6', new Point3(0, 0, 0));
        cubeCornerMap.put('7', new Point3(2, 0, 0));
        cubeCornerMap.put('8', new Point3(2, 0, 2));

        // Edge keys run past '9' to '0', 'A' and 'B', which gives all twelve edges a
        // single-character key, so a whole set of edges can be written as one string such as
        // "567890AB".
        cubeEdgeMap.put('1', new Point3(1, 2, 2));
        cubeEdgeMap.put('2', new Point3(0, 2, 1));
        cubeEdgeMap.put('3', new Point3(1, 2, 0));
        cubeEdgeMap.put('4', new Point3(2, 2, 1));
        cubeEdgeMap.put('5', new Point3(1, 0, 2));
        cubeEdgeMap.put('6', new Point3(0, 0, 1));
        cubeEdgeMap.put('7', new Point3(1, 0, 0));
        cubeEdgeMap.put('8', new Point3(2, 0, 1));
        // Keys '9', '0', 'A' and 'B' are the middle-layer edges (y = 1). Keys '1' to '4' lie on y
        // = 2 (U) and '5' to '8' on y = 0 (D).
        cubeEdgeMap.put('9', new Point3(2, 1, 2));
        cubeEdgeMap.put('0', new Point3(0, 1, 2));
        cubeEdgeMap.put('A', new Point3(0, 1, 0));
        cubeEdgeMap.put('B', new Point3(2, 1, 0));

        // Each center's name matches the axis rule above: '3' at (1,1,2) sits at z = 2, so it is
        // "F".
        cubeCenterMap.put('1', new Point3(1, 2, 1));
        cubeCenterMap.put('2', new Point3(1, 0, 1));
        cubeCenterMap.put('3', new Point3(1, 1, 2));
        cubeCenterMap.put('4', new Point3(1, 1, 0));
        cubeCenterMap.put('5', new Point3(0, 1, 1));
        cubeCenterMap.put('6', new Point3(2, 1, 1));

        // Names use the standard U, D, F, B, L and R face letters. Each name starts with the up or
        // down face, then front or back, then left or right, matching the coordinates in
        // cubeCornerMap.
        cubeCornerDesc.put('1', "UFL");
        cubeCornerDesc.put('2', "UBL");
        cubeCornerDesc.put('3', "UBR");
        cubeCornerDesc.put('4', "UFR");
        cubeCornerDesc.put('5', "DFL");
        cubeCornerDesc.put('6', "DBL");
        cubeCornerDesc.put('7', "DBR");
        cubeCornerDesc.put('8', "DFR");

        // An edge name lists its two faces: keys '1' to '8' start with U or D, and keys '9' to 'B'
        // pair F or B with R or L.
        cubeEdgeDesc.put('1', "UF");
        cubeEdgeDesc.put('2', "UL");
        cubeEdgeDesc.put('3', "UB");
        cubeEdgeDesc.put('4', "UR");
        cubeEdgeDesc.put('5', "DF");
        cubeEdgeDesc.put('6', "DL");
        cubeEdgeDesc.put('7', "DB");
        cubeEdgeDesc.put('8', "DR");
        cubeEdgeDesc.put('9', "FR");
        cubeEdgeDesc.put('0', "FL");
        cubeEdgeDesc.put('A', "BL");
        cubeEdgeDesc.put('B', "BR");

        // A center's name is the single face it sits on.
        cubeCenterDesc.put('1', "U");
        cubeCenterDesc.put('2', "D");
        cubeCenterDesc.put('3', "F");
        cubeCenterDesc.put('4', "B");
        cubeCenterDesc.put('5', "L");
        cubeCenterDesc.put('6', "R");

        // Runs after the maps above are filled. The formula arrays it assigns are declared further
        // down without initializers, so these values survive class loading. Giving those
        // declarations an initializer such as "= null" would make that initializer run after this
        // block and erase the tables.
        initCFOP();
    }


    public static boolean touchMoveSupport = false;

    public static boolean resolveMode = false;

    /**
     * Starts null, and nothing in this class assigns it, so it holds a value only after other code
     * sets it.
     */
    public static Preferences prefs = null;

    public static boolean SINGLE_VIEW_BT_BACK = false;
    public static boolean PRESET_REVERSE_FORMULA = false;


    /**
     * Each element is one table entry in an unquoted, relaxed JSON form. Its formula value uses
     * standard cube notation: ' is a counter-turn, 2 is a double turn, and lowercase letters are
     * wide turns. Also, x, y and z are whole-cube rotations, M, d and u are inner or slice turns,
     * and parentheses only group moves. Because values are unquoted and fields are separated by
     * commas, a formula must not contain a comma.
     */
    public static String[] f2lFormulas;
    public static String[] ollFormulas;
    public static String[] pllFormulas;

    /** The formula picked in the advanced list: its table name, index and item JSON. */
    public static String advItemType;
    /**
     * Defaults to 0 until set, like any uninitialized static int.
     */
    public static int advItemNo;
    public static String advItemJson;


    /**
     * Public and callable again, so it can rebuild the three tables. It assigns new array objects
     * rather than editing the old ones, so code that kept a reference to an earlier array keeps
     * the old contents.
     */
    public static void initCFOP() {
        // In each F2L entry, the piece lists read against the maps above: corner 5678 is DFL, DBL,
        // DBR and DFR, and edge 567890AB is the four D-layer edges plus the four middle-layer
        // edges. Center 23456 covers every center except U. Most entries add monitorCorner 8
        // (DFR), monitorEdge 9 (FR), or both. The first entry also has edgeValidFace, which maps
        // edges 1 to 4 (UF, UL, UB and UR) to the U face.
        f2lFormulas = new String[]{
                "{formula:(RU'R'U)y'(R'U2RU'U')(R'UR)y,corner:5678,edge:567890AB,center:23456,monitorEdge:9,edgeValidFace:{1:U,2:U,3:U,4:U}}",
                "{formula:(URU'R'U')y'(R'UR)y,corner:5678,edge:567890AB,center:23456,monitorEdge:9}",
                "{formula:(R'F'RU)(RU'R'F),corner:5678,edge:567890AB,center:23456,monitorEdge:9}",
                "{formula:(RUR'U')(RU2R'U')(RUR'),corner:5678,edge:567890AB,center:23456,monitorCorner:8}",
                "{formula:(RF)U(RU'R'F')(U'R'),corner:5678,edge:567890AB,center:23456,monitorCorner:8,monitorEdge:9}",
                "{formula:y'(R'U'RU)(R'U'R)y,corner:5678,edge:567890AB,center:23456,monitorCorner:8,monitorEdge:9}",
                "{formula:(RU'R'U)(RU'R'),corner:5678,edge:567890AB,center:23456,monitorCorner:8,monitorEdge:9}",
                "{formula:(RU'R'U)(RU'U'R'U)(RU'R'),corner:5678,edge:567890AB,center:23456,monitorCorner:8}",
                "{formula:(RU)F(RUR'U')F'R',corner:5678,edge:567890AB,center:23456,monitorCorner:8,monitorEdge:9}",
                "{formula:y'(R'URU')(R'UR)y,corner:5678,edge:567890AB,center:23456,monitorCorner:8,monitorEdge:9}",
                "{formula:(RUR'U')(RUR'),corner:5678,edge:567890AB,center:23456,monitorCorner:8,monitorEdge:9}",
                "{formula:(RUR'U')(RUR'U')(RUR'),corner:5678,edge:567890AB,center:23456,monitorCorner:8,monitorEdge:9}",
                "{formula:(RU'R'U)y'(R'UR)y,corner:5678,edge:567890AB,center:23456,monitorCorner:8,monitorEdge:9}",
                "{formula:y'(R'U2)(RUR'U'R)y,corner:5678,edge:567890AB,center:23456,monitorCorner:8,monitorEdge:9}",
                "{formula:y'U'(R'U2)(RU'R'UR)y,corner:5678,edge:567890AB,center:23456,monitorCorner:8,monitorEdge:9}",
                "{formula:y'(R'URU'U')(R'U'R)y,corner:5678,edge:567890AB,center:23456,monitorCorner:8,monitorEdge:9}",
                "{formula:FU(RU'R'F')(RU'R'),corner:5678,edge:567890AB,center:23456,monitorCorner:8,monitorEdge:9}",
                "{formula:U(RU'R'U')(RU'R'U)(RU'R'),corner:5678,edge:567890AB,center:23456,monitorCorner:8,monitorEdge:9}",
                "{formula:(RU'R'U2)(RUR'),corner:5678,edge:567890AB,center:23456,monitorCorner:8,monitorEdge:9}",
                "{formula:U(RU'U')(R'URU'R'),corner:5678,edge:567890AB,center:23456,monitorCorner:8,monitorEdge:9}",
                "{formula:(RU'U')(R'U'RUR'),corner:5678,edge:567890AB,center:23456,monitorCorner:8,monitorEdge:9}",
                "{formula:U'(RU'R'U2)(RU'R'),corner:5678,edge:567890AB,center:23456,monitorCorner:8}",
                "{formula:U'(RUR')y'(UR'U'R)y,corner:5678,edge:567890AB,center:23456,monitorCorner:8,monitorEdge:9}",
                "{formula:y'U(R'URU')(R'U'R)y,corner:5678,edge:567890AB,center:23456,monitorCorner:8,monitorEdge:9}",
                "{formula:y'(R'U'R)y,corner:5678,edge:567890AB,center:23456,monitorCorner:8,monitorEdge:9}",
                "{formula:y'U(R'U'RU')(R'U'R)y,corner:5678,edge:567890AB,center:23456,monitorCorner:8,monitorEdge:9}",
                "{formula:y'(RU'U')(R'R'U')(R2U'R')y,corner:5678,edge:567890AB,center:23456,monitorCorner:8,monitorEdge:9}",
                "{formula:(lU)(rU'r'U'l'),corner:5678,edge:567890AB,center:23456,monitorCorner:8,monitorEdge:9}",
                "{formula:U'(RU'U')(R'U2)(RU'R'),corner:5678,edge:567890AB,center:23456,monitorCorner:8,monitorEdge:9}",
                "{formula:U'(RUR'U')(RU'U'R'),corner:5678,edge:567890AB,center:23456,monitorCorner:8,monitorEdge:9}",
                "{formula:URU'R',corner:5678,edge:567890AB,center:23456,monitorCorner:8,monitorEdge:9}",
                "{formula:U'(RU'U'R'U)(RUR'),corner:5678,edge:567890AB,center:23456,monitorCorner:8}",
                "{formula:y'U(R'U'R)d'(RUR'),corner:5678,edge:567890AB,center:23456,monitorCorner:8,monitorEdge:9}",
                "{formula:y'U'(R'UR)y,corner:5678,edge:567890AB,center:23456,monitorCorner:8,monitorEdge:9}",
                "{formula:y'U(R'U'RU'U')(R'UR)y,corner:5678,edge:567890AB,center:23456,monitorCorner:8,monitorEdge:9}",
                "{formula:y'U(R'U2RU'U')(R'UR)y,corner:5678,edge:567890AB,center:23456,monitorCorner:8,monitorEdge:9}",
                "{formula:(RU'R'U2)y'(R'U'R)y,corner:5678,edge:567890AB,center:23456,monitorCorner:8,monitorEdge:9}",
                "{formula:(RU')(R'U)(RU')(R'U2)(RU'R'),corner:5678,edge:567890AB,center:23456,monitorCorner:8,monitorEdge:9}",
                "{formula:U'(RUR'U)(RUR'),corner:5678,edge:567890AB,center:23456,monitorCorner:8,monitorEdge:9}",
                "{formula:(RUR'),corner:5678,edge:567890AB,center:23456,monitorCorner:8,monitorEdge:9}",
                "{formula:U'(RU'R'U)(RUR'),corner:5678,edge:567890AB,center:23456,monitorCorner:8,monitorEdge:9}"


        };

        // OLL entries list every key of each piece kind: corners 1 to 8, all twelve edges and all
        // six centers. Each entry also has edgeValidFace and cornerValidFace, which map the four
        // U-layer edges (1 to 4) and the four U-layer corners (UFL, UBL, UBR, UFR) to the face U.
        // Some formulas write a double turn as two single turns, such as U'U' or R'R', rather than
        // with a 2.
        ollFormulas = new String[]{
                "{formula:(RU'U')(R2'FRF')U2(R'FRF'),corner:12345678,edge:1234567890AB,center:123456,edgeValidFace:{1:U,2:U,3:U,4:U},cornerValidFace:{1:U,2:U,3:U,4:U}}",
                "{formula:(FRUR'U'F')(fRUR'U'f'),corner:12345678,edge:1234567890AB,center:123456,edgeValidFace:{1:U,2:U,3:U,4:U},cornerValidFace:{1:U,2:U,3:U,4:U}}",
                "{formula:f(RUR'U')f'U'F(RUR'U')F',corner:12345678,edge:1234567890AB,center:123456,edgeValidFace:{1:U,2:U,3:U,4:U},cornerValidFace:{1:U,2:U,3:U,4:U}}",
                "{formula:f(RUR'U')f'UF(RUR'U')F',corner:12345678,edge:1234567890AB,center:123456,edgeValidFace:{1:U,2:U,3:U,4:U},cornerValidFace:{1:U,2:U,3:U,4:U}}",
                "{formula:(r'U2)(RUR'U)r,corner:12345678,edge:1234567890AB,center:123456,edgeValidFace:{1:U,2:U,3:U,4:U},cornerValidFace:{1:U,2:U,3:U,4:U}}",
                "{formula:(rU'U')(R'U'RU'r'),corner:12345678,edge:1234567890AB,center:123456,edgeValidFace:{1:U,2:U,3:U,4:U},cornerValidFace:{1:U,2:U,3:U,4:U}}",
                "{formula:(rUR'U)(RU'U'r'),corner:12345678,edge:1234567890AB,center:123456,edgeValidFace:{1:U,2:U,3:U,4:U},cornerValidFace:{1:U,2:U,3:U,4:U}}",
                "{formula:(r'U'RU')(R'U2r),corner:12345678,edge:1234567890AB,center:123456,edgeValidFace:{1:U,2:U,3:U,4:U},cornerValidFace:{1:U,2:U,3:U,4:U}}",
                "{formula:(RUR'U')(R'F)(R2UR'U')F',corner:12345678,edge:1234567890AB,center:123456,edgeValidFace:{1:U,2:U,3:U,4:U},cornerValidFace:{1:U,2:U,3:U,4:U}}",
                "{formula:(RUR'U)(R'FRF')(RU'U'R'),corner:12345678,edge:1234567890AB,center:123456,edgeValidFace:{1:U,2:U,3:U,4:U},cornerValidFace:{1:U,2:U,3:U,4:U}}",
                "{formula:r'(R2UR'U)(RU'U'R'U)M',corner:12345678,edge:1234567890AB,center:123456,edgeValidFace:{1:U,2:U,3:U,4:U},cornerValidFace:{1:U,2:U,3:U,4:U}}",
                "{formula:M'(R'U'RU')(R'U2RU')M,corner:12345678,edge:1234567890AB,center:123456,edgeValidFace:{1:U,2:U,3:U,4:U},cornerValidFace:{1:U,2:U,3:U,4:U}}",
                "{formula:f(RU)(R2U')(R'URU')f',corner:12345678,edge:1234567890AB,center:123456,edgeValidFace:{1:U,2:U,3:U,4:U},cornerValidFace:{1:U,2:U,3:U,4:U}}",
                "{formula:(R'F)(RUR'F'R)(FU'F'),corner:12345678,edge:1234567890AB,center:123456,edgeValidFace:{1:U,2:U,3:U,4:U},cornerValidFace:{1:U,2:U,3:U,4:U}}",
                "{formula:(r'U'r)(R'U'RU)(r'Ur),corner:12345678,edge:1234567890AB,center:123456,edgeValidFace:{1:U,2:U,3:U,4:U},cornerValidFace:{1:U,2:U,3:U,4:U}}",
                "{formula:(rUr')(RUR'U')(rU'r'),corner:12345678,edge:1234567890AB,center:123456,edgeValidFace:{1:U,2:U,3:U,4:U},cornerValidFace:{1:U,2:U,3:U,4:U}}",
                "{formula:(lU'l')f(R2BR'UR'U'f'),corner:12345678,edge:1234567890AB,center:123456,edgeValidFace:{1:U,2:U,3:U,4:U},cornerValidFace:{1:U,2:U,3:U,4:U}}",
                "{formula:(rUR'U)(RU'U'r')(r'U'RU')(R'U2r),corner:12345678,edge:1234567890AB,center:123456,edgeValidFace:{1:U,2:U,3:U,4:U},cornerValidFace:{1:U,2:U,3:U,4:U}}",
                "{formula:(r'RU)(RUR'U'r)(R'R'FRF'),corner:12345678,edge:1234567890AB,center:123456,edgeValidFace:{1:U,2:U,3:U,4:U},cornerValidFace:{1:U,2:U,3:U,4:U}}",
                "{formula:(rUR'U')M'M'U(RU'R'U')M',corner:12345678,edge:1234567890AB,center:123456,edgeValidFace:{1:U,2:U,3:U,4:U},cornerValidFace:{1:U,2:U,3:U,4:U}}",
                "{formula:(RU'U')(R'U'RUR'U')(RU'R'),corner:12345678,edge:1234567890AB,center:123456,edgeValidFace:{1:U,2:U,3:U,4:U},cornerValidFace:{1:U,2:U,3:U,4:U}}",
                "{formula:(RU'U')(R'R'U')(R2U')(R'R'U')(U'R),corner:12345678,edge:1234567890AB,center:123456,edgeValidFace:{1:U,2:U,3:U,4:U},cornerValidFace:{1:U,2:U,3:U,4:U}}",
                "{formula:(R2D')(RU'U')(R'D)(RU'U'R),corner:12345678,edge:1234567890AB,center:123456,edgeValidFace:{1:U,2:U,3:U,4:U},cornerValidFace:{1:U,2:U,3:U,4:U}}",
                "{formula:(rUR'U')(r'FRF'),corner:12345678,edge:1234567890AB,center:123456,edgeValidFace:{1:U,2:U,3:U,4:U},cornerValidFace:{1:U,2:U,3:U,4:U}}",
                "{formula:F'(rUR'U')(r'FR),corner:12345678,edge:1234567890AB,center:123456,edgeValidFace:{1:U,2:U,3:U,4:U},cornerValidFace:{1:U,2:U,3:U,4:U}}",
                "{formula:(RU'U')(R'U'RU'R'),corner:12345678,edge:1234567890AB,center:123456,edgeValidFace:{1:U,2:U,3:U,4:U},cornerValidFace:{1:U,2:U,3:U,4:U}}",
                "{formula:(RUR'U)(RU'U'R'),corner:12345678,edge:1234567890AB,center:123456,edgeValidFace:{1:U,2:U,3:U,4:U},cornerValidFace:{1:U,2:U,3:U,4:U}}",
                "{formula:(rUR'U')(r'RU)(RU'R'),corner:12345678,edge:1234567890AB,center:123456,edgeValidFace:{1:U,2:U,3:U,4:U},cornerValidFace:{1:U,2:U,3:U,4:U}}",
                "{formula:(RUR'U')(RU'R'F'U'F)(RUR'),corner:12345678,edge:1234567890AB,center:123456,edgeValidFace:{1:U,2:U,3:U,4:U},cornerValidFace:{1:U,2:U,3:U,4:U}}",
                "{formula:f(RU)(R2U'R'U)(R2U'R')f',corner:12345678,edge:1234567890AB,center:123456,edgeValidFace:{1:U,2:U,3:U,4:U},cornerValidFace:{1:U,2:U,3:U,4:U}}",
                "{formula:(r'F'UF)(rU'r'U'r),corner:12345678,edge:1234567890AB,center:123456,edgeValidFace:{1:U,2:U,3:U,4:U},cornerValidFace:{1:U,2:U,3:U,4:U}}",
                "{formula:(RU)(B'U')(R'URBR'),corner:12345678,edge:1234567890AB,center:123456,edgeValidFace:{1:U,2:U,3:U,4:U},cornerValidFace:{1:U,2:U,3:U,4:U}}",
                "{formula:(RUR'U')(R'FRF'),corner:12345678,edge:1234567890AB,center:123456,edgeValidFace:{1:U,2:U,3:U,4:U},cornerValidFace:{1:U,2:U,3:U,4:U}}",
                "{formula:(RUR2U')(R'F)(RURU'F'),corner:12345678,edge:1234567890AB,center:123456,edgeValidFace:{1:U,2:U,3:U,4:U},cornerValidFace:{1:U,2:U,3:U,4:U}}",
                "{formula:(RU'U')(R'R'FRF')(RU'U'R'),corner:12345678,edge:1234567890AB,center:123456,edgeValidFace:{1:U,2:U,3:U,4:U},cornerValidFace:{1:U,2:U,3:U,4:U}}",
                "{formula:(R'U'RU')(R'URU)(lU'R'U)x,corner:12345678,edge:1234567890AB,center:123456,edgeValidFace:{1:U,2:U,3:U,4:U},cornerValidFace:{1:U,2:U,3:U,4:U}}",
                "{formula:F(RU'R'U'RU)(R'F'),corner:12345678,edge:1234567890AB,center:123456,edgeValidFace:{1:U,2:U,3:U,4:U},cornerValidFace:{1:U,2:U,3:U,4:U}}",
                "{formula:(RUR'U)(RU'U'R')F(RUR'U')F',corner:12345678,edge:1234567890AB,center:123456,edgeValidFace:{1:U,2:U,3:U,4:U},cornerValidFace:{1:U,2:U,3:U,4:U}}",
                "{formula:(R'U'RU')(R'U2R)F(RUR'U')F',corner:12345678,edge:1234567890AB,center:123456,edgeValidFace:{1:U,2:U,3:U,4:U},cornerValidFace:{1:U,2:U,3:U,4:U}}",
                "{formula:(B'U')(R'URB),corner:12345678,edge:1234567890AB,center:123456,edgeValidFace:{1:U,2:U,3:U,4:U},cornerValidFace:{1:U,2:U,3:U,4:U}}",
                "{formula:f(RUR'U')f',corner:12345678,edge:1234567890AB,center:123456,edgeValidFace:{1:U,2:U,3:U,4:U},cornerValidFace:{1:U,2:U,3:U,4:U}}",
                "{formula:F(RUR'U')F',corner:12345678,edge:1234567890AB,center:123456,edgeValidFace:{1:U,2:U,3:U,4:U},cornerValidFace:{1:U,2:U,3:U,4:U}}",
                "{formula:(R'U')(R'FRF')(UR),corner:12345678,edge:1234567890AB,center:123456,edgeValidFace:{1:U,2:U,3:U,4:U},cornerValidFace:{1:U,2:U,3:U,4:U}}",
                "{formula:b'(U'R'UR)(U'R'UR)b,corner:12345678,edge:1234567890AB,center:123456,edgeValidFace:{1:U,2:U,3:U,4:U},cornerValidFace:{1:U,2:U,3:U,4:U}}",
                "{formula:F(RUR'U')(RUR'U')F',corner:12345678,edge:1234567890AB,center:123456,edgeValidFace:{1:U,2:U,3:U,4:U},cornerValidFace:{1:U,2:U,3:U,4:U}}",
                "{formula:(RB')(R'R'FR2B)(R'R'F'R),corner:12345678,edge:1234567890AB,center:123456,edgeValidFace:{1:U,2:U,3:U,4:U},cornerValidFace:{1:U,2:U,3:U,4:U}}",
                "{formula:(r'U)(r2U'r'r'U')(r2Ur'),corner:12345678,edge:1234567890AB,center:123456,edgeValidFace:{1:U,2:U,3:U,4:U},cornerValidFace:{1:U,2:U,3:U,4:U}}",
                "{formula:f(RUR'U')(RUR'U')f',corner:12345678,edge:1234567890AB,center:123456,edgeValidFace:{1:U,2:U,3:U,4:U},cornerValidFace:{1:U,2:U,3:U,4:U}}",
                "{formula:(R'F'U'FU')(RUR'UR),corner:12345678,edge:1234567890AB,center:123456,edgeValidFace:{1:U,2:U,3:U,4:U},cornerValidFace:{1:U,2:U,3:U,4:U}}",
                "{formula:(r'U2)(RUR'U')(RUR'U)r,corner:12345678,edge:1234567890AB,center:123456,edgeValidFace:{1:U,2:U,3:U,4:U},cornerValidFace:{1:U,2:U,3:U,4:U}}",
                "{formula:(rU'U')(R'U'RU)(R'U'RU'r'),corner:12345678,edge:1234567890AB,center:123456,edgeValidFace:{1:U,2:U,3:U,4:U},cornerValidFace:{1:U,2:U,3:U,4:U}}",
                "{formula:(rU'U'R'U')(r'R2UR'U')(rU'r'),corner:12345678,edge:1234567890AB,center:123456,edgeValidFace:{1:U,2:U,3:U,4:U},cornerValidFace:{1:U,2:U,3:U,4:U}}",
                "{formula:(rUr')(URU'R')(URU'R')(rU'r'),corner:12345678,edge:1234567890AB,center:123456,edgeValidFace:{1:U,2:U,3:U,4:U},cornerValidFace:{1:U,2:U,3:U,4:U}}",
                "{formula:(RUR'U')M'(URU'r'),corner:12345678,edge:1234567890AB,center:123456,edgeValidFace:{1:U,2:U,3:U,4:U},cornerValidFace:{1:U,2:U,3:U,4:U}}"
        };

        // PLL entries list the same full set of corners, edges and centers as the OLL entries.
        // They carry no monitor fields and no valid-face maps, and several start and end with a
        // whole-cube rotation (x, z or y) wrapped around the turns.
        pllFormulas = new String[]{
                "{formula:(RU'R)(URUR)(U'R'U'R'R'),corner:12345678,edge:1234567890AB,center:123456}",
                "{formula:(R2U)(RU)(R'U'R'U')(R'UR'),corner:12345678,edge:1234567890AB,center:123456}",
                "{formula:M'M'UM'M'U2M'M'UM'M',corner:12345678,edge:1234567890AB,center:123456}",
                "{formula:M'U(M'M'U)(M'M'U)M'U2M'M'U',corner:12345678,edge:1234567890AB,center:123456}",
                "{formula:x'R2D2(R'U'R)D2(R'UR')x,corner:12345678,edge:1234567890AB,center:123456,}",
                "{formula:x'(RU'R)D2(R'UR)D2R'R'x,corner:12345678,edge:1234567890AB,center:123456}",
                "{formula:x'(RU'R'D)(RUR'D')(RUR'D)(RU'R'D')x,corner:12345678,edge:1234567890AB,center:123456}",
                "{formula:(RUR'U')(R'F)(R2U'R'U')(RUR'F'),corner:12345678,edge:1234567890AB,center:123456}",
                "{formula:(R'U'F')(RUR'U')(R'F)(R2U'R'U')(RUR'UR),corner:12345678,edge:1234567890AB,center:123456}",
                "{formula:(R'UR'd')(R'F'R2U')(R'UR'FRF)y',corner:12345678,edge:1234567890AB,center:123456}",
                "{formula:F(RU'R'U')(RUR'F')(RUR'U')(R'FRF'),corner:12345678,edge:1234567890AB,center:123456}",
                "{formula:z(U'RD')(R2UR'U')(R2U)(DR')z',corner:12345678,edge:1234567890AB,center:123456}",
                "{formula:(RUR'F')(RUR'U')(R'F)(R2U'R'U'),corner:12345678,edge:1234567890AB,center:123456}",
                "{formula:(R'U2)(RU'U')(R'FRUR'U')(R'F'R2U'),corner:12345678,edge:1234567890AB,center:123456}",
                "{formula:(RU'R'U')(RURD)(R'U'RD')(R'U2R'U'),corner:12345678,edge:1234567890AB,center:123456}",
                "{formula:(R2u'RU'R)(UR'u)(R2fR'f'),corner:12345678,edge:1234567890AB,center:123456}",
                "{formula:(RUR')y'(R2'u'RU')(R'UR'uR2)y,corner:12345678,edge:1234567890AB,center:123456}",
                "{formula:(R2uR')(UR'U'Ru')(R'R'F'UF),corner:12345678,edge:1234567890AB,center:123456}",
                "{formula:(R'd'F)(R2u)(R'U)(RU'Ru'R'R')y',corner:12345678,edge:1234567890AB,center:123456}",
                "{formula:(R'URU')(R'F'U')(FRUR'F)(R'F'RU'R),corner:12345678,edge:1234567890AB,center:123456}",
                "{formula:(RUR'U)(RUR'F')(RUR'U')(R'F)(R2U'R'U2)(RU'R'),corner:12345678,edge:1234567890AB,center:123456}"

        };
    }
}
