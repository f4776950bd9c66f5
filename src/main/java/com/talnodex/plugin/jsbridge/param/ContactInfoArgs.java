package com.talnodex.plugin.jsbridge.param;

import com.talnodex.plugin.jsbridge.entity.PluginContact;

/**
 * Arguments of biz.enterprise.employeeRestore: the employee code and the contact's details
 * (organisation, name, department, phone, position, e-mail), shown in the contact screen.
 */
public class ContactInfoArgs extends PluginContact {

    private String code;

    public String getCode() {
        return code;
    }
}
