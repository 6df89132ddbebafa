/*
 * Checks that CompressUtil.writeRawfile creates missing parent folders and replaces what a file
 * held before, and that readRawFile and a libGDX FileHandle both read the same text back.
 */
package com.branera.core.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.badlogic.gdx.files.FileHandle;

public class CompressUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void writtenFileIsCreatedInNewFoldersAndReadBack() throws Exception {
		File file = new File(tmp.getRoot(), "view/sub/model.raw");
		String text = "{\n\t\"name\": \"魔方 cube\"\n}";
		// A longer text is written first so the test fails if the second write leaves old trailing
		// characters behind.
		CompressUtil.writeRawfile("old content that is longer than the new one", file.getPath());
		CompressUtil.writeRawfile(text, file.getPath());

		InputStream in = new FileInputStream(file);
		try {
			assertEquals(text, CompressUtil.readRawFile(in));
		} finally {
			in.close();
		}
		assertEquals(text, new FileHandle(file).readString());
	}
}
