package com.branera.util;

/**
 * Empty utility class with no members yet.
 */
public class TextUtil
{
    
}
