/*
 * Sets up a single-formula view on top of the tutorial screen. init saves the old MODE in oldMode
 * and switches MODE to SingleFormulaMode. It binds the CubeMain and CubeMainOpe handlers on planes
 * 0 and 1, blanks the play, duration and size widgets, and loads the tutorial item from Base64
 * JSON before showing it.
 */
package viewHandler;

import com.badlogic.gdx.utils.Base64Coder;
import com.branera.cube.CubeGlobalConfigure;

public class CubeFormulaSingle extends CubeTutorialSingle
{
    @Override
    public boolean init()
    {

        log.info("CubeFormulaSingle init");
        oldMode = CubeGlobalConfigure.MODE;
        CubeGlobalConfigure.MODE = "SingleFormulaMode";
        button = new String[] { "B_TUTORIAL", "B_AUTHOR" };

        if (getHandlerByPlane(0) != null && getHandlerByPlane(0).getClass() == CubeMain.class)
        {
            cubeView = (CubeMain) getHandlerByPlane(0);
            System.out.println(cubeView);
        }

        // A failure while looking up plane 1 is printed and leaves cubeMainOpe unset instead of
        // aborting init.
        try
        {
            if (getHandlerByPlane(1) != null && getHandlerByPlane(1).getClass() == CubeMainOpe.class)
            {
                cubeMainOpe = (CubeMainOpe) getHandlerByPlane(1);
                System.out.println(cubeMainOpe);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        setTexture("B_PLAY", "");

        setTexture("T_DURATION_BG", "");
        setTexture("T_DURATION", "");
        setTexture("T_SIZE_BG", "");
        setTexture("T_SIZE", "");

        // The eye and axis icons pick their normal or _d texture from the current render flags.
        setTexture("B_EYE", CubeGlobalConfigure.renderEye ? "front" : "front_d");
        setTexture("B_AXIS", CubeGlobalConfigure.renderAxis ? "xyz" : "xyz_d");
        // The decoded item replaces CubeGlobalConfigure.globalTutorialItem, which Core.init also
        // sets, and becomes currentItem before showTutorial runs.
        String str = createBase64Item();
        str = Base64Coder.decodeString(str);
        com.branera.cube.TutorialItem def = CubeGlobalConfigure.json.fromJson(
                com.branera.cube.TutorialItem.class, str);

        CubeGlobalConfigure.globalTutorialItem = def;
        log.info("XXX=" + def);
        currentItem = CubeGlobalConfigure.globalTutorialItem;

        showTutorial();
        setVisible("B_BACK", CubeGlobalConfigure.SINGLE_VIEW_BT_BACK);
        if (CubeGlobalConfigure.MODE.equalsIgnoreCase("SingleFormulaMode"))
        {
            setVisible("B_LITTLE", false);
            setVisible("B_LITTLE_NO", false);
            setVisible("B_SNAP", false);
        }
        else
        {
            setTexture("B_LITTLE", "cfop/" + CubeGlobalConfigure.advItemType + (CubeGlobalConfigure.advItemNo + 1)
                    + ".png");
            setMyBodyText("B_LITTLE_NO", CubeGlobalConfigure.advItemType + (CubeGlobalConfigure.advItemNo + 1));
            setVisible("B_SNAP", false);
        }
        panelVisible = !currentItem.isPanel();
        showHidePanel();
        // Returns true without calling super.init().
        return true;

    }

}
