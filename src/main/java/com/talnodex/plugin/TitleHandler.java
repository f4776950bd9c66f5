/*
 * Event handler that sets the fragment's back label from the text the page sends.
 */
package com.talnodex.plugin;

import android.text.TextUtils;

import com.talnodex.StringResources;
import com.talnodex.plugin.jsbridge.JsEventHandler;
import com.talnodex.plugin.jsbridge.entity.ToastArgs;
import com.talnodex.waiqin.R;

class TitleHandler extends JsEventHandler<ToastArgs> {

    final WebViewFragment fragment;

    TitleHandler(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void handle(ToastArgs data) {
        String title = data.getText();
        // Null or empty text restores the default back label and sets this handler disabled. Any
        // other text becomes the label and sets it enabled.
        if (TextUtils.isEmpty(title)) {
            fragment.backView.setText(StringResources.getString(R.string.fanhui));
            setEnabled(false);
        } else {
            fragment.backView.setText(title);
            setEnabled(true);
        }
    }
}
