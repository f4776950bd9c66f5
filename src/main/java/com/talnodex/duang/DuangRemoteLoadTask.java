/*
 * Background task that loads one page of duangs from the server for DuangFragment. With loadType 2
 * it pages backwards from the time passed to execute; any other value reloads from time 0.
 * doInBackground reads loadDone right after the request call returns, so it relies on
 * DuangLoadResponseHandler having run by then. If the load did not succeed, paging falls back to
 * stored items older than that time. onPostExecute clears the fragment's loading flag and replaces
 * or appends adapter items.
 */
package com.talnodex.duang;

import android.os.AsyncTask;

import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.config.ApiConfig;
import com.talnodex.db.entity.Duang;
import com.talnodex.db.repo.DuangRepository;
import com.talnodex.duang.entity.DuangSift;
import com.talnodex.duang.util.DuangUtils;
import com.talnodex.net.RequestParams;

import java.util.List;

class DuangRemoteLoadTask extends AsyncTask<Long, Void, List<Duang>> {
    /**
     * Set only by DuangLoadResponseHandler on a successful response, and read once the request
     * call has returned.
     */
    boolean loadDone;
    /**
     * 0, 1 and 3 replace the list and 2 appends a page; the handStyle and time sent to the server
     * follow from it.
     */
    int loadType;
    final DuangFragment fragment;

    public DuangRemoteLoadTask(DuangFragment duangFragment, int loadType) {
        this.fragment = duangFragment;
        this.loadType = loadType;
    }

    @Override
    protected List<Duang> doInBackground(Long... times) {
        return loadDuangs(times);
    }

    @Override
    protected void onCancelled() {
        if (!this.fragment.destroyed) {
            this.fragment.hideProgress();
        }
    }

    @Override
    protected void onPostExecute(List<Duang> duangs) {
        deliverResult(duangs);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Only paging loads switch the footer view, here to state 1; deliverResult sets it to 4
        // afterwards.
        if ((this.fragment.loadMoreView != null) && (this.loadType == 2)) {
            this.fragment.loadMoreView.setState(1);
        }
    }

    protected List<Duang> loadDuangs(Long... times) {
        List[] results = new List[1];
        results[0] = null;
        try {
            // Paging cursor: times[0] when execute got a time, else 0. For example, execute(t)
            // with loadType 2 sends time t and, on failure, reads local items before t.
            long l = 0L;
            if ((times != null) && (times.length > 0)) {
                l = times[0].longValue();
            }
            RequestBuilder requestBuilder = RequestBuilder.create();
            // The page size of 20 matches the full-page test in DuangLoadResponseHandler that sets
            // hasMore.
            requestBuilder.put("pageSize", String.valueOf(20));
            // Each sift type maps to a type code; any other value, null included, sends "0".
            if (DuangSift.SEND.equals(this.fragment.sift.type)) {
                requestBuilder.put("type", "1");
            } else if (DuangSift.RECEVIED.equals(this.fragment.sift.type)) {
                requestBuilder.put("type", "2");
            } else if (DuangSift.UNCONFIRMED.equals(this.fragment.sift.type)) {
                requestBuilder.put("type", "3");
            } else {
                requestBuilder.put("type", "0");
            }
            if (this.loadType != 2) {
                requestBuilder.put("handStyle", "1");
                requestBuilder.put("time", "0");
            } else {
                requestBuilder.put("handStyle", "2");
                requestBuilder.put("time", String.valueOf(l));
            }
            RequestParams requestParams = requestBuilder.buildUserStr();
            SOSApplication.getSharedHelper().request(SOSApplication.getAppContext(), ApiConfig.getDuangUrl(),
                    requestParams, new DuangLoadResponseHandler(this, com.talnodex.util.GsonUtil.getGson(), results));
            // the request did not succeed: warn and, when paging, fall back to locally stored items
            if (!this.loadDone) {
                // hasMore is cleared, so the scroll listener stops asking for further pages after
                // a failed load.
                this.fragment.hasMore = false;
                if (this.fragment.isVisible()) {
                    // The toast is posted to the fragment's handler because doInBackground runs on
                    // a background thread.
                    this.fragment.handler.post(new ShowLoadFailToastRunnable(this));
                }
                if (2 == this.loadType) {
                    List localList = null;
                    synchronized (DuangUtils.lock) {
                        if (DuangSift.SEND.equals(this.fragment.sift.type)) {
                            localList = new DuangRepository().findWithFlagLBefore(l);
                        } else if (DuangSift.RECEVIED.equals(this.fragment.sift.type)) {
                            localList = new DuangRepository().findWithFlagTBefore(l);
                        } else if (DuangSift.UNCONFIRMED.equals(this.fragment.sift.type)) {
                            localList = new DuangRepository().findWithFlagUPendingBefore(l);
                        } else {
                            localList = new DuangRepository().findBefore(l);
                        }
                    }
                    if ((localList != null) && (localList.size() > 0)) {
                        results[0] = localList;
                    }
                }
            } else {
                // Only after a successful load is the unread count refreshed through DuangUtils.
                DuangUtils.refreshUnreadCountAsync(true);
            }
        } catch (Exception e) {
            // Any exception, from building the request or reading the repository, is printed, and
            // the method still returns whatever slot 0 holds, which may be null.
            e.printStackTrace();
        }
        return (results[0]);
    }

    protected void deliverResult(List<Duang> duangs) {
        // loading is cleared first, whether or not the fragment has been destroyed.
        this.fragment.loading = false;
        if (!this.fragment.destroyed) {
            if (this.loadType == 0) {
                // A null or empty result leaves the current items in place rather than clearing
                // the list.
                if ((duangs != null) && (duangs.size() > 0)) {
                    this.fragment.adapter.setItems(duangs);
                }
            } else if (1 == this.loadType) {
                if ((duangs != null) && (duangs.size() > 0)) {
                    this.fragment.adapter.setItems(duangs);
                }
            } else if (2 == this.loadType) {
                if ((duangs != null) && (duangs.size() > 0)) {
                    this.fragment.adapter.appendDuangs(duangs);
                }
                if (this.fragment.loadMoreView != null) {
                    this.fragment.loadMoreView.setState(4);
                }
            } else if ((3 == this.loadType) && (duangs != null) && (duangs.size() > 0)) {
                this.fragment.adapter.setItems(duangs);
            }
            // Every loadType ends the refresh view's loading state and hides progress.
            this.fragment.refreshView.onLoadComplete();
            this.fragment.hideProgress();
        }
    }
}
