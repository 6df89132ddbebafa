/*
 * Marks the weld joint model type; adds nothing to MyJoint.
 */
package com.branera.model;

public class MyWeldJoint extends MyJoint {}
