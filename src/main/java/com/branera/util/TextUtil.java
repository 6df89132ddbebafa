/*
 * Declares a class with no fields or methods.
 */
package com.branera.util;

public class TextUtil
{
    
}
