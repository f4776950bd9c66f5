/*
 * Shows a web page about invitation codes in a WebView, under a header with a title and a back
 * button. The URL comes from ApiConfig, JavaScript is on, the page is scaled to fit the screen
 * width, and a ProgressChromeClient bound to this activity is attached.
 */
package com.talnodex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.StringResources;
import com.talnodex.config.ApiConfig;
import com.talnodex.waiqin.R;

/**
 * 如何获取邀请码
 */
@SuppressLint({ "SetJavaScriptEnabled", "HandlerLeak" })
public class InvitationCodeDescActivity extends Activity {

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_cont_use);

		WebView contentDetail = (WebView) findViewById(R.id.webview);
		// Turns off the over-scroll glow and bounce at the page edges.
		contentDetail.setOverScrollMode(View.OVER_SCROLL_NEVER);

		WebSettings webSettings = contentDetail.getSettings();

		webSettings.setJavaScriptEnabled(true);
		// Single-column layout, a wide viewport and overview mode together make the page render
		// zoomed out to the screen width rather than at desktop width.
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);

		contentDetail.loadUrl(ApiConfig.getInvitationPageUrl());
		ProgressChromeClient chromClient = new ProgressChromeClient(this);
		if (contentDetail instanceof WebView) {
			VdsAgent.setWebChromeClient(contentDetail, chromClient);
		} else {
			contentDetail.setWebChromeClient(chromClient);
		}

		((TextView) findViewById(R.id.title_text))
				.setText(StringResources.getString(R.string.shenmeshiyaoqingma));

		((TextView) findViewById(R.id.go_back)).setOnClickListener(new CloseClickListener(this));
	}
}
