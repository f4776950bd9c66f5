package com.talnodex.duang;

import com.google.gson.Gson;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.db.entity.Duang;
import com.talnodex.db.repo.DuangRepository;
import com.talnodex.duang.util.DuangUtils;

import java.util.Iterator;
import java.util.List;

/**
 * Handles the list response on the task's thread. It saves items, filters them and publishes them
 * through the shared results array.
 */
class DuangLoadResponseHandler extends ResultResponseHandler<List<Duang>> {
    
    final DuangRemoteLoadTask task;
    final List[] results;

    DuangLoadResponseHandler(DuangRemoteLoadTask duangRemoteLoadTask, Gson gson, List[] results) {
        super(gson);
        this.task = duangRemoteLoadTask;
        this.results = results;
    }

    /**
     * A failure is left empty on purpose: loadDone stays false, and the task then runs its failure
     * path.
     */
    @Override
    protected void onFailure(int paramInt, boolean paramBoolean, String paramString) {
    }

    @Override
    protected void onSuccess(ResponseResult<List<Duang>> paramObject, String paramString) {
        handleResponse((ResponseResult) paramObject, paramString);
    }

    protected void handleResponse(ResponseResult<List<Duang>> paramResponseResult, String paramString) {
        if (paramResponseResult.isSuccess()) {
            // Any successful answer counts as done, even an empty one, so no local fallback is
            // used.
            this.task.loadDone = true;
            List localList1 = (List) paramResponseResult.getConvertedData();
            if ((localList1 != null) && (localList1.size() > 0)) {
                Iterator localIterator1 = localList1.iterator();
                while (localIterator1.hasNext()) {
                    Duang localDuang = (Duang) localIterator1.next();
                    // Fields are filled in before saving, so the stored rows are complete.
                    DuangUtils.fillDuangFields(localDuang);
                }
                // The save holds the same lock as the local reads, so they never see a partial
                // batch.
                synchronized (DuangUtils.lock) {
                    if (this.task.loadType == 0) {
                        new DuangRepository().saveOrReplaceAll(localList1);
                    } else if (1 == this.task.loadType) {
                        new DuangRepository().saveOrReplaceAll(localList1);
                    } else if (2 == this.task.loadType) {
                        new DuangRepository().saveOrReplaceAll(localList1);
                    } else if (3 == this.task.loadType) {
                        new DuangRepository().saveOrReplaceAll(localList1);
                    }
                }
                int pageSize = localList1.size();
                // items in state "-1" are stored but not shown
                Iterator localIterator2 = localList1.iterator();
                while (localIterator2.hasNext()) {
                    Duang localDuang = (Duang) localIterator2.next();
                    if ("-1".equals(localDuang.getState())) {
                        localIterator2.remove();
                    }
                }
                // A full page of 20 means more may exist. The page is counted before hidden items
                // are removed, so hidden items do not stop paging.
                this.task.fragment.hasMore = (pageSize >= 20);
                this.results[0] = localList1;
            }
        }
    }
}
