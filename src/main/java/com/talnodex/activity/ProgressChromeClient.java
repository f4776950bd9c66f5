/*
 * Copies WebView loading progress into the activity's window progress; WebView reports 0 to 100,
 * so the value is scaled to the 0 to 10000 range that Activity.setProgress expects.
 */
package com.talnodex.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {
    final InvitationCodeDescActivity activity;

    ProgressChromeClient(InvitationCodeDescActivity activity) {
        this.activity = activity;
    }

    @Override // android.webkit.WebChromeClient
    public void onProgressChanged(WebView view, int progress) {
        this.activity.setProgress(progress * 100);
    }
}
