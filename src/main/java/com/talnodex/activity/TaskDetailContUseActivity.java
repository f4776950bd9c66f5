/*
 * Shows a task-detail web page whose query is built from task parameters in the start intent.
 * onCreate reads those parameters first, then configures a JavaScript-enabled WebView, loads the
 * page and attaches the chrome client and the back listener, both holding this activity.
 */
package com.talnodex.activity;

import android.annotation.SuppressLint;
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
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.waiqin.R;

@NickName("jfrwxq")
@SuppressLint({"SetJavaScriptEnabled", "HandlerLeak"})
public class TaskDetailContUseActivity extends UserTrackActivity {
    String flag = "";
    private int tClass;
    private int tStatus;
    private int integral;
    private Handler handler = new TaskDetailContUseHandler(this);

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_cont_use);
        // Must run before the URL is built, because it fills tClass, tStatus and integral.
        readIntentParams();
        WebView webView = (WebView)findViewById(R.id.webview);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        WebSettings settings = webView.getSettings();
        //支持JavaScript
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // Appended straight after ggBaseUrl with no separator added here. Example with no extras:
        // t_class=1&t_status=1&integral=0.
        String url = ApiConfig.ggBaseUrl + "t_class=" + tClass + "&t_status=" + tStatus + "&integral="
                + integral;
        webView.loadUrl(url);
        WebChromeClient chromeClient = new TaskDetailContUseChromeClient(this);
        // Always true for a non-null view, so the chrome client goes through VdsAgent.
        if(webView instanceof WebView)
        {
            VdsAgent.setWebChromeClient(webView, chromeClient);
        }
        else
        {
            webView.setWebChromeClient(chromeClient);
        }
        ((TextView)findViewById(R.id.go_back)).setOnClickListener(new TaskDetailContUseCloseListener(this));
    }

    /**
     * 读取上一个页面传过来的参数
     */
    private void readIntentParams() {
        tClass=getIntent().getIntExtra("t_class", 1);
        tStatus = getIntent().getIntExtra("t_status", 1);
        integral = getIntent().getIntExtra("integral", 0);
        // An absent flag gives null, replacing the empty-string initializer.
        flag = getIntent().getStringExtra("flag");
    }

}
