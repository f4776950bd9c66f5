/*
 * Handles the server reply to a status sync started by SendReplyTask. On success it sets the
 * shared successFlags[0], loads the local Duang by the owner activity's duang code, applies the
 * returned DuangStatus to it, saves it, and posts a DuangMessage on EventBus. A failed reply does
 * nothing, so the flag keeps its earlier value.
 */
package com.talnodex.duang;

import com.google.gson.Gson;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.db.entity.Duang;
import com.talnodex.db.repo.DuangRepository;
import com.talnodex.duang.entity.DuangStatus;
import com.talnodex.duang.util.DuangMessage;
import com.talnodex.duang.util.DuangUtils;

class DuangSyncCallback extends ResultResponseHandler<DuangStatus> {
    final SendReplyTask owner;
    /**
     * A one-element array shared with the owner, so the owner can read the outcome written by this
     * callback.
     */
    final boolean[] successFlags;

    DuangSyncCallback(SendReplyTask owner, Gson gson, boolean[] successFlags) {
        super(gson);
        this.owner = owner;
        this.successFlags = successFlags;
    }

    @Override
    protected void onSuccess(ResponseResult<DuangStatus> response, String classname) {
        handleResult(response, classname);
    }

    protected void handleResult(ResponseResult<DuangStatus> result, String classname) {
        if (result.isSuccess()) {
            successFlags[0] = true;
            // The load, apply, save and post run together under DuangUtils.lock, so other code
            // holding that lock never sees the record half updated.
            synchronized (DuangUtils.lock) {
                Duang startedRecord = new DuangRepository().loadByKey(owner.activity.duang.getDuangCode());
                result.getConvertedData().applyTo(startedRecord);
                new DuangRepository().update(startedRecord);
                de.greenrobot.event.EventBus.getDefault().post(new DuangMessage(1073741826, startedRecord));
            }
        }
    }

    @Override
    protected void onFailure(int code, boolean uploadLocationSuccess, String response) {
        //nop
    }
}
