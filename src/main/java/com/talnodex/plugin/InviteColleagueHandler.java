/*
 * Bridge handler that opens the invite-colleague screen under request code 17, optionally preset
 * to a department. It returns null.
 */
package com.talnodex.plugin;

import android.content.Intent;
import android.text.TextUtils;

import com.talnodex.enterprisemanager.activity.InviteColleagueActivity;
import com.talnodex.plugin.jsbridge.JsResultHandler;

import java.util.Map;

import org.json.JSONObject;

class InviteColleagueHandler extends JsResultHandler<Map<String, String>> {

    final WebViewFragment fragment;

    InviteColleagueHandler(WebViewFragment fragment, boolean async) {
        super(async);
        this.fragment = fragment;
    }

    @Override
    protected JSONObject execute(Map<String, String> arg) {
        Intent intent = new Intent(fragment.getActivity(), InviteColleagueActivity.class);
        String deptCode = arg.get("deptCode");
        String deptName = arg.get("deptName");
        // Department extras are sent only for a non-empty deptCode. deptName goes along as given,
        // even if null, and isDept marks the department case.
        if (!TextUtils.isEmpty(deptCode)) {
            intent.putExtra("deptCode", deptCode);
            intent.putExtra("deptName", deptName);
            intent.putExtra("isDept", true);
        }
        fragment.startActivityForResult(intent, 17);
        return null;
    }
}
