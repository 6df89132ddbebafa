/*
 * Boots the app by setting render and debug-draw flags by design mode, painting a white background
 * with a black default font, and queuing the tutorial and CFOP images unless MODE is
 * SingleFormulaMode. A timer then polls the resource loader; once loading finishes, it posts a
 * screen change chosen by CubeGlobalConfigure.MODE and cancels itself. render draws nothing until
 * the blackBG region exists. Touching B_WELCOME opens the mode's screen again, and digit keys
 * build a number that sets CubeGlobalConfigure.row.
 */
package viewHandler;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Timer;
import com.branera.cube.CubeGlobalConfigure;
import com.branera.cube.Tutorial;
import com.branera.model.RegionMeta;
import com.branera.user.GlobalConfigure;
import com.branera.user.MyConfigure;
import com.branera.user.MyDrawOptionType;
import com.branera.user.MyHandler;
import com.branera.user.MyLogger;
import com.branera.user.MyResource;

import java.util.ArrayList;
import java.util.List;

public class Core extends MyHandler
{
    private static MyLogger LOG = MyLogger.getLogger(Core.class);

    /**
     * Digits typed so far, kept across keyUp calls; the local of the same name in initTutorialItem
     * shadows it.
     */
    String                  str = "";

    /**
     * Decodes the Base64 text from Tutorial.createBase64Item, parses it with the shared
     * CubeGlobalConfigure.json into a TutorialItem and publishes it as globalTutorialItem;
     * CubeFormulaSingle.init later decodes its own item and overwrites the same global.
     */
    private void initTutorialItem()
    {
        String str = Tutorial.createBase64Item();
        str = Base64Coder.decodeString(str);
        com.branera.cube.TutorialItem def = CubeGlobalConfigure.json.fromJson(
                com.branera.cube.TutorialItem.class, str);
        System.out.println(def);

        CubeGlobalConfigure.globalTutorialItem = def;
    }

