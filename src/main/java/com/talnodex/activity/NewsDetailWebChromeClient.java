/*
 * Mirrors WebView load progress onto NewsDetailActivity's own progress and onto its progressBar.
 * Once progress reaches the maximum, the bar is hidden and bottomLine is shown.
 */
package com.talnodex.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class NewsDetailWebChromeClient extends WebChromeClient {
    final NewsDetailActivity activity;

    NewsDetailWebChromeClient(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        activity.setProgress(progress);
        activity.progressBar.setVisibility(View.VISIBLE); // 设置进度条为显示状态
        activity.progressBar.setProgress(progress);// 设置当前进度
        activity.progressBar.setMax(100);// 设置进度条最大值
        System.out.println("--------------------progress:" + progress);
        System.out.println("mProgressBar.getProgress()=======" + activity.progressBar.getProgress());//获取当前进度
        // With max fixed at 100, only a progress of 100 hides the bar. Any later update below 100
        // shows it again.
        if (activity.progressBar.getProgress() == activity.progressBar.getMax()) {
            activity.progressBar.setVisibility(View.GONE);//设置进度条为隐藏状态
            activity.bottomLine.setVisibility(View.VISIBLE);
        }
    }

}
