/*
 * Drives the activity's progress display and views from DuangDetailListener events: a start shows
 * a wait message, completion hides it and may flip views, and onProgress ends it with an error
 * toast.
 */
package com.talnodex.duang;

import com.talnodex.StringResources;
import com.talnodex.db.entity.Duang;
import com.talnodex.duang.util.DuangDetailListener;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;

class DuangDetailCallback implements DuangDetailListener {
    final DuangDetailActivity activity;

    DuangDetailCallback(DuangDetailActivity activitysPointer) {
        this.activity = activitysPointer;
    }

    @Override
    public void onStart() {
        // The check keeps a second start from opening another progress display over one already
        // shown.
        if (!activity.isProgressShowing())
            activity.showProgress(StringResources.getString(R.string.qingshaohou___));
    }

    @Override
    public void onComplete(Duang duang) {
        activity.hideProgress();
        if (duang != null) {
            activity.flipViews(activity.confirmButton,
                    activity.replySendLayout);
        }
    }

    @Override
    public void onProgress(Duang duang) {
        activity.hideProgress();
        ToastUtil.showShortToastRes(activity, R.string.duang_confirm_error);
    }
}
