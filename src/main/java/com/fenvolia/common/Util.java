package com.fenvolia.common;

/**
 * The app's shared static helpers.
 */
public class Util {
}
