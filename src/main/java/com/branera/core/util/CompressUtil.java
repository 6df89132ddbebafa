package com.branera.core.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads and writes the raw (plain UTF-8) model files. I/O failures are rethrown unchecked.
 */
public class CompressUtil {

	/**
	 * Reads the whole stream as UTF-8 text. The stream is not closed.
	 */
	public static String readRawFile(InputStream in) {
		try {
			return StringUtil.readInputStream2String(in);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Writes the text as UTF-8 to the path, creating missing parent folders and replacing any
	 * existing file.
	 */
	public static void writeRawfile(String content, String path) {
		File file = new File(path);
		// getAbsoluteFile gives a bare file name a parent, the working folder, so parent is not
		// null.
		File parent = file.getAbsoluteFile().getParentFile();
		try {
			// createDirectories does nothing when the folders already exist.
			Files.createDirectories(parent.toPath());
			Writer writer = new OutputStreamWriter(Files.newOutputStream(file.toPath()),
					StandardCharsets.UTF_8);
			try {
				writer.write(content);
			} finally {
				// Closing in finally flushes the text and releases the file even when write fails.
				writer.close();
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
