package com.branera.model;

/**
 * Adds nothing to MyJoint; the type alone tells weld joints apart.
 */
public class MyWeldJoint extends MyJoint {}
