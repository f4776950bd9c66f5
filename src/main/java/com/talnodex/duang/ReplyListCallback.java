package com.talnodex.duang;

import com.google.gson.Gson;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.db.entity.Duang;
import com.talnodex.db.repo.DuangRepository;
import com.talnodex.duang.entity.DuangReplies;
import com.talnodex.duang.util.DuangMessage;
import com.talnodex.duang.util.DuangUtils;
import com.talnodex.util.StatsFormatter;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Fills the caller's one-element array with the server replies and updates the stored duang when
 * the server has more.
 */
class ReplyListCallback extends ResultResponseHandler<DuangReplies> {
    final LoadRepliesTask task;
    final List[] lists;

    ReplyListCallback(LoadRepliesTask paramTask, Gson gson, List[] paramList) {
        super(gson);
        this.task = paramTask;
        this.lists = paramList;
    }

    @Override
    protected void onSuccess(ResponseResult<DuangReplies> paramDuangReplies, String paramString) {
        handleResponse(paramDuangReplies, paramString);
    }

    /**
     * Failure writes nothing, so the waiting task returns null.
     */
    @Override
    protected void onFailure(int paramInt, boolean paramBoolean, String paramString) {
    }

    protected void handleResponse(ResponseResult<DuangReplies> paramDuangReplies, String paramString) {
        if (paramDuangReplies.isSuccess()) {
            DuangReplies localDuangReplies = paramDuangReplies.getConvertedData();
            if (localDuangReplies != null)
                synchronized (DuangUtils.lock) {
                    Duang localDuang = new DuangRepository()
                            .loadByKey(this.task.activity.duang.getDuangCode());
                    // Set before the count check, so the task shows the replies even when nothing
                    // is stored.
                    this.lists[0] = localDuangReplies.getReplyArr();
                    // Only store and broadcast when the server reports more replies than the local copy
                    if ((this.lists[0] != null)
                            && (this.lists[0].size() > StatsFormatter
                            .toInt(localDuang.getReveiveCount()))) {
                        // Example: 5 replies against a stored receive count of 3 updates and
                        // posts; 3 against 3 writes nothing.
                        localDuangReplies.applyTo(localDuang);
                        new DuangRepository().update(localDuang);
                        EventBus.getDefault().post(new DuangMessage(1073741827, localDuang));
                    }
                }
        }
    }
}
