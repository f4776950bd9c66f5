/*
 * Holds one mutable string key and its string value.
 */
package com.talnodex.userdefined.daily;

class KeyValuePair
{
    String key;
    String value;

    KeyValuePair(String key, String value)
    {
        this.key = key;
        this.value = value;
    }
}
