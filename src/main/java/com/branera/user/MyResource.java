/*
 * Queues texture-region, font and particle load requests and loads one queued item per
 * updateResource call, keeping the results in maps keyed by each meta's id. The bulk loadTexture,
 * loadFont and loadParticle methods first dispose and clear everything of that kind, then enqueue
 * each meta through addTask. The caller then calls updateResource repeatedly while getProgress
 * reports finished/(finished+pending). When the last queued item is processed, finishLoad becomes
 * true and the game gets MSG_RESOURCE. getFileHandle resolves every file by platform type, and
 * dispose releases textures, fonts and particles together.
 */
package com.branera.user;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.branera.core.MyGameBase;
import com.branera.model.FontMeta;
import com.branera.model.ParticleMeta;
import com.branera.model.RegionMeta;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 系统资源管理，目前包括：texture/font/particle
 */
public class MyResource {
	public static String VIEW_POSTFIX = ".raw";
	private static MyLogger log = MyLogger.getLogger(MyResource.class);
	public static int DEFAULT_FONE_SIZE = 64;
	/**
	 * One Texture per region meta id; a later load with the same id reuses it, and cleanTexture or
	 * unloadTexture disposes it.
	 */
	private Map<String, Texture> textureMetaMap = new HashMap<String, Texture>();
	/**
	 * Frame arrays per id in row-major order; putUserRegion adds single-element entries here too.
	 */
	private Map<String, TextureRegion[]> idRegions = new HashMap<String, TextureRegion[]>();
	/**
	 * Keyed by id with the frame index appended, e.g. id "hero" with 4 frames gives "hero0" to
	 * "hero3".
	 */
	private Map<String, Sprite> textureRegionSpriteMap = new HashMap<String, Sprite>();
	/**
	 * Region metas already taken from the queue; updateResource skips a meta that equals one
	 * already here.
	 */
	public Array<RegionMeta> regionMetaList = new Array<RegionMeta>();
	public Array<FontMeta> fontMetaList = new Array<FontMeta>();
	private Array<ParticleMeta> particleMetaList = new Array<ParticleMeta>();
	private Map<String, BitmapFont> fontMap = new HashMap<String, BitmapFont>();
	private Map<String, ParticleEffect> particleMap = new HashMap<String, ParticleEffect>();
	/**
	 * Default font, also stored under "_default" in fontMap; getFontById returns it as the last
	 * resort.
	 */
	public BitmapFont ttfFont = null;
	/**
	 * Resolved from Gdx.app on the first getFileHandle call and kept after that.
	 */
	public Application.ApplicationType appType = null;

	/**
	 * Items processed in the current batch; only their count is used, for progress.
	 */
	private Array<Object> taskFinishList = new Array<Object>();
	/**
	 * Pending items in FIFO order; updateResource always takes index 0.
	 */
	private Array<Object> taskTodoList = new Array<Object>();

	private boolean finishLoad = false;
	/**
	 * Arbitrary strings stored and read per font id; nothing else in this class uses them.
	 */
	private Map<String, String> textBufferMap = new HashMap<String, String>();
	
	private MyGameBase myGame;
	public MyResource(MyGameBase myGame){
		this.myGame = myGame;
	}

	/**
	 * Synchronized like updateResource, so queue changes and processing both lock this instance.
	 */
	private synchronized void addTask(Object o) {
		// A task queued on an empty queue starts a new batch, so progress counts from zero again.
		if (this.taskTodoList.size == 0) {
			this.taskFinishList.clear();
		}
		this.taskTodoList.add(o);
		log.debug("add resource task:" + o);
		// isFinishLoad reports false until updateResource empties the queue again.
		finishLoad = false;
	}

	/**
	 * Example: 3 items finished and 1 pending give 3 / (1 + 3) = 0.75.
	 */
	public float getProgress() {
		int todoCount = this.taskTodoList.size;
		int finishCount = this.taskFinishList.size;
		return finishCount * 1f / (todoCount + finishCount);
	}

