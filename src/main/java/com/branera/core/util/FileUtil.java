/*
 * Declares a class with no fields or methods.
 */
package com.branera.core.util;

public class FileUtil {
	
}
