/*
 * Opens CreateChatActivity for the page. The extras say whether several entries may be chosen,
 * give the requested title and set a jsapi marker to true. The activity is started for a result
 * with request code 5, so its reply comes back through the fragment's onActivityResult, and
 * execute itself returns null.
 */
package com.talnodex.plugin;

import android.content.Intent;

import com.talnodex.im.view.activity.CreateChatActivity;
import com.talnodex.plugin.jsbridge.JsResultHandler;
import com.talnodex.plugin.jsbridge.entity.CreateChatArgs;

import org.json.JSONObject;

class CreateChatHandler extends JsResultHandler<CreateChatArgs> {
    final WebViewFragment fragment;

    CreateChatHandler(WebViewFragment fragment, boolean async) {
        super(async);
        this.fragment = fragment;
    }

    @Override
    protected JSONObject execute(CreateChatArgs argument) {
        Intent intent = new Intent(fragment.getActivity(), CreateChatActivity.class);
        intent.putExtra("multiple", argument.isMultiple());
        intent.putExtra("title", argument.getTitle());
        intent.putExtra("jsapi", true);
        fragment.startActivityForResult(intent, 5);
        return null;
    }
}
