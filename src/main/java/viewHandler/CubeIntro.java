/*
 * Adds a layer over CubeMain whose CP, COP and EP buttons reset the cube and then apply setCenter,
 * setCorner or setEdge with a fixed string. init registers those buttons, shifts every body by
 * CubeMainOpe's Mac offsets in the Mac app, binds CubeMain and CubeMainOpe from planes 0 and 1,
 * loads localized labels and resets the cube. B_BACK and Escape both close the layer and reset
 * CubeMainOpe's UI.
 */
package viewHandler;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.I18NBundle;
import com.branera.cube.CubeGlobalConfigure;
import com.branera.cube.Entry;
import com.branera.cube.MyCube;
import com.branera.model.MyBody;

import java.util.HashMap;
import java.util.Map;

public class CubeIntro extends MyLayer
{

    CubeMain     cubeView     = null;
    CubeMainOpe  cubeMainOpe  = null;
    MyCube       myCube       = null;

    Map<String, String>      formulaMap           = new HashMap<String, String>();

    @Override
    public boolean init()
    {

        button = new String[] { "CP", "COP", "EP" };
        getUIButton().addAll(button, 0, button.length);
        if (CubeGlobalConfigure.isMacApp)
        {
            moveObject();
        }
        boolean res = super.init();

        if (getHandlerByPlane(0) != null && getHandlerByPlane(0).getClass() == CubeMain.class)
        {
            cubeView = (CubeMain) getHandlerByPlane(0);
            myCube = cubeView.getCube();
            System.out.println(cubeView);
        }

        if (getHandlerByPlane(1) != null && getHandlerByPlane(1).getClass() == CubeMainOpe.class)
        {
            cubeMainOpe = (CubeMainOpe) getHandlerByPlane(1);
            System.out.println(cubeMainOpe);
        }

        for (String btname : button)
        {
            setMyBodyTextTopBottonMargine(btname, 0.35f);
        }
        updateText();
        // Plane 0 must hold a CubeMain: cubeView is used here without a null check, and touchDown
        // and the button handlers depend on it and on myCube.
        MyCube c = cubeView.getCube();
        c.reset();
        return res;
    }

    /**
     * Each body's definition is moved by the offsets and then redrawn by name.
     */
    private void moveObject()
    {
        Array<MyBody> myBodys = getBodyList();

        for (MyBody mb : myBodys)
        {
            mb.getDef().setPosition_x(mb.getDef().getPosition_x() + CubeMainOpe.macXoffset);
            mb.getDef().setPosition_y(mb.getDef().getPosition_y() + CubeMainOpe.macYoffset);
            reDrawBody(mb.getDef().getName());
        }
    }

    /**
     * Each label's bundle key is the body's own name, so the bundle needs B_INTRO, B_BACK, CP, COP
     * and EP entries; a missing key makes I18NBundle throw MissingResourceException.
     */
    private void updateText()
    {
        String[] eles = { "B_INTRO", "B_BACK", "CP", "COP", "EP" };
        I18NBundle bound = Entry.getBound(getMyResource());
        for (int i = 0; i < eles.length; i++)
        {
            setMyBodyText(eles[i], bound.get(eles[i]));
        }
    }

    @Override
    public boolean touchDown(float x, float y, String touchObjectName)
    {
        super.touchDown(x, y, touchObjectName);
        // Camera input is enabled only when the touch lands on no body, so pressing a button does
        // not also drive the camera.
        cubeView.getCamController().setValid(touchObjectName == null);
        return false;
    }

    @Override
    public boolean touchUp(float x, float y, String touchObjectName)
    {
        super.touchUp(x, y, touchObjectName);
        if (touchObjectName != null)
        {
            System.out.println(touchObjectName);
            // B_BACK is tested on its own; the chain below matches only the three buttons.
            if (touchObjectName.equalsIgnoreCase("B_BACK"))
            {
                closeScreenLayer();
                if (cubeMainOpe != null)
                {
                    cubeMainOpe.resetUI();
                }
            }
            // reset runs before each setter, so a new choice starts from the reset cube rather
            // than from the previous button's result.
            if (touchObjectName.equalsIgnoreCase("CP"))
            {
                myCube.reset();
                myCube.setCenter("123456");

            }
            else if (touchObjectName.equalsIgnoreCase("COP"))
            {
                myCube.reset();
                myCube.setCorner("12345678");
            }
            else if (touchObjectName.equalsIgnoreCase("EP"))
            {
                myCube.reset();
                myCube.setEdge("1234567890AB");
            }

        }
        return false;
    }

    @Override
    public void render(float delta)
    {
        super.render(delta);
    }

    @Override
    public boolean keyDown(int keycode)
    {
        switch (keycode)
        {
            case Keys.ESCAPE:
                closeScreenLayer();
                if (cubeMainOpe != null)
                {
                    cubeMainOpe.resetUI();
                }
                // handled here, so CubeMain below does not close the menu as well
                return true;
            default:
                break;
        }
        return false;
    }

}
