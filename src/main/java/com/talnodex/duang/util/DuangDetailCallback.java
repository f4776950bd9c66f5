/*
 * Handles the server reply to a DuangDetailTask request. On success it merges the returned status
 * into the stored Duang under DuangUtils.lock and hands that stored copy back through a one-slot
 * array shared with the task. On failure it asks the task to publish the original Duang as
 * progress.
 */
package com.talnodex.duang.util;

import com.google.gson.Gson;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.db.entity.Duang;
import com.talnodex.db.repo.DuangRepository;
import com.talnodex.duang.entity.DuangStatus;
import com.talnodex.util.StatsFormatter;

import de.greenrobot.event.EventBus;

class DuangDetailCallback extends ResultResponseHandler<DuangStatus> {
    final DuangDetailTask owner;
    final Duang duang;
    /**
     * One-element array created by DuangDetailTask.fetchDetail; slot 0 is how the result gets back
     * to it.
     */
    final Duang[] holder;

    DuangDetailCallback(DuangDetailTask task, Gson gson, Duang duang, Duang[] holder) {
        super(gson);
        this.owner = task;
        this.duang = duang;
        this.holder = holder;
    }

    @Override
    protected void onSuccess(ResponseResult<DuangStatus> data, String s) {
        handleResponse(data, s);
    }

    protected void handleResponse(ResponseResult<DuangStatus> data, String s) {
        if (data.isSuccess()) {
            synchronized (DuangUtils.lock) {
                Duang iDuang = new DuangRepository().loadByKey(duang.getDuangCode());
                // Compared with the updateon of the Duang given to the task, not with the freshly
                // loaded row; only a strictly larger server value leads to an update.
                if (StatsFormatter.toLong(data.getConvertedData().getUpdateon()) > StatsFormatter.toLong(duang.getUpdateon())) {
                    iDuang.setReveiveMyState("1");
                    data.getConvertedData().applyTo(iDuang);
                    int entCount = StatsFormatter.toInt(iDuang.getEntCount());
                    int allCount = StatsFormatter.toInt(iDuang.getAllCount());
                    // When entCount exceeds allCount, the old unConfirmCount is kept instead of
                    // going negative; 8 read out of 10 gives 2.
                    if (allCount >= entCount) {
                        iDuang.setUnConfirmCount(allCount - entCount);
                    }
                    new DuangRepository().update(iDuang);

                    EventBus.getDefault().post(new DuangMessage(1073741825, iDuang));

                    DuangUtils.refreshUnreadCountAsync(true);
                }
                // Set on every successful reply, newer or not, so the caller still gets the stored
                // Duang.
                holder[0] = iDuang;
            }
        }
    }

    @Override
    protected void onFailure(int code, boolean isServerData, String errorMsg) {
        owner.publishFailure(duang);
    }


}
