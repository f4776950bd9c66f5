/*
 * Handles the reply to the plugin list request sent by PluginManager.checkPluginList. A non-empty
 * body is decoded as UTF-8 and handed to handlePluginChange, which installs or removes plugins.
 * Only after that is the callback told the request is complete. A failed request skips parsing and
 * calls the callback straight away.
 */
package com.talnodex.plugin;

import android.util.Log;

import com.talnodex.StringResources;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talnodex.log.Logger;
import com.talnodex.waiqin.R;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

class PluginListResponseHandler extends AsyncHttpResponseHandler {
    final PluginManager manager;
    final PluginListCallback callback;

    PluginListResponseHandler(PluginManager manager, PluginListCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

        Logger.debug(PluginManager.TAG, StringResources.getString(R.string.yijinghuoquchajianliebiao));

        // With a null or empty body nothing is parsed, no plugin changes, and the callback is not
        // run.
        if (responseBody != null && responseBody.length > 0) {
            try {
                String body = new String(responseBody, "UTF-8");
                manager.handlePluginChange(body);//HTTP请求成功后在这里开始解析插件列表
                // The callback is optional, so both paths check for null before calling it.
                if (callback != null) {
                    callback.onComplete();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Log.w(PluginManager.TAG, StringResources.getString(R.string.jianchachajiangengxinshibai));
        if (callback != null) {
            callback.onComplete();
        }
    }
}
