/*
 * Holds one behavior-log record as public fields and turns it into a compact JSON string in
 * toString, using short keys such as "e" for eventType and "o" for target. Null strings and an
 * unset index are left out.
 */
package com.talnodex.logutil.usertrack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行为日志模型
 */

public class TrackEntry {
    public String operationType;
    public String channel;
    public String eventType;
    public String target;
    public String originalValue;
    public String version;
    public String extra;
    public String account;
    public String mobile;
    public long time;


    /**
     * Integer.MIN_VALUE marks the index as unset, so putIndex leaves out the "i" key; a real index
     * equal to MIN_VALUE therefore can't be recorded.
     */
    public int index = Integer.MIN_VALUE;

    private JSONObject json;

    private void putString(String key, String value) {
        if (value != null) {
            try {
                json.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void putTime() {
        try {
            json.put("t", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void putIndex() {
        if (index != Integer.MIN_VALUE) {
            try {
                json.put("i", index);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String toString() {
        // A fresh object on each call keeps keys from an earlier call from carrying over;
        // eventType "C", target "btn" and time 0 give only the keys e, o and t.
        json = new JSONObject();

        putString("ot", operationType);
        putString("channel", channel);
        putString("e", eventType);
        putString("o", target);
        putString("v", version);
        putString("ov", originalValue);
        putString("ec", extra);
        putString("ac", account);
        putString("mobile", mobile);
        putIndex();
        // time is always written, even when it is left at its default of 0.
        putTime();

        return json.toString();
    }
}
