/*
 * Shows a plan-purchase page in a WebView with JavaScript enabled and wires the native back text,
 * total-price text and confirm button around it. The page URL carries the account, the enterprise
 * name, the current time and a type parameter. A JavaScript bridge named JavaScriptClient, a
 * WebViewClient, a WebChromeClient, the click listeners and uiHandler are each built around this
 * activity.
 */
package com.talnodex.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.config.ApiConfig;
import com.talnodex.data.UserInfo;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.util.AppPreferences;
import com.talnodex.waiqin.R;

@SuppressLint({ "SetJavaScriptEnabled", "HandlerLeak" })
@NickName("gm")
public class ChooseSetMealActivity extends UserTrackActivity {
    String setMealCode;
    String setMealPrice;
    String setMealType;
    String setMealName;
    String setMealPeriod;
    String account;
    String entName;
    TextView totalPriceView;
    Handler uiHandler = new TotalPriceHandler(this);
    int mode;

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_setmeal);
        
        WebView webViewTest = (WebView) findViewById(R.id.webview);
        webViewTest.setOverScrollMode(View.OVER_SCROLL_NEVER);
        WebSettings webSettings = webViewTest.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        
        // Local accounts and role types four or five use the signed-in user's account; all others
        // use the saved demo phone number.
        if (ApiConfig.isLocalAccount() || ApiConfig.isRoleTypeFourOrFive()) {
            account = currentUser().getAccount();
        } else {
            account = AppPreferences.getSavedDemoPhoneNum();
        }
        // Stays empty when no user info is available.
        entName = "";
        UserInfo cu = currentUser();
        if (cu != null) {
            entName = cu.getEntName();
        }
        // Account and name are joined into the query as they are, and the current time makes each
        // load's URL different.
        webViewTest.loadUrl("https://signup.example/web/?page=mobile&action=open2&user="+account+"&cusname=" + entName + "&timestamp=" + System.currentTimeMillis() + "&type=1");
        
        // Scripts in the page reach PriceJsBridge through the global name JavaScriptClient.
        webViewTest.addJavascriptInterface(new PriceJsBridge(this), "JavaScriptClient");
        
        webViewTest.setWebViewClient(new PayWebViewClient(this));
        PayWebChromeClient client = new PayWebChromeClient(this);
        // webViewTest is declared as a WebView, so after findViewById succeeds the chrome client
        // is set through VdsAgent.setWebChromeClient.
        if (!(webViewTest instanceof WebView)) {
            webViewTest.setWebChromeClient(client);
        } else {
            VdsAgent.setWebChromeClient(webViewTest, client);
        }

        TextView it = (TextView) findViewById(R.id.go_back);
        it.setOnClickListener(new FinishClickListener(this));
        totalPriceView = (TextView) findViewById(R.id.total_price);
        TextView confirmView = (TextView) findViewById(R.id.confirm);
        TextView titleView = (TextView) findViewById(R.id.title_text);
        // Local accounts get the renew title; otherwise the layout's title text stays.
        if (ApiConfig.isLocalAccount()) {
            titleView.setText(getString(R.string.setting_renew));
        }
        confirmView.setOnClickListener(new PurchaseClickListener(this));
    }

    private UserInfo currentUser() {
        return UserInfo.getUserInfo();
    }

}
