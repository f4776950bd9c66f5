/*
 * A Linkify transform that gives each matched link without a scheme an http scheme.
 */
package com.talnodex.im.view.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.text.util.Linkify;

import java.util.regex.Matcher;

class LinkTransformFilter implements Linkify.TransformFilter {

    final ChatAdapter chat;

    LinkTransformFilter(ChatAdapter chat) {
        this.chat = chat;
    }

    @Override
    public String transformUrl(Matcher match, String url) {
        Uri uri = Uri.parse(url);
        if (TextUtils.isEmpty(uri.getScheme())) {
            url = "http://" + url;
        }
        return url;
    }
}
