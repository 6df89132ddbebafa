package viewHandler;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.branera.user.MyGame;

/**
 * Scrolls the CFOP formula list up and down with pan and fling, and opens the trainer for the
 * item a tap selected.
 */
public class CameraController implements GestureDetector.GestureListener
{
    /** Room kept below the lowest row, whose pictures reach 72 below its y. */
    private static final float BOTTOM_MARGIN = 100;
    private CubeFormulaCFOP     handler;
    private OrthographicCamera  camera;
    /** Camera y with the list top in view, taken on the first update (after the screen's resize). */
    private float               topY         = Float.NaN;
    /** Fling speed in world units per second. */
    private float               velocityY;

    public CameraController(CubeFormulaCFOP handler, OrthographicCamera camera)
    {
        this.handler = handler;
        this.camera = camera;
    }

    /**
     * Carries a fling on, slowing it down, and keeps the camera within the list.
     */
    public void update()
    {
        if (Float.isNaN(topY))
        {
            topY = camera.position.y;
        }
        float delta = Gdx.graphics.getDeltaTime();
        if (velocityY != 0)
        {
            camera.position.y += velocityY * delta;
            // The speed decays at a rate of 3 per second, scaled by frame time: at 60 fps each
            // frame keeps 95%. A frame longer than a third of a second stops the fling outright.
            velocityY *= Math.max(0f, 1f - 3f * delta);
            // Below 1 unit per second the fling stops, so it does not creep on for ever.
            if (Math.abs(velocityY) < 1f)
            {
                velocityY = 0;
            }
        }
        // The lowest allowed y keeps the last row plus the margin in view, e.g. startY -2000 with
        // a 1920-high view at zoom 1 gives -1140. Taking the min with topY keeps a short list at
        // the top and clamp's bounds in order.
        float bottomY = Math.min(topY, handler.getStartY() - BOTTOM_MARGIN + camera.viewportHeight * camera.zoom / 2);
        camera.position.y = MathUtils.clamp(camera.position.y, bottomY, topY);
    }

    /** World units per screen pixel. */
    private float scale()
    {
        // A 1920 viewport at zoom 1 on a 960-pixel window gives 2 units per pixel.
        return camera.viewportHeight * camera.zoom / Gdx.graphics.getHeight();
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button)
    {
        // A new touch stops any fling; returning false lets other listeners see the touch.
        velocityY = 0;
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button)
    {
        // The handler's touchUp has already run and set the index of the item hit, or -1.
        if (handler.getCurrentIndex() >= 0)
        {
            MyGame.myGame.loadScreen("CubeMain,CubeTutorialSingle");
            return true;
        }
        return false;
    }

    @Override
    public boolean longPress(float x, float y)
    {
        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button)
    {
        // Screen y grows downwards, so a finger moving up moves the camera down the list.
        this.velocityY = velocityY * scale();
        // Returning false lets other processors still receive the fling.
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY)
    {
        // A drag upward has a negative deltaY and lowers the camera; the clamp is only applied in
        // the next update.
        camera.position.y += deltaY * scale();
        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button)
    {
        return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance)
    {
        return false;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2)
    {
        return false;
    }

    @Override
    public void pinchStop()
    {
    }
}
