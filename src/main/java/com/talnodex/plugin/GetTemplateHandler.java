/*
 * Reads a stored template for the page from session preferences, the store that
 * SaveTemplateHandler writes to. The templateId key is tried first and the templateType key
 * second. The first non-empty stored string is returned wrapped as {"data": value}, and null is
 * returned when neither key yields data.
 */
package com.talnodex.plugin;

import android.text.TextUtils;

import com.talnodex.StringResources;
import com.talnodex.log.Logger;
import com.talnodex.plugin.jsbridge.JsResultHandler;
import com.talnodex.util.AppPreferences;
import com.talnodex.waiqin.R;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class GetTemplateHandler extends JsResultHandler<Map<String, String>> {
    final GetTemplateProvider parent;
    GetTemplateHandler(GetTemplateProvider parent, boolean async) {
        super(async);
        this.parent = parent;
    }


    // 获取模板
    @Override
    protected JSONObject execute(Map<String, String> argument) {
        Logger.debug("WebViewFragment", StringResources.getString(R.string.huoqumobanshenpi_jieshouren));
        String templateId = argument.get("templateId");
        // A missing or empty templateId, or one with nothing stored under it, falls through to the
        // templateType lookup. For example, templateId "t1" with no entry but templateType "typeA"
        // stored returns the "typeA" data; a JSONException here also falls through.
        if (!TextUtils.isEmpty(templateId)){
            String data = AppPreferences.getSessionPrefs().getString(templateId, "");
            if (!TextUtils.isEmpty(data)){
                try {
                    JSONObject json = new JSONObject();
                    json.put("data",data);
                    return json;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        String templateType = argument.get("templateType");
        if (!TextUtils.isEmpty(templateType)) {
            String data = AppPreferences.getSessionPrefs().getString(templateType, "");
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("data", data);
                    return json;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached when neither key is present or both stored values are empty.
        return null;
    }
}
