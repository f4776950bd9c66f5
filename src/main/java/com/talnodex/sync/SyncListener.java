/*
 * Deprecated callback through which sync handlers report the pass or fail of each named step, and
 * its progress.
 */
package com.talnodex.sync;

@Deprecated
public interface SyncListener {

    /*
     * 只需要实现此接口就可以
     * 比如这个步骤是同步演示消息，通知的界面就可以把
     * syncName直接 显示到界面上
     */
    public void SyncResult(boolean pass, String syncName);

    public void updateSynProgress(String syncName, int progress);

}
