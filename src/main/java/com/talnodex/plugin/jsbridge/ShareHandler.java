/*
 * Opens sharing through DensityUtil2.share with the request's title, description and image. The
 * request url is passed in three argument positions and null in two. execute returns null and
 * never calls resolve or reject itself.
 */
package com.talnodex.plugin.jsbridge;

import com.talnodex.plugin.jsbridge.request.ShareRequest;
import com.talnodex.util.DensityUtil2;

import org.json.JSONObject;

class ShareHandler extends JsResultHandler<ShareRequest> {

    final ShareFactory owner;

    ShareHandler(ShareFactory owner, boolean callbackOnUiThread) {
        super(callbackOnUiThread);
        this.owner = owner;
    }

    @Override
    protected JSONObject execute(ShareRequest argument) {
        DensityUtil2.share(owner.owner.activity, argument.getTitle(), argument.getUrl(), argument.getDesc(), argument.getUrl(), null, null, argument.getImage(), argument.getUrl());
        return null;
    }
}