	/**
	 * Handles only the head of the queue per call, so loading spreads over many frames; with an
	 * empty queue it just sets finishLoad and sends no message.
	 */
	public synchronized void updateResource() {
		Object object = null;
		if (this.taskTodoList != null && this.taskTodoList.size > 0) {
			object = this.taskTodoList.get(0);
		}
		if (object == null) {
			finishLoad = true;
		} else {
			log.debug("Process resource:" + object);
			if (object instanceof RegionMeta) {
				RegionMeta rm = (RegionMeta) object;
				// The meta is recorded before loading, so a duplicate queued later is skipped even
				// when this load fails.
				if (!this.regionMetaList.contains(rm, false)) {
					this.regionMetaList.add(rm);
					boolean flag = loadTextureRegion(rm);
					if(!flag){
						log.error("Load resource error="+rm);
					}
				}
			} else if (object instanceof FontMeta) {
				FontMeta fm = (FontMeta) object;
				FileHandle fileHanedle = getFileHandle(fm.getFontName());
				// A missing handle or a blank name is only logged; no font is stored, but the task
				// still completes below.
				if (fileHanedle == null ||fm.getFontName().trim().length()==0) {
					log.error("Could not found:" + fm.getFontName());
				} else {
					log.debug("Font fileHanedle=" + fileHanedle);
					if (fileHanedle != null) {
						try {
							// A handle to a file that does not exist is skipped without a log
							// entry.
							if (fileHanedle.exists()) {
								BitmapFont.BitmapFontData fontData = new BitmapFont.BitmapFontData(fileHanedle, false);
								Array<TextureRegion> regions = new Array<TextureRegion>();
								// Each page image becomes its own texture, resolved as an internal
								// file when fontData.fontFile is null, otherwise with the same
								// file type as the font file.
								for (int i = 0; i < fontData.imagePaths.length; i++) {
									TextureRegion region;
									if (fontData.fontFile == null) {
										region = new TextureRegion(new Texture(Gdx.files.internal(fontData.imagePaths[i]), false));
									} else {
										region = new TextureRegion(new Texture(Gdx.files.getFileHandle(fontData.imagePaths[i], fontData.fontFile.type()), false));
									}
									regions.add(region);
								}
								BitmapFont bf = new BitmapFont(fontData, regions, false);
								// the page textures are this font's own, so cleanFont disposes them
								bf.setOwnsTexture(true);
								bf.setColor(1,1,1,1);
								// Stored under the meta id, so getFontById finds it; an earlier
								// font with the same id is replaced in the map.
								fontMap.put(fm.getId(), bf);
							}

						} catch (Exception e) {
							// A failed font only logs; the task still moves to the finished list.
							log.error(e.getMessage());
						}
					}
				}
			} else if (object instanceof ParticleMeta) {
				ParticleMeta pm = (ParticleMeta) object;
				// Recorded even when the file cannot be found.
				particleMetaList.add(pm);
				FileHandle fileHanedle = getFileHandle(pm.getParticleName());
				if (fileHanedle == null) {
					log.error("Could not found:" + pm.getParticleName());
				} else {
					log.debug("Particle fileHanedle=" + fileHanedle);
					try {
						ParticleEffect effect = new ParticleEffect();
						// Images named in the effect file are looked up in the effect file's own
						// directory.
						effect.load(fileHanedle, fileHanedle.parent());
						particleMap.put(pm.getId(), effect);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			this.taskFinishList.add(this.taskTodoList.removeIndex(0));
			if (this.taskTodoList.size == 0) {
				finishLoad = true;
				
				// Only the call that empties the queue notifies the game, passing the game root.
				myGame.notifyMessage(MyGameBase.MSG_RESOURCE, myGame.getGameRoot());
			}
		}
	}

	public boolean isFinishLoad() {
		return finishLoad;
	}

	/**
	 * 将一个纹理加入资源加载任务队列。
	 * 
	 * @param rm
	 */
	public void loadTexture(RegionMeta rm) {
		addTask(rm);
	}

	/**
	 * Disposes every loaded texture first. A null or empty list completes at once and notifies the
	 * game, but only if no other task is pending; otherwise updateResource sends the notification
	 * when the queue drains.
	 */
	public void loadTexture(Array<RegionMeta> regions) {
		cleanTexture();
		if (regions == null || regions.size == 0) {
			//自动处理资源加载完成
			if(taskTodoList.size==0){
				finishLoad = true;
				
				myGame.notifyMessage(MyGameBase.MSG_RESOURCE, myGame.getGameRoot());
			}
		} else {
			Iterator<RegionMeta> iterator = regions.iterator();
			while (iterator.hasNext()) {
				RegionMeta rm = iterator.next();
				loadTexture(rm);
			}
		}
	}
	
	/**
	 * On Desktop it tries internal "assets/"+name, classpath name, local "assets/"+name, then
	 * classpath "assets/"+name, and returns the last handle tried even if it does not exist.
	 * Android, iOS and WebGL use internal name directly. Any other type returns null. Callers
	 * check existence or handle the exception from the load.
	 */
	public FileHandle getFileHandle(String resourceName){
		FileHandle fileHanedle = null;
		if(appType == null){
			appType = Gdx.app.getType();
		}
		
		try {
			// 不同环境加载图片
			if (appType == Application.ApplicationType.Desktop) {
				fileHanedle =  Gdx.files.internal("assets/"+resourceName);
				if (!fileHanedle.exists()) {
					fileHanedle = Gdx.files.classpath(resourceName);
					// The local-storage step and the classpath fallback after it run only when
					// local storage is available.
					if ((!fileHanedle.exists()) && (Gdx.files.isLocalStorageAvailable())) {
						fileHanedle =  Gdx.files.local("assets/" + resourceName);
						if (fileHanedle == null || !fileHanedle.exists()) {
							fileHanedle = Gdx.files.classpath("assets/" + resourceName);
							if (fileHanedle == null || !fileHanedle.exists()) {
								log.debug("Could not found local file:" + resourceName);
							}
						}
					}
				}
				
			} else if(appType == Application.ApplicationType.Android||appType == Application.ApplicationType.iOS||appType == Application.ApplicationType.WebGL){
				fileHanedle =  Gdx.files.internal(resourceName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileHanedle;
	}

	/**
	 * Cuts the texture rectangle (x1,y1)-(x2,y2) into frameRows × frameColumns equal cells.
	 * Example: 0,0,128,64 with 2 rows and 4 columns gives 32×32 cells and 8 frames, indexed 0-3 in
	 * the first row and 4-7 in the second. Returns false when the file is missing, the texture
	 * fails, or the split grid size differs from rows × columns.
	 */
	private boolean loadTextureRegion(RegionMeta regionMeta) {
		FileHandle fileHanedle = getFileHandle(regionMeta.fileName);
		if (fileHanedle != null) {
			log.debug("TextureRegion fileHanedle=" + fileHanedle);
			int regionX1 = regionMeta.regionX1;
			int regionY1 = regionMeta.regionY1;
			int regionX2 = regionMeta.regionX2;
			int regionY2 = regionMeta.regionY2;
			Texture texture = null;
			try {
				if (textureMetaMap.containsKey(regionMeta.id)) {
					texture = textureMetaMap.get(regionMeta.id);
				} else {
					texture = new Texture(fileHanedle);
					textureMetaMap.put(regionMeta.id, texture);
				}
			} catch (Exception e) {
				log.error(e.getMessage());
				return false;
			}
			TextureRegion[][] textureRegion2d;
			TextureRegion textureRegion ;
			// All four coordinates zero means the whole texture is one region.
			if(regionX1==0&&regionY1==0&&regionX2==0&&regionY2==0){
				textureRegion =  new TextureRegion(texture);
			}else{
				textureRegion =  new TextureRegion(texture,regionX1, regionY1, regionX2 - regionX1, regionY2 - regionY1);
			}
			
			int frameRows = regionMeta.frameRows;
			int frameColumns = regionMeta.frameColumns;
			// frameRows and frameColumns must be positive.
			int cellWidth = textureRegion.getRegionWidth() / frameColumns;
			int cellHeight = textureRegion.getRegionHeight() / frameRows;
			log.debug(regionMeta.getFileName() + ":" + cellWidth + "\t" + cellHeight + " frameRows=" + frameRows + " frameColumns=" + frameColumns);
			textureRegion2d = textureRegion.split(cellWidth, cellHeight);
			
			// Counts the cells split actually produced, so the check below compares them with rows
			// × columns.
			int count = 0;
			int i, j;
			for (i = 0; i < textureRegion2d.length; i++) {
				for (j = 0; j < textureRegion2d[i].length; j++) {
					count++;
				}
			}
			if (count != frameRows * frameColumns) {
				log.error(regionMeta.getFileName() + " setting error!");
				return false;
			} else {
				TextureRegion[] textureRegions = new TextureRegion[frameRows * frameColumns];
				int index = 0;
				for (i = 0; i < frameRows; i++) {
					for (j = 0; j < frameColumns; j++) {
						textureRegions[index] = textureRegion2d[i][j];
						textureRegionSpriteMap.put(regionMeta.id + index, new Sprite(textureRegions[index]));
						index++;
					}
				}
				
				idRegions.put(regionMeta.id, textureRegions);
				return true;
			}
		}
		log.error("Could not found:" + regionMeta.fileName);
		return false;
	}

	/**
	 * Removes the first meta with this id, disposes its texture and drops its sprites for indexes
	 * 0 to rows × columns - 1 and its frame array; an unknown id changes nothing.
	 */
	public void unloadTexture(String regionId) {
		RegionMeta regionMeta = null;
		int i = 0;
		for (i = 0; i < regionMetaList.size; i++) {
			RegionMeta meta = regionMetaList.get(i);
			if (meta.getId().equals(regionId)) {
				regionMeta = meta;
				regionMetaList.removeIndex(i);
				break;
			}
		}
		if (regionMeta != null) {
			disposeTextureById(regionMeta.id);
			textureMetaMap.remove(regionMeta.id);
			int row = regionMeta.getFrameRows();
			int col = regionMeta.getFrameColumns();
			for (i = 0; i < row * col; i++) {
				textureRegionSpriteMap.remove(regionMeta.id + i);
			}
			idRegions.remove(regionMeta.id);
		}
	}

	/**
	 * An exact key such as "hero2" picks that frame; a bare region id such as "hero" falls back to
	 * "hero0", its first frame.
	 */
	public Sprite getSpriteById(String id) {
		Sprite sprite = textureRegionSpriteMap.get(id);
		if (sprite == null) {
			sprite = textureRegionSpriteMap.get(id + "0");
		}
		return sprite;
	}

	/**
	 * 释放指定id对应的纹理。
	 * 
	 * @param id
	 */
	private void disposeTextureById(String id) {
		Texture texture = textureMetaMap.get(id);
		if (texture != null) {
			texture.dispose();
		} else {
			log.info("Id not found:" + id);
		}

	}

	/**
	 * Looks up the id, then "_default", then ttfFont; returns null only if none of these is set.
	 */
	public BitmapFont getFontById(String id) {
		BitmapFont bf = fontMap.get(id);
		if (bf == null) {
			bf = fontMap.get("_default");
		}
		if (bf == null && ttfFont != null) {
			bf = ttfFont;
		}

		return bf;
	}

	public ParticleEffect getParticleById(String id) {
		return particleMap.get(id);
	}

	/**
	 * 清除所有已加载的纹理并释放其资源。
	 */
	public void cleanTexture() {
		// Clearing the metas lets the same metas load again later; user regions from putUserRegion
		// are dropped from the maps but not disposed.
		regionMetaList.clear();
		textureRegionSpriteMap.clear();
		idRegions.clear();
		if (textureMetaMap.size() > 0) {
			Set<String> set = textureMetaMap.keySet();
			Iterator<String> iterator = set.iterator();
			while (iterator.hasNext()) {
				String id = iterator.next();
				disposeTextureById(id);
			}
			textureMetaMap.clear();
		}
	}

	/**
	 * Disposes every font, including the "_default" entry that holds ttfFont.
	 */
	private void cleanFont() {
		if (fontMap.size() > 0) {
			Set<String> set = fontMap.keySet();
			Iterator<String> iterator = set.iterator();
			while (iterator.hasNext()) {
				String id = iterator.next();
				fontMap.get(id).dispose();
			}
			fontMap.clear();

		}
		// the default font was disposed with the map, until loadDefaultFont loads it again
		ttfFont = null;
		fontMetaList.clear();
	}
	
	private void cleanParticle() {
		if (particleMap.size() > 0) {
			Set<String> set = particleMap.keySet();
			Iterator<String> iterator = set.iterator();
			while (iterator.hasNext()) {
				String id = iterator.next();
				particleMap.get(id).dispose();
			}
			particleMap.clear();

		}
		particleMetaList.clear();
	}
	
	/**
	 * Loads at once instead of through the queue, and does nothing if "_default" is already
	 * present. A missing file falls back to libGDX's built-in BitmapFont.
	 */
	public void loadDefaultFont(String defaultFontName) {
		if (!fontMap.containsKey("_default")) {
			FileHandle fileHanedle = getFileHandle(defaultFontName);
			if (fileHanedle == null||!fileHanedle.exists()) {
				ttfFont = new BitmapFont();
			}else{
				BitmapFont.BitmapFontData fontData = new BitmapFont.BitmapFontData(fileHanedle, false);
				Array<TextureRegion> regions = new Array<TextureRegion>();
				for (int i = 0; i < fontData.imagePaths.length; i++) {
					TextureRegion region;
					if (fontData.fontFile == null) {
						region = new TextureRegion(new Texture(Gdx.files.internal(fontData.imagePaths[i]), false));
					} else {
						region = new TextureRegion(new Texture(Gdx.files.getFileHandle(fontData.imagePaths[i], fontData.fontFile.type()), false));
					}
					regions.add(region);
				}
				ttfFont = new BitmapFont(fontData, regions, false);
				ttfFont.setOwnsTexture(true);
			}
			ttfFont.setColor(1,1,1,1);
			fontMap.put("_default", ttfFont);
		}
	}
	
	public void loadFont(FontMeta fm){
		addTask(fm);
	}
	

	/**
	 * Clears all fonts, including the default, then queues each meta; returns false if iteration
	 * throws, e.g. on a null list.
	 */
	public boolean loadFont(Array<FontMeta> _fontMetaList) {
		cleanFont();
		try {
			Iterator<FontMeta> iterator = _fontMetaList.iterator();
			while (iterator.hasNext()) {
				FontMeta fm = iterator.next();
				loadFont(fm);
			}
			return true;
		} catch (Exception e) {
			log.error(e.getMessage());
			e.printStackTrace();
		}
		return false;
	}

	public void loadParticle(ParticleMeta pm) {
		addTask(pm);
	}
	
	/**
	 * Clears all particles even when the list is null, in which case it returns false without
	 * queueing.
	 */
	public boolean loadParticle(Array<ParticleMeta> _particleMetaList) {
		boolean result = false;
		cleanParticle();
		if (_particleMetaList != null) {
			try {
				Iterator<ParticleMeta> iterator = _particleMetaList.iterator();
				while (iterator.hasNext()) {
					ParticleMeta pm = iterator.next();
					loadParticle(pm);
				}
				result = true;
			} catch (Exception e) {
				log.error(e.getMessage());
				e.printStackTrace();
			}
		}
		return result;
	}


	public String getTextBuffer(String fontId) {
		return textBufferMap.get(fontId);
	}

	public void setTextBuffer(String fontId, String textBuffer) {
		textBufferMap.put(fontId, textBuffer);
	}
	
	public TextureRegion[] getRegionsByid(String key){
		return this.idRegions.get(key);
	}
	/**
	 * Registers a caller-owned region as a one-frame entry, so getSpriteById(key) resolves through
	 * key+"0". Its texture is not tracked in textureMetaMap and is never disposed here.
	 */
	public void putUserRegion(String key,TextureRegion r){
		TextureRegion[] textureRegions = new TextureRegion[]{r};
		idRegions.put(key, textureRegions);
		for (int i=0;i<textureRegions.length;i++) {
			textureRegionSpriteMap.put(key + i, new Sprite(textureRegions[i]));
		}
	}
	/**
	 * Removes the frames and sprites registered under key; an unknown key does nothing.
	 */
	public void deleteUserRegion(String key){
		TextureRegion[] regions = idRegions.remove(key);
		if(regions!=null){
			for (int i=0;i<regions.length;i++) {
				textureRegionSpriteMap.remove(key + i);
			}
		}
	}

	public void dispose(){
		log.info("Clean Resource,Texture Font Particle");
		cleanTexture();
		cleanFont();
		cleanParticle();
	}
}
