/*
 * Draws a loading screen with a logo and a bar whose width grows with load progress. The
 * constructor loads the bar and logo textures, from internal files when there is no game or
 * adapter and from the classpath otherwise. draw clears the screen and draws both. dispose
 * releases the two textures.
 */
package com.branera.user;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.branera.core.MyGameBase;
import com.branera.model.MyColor;

public class ProgressWindow {
	

	/**
	 * Sizes are taken once from the screen size at construction. Example: 1000×800 gives an 800×20
	 * bar.
	 */
	protected int deviceW = Gdx.graphics.getWidth();
	protected int deviceH = Gdx.graphics.getHeight();
	protected int width = (int) (deviceW * 0.8f);
	protected int height = (int) (deviceH * 0.025f);

	protected NinePatch textureLoading;
	protected TextureRegion textureLogo;
	
	protected BitmapFont font;
	public ProgressWindow(MyGameBase myGame){
		FileHandle fileHanedleLoading;
		FileHandle fileHanedleLogo;
		if(myGame==null||myGame.getAdapt()==null){
			fileHanedleLoading = Gdx.files.internal("loading-bar1.png");
			fileHanedleLogo = Gdx.files.internal("gcreate.png");
		}else{
			fileHanedleLoading =  Gdx.files.classpath("loading-bar1.png");
			fileHanedleLogo =  Gdx.files.classpath("gcreate.png");
		}
		Texture t = new Texture(fileHanedleLoading);
		int dis = 0;
		// Zero insets make the nine-patch stretch the whole image.
		textureLoading = new NinePatch(t,dis,dis,dis,dis);
		Texture t1 = new Texture(fileHanedleLogo);
		textureLogo = new TextureRegion(t1);

	}

	/**
	 * gress is the progress fraction, e.g. 0.5 draws half the bar width. The bar is centred
	 * horizontally a quarter-screen below the origin, and the logo sits centred on the origin.
	 * Call between batch.begin and batch.end.
	 */
	public void draw(SpriteBatch batch, float gress) {
		MyColor screenbg = MyConfigure.screenBg;
		Gdx.gl.glClearColor(screenbg.r, screenbg.g, screenbg.b, screenbg.a);
		Gdx.gl.glClearColor(screenbg.r, screenbg.g, screenbg.b, 0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		this.textureLoading.draw(batch, 0-width/2f, 0-height/2f-deviceH/4f, width * gress, height);
		batch.draw(this.textureLogo, 0-textureLogo.getRegionWidth()/2, 0);
	}
	public void dispose(){
		textureLoading.getTexture().dispose();
		textureLogo.getTexture().dispose();
	}
}
