/*
 * Mirrors WebView page-load progress on the fragment's loading bar. Every update shows the bar and
 * sets its value, and the bar is hidden once its stored progress reaches the bar's maximum.
 */
package com.talnodex.plugin;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {
    final WebViewFragment fragment;

    ProgressChromeClient(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        fragment.loadingBar.setVisibility(View.VISIBLE);
        fragment.loadingBar.setProgress(newProgress);
        // Reading back the bar's own value compares the clamped progress, so a report at or above
        // the maximum hides the bar.
        if (fragment.loadingBar.getProgress() == fragment.loadingBar.getMax()) {
            fragment.loadingBar.setVisibility(View.GONE);
        }
    }
}
