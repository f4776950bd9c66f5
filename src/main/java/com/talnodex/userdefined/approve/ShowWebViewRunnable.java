/*
 * Shows a URL in the detail activity's web view container. It reuses the WebViewFragment already
 * in that container if there is one. Otherwise it creates a new one, with the URL and a
 * transparent flag as arguments.
 */
package com.talnodex.userdefined.approve;

import android.os.Bundle;

import com.talnodex.plugin.WebViewFragment;
import com.talnodex.waiqin.R;

class ShowWebViewRunnable implements Runnable {
    final ApprovesDetailActivity activity;
    final String url;

    ShowWebViewRunnable(ApprovesDetailActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        activity.webViewFragment = (WebViewFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.webViewContainer);
        // The fragment found here is also stored on the activity, so a later run reloads through
        // it instead of creating another.
        if (activity.webViewFragment == null) {
            activity.webViewFragment = new WebViewFragment();
            Bundle data = new Bundle();
            data.putString("url", url);
            data.putBoolean("transparent", true);
            activity.webViewFragment.setArguments(data);
            // commitAllowingStateLoss lets the transaction go ahead even after the activity has
            // saved its state, where a plain commit would throw.
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.webViewContainer, activity.webViewFragment)
                    .commitAllowingStateLoss();
        } else {
            activity.webViewFragment.loadUrl(url);
        }
    }
}
