/*
 * Holds one contact-tree entry as strings that are set one field at a time, and serializes them
 * into a JSONObject whose keys mirror the field names.
 */
package com.talnodex.plugin.contact;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryItem {
    private String code;
    private String name;
    private String leaf;
    private String price;
    private String deviceId;
    private String isEmployee;

    /**
     * "1" for an employee, "0" for a department.
     */
    public void setIsEmployee(String isEmployee) {
        this.isEmployee = isEmployee;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLeaf(String leaf) {
        this.leaf = leaf;
    }

    public void setPrice(String price) {
        this.price = price;
    }

     public void setDeviceId(String deviceId) {
     this.deviceId = deviceId;
     }

    /**
     * Builds a new JSONObject on each call. A field that was never set is left out, because
     * org.json removes a key when the value put is null, so callers must handle absent keys.
     */
    public JSONObject toJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("code", code);
            jo.put("name", name);
            jo.put("leaf",leaf);
            jo.put("price", price);
            jo.put("deviceId", deviceId);
            jo.put("isEmployee", isEmployee);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }

}
