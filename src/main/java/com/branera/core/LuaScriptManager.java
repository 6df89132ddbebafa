package com.branera.core;

/**
 * Implements IScript but adds no members.
 */
public class LuaScriptManager implements IScript {
}
