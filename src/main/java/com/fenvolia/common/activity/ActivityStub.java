/*
 * Declares an empty abstract base type with no members or behavior.
 */
package com.fenvolia.common.activity;

public abstract class ActivityStub {}
