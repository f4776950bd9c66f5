/*
 * Carries a member's name, code, avatar URL and level as strings and turns them into a fresh
 * JSONObject on demand.
 */
package com.talnodex.plugin.contact;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberSummary {
    private String name;
    private String code;
    private String headUrl;
    private String level;

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * Keys that were never set are absent from the result, because org.json removes a key when
     * null is put.
     */
    public JSONObject toJson(){
        JSONObject jo = new JSONObject();
        try {
            jo.put("code", code);
            jo.put("name", name);
            jo.put("headUrl", headUrl);
            jo.put("level", level);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jo;
    }
}
