/*
 * Opens CommentActivity at the page's request and starts it for a result through the fragment with
 * request code 16, so the activity's reply reaches the fragment's onActivityResult while execute
 * returns null at once.
 */
package com.talnodex.plugin;

import android.content.Intent;

import com.talnodex.plugin.jsbridge.JsResultHandler;

import java.util.Map;

import org.json.JSONObject;

class CommentHandler extends JsResultHandler<Map<String, String>> {
    final CommentProvider parent;

    CommentHandler(CommentProvider parent, boolean async) {
        super(async);
        this.parent = parent;
    }

    @Override
    protected JSONObject execute(Map<String, String> argument) {
        Intent intent = new Intent();
        intent.setClass(parent.fragment.getActivity(), CommentActivity.class);
        parent.fragment.startActivityForResult(intent, 16);
        return null;
    }
}
