package com.branera.core;

/**
 * Has no members.
 */
public class MyDesignAdapter {
}
