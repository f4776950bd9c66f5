/*
 * Immutable pair of strings: the key and value are set once in the constructor and are only read
 * through getters.
 */
package com.talnodex.work.logic;

public class FileNameEvent {
    private String key;
    private String value;

    public FileNameEvent(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
