package com.branera.core.util;

/**
 * Holds no members.
 */
public class FileUtil {
	
}
