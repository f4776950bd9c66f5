/*
 * A Handler that delivers the delayed load request from ReportLocationBaseFragment.hideDelayed on
 * the thread whose looper it was created on.
 */
package com.talnodex.report.module;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 延迟回调 fragment，fragment 已销毁时忽略
 */
class ReportLocationHandler extends Handler {

    /**
     * Weak, so a queued message does not keep the fragment from being collected.
     */
    private WeakReference<ReportLocationBaseFragment> fragmentRef;
    
    ReportLocationHandler(ReportLocationBaseFragment fragment) {
        this.fragmentRef = new WeakReference<ReportLocationBaseFragment>(fragment);
    }
    
    @Override
    public void handleMessage(Message msg) {
        ReportLocationBaseFragment fragment = fragmentRef.get();
        if(fragment == null || fragment.destroyed){
            return;
        }
       // Only what 0 is handled; other messages are ignored.
       switch (msg.what) {
            case 0:
                fragment.loadData();
                break;
        }
    }
}
