package com.branera.user;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;

/**
 * Box2D debug renderer of a world, also used to draw the design overlays through its
 * ShapeRenderer. Must be created on the GL thread.
 */
public class MyRenderer extends Box2DDebugRenderer {

	/**
	 * Whether the bodies' pictures are drawn.
	 */
	private boolean drawPicture = true;

	/**
	 * Values above 1 are clamped to 1.
	 */
	public void setColor(float r, float g, float b, float a) {
		renderer.setColor(r, g, b, a);
	}

	public void begin(ShapeType shapeType) {
		// Calls must pair with end(); ShapeRenderer throws if a batch is begun while another is
		// open.
		renderer.begin(shapeType);
	}

	public void end() {
		renderer.end();
	}

	public void drawPoint(float x, float y, float z) {
		renderer.point(x, y, z);
	}

	public void drawLine(float x1, float y1, float x2, float y2) {
		renderer.line(x1, y1, x2, y2);
	}

	public void drawCircle(float x, float y, float radius, int segments) {
		renderer.circle(x, y, radius, segments);
	}

	/**
	 * Rectangle outline; call between begin(Line) and end().
	 */
	public void drawRect(float x, float y, float width, float height) {
		renderer.rect(x, y, width, height);
	}

	/**
	 * Filled rectangle; call between begin(Filled) and end().
	 */
	public void filledRect(float x, float y, float width, float height) {
		// This is the same call as drawRect; the shape type passed to begin decides whether the
		// rectangle is filled.
		renderer.rect(x, y, width, height);
	}

	/**
	 * Line in the given colour, which stays the current colour.
	 */
	public void drawSegment(Vector2 x1, Vector2 x2, Color color) {
		renderer.setColor(color);
		renderer.line(x1.x, x1.y, x2.x, x2.y);
	}

	public ShapeRenderer getRenderer() {
		// This is the same instance that begin and end use, so batches begun on it must not
		// overlap with theirs.
		return renderer;
	}

	public boolean isDrawPicture() {
		return drawPicture;
	}

	public void setDrawPicture(boolean drawPicture) {
		this.drawPicture = drawPicture;
	}
}
