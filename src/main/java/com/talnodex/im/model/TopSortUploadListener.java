/*
 * Receives the result of uploading sort data. Success, failure and cancel are all ignored, so
 * nothing local changes and a failed upload is not retried.
 */
package com.talnodex.im.model;

import com.talnodex.base.http.listener.ResponseCallback;
import com.talnodex.im.net.entity.UpdateTopSortConversationResult;

class TopSortUploadListener implements ResponseCallback<UpdateTopSortConversationResult> {
    final TopSortManager topSortManager;

    TopSortUploadListener(TopSortManager topSortManager) {
        this.topSortManager = topSortManager;
    }

    @Override
    public void onSuccess(int code, UpdateTopSortConversationResult updateTopSortConversationResult) {

    }

    @Override
    public void onFailure(int code, String error) {

    }

    @Override
    public void onCancel() {

    }
}
