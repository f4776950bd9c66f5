/*
 * JS bridge handler that opens the voice input screen for a result with request code 10. It passes
 * a title string and, when the script sent a non-empty text argument, that text as the starting
 * content. It returns null, so any result arrives later through the fragment's activity result.
 */
package com.talnodex.plugin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.talnodex.StringResources;
import com.talnodex.activity.H5VocoiceInputActivity;
import com.talnodex.plugin.jsbridge.JsResultHandler;
import com.talnodex.waiqin.R;

import java.util.Map;

import org.json.JSONObject;

class VoiceInputHandler extends JsResultHandler<Map<String, String>> {
    final WebViewFragment fragment;

    VoiceInputHandler(WebViewFragment fragment, boolean async) {
        super(async);
        this.fragment = fragment;
    }

    @Override
    protected JSONObject execute(Map<String, String> argMap) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), H5VocoiceInputActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putString("activity_name", StringResources.getString(R.string.yuyinshuru));
        String content = argMap.get("text");
        if (!TextUtils.isEmpty(content)) {
            bundle.putString("original_content", content);
        }
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, 10);
        return null;
    }
}
