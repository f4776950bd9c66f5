/*
 * Mirrors WebView load progress in PurchaseActivity's progress bar. The bar is made visible on
 * every update and is hidden again once the progress reaches its maximum of 100.
 */
package com.talnodex.userdefined.setting;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressWebChromeClient extends WebChromeClient {
    final PurchaseActivity activity;

    ProgressWebChromeClient(PurchaseActivity activity)
    {
        this.activity = activity;
    }

	@Override
	public void onProgressChanged(WebView view, int newProgress)
	{
		activity.setProgress(newProgress);
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.progressBar.setProgress(newProgress);
		activity.progressBar.setMax(100);
		System.out.println("--------------------progress:" + newProgress);
		System.out.println("mProgressBar.getProgress()=======" + activity.progressBar.getProgress());
		// Reading the value back from the bar means that a report of 100 hides the bar, while 99
		// leaves it showing.
		if (activity.progressBar.getProgress() == activity.progressBar.getMax()) 
		{
			activity.progressBar.setVisibility(View.GONE);
		} 
	}
}
