/*
 * Login scan result that wraps a LoginInfo whose pc key ScanRepositoryImpl found non-empty.
 */
package com.talnodex.scan.result;

public class ScanResultLoginInfo extends ScanResult {
    private LoginInfo loginInfo;

    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    /**
     * Leaves loginInfo null, so getLoginInfo returns null for results built this way.
     */
    public ScanResultLoginInfo() {
        super(ScanResultType.LOGIN_INFO);
    }

    public ScanResultLoginInfo(LoginInfo loginInfo) {
        this();

        this.loginInfo = loginInfo;
    }

    @Override
    public String toString() {
        return "ScanResultLoginInfo{" +
                "loginInfo=" + loginInfo +
                '}';
    }
}
