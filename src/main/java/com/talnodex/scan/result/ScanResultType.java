package com.talnodex.scan.result;

/**
 * 二维码扫描的若干种结果类型。
 */
public enum ScanResultType {
    /**
     * 登录信息
     */
    LOGIN_INFO,

    /**
     * 链接
     */
    URL,
    /**
     * 添加好友
     */
    ADD_FRIEND
}
