/*
 * Implements the empty IScript marker and declares no fields or methods of its own.
 */
package com.branera.core;

public class LuaScriptManager implements IScript {
}
