/*
 * Mutable holder for one name string in a public field.
 */
package com.talnodex.im.model.message;

public class NameHolder {
    public String name;
}
