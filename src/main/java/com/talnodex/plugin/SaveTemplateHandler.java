/*
 * Stores a template string sent by the page in session preferences, where GetTemplateHandler reads
 * it back. The data value is written under templateId when that is non-empty, and otherwise under
 * templateType. Nothing is written when both are empty, and execute always returns null.
 */
package com.talnodex.plugin;

import android.text.TextUtils;

import com.talnodex.StringResources;
import com.talnodex.log.Logger;
import com.talnodex.plugin.jsbridge.JsResultHandler;
import com.talnodex.util.AppPreferences;
import com.talnodex.waiqin.R;

import java.util.Map;

import org.json.JSONObject;

class SaveTemplateHandler extends JsResultHandler<Map<String, String>> {

    final SaveTemplateProvider parent;
    SaveTemplateHandler(SaveTemplateProvider parent, boolean async) {
        super(async);
        this.parent = parent;
    }

    // 保存模板
    @Override
    protected JSONObject execute(Map<String, String> argument) {
        Logger.debug("WebViewFragment", StringResources.getString(R.string.baocunmobanshenpi_jieshouren));
        String templateId = argument.get("templateId");
        String data = argument.get("data");
        if (!TextUtils.isEmpty(templateId)){
            // commit writes synchronously. A missing data value puts null, which SharedPreferences
            // treats as removing the key.
            AppPreferences.getSessionPrefs().edit().putString(templateId,data).commit();
        }else{
            String templateType = argument.get("templateType");
            if (!TextUtils.isEmpty(templateType)){
                AppPreferences.getSessionPrefs().edit().putString(templateType,data).commit();
            }
        }
        return null;
    }
}
