/*
 * JS bridge event handler that rebuilds the fragment's right-hand toolbar from script data. It
 * hides all right-side views, then enables itself only when at least one title is given. After
 * that it shows up to two icons or two text labels, depending on the type.
 */
package com.talnodex.plugin;

import android.view.View;

import com.talnodex.plugin.jsbridge.JsEventHandler;
import com.talnodex.plugin.jsbridge.entity.ToolbarButtonParams;

class ToolbarButtonCallback extends JsEventHandler<ToolbarButtonParams> {
    final WebViewFragment fragment;

    ToolbarButtonCallback(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void handle(ToolbarButtonParams callData) {
        String[] titles = callData.getTitles();
        String type = callData.getType();
        fragment.hideRightViews();
        setEnabled(titles.length > 0);
        // The type is matched ignoring case. Any other type leaves every right view hidden, and
        // titles beyond the second are ignored.
        if (type.equalsIgnoreCase("icon")) {
            if (titles.length > 0) {
                // Icons are only made visible; the titles do not set their images.
                fragment.rightIcon1.setVisibility(View.VISIBLE);
            }
            if (titles.length > 1) {
                fragment.rightIcon2.setVisibility(View.VISIBLE);
            }
        } else if (type.equalsIgnoreCase("text")) {
            if (titles.length > 0) {
                fragment.rightText1.setVisibility(View.VISIBLE);
                fragment.rightText1.setText(titles[0]);
            }
            if (titles.length > 1) {
                fragment.rightText2.setVisibility(View.VISIBLE);
                fragment.rightText2.setText(titles[1]);
            }
        }
    }
}
