/*
 * Shows a web page in an in-app WebView with JavaScript on, using the String passed as the url
 * extra, with a progress bar that follows loading until the page completes.
 */
package com.talnodex.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.waiqin.R;

@NickName("xxzx")
@SuppressLint("SetJavaScriptEnabled")
public class NewsDetailActivity extends UserTrackActivity {

	ProgressBar progressBar;
	View bottomLine;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String url = (String) getIntent().getSerializableExtra("url");

		setContentView(R.layout.news_detail);

		progressBar = (ProgressBar) findViewById(R.id.myProgressBar);
		bottomLine = findViewById(R.id.bottom_line);

		WebView webView = (WebView) findViewById(R.id.news_detail_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(url);
		// Every link the page follows is loaded into this same WebView and reported as handled, so
		// navigation stays inside this screen.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

		WebChromeClient chromeClient = new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {

				progressBar.setProgress(newProgress);
				// At 100 both the bar and the bottom line are hidden. Below 100 only the bar is
				// shown again, so the bottom line stays hidden after the first full load.
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
					bottomLine.setVisibility(View.GONE);
					super.onProgressChanged(view, newProgress);
				} else {
					progressBar.setVisibility(View.VISIBLE);
				}
			}

		};
		if (!(webView instanceof WebView)) {
			webView.setWebChromeClient(chromeClient);
		} else {
			WebView nbv = webView;
			VdsAgent.setWebChromeClient(nbv, chromeClient);
		}

		TextView btnCancel = (TextView) findViewById(R.id.go_back);
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
