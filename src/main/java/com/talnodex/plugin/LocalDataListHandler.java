/*
 * Bridge handler that opens the local data list in single-select mode with data type 1 and the
 * caller's title, under request code 18. It returns null.
 */
package com.talnodex.plugin;

import android.content.Intent;

import com.talnodex.activity.LocalDataListActivity;
import com.talnodex.plugin.jsbridge.JsResultHandler;
import com.talnodex.plugin.jsbridge.param.LocalDataListArgs;

import org.json.JSONObject;

class LocalDataListHandler extends JsResultHandler<LocalDataListArgs> {

    final WebViewFragment fragment;

    LocalDataListHandler(WebViewFragment fragment, boolean async) {
        super(async);
        this.fragment = fragment;
    }

    @Override
    protected JSONObject execute(LocalDataListArgs arg) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), LocalDataListActivity.class);
        intent.putExtra("multiselect", false);
        intent.putExtra("title", arg.getTitle());
        intent.putExtra("datatype", 1);
        // Only the exact string "1" hides the add button. A null, "0" or any other value keeps it
        // shown.
        if ("1".equals(arg.getHideRight())) {
            //隐藏添加按钮
            intent.putExtra("hideRight", true);
        } else {
            //显示添加按钮
            intent.putExtra("hideRight", false);
        }
        fragment.startActivityForResult(intent, 18);
        return null;
    }
}
