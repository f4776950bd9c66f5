/*
 * Bridge handler that opens customer details for the customerCode argument under request code 19,
 * with the restore flag set. It returns null.
 */
package com.talnodex.plugin;

import android.content.Intent;

import com.talnodex.customernew.activity.CustomerDetailActivity;
import com.talnodex.plugin.jsbridge.JsResultHandler;

import java.util.Map;

import org.json.JSONObject;

class CustomerDetailHandler extends JsResultHandler<Map<String, String>> {

    final WebViewFragment fragment;

    CustomerDetailHandler(WebViewFragment fragment, boolean async) {
        super(async);
        this.fragment = fragment;
    }

    @Override
    protected JSONObject execute(Map<String, String> arg) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), CustomerDetailActivity.class);
        // A missing customerCode is passed on as a null "code" extra.
        intent.putExtra("code", arg.get("customerCode"));
        intent.putExtra("restore", true);
        fragment.startActivityForResult(intent, 19);
        return null;
    }
}
