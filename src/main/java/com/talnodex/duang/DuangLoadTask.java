/*
 * Loads the receipt lists of one duang for the confirm screen and hands them to its pager.
 * onPreExecute shows the loading layout, and doInBackground issues the request, whose
 * DuangLoadCallback fills a shared list. onPostExecute posts the display step to the pager's
 * message queue. showDuangLists then either installs the two lists and sets the top-right button's
 * visibility, or hides the loading layout and shows the request-failed toast.
 */
package com.talnodex.duang;

import android.os.AsyncTask;
import android.view.View;

import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.RequestParams;
import com.talnodex.db.entity.Duang;
import com.talnodex.duang.entity.DuangReceipt;
import com.talnodex.util.GsonUtil;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载Duang详细任务
 */
class DuangLoadTask extends AsyncTask<Duang, Void, List<List<DuangReceipt>>> {
    final DuangConfirmActivity activity;

    DuangLoadTask(DuangConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<List<DuangReceipt>> doInBackground(Duang... params) {
        List<List<DuangReceipt>> lists = null;

        lists = loadDuangLists(params);

        return lists;
    }

    @Override
    protected void onPostExecute(final List<List<DuangReceipt>> lists) {
        // The pager makes its pages on its first layout; an answer that comes sooner waits for it.
        activity.viewPager.post(new Runnable() {
            @Override
            public void run() {
                showDuangLists(lists);
            }
        });
    }

    @Override
    protected void onPreExecute() {
        activity.loadingLayout.setVisibility(View.VISIBLE);
    }

    protected List<List<DuangReceipt>> loadDuangLists(Duang... params) {
        // Returned as is after the request; it holds two lists only if the callback recorded a
        // successful response, and fewer otherwise.
        List<List<DuangReceipt>> lists = new ArrayList<List<DuangReceipt>>();

        try {
            // Only the first duang is used; a missing argument throws and is caught below.
            Duang duang = params[0];
            RequestParams params2 = RequestBuilder.create().put("duangCode", duang.getDuangCode()).buildUserStr();

            SOSApplication.getSharedHelper().get(SOSApplication.getAppContext(), ApiConfig.getDuangEnterUrl
                            (), params2,
                    new DuangLoadCallback(this, GsonUtil.getGson(), lists, duang));

        } catch (Exception ex) {
            ex.printStackTrace();
            // null means the request could not even be issued; showDuangLists then does nothing,
            // and the loading layout stays visible.
            lists = null;
        }

        return lists;
    }

    protected void showDuangLists(List<List<DuangReceipt>> lists) {
        if (lists != null) {
            // Only a complete pair of lists is shown; a failed request leaves fewer, so the loading
            // layout is hidden and the request-failed toast shown.
            if (lists.size() == 2) {
                activity.pagerAdapter.updateLists(lists);

                // The button shows only on the first page, when the noEnter list has entries and
                // the activity allows reminders; for example, an empty noEnter list hides it even
                // when remindable is true.
                if (activity.viewPager.getCurrentItem() == 0 && activity.pageSelected
                        && activity.remindable) {
                    activity.topRightButton.setVisibility(View.VISIBLE);
                } else {
                    activity.topRightButton.setVisibility(View.GONE);
                }

                activity.loadingLayout.setVisibility(View.GONE);
                // Called after updateLists so the pager redraws from the new lists.
                activity.pagerAdapter.notifyDataSetChanged();
            } else {
                activity.loadingLayout.setVisibility(View.GONE);
                ToastUtil.showShortToastRes(activity, R.string.qingqiushibai_qingshaohouzhongshi);
            }
        }
    }
}
