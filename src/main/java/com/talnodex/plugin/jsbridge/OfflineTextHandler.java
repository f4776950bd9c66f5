/*
 * Handles the offline.text call: it checks that the request has a url and params, then copies the
 * params JSON object's entries into RequestParams. These are handed, with the target, to
 * AsyncUploader.uploadSync against ApiConfig.uploadMobileUrl(), and the bridge serves as the
 * upload listener. The call resolves with R.string.caozuochenggong under "result" once uploadSync
 * returns.
 */
package com.talnodex.plugin.jsbridge;

import com.talnodex.StringResources;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.RequestParams;
import com.talnodex.plugin.jsbridge.request.LinkRequest;
import com.talnodex.upload.AsyncUploader;
import com.talnodex.waiqin.R;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class OfflineTextHandler extends JsResultHandler<LinkRequest> {

    final OfflineTextFactory owner;

    OfflineTextHandler(OfflineTextFactory owner, boolean callbackOnUiThread) {
        super(callbackOnUiThread);
        this.owner = owner;
    }

    @Override
    protected JSONObject execute(LinkRequest argument) {
        // A null or empty url is rejected with R.string.qingqiudizhibunengweikong; a null params
        // string is rejected with R.string.qingqiushujubunengweikong.
        if (argument.getUrl() != null && !argument.getUrl().isEmpty()) {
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
                        // getString turns any JSON value into its string form, so {"n":3} yields
                        // n=3 in the request params.
                        params.put(key, jsonObject.getString(key));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AsyncUploader uploader = new AsyncUploader(owner.owner.activity);
                uploader.setListener(owner.owner);
                uploader.uploadSync(ApiConfig.uploadMobileUrl(), userId, params);
                JSONObject result = new JSONObject();
                try {
                    result.put("result", StringResources.getString(R.string.caozuochenggong));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                resolve(result);
            }
        } else {
            reject(StringResources.getString(R.string.qingqiudizhibunengweikong));
        }
        return null;
    }
}
