/*
 * Holds the pc key and OS type name of a scanned PC login. Gson fills both from JSON keys with the
 * same names, and ScanRepositoryImpl also builds one from the values stored in UserInfo.
 */
package com.talnodex.scan.result;

import java.io.Serializable;

public class LoginInfo implements Serializable {
    private String pcKey;
    private String osTypeName;

    public String getPcKey() {
        return pcKey;
    }

    public String getOsTypeName() {
        return osTypeName;
    }

    public LoginInfo(String pcKey, String osTypeName) {
        this.pcKey = pcKey;
        this.osTypeName = osTypeName;
    }

    @Override
    public String toString() {
        return "LoginInfo{" +
                "pcKey='" + pcKey + '\'' +
                ", osTypeName='" + osTypeName + '\'' +
                '}';
    }
}
