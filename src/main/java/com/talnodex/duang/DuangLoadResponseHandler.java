/*
 * Handles the reply to a remote duang page request made by a DuangRemoteLoadTask. On success it
 * sets the task's loadDone, completes each duang with DuangUtils.fillDuangFields, and stores the
 * page under DuangUtils.lock. It then drops hidden items, updates the fragment's hasMore and puts
 * the list into the one-slot results array that the task returns. Failures leave loadDone false,
 * so the task takes its failure path.
 */
package com.talnodex.duang;

import com.google.gson.Gson;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.db.entity.Duang;
import com.talnodex.db.repo.DuangRepository;
import com.talnodex.duang.util.DuangUtils;

import java.util.Iterator;
import java.util.List;

class DuangLoadResponseHandler extends ResultResponseHandler<List<Duang>> {
    
    final DuangRemoteLoadTask task;
    /**
     * One-slot array shared with the task; slot 0 receives the shown list and stays null unless a
     * successful, non-empty page arrives.
     */
    final List[] results;

    DuangLoadResponseHandler(DuangRemoteLoadTask duangRemoteLoadTask, Gson gson, List[] results) {
        super(gson);
        this.task = duangRemoteLoadTask;
        this.results = results;
    }

    /**
     * Does nothing: loadDone stays false and results[0] stays null, which the task reads as a
     * failed load.
     */
    @Override
    protected void onFailure(int statusCode, boolean networkOk, String errorResponse) {
    }

    @Override
    protected void onSuccess(ResponseResult<List<Duang>> result, String rawJsonResponse) {
        handleResponse((ResponseResult) result, rawJsonResponse);
    }

    protected void handleResponse(ResponseResult<List<Duang>> result, String rawJsonResponse) {
        if (result.isSuccess()) {
            this.task.loadDone = true;
            List duangs = (List) result.getConvertedData();
            // A successful but empty page sets loadDone yet leaves results[0] null and hasMore
            // unchanged.
            if ((duangs != null) && (duangs.size() > 0)) {
                Iterator fillIterator = duangs.iterator();
                while (fillIterator.hasNext()) {
                    Duang duang = (Duang) fillIterator.next();
                    DuangUtils.fillDuangFields(duang);
                }
                // DuangLocalLoadTask and the task's local fallback take the same lock while
                // reading, so those reads do not run while a page is being written.
                synchronized (DuangUtils.lock) {
                    if (this.task.loadType == 0) {
                        new DuangRepository().saveOrReplaceAll(duangs);
                    } else if (1 == this.task.loadType) {
                        new DuangRepository().saveOrReplaceAll(duangs);
                    } else if (2 == this.task.loadType) {
                        new DuangRepository().saveOrReplaceAll(duangs);
                    } else if (3 == this.task.loadType) {
                        new DuangRepository().saveOrReplaceAll(duangs);
                    }
                }
                int pageSize = duangs.size();
                // items in state "-1" are stored but not shown
                Iterator removeIterator = duangs.iterator();
                while (removeIterator.hasNext()) {
                    Duang duang = (Duang) removeIterator.next();
                    if ("-1".equals(duang.getState())) {
                        removeIterator.remove();
                    }
                }
                // A full page of 20 means more may exist. The page is counted before hidden items
                // are removed, so hidden items do not stop paging.
                this.task.fragment.hasMore = (pageSize >= 20);
                // Slot 0 can hold an empty list when every item was hidden; deliverResult then
                // leaves the adapter as it is.
                this.results[0] = duangs;
            }
        }
    }
}