    @Override
    public boolean init()
    {
        // Lets each tween in the Universal Tween Engine follow a path of up to 10 waypoints.
        Tween.setWaypointsLimit(10);
        setCoordSysPlane(0);

        // Design mode only turns on debug rendering and body drawing, so the velocity, AABB and
        // joint flags keep their earlier values; the else branch switches them off explicitly and
        // shows the FPS counter.
        if (this.isDesignMode())
        {
            MyConfigure.debugRender = true;
            MyConfigure.drawOption[MyDrawOptionType.DrawBody.ordinal()] = true;

            GlobalConfigure.renderCoordSys = false;
            GlobalConfigure.renderFps = false;

            configDrawOption();

        }
        else
        {
            MyConfigure.debugRender = false;
            MyConfigure.drawOption[MyDrawOptionType.DrawBody.ordinal()] = true;
            MyConfigure.drawOption[MyDrawOptionType.DrawVelocity.ordinal()] = false;
            MyConfigure.drawOption[MyDrawOptionType.DrawAABB.ordinal()] = false;
            MyConfigure.drawOption[MyDrawOptionType.DrawJoint.ordinal()] = false;

            GlobalConfigure.renderCoordSys = false;
            GlobalConfigure.renderFps = true;

            configDrawOption();
        }

        MyConfigure.screenBg.r = 1F;
        MyConfigure.screenBg.g = 1F;
        MyConfigure.screenBg.b = 1F;
        MyConfigure.screenBg.a = 1F;

        GlobalConfigure.defaultFontcolor.setRGBA(0, 0, 0, 1);

        final MyResource mr = getMyResource();
        // This test is case-sensitive while the screen choice below ignores case, so a MODE of
        // "singleformulamode" still queues every image yet opens CubeFormulaSingle.
        if (!(CubeGlobalConfigure.MODE).equals("SingleFormulaMode"))
        {
            List<String> textureRegions = new ArrayList<String>();

            textureRegions.add("tutorial/stage1.png");
            textureRegions.add("tutorial/stage2.png");
            textureRegions.add("tutorial/stage3.png");
            textureRegions.add("tutorial/stage4.png");
            textureRegions.add("tutorial/stage5.png");
            textureRegions.add("tutorial/stage6.png");
            textureRegions.add("tutorial/stage7.png");

            textureRegions.add("tutorial/1_1.png");
            textureRegions.add("tutorial/1_2.png");
            textureRegions.add("tutorial/1_3.png");
            textureRegions.add("tutorial/2_1.png");
            textureRegions.add("tutorial/2_2.png");
            textureRegions.add("tutorial/2_3.png");
            textureRegions.add("tutorial/3_1.png");
            textureRegions.add("tutorial/3_2.png");
            textureRegions.add("tutorial/3_3.png");
            textureRegions.add("tutorial/4_1.png");
            textureRegions.add("tutorial/4_2.png");
            textureRegions.add("tutorial/4_3.png");
            textureRegions.add("tutorial/5_1.png");
            textureRegions.add("tutorial/5_2.png");
            textureRegions.add("tutorial/5_3.png");
            textureRegions.add("tutorial/5_4.png");
            textureRegions.add("tutorial/5_5.png");
            textureRegions.add("tutorial/5_6.png");
            textureRegions.add("tutorial/6_1.png");
            textureRegions.add("tutorial/6_2.png");
            textureRegions.add("tutorial/7_1.png");
            textureRegions.add("tutorial/7_2.png");
            // File numbers are 1-based: a three-element f2lFormulas yields cfop/f2l_1.png to
            // cfop/f2l_3.png, the same names CubeFormulaCFOP builds from typeName and index + 1.
            for (int i = 0; i < CubeGlobalConfigure.f2lFormulas.length; i++)
            {
                textureRegions.add("cfop/f2l_" + (i + 1) + ".png");
            }
            for (int i = 0; i < CubeGlobalConfigure.ollFormulas.length; i++)
            {
                textureRegions.add("cfop/oll_" + (i + 1) + ".png");
            }
            for (int i = 0; i < CubeGlobalConfigure.pllFormulas.length; i++)
            {
                textureRegions.add("cfop/pll_" + (i + 1) + ".png");
            }

            // Whether these loads are done is checked by the polling task below through
            // isFinishLoad.
            for (String p : textureRegions)
            {
                mr.loadTexture(new RegionMeta(p, p, 1, 1, 0, 0, 0, 0));
            }
        }
        Timer timer = new Timer();

        // poll until all textures are loaded, then open the start screen
        Timer.Task task = new Timer.Task()
        {
            // Runs on every tick until the resources report finished; it then hands the screen
            // change to postRun and cancels, so the screen is loaded once.
            public void run()
            {
                if (getMyResource().isFinishLoad())
                {
                    postRun(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Both single modes start in CubeFormulaSingle here, while touchUp
                            // sends SingleTutorialMode to CubeTutorialSingle; an unknown MODE
                            // falls through to CubeMainOpe.
                            if (CubeGlobalConfigure.MODE.equalsIgnoreCase("SingleTutorialMode"))
                            {
                                loadScreen("CubeMain,CubeFormulaSingle");
                            }
                            else if (CubeGlobalConfigure.MODE.equalsIgnoreCase("CubePlayer"))
                            {
                                loadScreen("CubeMain,CubePlayer");
                            }
                            else if (CubeGlobalConfigure.MODE.equalsIgnoreCase("SingleFormulaMode"))
                            {
                                loadScreen("CubeMain,CubeFormulaSingle");
                            }
                            else
                            {
                                loadScreen("CubeMain,CubeMainOpe");
                            }
                        }

                    });
                    cancel();
                }
            }
        };
        // No first delay and a 0.1 s interval; with an interval, scheduleTask repeats the task
        // until it cancels itself.
        timer.scheduleTask(task, 0f, 0.1f);

        // init does not wait for the loading; the first screen change comes later from the timer.
        initTutorialItem();
        return super.init();
    }

    @Override
    public void render(float delta)
    {
        // Until a region named blackBG exists, neither the background nor super.render runs, so
        // nothing is drawn that frame; only the array's first region is used.
        TextureRegion[] tr = getMyResource().getRegionsByid("blackBG");
        if (tr != null)
        {
            setBackground(tr[0]);
            super.render(delta);
        }

    }

    @Override
    public boolean touchUp(float x, float y, String touchObjectName)
    {
        // The result of super.touchUp is ignored, and false is returned in every case.
        super.touchUp(x, y, touchObjectName);
        LOG.info("touchUp x=" + x + "\ty=" + y + "\tObject=" + touchObjectName);
        if (touchObjectName != null && touchObjectName.equals("B_WELCOME"))
        {
            LOG.info("Touch WELCOME");
            if (CubeGlobalConfigure.MODE.equalsIgnoreCase("SingleTutorialMode"))
            {
                loadScreen("CubeMain,CubeTutorialSingle");
            }
            else if (CubeGlobalConfigure.MODE.equalsIgnoreCase("CubePlayer"))
            {
                loadScreen("CubeMain,CubePlayer");
            }
            else if (CubeGlobalConfigure.MODE.equalsIgnoreCase("SingleFormulaMode"))
            {
                loadScreen("CubeMain,CubeFormulaSingle");
            }
            else
            {
                loadScreen("CubeMain,CubeMainOpe");
            }
        }
        return false;

    }

    /**
     * Digit keys append their digit to str, and C clears it. The text is shown on B_WELCOME and,
     * when non-empty, decoded into CubeGlobalConfigure.row.
     */
    @Override
    public boolean keyUp(int keycode)
    {
        super.keyUp(keycode);
        // Prints the offset from NUM_0 for every key, not only digits.
        System.out.println(keycode - Keys.NUM_0);
        // Relies on NUM_0 to NUM_9 being consecutive key codes: releasing NUM_4 appends 4, turning
        // "1" into "14".
        if (keycode >= Keys.NUM_0 && keycode <= Keys.NUM_9)
        {
            str += (keycode - Keys.NUM_0);
        }
        if (keycode == Keys.C)
        {
            str = "";
        }

        System.out.println("str=" + str);

        // The label is refreshed on every key release, including the empty text after C.
        setMyBodyText("B_WELCOME", str);
        // After C the text is empty, so row keeps its value; typing only 0 parses to 0, which max
        // raises to 1.
        if (str.trim().length() > 0)
        {
            // Read as decimal, so a leading 0 is not octal; at least one row, as CubeSuper places
            // the cube in the grid.
            try
            {
                CubeGlobalConfigure.row = Math.max(1, Integer.parseInt(str));
            }
            catch (NumberFormatException e)
            {
                // more digits than an int holds: row stays as it was
            }
        }
        return false;
    }
}
