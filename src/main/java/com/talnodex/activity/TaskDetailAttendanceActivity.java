/*
 * Shows a task's attendance detail as a web page inside a WebView and wires that page to native
 * code. onCreate sets up the WebView for JavaScript and fit-to-screen layout, reads the current
 * user's enterprise name, and loads a page whose query carries that name and a millisecond
 * timestamp. It then attaches the JavaScript bridge, the page and chrome clients, and the back and
 * confirm listeners, each built with this activity so it can reach its views and package-private
 * fields.
 */
package com.talnodex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.config.ApiConfig;
import com.talnodex.data.UserInfo;
import com.talnodex.util.AppPreferences;
import com.talnodex.waiqin.R;

@SuppressLint({"SetJavaScriptEnabled", "HandlerLeak"})
public class TaskDetailAttendanceActivity extends Activity {

    private String url;
    private String entName;
    TextView totalPrice; // 合计文字提示

    // Built during field initialization, before onCreate runs, so the handler receives the
    // activity before any view is set.
    Handler handler = new TaskDetailAttendanceHandler(this);

    // Package-private so same-package classes given this activity can read or set them; nothing in
    // this class assigns them.
    int attendanceStatus;
    String address;
    String location;
    String startDate;
    String endDate;
    String remark;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_cont_use);
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        WebSettings settings = webView.getSettings();
        // 支持JavaScript
        settings.setJavaScriptEnabled(true);
        // With the wide viewport and overview mode, the page lays out at its own width and is then
        // scaled down to fit the screen.
        settings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // Either account check selects the official account; otherwise the saved demo phone number
        // goes into the url field.
        if (ApiConfig.isLocalAccount() || ApiConfig.isRoleTypeFourOrFive()) {
            url = AppPreferences.getOfficialAccount();
        } else {
            url = AppPreferences.getSavedDemoPhoneNum();
        }

        // Starts empty so the page can still be built with no current user, in which case
        // Uri.encode adds nothing to the query.
        entName = "";
        UserInfo userInfo = currentUserInfo();
        if (userInfo != null) {
            entName = userInfo.getEntName();
        }

        // The millisecond timestamp makes each load a distinct address, so a cached copy of the
        // page is not reused.
        String url = " https://203.0.113.10:8081/v40bounds/index.php?t_class=1&t_status=4&integral=10&" + Uri.encode(entName) + "&timestamp=" + System.currentTimeMillis();

        webView.loadUrl(url);
        // Page scripts reach the bridge under the name JavaScriptClient; this only works because
        // JavaScript was enabled above.
        webView.addJavascriptInterface(new TaskDetailAttendanceJsBridge(this), "JavaScriptClient");
        //要使JavaScriptInterface生效，必须打开JavaScript，需要设置setJavaScriptEnabled(true);
        webView.setWebViewClient(new TaskDetailAttendanceWebViewClient(this));
        WebChromeClient chromeClient = new TaskDetailAttendanceChromeClient(this);
        if (webView instanceof WebView) {
            VdsAgent.setWebChromeClient(webView,chromeClient);
        } else {
            webView.setWebChromeClient(chromeClient);
        }
        ((TextView)findViewById(R.id.go_back)).setOnClickListener(new TaskDetailAttendanceCloseListener(this));
        totalPrice = (TextView) findViewById(R.id.total_price);

        TextView confirmBtn = ((TextView)findViewById(R.id.confirm));
        TextView titleTextView = ((TextView)findViewById(R.id.title_text));
        // Local accounts see the renew title instead of the layout's default title.
        if(ApiConfig.isLocalAccount()){
            titleTextView.setText(getString(R.string.setting_renew));
        }
        confirmBtn.setOnClickListener(new TaskDetailAttendanceClickListener(this));
    }

    private UserInfo currentUserInfo() {
        return UserInfo.getUserInfo();
    }

}
