/*
 * Callback contract that receives a notice JSON wrapper as its single result.
 */
package com.talnodex.activity;

import com.talnodex.util.json.JsonObjectWrapper;

public interface ResultCallback {
    public void onResult(JsonObjectWrapper noticeJsonWrapper);
}
