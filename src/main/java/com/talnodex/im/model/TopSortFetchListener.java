/*
 * Handles the server reply for top-sort data: it parses the reply, stores the result in prefs and
 * in the manager's cache, then notifies the listener. Failures and cancels change nothing and
 * notify no one.
 */
package com.talnodex.im.model;

import com.google.gson.Gson;
import com.talnodex.base.http.listener.ResponseCallback;
import com.talnodex.im.model.message.TopSortConversationInfo;
import com.talnodex.im.net.entity.GetTopSortConversationResult;
import com.talnodex.im.net.entity.TopSortConversationInfoList;

import java.util.List;

class TopSortFetchListener implements ResponseCallback<GetTopSortConversationResult> {
    final TopSortManager topSortManager;
    final TopSortListener listener;

    TopSortFetchListener(TopSortManager topSortManager, TopSortListener listener) {
        this.topSortManager = topSortManager;
        this.listener = listener;
    }

    @Override
    public void onSuccess(int code, GetTopSortConversationResult topSortConversationResult) {
        List<TopSortConversationInfo> newData = null;
        if (topSortConversationResult != null) {
            // 服务端返回的是数组，包装成对象再解析
            String stringResult = "{\"info\":" + topSortConversationResult.getData().getInfo() + "}";
            TopSortConversationInfoList config = null;
            try {
                config = new Gson().fromJson(stringResult, TopSortConversationInfoList.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (config != null) {
                newData = config.getInfo();
            }
        }

        // A null result or a parse failure leaves newData null, which clears the prefs and resets
        // the cache to an empty list.
        topSortManager.saveToPrefs(newData);
        topSortManager.setCacheList(newData);
        if (listener != null) {
            listener.onComplete();
        }
    }

    @Override
    public void onFailure(int code, String error) {
    }

    @Override
    public void onCancel() {
    }
}
