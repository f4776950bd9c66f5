/*
 * Hosts a JavaScript-enabled WebView and wires its events back to native code. During onCreate the
 * page address is put together from the current enterprise name and the current time. The bridge,
 * page client and chrome client each receive this activity so they can call back into it. The back
 * and confirm views get their own listeners once the page is set up.
 */
package com.talnodex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.config.ApiConfig;
import com.talnodex.data.UserInfo;
import com.talnodex.util.AppPreferences;
import com.talnodex.waiqin.R;

@SuppressLint({"SetJavaScriptEnabled", "HandlerLeak"})
public class TaskDetailUpdateVersionActivity extends Activity {

    String title;
    String subtitle;
    String summary;
    String remark;
    String detail;
    int requestType;
    // Built when the activity object is constructed, so it already exists when onCreate starts.
    Handler handler = new TaskDetailUpdateVersionHandler(this);
    private String baseUrl;
    private String entName;
    TextView totalPriceView;

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_cont_use);
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);

        WebSettings settings = webView.getSettings();

        // JavaScript has to be on both for the page's own scripts and for the bridge added below.
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Local accounts and role types four or five take baseUrl from the official account
        // preference; all others take the saved demo phone number.
        if (ApiConfig.isLocalAccount() || ApiConfig.isRoleTypeFourOrFive()) {
            this.baseUrl = AppPreferences.getOfficialAccount();
        } else {
            this.baseUrl = AppPreferences.getSavedDemoPhoneNum();
        }
        this.entName = "";
        UserInfo userInfo = getCurrentUserInfo();
        if (userInfo != null) {
            this.entName = userInfo.getEntName();
        }
        // The enterprise name is percent-escaped before it joins the query. The millisecond
        // timestamp makes every load's address unique, so a cached response is not reused.
        webView.loadUrl(" https://203.0.113.10:8081/v40bounds/index.php?t_class=1&t_status=4&integral=10&" + Uri.encode(entName) + "&timestamp=" + System.currentTimeMillis());
        webView.addJavascriptInterface(new TaskDetailUpdateVersionJsBridge(TaskDetailUpdateVersionActivity.this), "JavaScriptClient");
        webView.setWebViewClient(new TaskDetailUpdateVersionWebViewClient(TaskDetailUpdateVersionActivity.this));
        //通过统计SDK设置WebChromeClient
        if (!(webView instanceof WebView)) {
            webView.setWebChromeClient(new TaskDetailUpdateVersionChromeClient(TaskDetailUpdateVersionActivity.this));
        } else {
            VdsAgent.setWebChromeClient(webView, new TaskDetailUpdateVersionChromeClient(TaskDetailUpdateVersionActivity.this));
        }

        ((TextView) findViewById(R.id.go_back)).setOnClickListener(new TaskDetailUpdateVersionCloseListener(this));
        // Stored in a field, unlike the other views here, so it stays reachable after onCreate
        // returns.
        totalPriceView = (TextView) findViewById(R.id.total_price);

        TextView confirm = (TextView) findViewById(R.id.confirm);
        TextView titleText = (TextView) findViewById(R.id.title_text);
        if (ApiConfig.isLocalAccount()) {
            titleText.setText(getString(R.string.setting_renew));
        }
        confirm.setOnClickListener(new TaskDetailUpdateVersionClickListener(this));


    }

    // Wraps the shared UserInfo lookup; onCreate treats a null result as an empty enterprise name.
    private UserInfo getCurrentUserInfo() {
        return UserInfo.getUserInfo();
    }

}
