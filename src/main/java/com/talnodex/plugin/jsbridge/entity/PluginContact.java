package com.talnodex.plugin.jsbridge.entity;

/**
 * A contact handed over by an H5 plugin (JSON read by Gson) to show in the contact detail
 * screen: organisation code, name, department, phone, position and e-mail.
 */
public class PluginContact {

    private String orgCode;
    private String name;
    private String department;
    private String telephone;
    private String position;
    private String email;

    public String getOrgCode() {
        return orgCode;
    }

    public String getName() {
        return name;
    }

    public String getDepartment() {
        return department;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getPosition() {
        return position;
    }

    public String getEmail() {
        return email;
    }
}
