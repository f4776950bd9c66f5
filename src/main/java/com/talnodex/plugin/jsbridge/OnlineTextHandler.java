/*
 * Posts a JavaScript request to its own url through the app data helper. The params JSON is
 * flattened into RequestParams and also serialised back to JSON as target. Both go out with a
 * PluginRequestCallback that receives the bridge, this handler, the target user id and that JSON.
 * On this path execute neither resolves nor rejects, and it shows the loading dialog while the
 * post is pending.
 */
package com.talnodex.plugin.jsbridge;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.entity.RequestInfo;
import com.talnodex.net.RequestParams;
import com.talnodex.plugin.jsbridge.request.LinkRequest;
import com.talnodex.waiqin.R;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class OnlineTextHandler extends JsResultHandler<LinkRequest> {

    final OnlineTextFactory owner;

    OnlineTextHandler(OnlineTextFactory owner, boolean callbackOnUiThread) {
        super(callbackOnUiThread);
        this.owner = owner;
    }

    @Override
    protected JSONObject execute(LinkRequest argument) {
        String url = argument.getUrl();
        if (argument.getUrl() != null && !argument.getUrl().isEmpty()) {
            // Uses the same checks as OfflineTextHandler: an empty url and null params are each
            // rejected with their own string resource.
            if (argument.getParams() == null) {
                reject(StringResources.getString(R.string.qingqiushujubunengweikong));
            } else {
                String userId = argument.getTarget();
                RequestParams params = new RequestParams();
                try {
                    String p = argument.getParams();
                    JSONObject jsonObject = new JSONObject(p);
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        params.put(key, jsonObject.getString(key));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String target = RequestInfo.requestParamsToJson(params);
                SOSApplication.getAppDataHelper()
                        .post(owner.owner.activity, url, params, new PluginRequestCallback(owner.owner, this, userId, target));
                // The loading dialog opens after post is called, with R.string.zhengzaishangchuan
                // as its message.
                owner.owner.showLoading(true, StringResources.getString(R.string.zhengzaishangchuan));
            }
        } else {
            reject(StringResources.getString(R.string.qingqiudizhibunengweikong));
        }
        return null;
    }
}
