/*
 * Encodes a pixmap into the bytes of a whole PNG file held in memory, for code in this package.
 */
package com.branera.core.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;

/**
 * PNG encoding through libGDX's PixmapIO.
 */
class PNG {

	static byte[] toPNG(Pixmap pixmap) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PixmapIO.PNG png = new PixmapIO.PNG();
		try {
			png.write(out, pixmap);
		} finally {
			// The encoder is disposed even when write throws, so what it holds is always released.
			png.dispose();
		}
		return out.toByteArray();
	}
}
