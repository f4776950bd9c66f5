package com.talnodex.sync.result;

public class SyncResult {


    /**
     * Status fields shared by every sync result; lastUpdateTime comes back as a long.
     */
    public String desc;
    public String result;
    public long lastUpdateTime;//last update time
}
