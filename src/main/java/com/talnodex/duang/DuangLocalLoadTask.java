/*
 * Background task that fills the duang list from the local repository. doInBackground picks the
 * query by the fragment's sift type while holding DuangUtils.lock. onPostExecute replaces the
 * adapter's items, or clears them for an empty result, then hides progress and resets paging to 0.
 * Nothing touches the fragment once it is destroyed.
 */
package com.talnodex.duang;

import android.os.AsyncTask;

import com.talnodex.db.entity.Duang;
import com.talnodex.db.repo.DuangRepository;
import com.talnodex.duang.entity.DuangSift;
import com.talnodex.duang.util.DuangUtils;

import java.util.List;

class DuangLocalLoadTask extends AsyncTask<Void, Void, List<Duang>> {
    final DuangFragment fragment;

    DuangLocalLoadTask(DuangFragment duangFragment) {
        this.fragment = duangFragment;
    }

    @Override
    protected List<Duang> doInBackground(Void... params) {
        return queryDuangs(params);
    }

    @Override
    protected void onCancelled() {
        // Cancellation still hides the progress shown for the load, unless the fragment is already
        // destroyed.
        if (!this.fragment.destroyed) {
            this.fragment.hideProgress();
        }
    }

    @Override
    protected void onPostExecute(List<Duang> duangs) {
        showDuangs(duangs);
    }

    protected List<Duang> queryDuangs(Void... params) {
        List duangs = null;
        synchronized (DuangUtils.lock) {
            if (DuangSift.SEND.equals(this.fragment.sift.type)) {
                duangs = new DuangRepository().findWithFlagL();
            } else if (DuangSift.RECEVIED.equals(this.fragment.sift.type)) {
                duangs = new DuangRepository().findWithFlagT();
            } else if (DuangSift.UNCONFIRMED.equals(this.fragment.sift.type)) {
                duangs = new DuangRepository().findWithFlagUPending();
            } else {
                // Any other sift type, null included, lists all visible duangs.
                duangs = new DuangRepository().findVisible();
            }
        }
        // An empty list becomes null, so showDuangs has a single empty case to handle.
        if ((duangs != null) && (duangs.size() > 0)) {
            return duangs;
        }
        return null;
    }

    protected void showDuangs(List<Duang> duangs) {
        if (!this.fragment.destroyed) {
            if ((duangs != null) && (duangs.size() > 0)) {
                this.fragment.adapter.setItems(duangs);
            } else {
                this.fragment.adapter.clear();
            }
            this.fragment.hideProgress();
            this.fragment.resetPaging(0);
        }
    }
}
