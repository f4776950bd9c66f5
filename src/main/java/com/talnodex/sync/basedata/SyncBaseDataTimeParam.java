/*
 * Request object for the update-time query, carrying the type strings to ask about; setTypes keeps
 * the caller's list itself, not a copy.
 */
package com.talnodex.sync.basedata;

import java.util.List;

/**
 * 标准化对象，取最近更新时间 ,包含基础数据的类型
 *  @see SyncBaseDataTime#BASE_DATA_TYPE_STRING_CUSTOM
 */
public class SyncBaseDataTimeParam {
    private List<String> types ;

    public void setTypes(List<String> types){
        this.types = types ;
    }

    @Override
    public String toString() {
        return "SyncBaseDataTimeParam{" +
                "types=" + types +
                '}';
    }
}
