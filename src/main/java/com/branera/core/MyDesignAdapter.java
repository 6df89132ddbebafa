/*
 * Declares a class that holds no state and defines no behaviour.
 */
package com.branera.core;

public class MyDesignAdapter {
}
