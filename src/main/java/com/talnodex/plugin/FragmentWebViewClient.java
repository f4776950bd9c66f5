/*
 * WebView client for the plugin fragment. Every resource request is first offered to the plugin
 * manager. Phone links open in an external activity, and other navigations notify the JS bridge.
 * Network-level load failures on http pages are answered with the fragment's disconnect page
 * shortly after.
 */
package com.talnodex.plugin;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class FragmentWebViewClient extends WebViewClient {

    final WebViewFragment fragment;

    FragmentWebViewClient(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressLint("NewApi")
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // The request-object overload forwards to the url overload, so both share one interception
        // path.
        return shouldInterceptRequest(view, request.getUrl().toString());
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        WebResourceResponse response = PluginManager.getInstance().interceptRequest(url);
        // A null response from the plugin manager means the request is not intercepted, so the
        // default loading applies.
        if (response == null) {
            return super.shouldInterceptRequest(view, url);
        } else {
            return response;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = null;
        boolean isOverride = false;
        // Only "tel:" followed by something is handed off. A bare "tel:" (length 4) falls through
        // to normal loading.
        if (!TextUtils.isEmpty(url) && url.startsWith("tel:") && url.length() > "tel:".length()) {
            uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            fragment.startActivity(intent);
            isOverride = true;
        } else {
            fragment.jsBridge.onUrlLoading();
        }
        // Returning true stops the WebView from loading the url itself.
        return isOverride;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Log.d("WebViewFragment", "webview onReceivedError,errorCode=" + errorCode + ",failingURL=" + failingUrl);
        // Negative codes are WebViewClient's ERROR_ constants. The disconnect page is posted 50 ms
        // later on the fragment's handler.
        if (errorCode < 0) {
            if (failingUrl != null && failingUrl.startsWith("http")) {
                fragment.handler.postDelayed(new ErrorPageRunnable(this, failingUrl, view), 50);
            }
        }
    }
}
