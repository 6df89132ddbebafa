/*
 * Shows a title, description and picture on T_TITLE, T_DESC and B_PIC through setText, and closes
 * its screen layer when B_BACK is touched, matching that name without regard to case.
 */
package viewHandler;

import com.branera.user.MyHandler;

public class CubeDescriptor extends MyHandler
{

    @Override
    public boolean touchUp(float x, float y, String touchObjectName)
    {
        super.touchUp(x, y, touchObjectName);
        if (touchObjectName != null && touchObjectName.equalsIgnoreCase("B_BACK"))
        {
            closeScreenLayer();
        }
        return false;
    }

    public void setText(String title, String descript, String pic)
    {
        setMyBodyText("T_TITLE", title);
        setMyBodyText("T_DESC", descript);
        setTexture("B_PIC", pic);
    }
}
