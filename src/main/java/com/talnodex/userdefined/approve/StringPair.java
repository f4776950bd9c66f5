/*
 * Holds a key string and a value string together as one mutable, package-private pair.
 */
package com.talnodex.userdefined.approve;

class StringPair {
    String key;

    String value;

    StringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
