/*
 * Captures PointInfo as a Gson TypeToken by subclassing, so getType() reports PointInfo for
 * deserialization.
 */
package com.talnodex.plugin;

import com.google.gson.reflect.TypeToken;
import com.talnodex.dao.PointInfo;

class PointInfoTypeToken extends TypeToken<PointInfo> {

    final WebViewFragment fragment;

    PointInfoTypeToken(WebViewFragment fragment) {
        this.fragment = fragment;
    }
}
