/*
 * Parses the reply-list response for LoadRepliesTask, writing the reply array into the task's
 * one-slot list so the task can return it, and saving the counts to the local duang record when
 * the server has more replies. Failures leave the slot untouched.
 */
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

class ReplyListCallback extends ResultResponseHandler<DuangReplies> {
    final LoadRepliesTask task;
    final List[] lists;

    ReplyListCallback(LoadRepliesTask task, Gson gson, List[] lists) {
        super(gson);
        this.task = task;
        this.lists = lists;
    }

    @Override
    protected void onSuccess(ResponseResult<DuangReplies> result, String rawJsonResponse) {
        handleResponse(result, rawJsonResponse);
    }

    @Override
    protected void onFailure(int statusCode, boolean networkOk, String errorResponse) {
    }

    protected void handleResponse(ResponseResult<DuangReplies> result, String rawJsonResponse) {
        if (result.isSuccess()) {
            DuangReplies replies = result.getConvertedData();
            if (replies != null)
                synchronized (DuangUtils.lock) {
                    Duang duang = new DuangRepository()
                            .loadByKey(this.task.activity.duang.getDuangCode());
                    // The slot is filled whenever the response succeeds with data, even when the
                    // local record is not updated below.
                    this.lists[0] = replies.getReplyArr();
                    // Only store and broadcast when the server reports more replies than the local copy
                    if ((this.lists[0] != null)
                            && (this.lists[0].size() > StatsFormatter
                            .toInt(duang.getReveiveCount()))) {
                        // For example, 5 server replies against a stored receive count of 3 update
                        // the record and post the message; 3 against 3 do not.
                        replies.applyTo(duang);
                        new DuangRepository().update(duang);
                        EventBus.getDefault().post(new DuangMessage(1073741827, duang));
                    }
                }
        }
    }
}
