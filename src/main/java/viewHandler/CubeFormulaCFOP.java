/*
 * Lists the formulas of one CFOP group as a grid of generated bodies inside B_PANEL, starting with
 * the F2L set; B_F2L, B_OLL and B_PLL swap formulas and typeName and rebuild the grid through
 * drawPanel. drawPanel writes a body array as text for createBodys and names each body
 * f_..._index, so touchUp can recover the index and publish the chosen formula, index and typeName
 * in CubeGlobalConfigure. Outside design mode a GestureDetector feeds gestures to
 * CameraController, which render updates every frame.
 */
package viewHandler;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.utils.Array;
import com.branera.cube.CubeGlobalConfigure;
import com.branera.model.MyBody;
import com.branera.model.MyRectangleShape;
import com.branera.user.MyHandler;
import com.branera.user.MyLogger;

public class CubeFormulaCFOP extends MyHandler
{
    private static MyLogger       log          = MyLogger.getLogger(CubeFormulaCFOP.class);
    private String[]              formulas;
    /**
     * Index parsed from the last touched f_ body, or -1 when the last release hit anything else.
     */
    private int                   currentIndex;
    private GestureDetector       gestureDetector;
    private CameraController      controller;
    private Rectangle             rec          = new Rectangle();
    /**
     * Prefix of the current group; it forms the picture file names and is copied to advItemType.
     */
    String                        typeName     = "f2l_";
    /**
     * y of the last grid row after drawPanel, reported by getStartY.
     */
    private float                 startY;

    @Override
    public boolean init()
    {
        log.info("CubeFormulaCFOP init");
        // super.init() runs before the panel is built, and its result is what init returns.
        boolean res = super.init();
        initFormula();
        drawPanel();
        controller = new CameraController(this, camera);
        gestureDetector = new GestureDetector(controller);
        if (!isDesignMode())
        {
            addProcessor(gestureDetector);
        }
        setResetScreenCamera(false);
        return res;
    }

    @Override
    public void render(float delta)
    {
        super.render(delta);
        if (controller != null)
        {
            controller.update();
        }
        if (camera != null)
        {
            camera.update();
        }
    }

    private void initFormula()
    {
        formulas = CubeGlobalConfigure.f2lFormulas;
    }

