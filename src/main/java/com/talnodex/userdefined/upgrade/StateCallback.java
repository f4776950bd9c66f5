/*
 * Receives download outcome codes: UpgradeDownloadThread reports 1 after a complete transfer and
 * 401 on failure.
 */
package com.talnodex.userdefined.upgrade;

/**
 * <p/>
 * 描述：各阶段的状态回调接口
 */
public interface StateCallback {
    void  threadCallbacksetState(int state);
}
