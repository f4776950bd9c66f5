package com.talnodex.plugin.jsbridge.param;

/**
 * Arguments of biz.enterprise.employeeRestore: the employee code.
 */
public class ContactInfoArgs {

    private String code;

    public String getCode() {
        return code;
    }
}