    private void drawPanel()
    {
        MyBody panel = getMyBodyByName("B_PANEL");
        panel.getDef().setActive(false);
        reDrawBody("B_PANEL");

        // Names are collected first and deleted after the loop, so the body list is not changed
        // while it is iterated; this removes the previous group's bodies before a rebuild.
        Array<String> deletes = new Array<String>();
        for (MyBody mybody : getBodyList())
        {
            String name = mybody.getDef().getName();
            if (name.startsWith("f_"))
            {
                deletes.add(name);
            }
        }
        for (String name : deletes)
        {
            deleteBody(name);
        }

        // B_PANEL's first shape must be a MyRectangleShape; the bounds are its centre plus or
        // minus the half sizes, so a panel at x 400 with half width 300 spans 100 to 700 and the
        // first column starts at 130.
        MyRectangleShape shape = (MyRectangleShape) panel.getShapeList().get(0);
        rec.startMinx = panel.getDef().getPosition_x() - shape.getHalfWidth();
        rec.startMaxx = panel.getDef().getPosition_x() + shape.getHalfWidth();
        rec.startMiny = panel.getDef().getPosition_y() - shape.getHalfHeight();
        rec.startMaxy = panel.getDef().getPosition_y() + shape.getHalfHeight();

        float startX = rec.startMinx + 30;
        startY = rec.startMaxy - 60;

        StringBuffer sb = new StringBuffer();
        sb.append("[\n");
        for (int i = 0; i < formulas.length; i++)
        {
            // Two formulas per row: with startMinx 100 and startMaxy 900, item 0 sits at (130,
            // 840), item 1 at (620, 840) after the 490 step at the loop's end, and item 2 wraps to
            // (130, 680).
            if (i != 0 && i % 2 == 0)
            {
                startX = rec.startMinx + 30;
                startY -= 160;
            }
            // Each formula yields four bodies: a numbered circle at startX, its picture 96 to the
            // right, the formula text 310 to the right and 30 higher, and a background box 300 to
            // the right.
            sb.append("{\n");
            sb.append(" class: MyBody\n");
            sb.append("   def: {\n");
            // Each name keeps the f_ prefix that drawPanel deletes by and ends in _i, which
            // touchUp parses back into the formula index.
            sb.append("      name: f_number_" + i + "\n");
            sb.append("        position_x: " + startX + "\n");
            sb.append("      position_y: " + startY + "\n");
            sb.append("        type: MyStaticBody\n");
            sb.append("      textAlign: Align_center\n");
            sb.append("     text: " + (i + 1) + "\n");
            sb.append("    }\n");
            sb.append("   shapeList: [\n");
            sb.append("        {\n");
            sb.append("           class: MyCircleShape\n");
            sb.append("            radius: 30.523354\n");
            sb.append("       }\n");
            sb.append("   ]\n");
            sb.append("}\n");

            sb.append("{\n");
            sb.append("   class: MyBody\n");
            sb.append("   def: {\n");
            sb.append("      name: f_pic_" + i + "\n");
            sb.append("        position_x: " + (96 + startX) + "\n");
            sb.append("      position_y: " + startY + "\n");
            sb.append("        type: MyStaticBody\n");
            sb.append("      texture: cfop/" + typeName + (i + 1) + ".png\n");
            sb.append("  }\n");
            sb.append("   shapeList: [\n");
            sb.append("        {\n");
            sb.append("           class: MyRectangleShape\n");
            sb.append("         halfWidth: 72\n");
            sb.append("           halfHeight: 72\n");
            sb.append("      }\n");
            sb.append("   ]\n");
            sb.append("}\n");
            // Takes the text between the first ':' and the first ','; a formula needs a ',' after
            // its first ':' or substring throws, and with no ':' the text starts at index 0.
            String nameStr = formulas[i].substring(formulas[i].indexOf(':') + 1, formulas[i].indexOf(','));
            float halfHeight = 30;
            // Texts of 28 or more characters get a box of half height 24 instead of 30.
            if (nameStr.length() >= 28)
            {
                halfHeight *= 0.8f;
            }
            sb.append("{\n");
            sb.append(" class: MyBody\n");
            sb.append("   def: {\n");
            sb.append("      name: f_formula_" + i + "\n");
            sb.append("        position_x: " + (310 + startX) + "\n");
            sb.append("      position_y: " + (startY + 30) + "\n");
            sb.append("        type: MyStaticBody\n");
            sb.append("      texture: \"\"\n");
            sb.append("       text: " + nameStr + "\n");
            sb.append("   }\n");
            sb.append("   shapeList: [\n");
            sb.append("        {\n");
            sb.append("           class: MyRectangleShape\n");
            sb.append("         halfWidth: 125\n");
            sb.append("          halfHeight: " + halfHeight + "\n");
            sb.append("      }\n");
            sb.append("   ]\n");
            sb.append("}\n");
            sb.append("{\n");
            sb.append(" class: MyBody\n");
            sb.append("   def: {\n");
            sb.append("      name: f_formula_bg_" + i + "\n");
            sb.append("        position_x: " + (300 + startX) + "\n");
            sb.append("      position_y: " + (startY + 0) + "\n");
            sb.append("        type: MyStaticBody\n");
            sb.append("      texture: \"\"\n");
            sb.append("   }\n");
            sb.append("   shapeList: [\n");
            sb.append("        {\n");
            sb.append("           class: MyRectangleShape\n");
            sb.append("         halfWidth: 140\n");
            sb.append("          halfHeight: 56\n");
            sb.append("      }\n");
            sb.append("   ]\n");
            sb.append("}\n");
            startX += (30 + 150 + 260 + 50);
        }
        sb.append("]\n");
        createBodys(sb);
        System.out.println("startY=" + startY);

    }

    @Override
    public boolean touchUp(float x, float y, String touchObjectName)
    {
        boolean res = super.touchUp(x, y, touchObjectName);
        // Reset on every release, so a touch on anything but an f_ body leaves -1.
        currentIndex = -1;
        if (touchObjectName == null)
        {
            res = false;
        }
        else
        {
            if (touchObjectName.startsWith("f_"))
            {
                // For f_formula_bg_3 the part after the last '_' is 3, so all four bodies of an
                // item select the same formula.
                int pos = touchObjectName.lastIndexOf("_");
                String indexStr = touchObjectName.substring(pos + 1);
                currentIndex = Integer.valueOf(indexStr);
                String formula = formulas[currentIndex];
                // These globals change only here; switching groups with the buttons below keeps
                // the previous selection until an item is touched.
                CubeGlobalConfigure.advItemJson = formula;
                CubeGlobalConfigure.advItemNo = currentIndex;
                CubeGlobalConfigure.advItemType = typeName;
            }
            if (touchObjectName.equals("B_BACK"))
            {
                closeScreen();
                res = true;
            }
            else if (touchObjectName.equalsIgnoreCase("B_F2L"))
            {
                formulas = CubeGlobalConfigure.f2lFormulas;
                typeName = "f2l_";
                // Rebuilding deletes the old group's f_ bodies and lays the new list out from the
                // top of the panel.
                drawPanel();
            }
            else if (touchObjectName.equalsIgnoreCase("B_OLL"))
            {
                formulas = CubeGlobalConfigure.ollFormulas;
                typeName = "oll_";
                drawPanel();
            }
            else if (touchObjectName.equalsIgnoreCase("B_PLL"))
            {
                formulas = CubeGlobalConfigure.pllFormulas;
                typeName = "pll_";
                drawPanel();
            }
        }

        return res;
    }

    @Override
    public boolean keyDown(int keycode)
    {
        switch (keycode)
        {
            // Escape closes the screen but still returns false.
            case Keys.ESCAPE:
                closeScreen();
                break;
            default:
                break;
        }
        return false;
    }

    public int getCurrentIndex()
    {
        return currentIndex;
    }

    public float getStartY()
    {
        return startY;
    }

}
