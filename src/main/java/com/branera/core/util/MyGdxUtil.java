/*
 * Writes a screenshot to a file as PNG: saveScreenshot fetches a Pixmap through getScreenshot and
 * passes it to savePng, which encodes it with PNG.toPNG and overwrites the file rather than
 * appending. A null file handle skips everything, and an encoding IOException is printed and
 * leaves the file untouched.
 */
package com.branera.core.util;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.io.IOException;

public class MyGdxUtil {

	static int snapshotW = 512;
	public static void saveScreenshot (FileHandle file) {
        if (file != null) {
	        Pixmap pixmap = getScreenshot();
	        savePng(pixmap, file);
        }
    }
	
	
	
	
	private static void savePng (Pixmap pixmap, FileHandle file) {
        byte[] bytes;
		try {
			bytes = PNG.toPNG(pixmap);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
        file.writeBytes(bytes, false); 
    }

	
	
	
	private static Pixmap getScreenshot() {
		return null;
	}
	
	public static TextureRegion getFrameBufferTexture (int x, int y, int w, int h) {
		return null;
    }

    public static Pixmap getScreenshot (int x, int y, int w, int h, boolean yDown) {
		return null;
    }
	
	
}
