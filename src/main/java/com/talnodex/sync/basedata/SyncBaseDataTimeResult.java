/*
 * Reply to the update-time query: the base class carries the list of SyncBaseDataTime entries, and
 * this class adds one overall lastUpdateTime string.
 */
package com.talnodex.sync.basedata;

import android.text.TextUtils;

import com.talnodex.im.net.entity.BaseStandardResult;

import java.util.List;

/**
 * 标准化对象，取最近更新时间
 */
public class SyncBaseDataTimeResult extends BaseStandardResult<List<SyncBaseDataTime>> {

    private String lastUpdateTime;

    /**
     * 拿到时间
     */
    public long getLastUpdateTimeMillis() {
        // w starts at 0, so a null, empty or unparsable string such as "abc" returns 0, and
        // "12345" returns 12345.
        long w = 0 ;
        if (!TextUtils.isEmpty(lastUpdateTime)) {
            try {
                w = Long.parseLong(lastUpdateTime);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return w;
    }

    @Override
    public String toString() {
        return "SyncBaseDataTimeResult{" +
                "lastUpdateTime='" + lastUpdateTime + '\'' +
                "} " + super.toString();
    }
}
