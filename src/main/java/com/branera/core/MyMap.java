/*
 * Loads a Tiled TMX map through the world's resource lookup and draws it with an orthogonal
 * renderer, using the camera passed at load time. loadMap must succeed before render draws
 * anything. Calling loadMap while a map is loaded first disposes the old map and renderer.
 */
package com.branera.core;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.branera.model.MyOrthographicCamera;
import com.branera.model.MyVector;
import com.branera.user.MyLogger;
import com.branera.user.MyResource;

public class MyMap {
	private static MyLogger log = MyLogger.getLogger(MyMap.class);
	private TiledMap map;
	private TmxMapLoader tmxMapLoader = new TmxMapLoader();
	private int width;
	private int height;
	private OrthogonalTiledMapRenderer renderer;
	private MyOrthographicCamera camera;
	private MyWorld myWorld;

	public MyMap(MyWorld myWorld) {
		this.myWorld = myWorld;
	}

	public void loadMap(MyOrthographicCamera camera, String mapName) {
		if (map != null) {
			dispose();
			map = null;
		}
		MyResource myResource = myWorld.getMyScreen().getMyGame().myResource;
		FileHandle fileHanedle = myResource.getFileHandle(mapName);
		// A missing file leaves map null, so render stays a no-op until a later load succeeds.
		if (fileHanedle == null || (!fileHanedle.exists())) {
			log.info("map file not exist:" + mapName);
			return;
		}
		this.camera = camera;
		log.info("Load map:" + fileHanedle.path());
		try {
			map = tmxMapLoader.load(fileHanedle.path());
		} catch (Exception e) {
			log.error(e.getMessage());
			e.printStackTrace();
			return;
		}

		// Pixel sizes are scaled by the reciprocal of the world's unit scale; with a unit scale of
		// 32, a 32-pixel tile spans one world unit.
		renderer = new OrthogonalTiledMapRenderer(map,
				1.0f / myWorld.getWorldBase().getUnitScale());
		MapProperties mapProperties = map.getProperties();
		// In TMX properties, width and height are the map size in tiles.
		width = (Integer) mapProperties.get("width");
		height = (Integer) mapProperties.get("height");
		camera.update();
	}
	

	public void render() {
		if (camera == null || map == null || renderer == null) {
			return;
		}
		if (camera != null) {
			renderer.setView(camera);
			renderer.render();
		}
	}

	public void dispose() {
		if (map != null) {
			map.dispose();
			map = null;
		}
		if (renderer != null) {
			renderer.dispose();
			renderer = null;
		}
	}

	/**
	 * Moves only the camera position; the view changes once the camera is next updated.
	 */
	public void setPosition(MyVector position) {
		if (camera != null) {
			camera.position.set(position.x, position.y, 0);
		}
	}
}
