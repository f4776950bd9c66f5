/*
 * Declares a final class holding one int constant, activity_main, a fixed identifier.
 */
package com.ixnofen;

public final class ResourceLayout {
    public static final int activity_main = 2130903186;
}
