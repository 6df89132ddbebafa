package com.branera.core.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

import com.badlogic.gdx.utils.Array;

/**
 * String helpers.
 */
public class StringUtil {

	/**
	 * Splits the text at each occurrence of sep, in order. With trim each part is trimmed;
	 * parts equal to skip (when not null) are left out.
	 */
	public static Array<String> string2List(String src, String sep, String skip, boolean trim) {
		Array<String> list = new Array<String>();
		// Pattern.quote makes sep literal, so "." or "|" split as written; limit -1 keeps trailing
		// empty parts, e.g. "a,,b," gives a, "", b, "".
		for (String part : src.split(Pattern.quote(sep), -1)) {
			if (trim) {
				part = part.trim();
			}
			// A null skip keeps every part.
			if (skip == null || !skip.equals(part)) {
				list.add(part);
			}
		}
		return list;
	}

	/**
	 * Reads the whole stream as UTF-8 text. The stream is not closed.
	 */
	public static String readInputStream2String(InputStream in) throws IOException {
		// All bytes are gathered and decoded once, so a UTF-8 character split across reads stays
		// whole.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}
}
