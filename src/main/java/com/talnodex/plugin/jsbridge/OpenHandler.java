/*
 * Routes a biz.util.open call to a native screen chosen by the request url, compared ignoring
 * case, and takes extra values from the params map. Each recognised url starts its screen and sets
 * result, and the call then resolves with null data. An empty url, an unknown url or
 * "employee:add" is rejected with "ERROR_BAD_ARGUMENT".
 */
package com.talnodex.plugin.jsbridge;

import android.content.Intent;
import android.text.TextUtils;

import com.talnodex.activity.InviteFriend;
import com.talnodex.usercenter.activity.TodayTaskRewardActivity;
import com.talnodex.duang.DuangSendActivity;
import com.talnodex.plugin.contact.PluginFunUtil;
import com.talnodex.plugin.jsbridge.request.OpenRequest;
import com.talnodex.product.activity.ProductItemActivity;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

class OpenHandler extends JsResultHandler<OpenRequest> {

    final OpenFactory owner;

    OpenHandler(OpenFactory owner, boolean callbackOnUiThread) {
        super(callbackOnUiThread);
        this.owner = owner;
    }

    @Override
    protected JSONObject execute(OpenRequest argument) {
        // Stays false unless a branch below handles the url, and decides between resolve and
        // reject at the end.
        boolean result = false;
        String url = argument.getUrl();
        if (!TextUtils.isEmpty(url)) {
            if (url.equalsIgnoreCase("profile:points")) {
                owner.owner.activity.startActivity(new Intent(owner.owner.activity, TodayTaskRewardActivity.class));
                result = true;
            } else if (url.equalsIgnoreCase("profile:invite")) {
                owner.owner.activity.startActivity(new Intent(owner.owner.activity, InviteFriend.class));
                result = true;
            } else if (url.equalsIgnoreCase("im:chat")) {
                // These branches need a params map on the request; a missing key passes null on to
                // the called method.
                String deviceId = argument.getParams().get("deviceId");
                String nickename = argument.getParams().get("nickname");
                PluginFunUtil.initiateChat(owner.owner.activity, deviceId, nickename);
                result = true;
            } else if (url.equalsIgnoreCase("customer:detail")) {
                String customerCode = argument.getParams().get("customerCode");
                PluginFunUtil.openCustomerDetail(owner.owner.activity, customerCode);
                result = true;
            } else if (url.equalsIgnoreCase("im:personDetail")) {
                String deviceId = argument.getParams().get("deviceId");
                String empCode = argument.getParams().get("empCode");
                // deviceId wins when both are given; with neither, no screen opens but result is
                // still true, so the call resolves.
                if (!TextUtils.isEmpty(deviceId)) {
                    PluginFunUtil.openUserDetailByDeviceId(owner.owner.activity, deviceId);
                } else if (!TextUtils.isEmpty(empCode)) {
                    PluginFunUtil.openUserDetailByEmpCode(owner.owner.activity, empCode);
                }
                result = true;
            } else if (url.equalsIgnoreCase("employee:add")) {
                // 不处理
            } else if (url.equalsIgnoreCase("mustreceived:send")) {
                Map<String, String> targetMap = argument.getParams();
                String empCode = targetMap.get("empCode");
                // empCode is split on commas and empty pieces are dropped, so "a,,b," gives [a,
                // b]; the whole params map is passed on as well.
                ArrayList<String> devices = new ArrayList<String>();
                if (!TextUtils.isEmpty(empCode)) {
                    for (String code : empCode.split(",")) {
                        if (!TextUtils.isEmpty(code)) {
                            devices.add(code);
                        }
                    }
                }
                DuangSendActivity.startWithBizMap(owner.owner.activity, devices, targetMap);
                result = true;
            } else if (url.equalsIgnoreCase("product:detail")) {
                ProductItemActivity.start(owner.owner.activity, argument.getParams().get("productId"));
                result = true;
            }
        }
        if (result) {
            // The cast selects the JSONObject overload of resolve for a null payload.
            resolve((JSONObject) null);
        } else {
            reject("ERROR_BAD_ARGUMENT");
        }
        return null;
    }
}
