/*
 * Opens SelectTemplateActivity with the page's templateType as an extra and starts it for a result
 * with request code 6. The choice therefore returns to the fragment's onActivityResult, while
 * execute itself returns null.
 */
package com.talnodex.plugin;

import android.content.Intent;

import com.talnodex.plugin.jsbridge.JsResultHandler;
import com.talnodex.plugin.jsbridge.entity.TemplateQueryArgs;
import com.talnodex.plugin.template.SelectTemplateActivity;

import org.json.JSONObject;

class SelectTemplateHandler extends JsResultHandler<TemplateQueryArgs> {
    final WebViewFragment fragment;

    SelectTemplateHandler(WebViewFragment fragment, boolean async) {
        super(async);
        this.fragment = fragment;
    }

    @Override
    protected JSONObject execute(TemplateQueryArgs argument) {
        Intent intent = new Intent(fragment.getActivity(), SelectTemplateActivity.class);
        intent.putExtra("templateType", argument.getTemplateType());
        fragment.startActivityForResult(intent, 6);
        return null;
    }
}
