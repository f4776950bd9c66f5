/*
 * Preconfigured instance held by CustomerEntryHelper; its constructor makes three inherited setup
 * calls.
 */
package com.talnodex.util;

final class DefaultSettings extends com.b.a.a_2 {
    DefaultSettings() {
        a("");
        a(true);
        b(true);
    }
}
