/*
 * Content part of HXMessageBody: a list of Body entries and ext, kept as a Gson JsonElement so
 * extra attributes of any shape are preserved.
 */
package com.talnodex.im.net.entity;

import com.google.gson.JsonElement;

import java.util.List;

public class Payload {
    private List<Body> bodies;
    private JsonElement ext;

    public List<Body> getBodies() {
        return bodies;
    }

    public JsonElement getExt() {
        return ext;
    }

    @Override
    public String toString() {
        return "Payload{" +
                "bodies=" + bodies +
                ", ext=" + ext +
                '}';
    }
}
