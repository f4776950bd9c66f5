/*
 * Handles the reply to MessageLoadPresenter's remote history request and sets the presenter's
 * loaded, busy and useRemote flags. Unless the saved remote messages give a positive count, it
 * falls back to loadLocalCount, which also clears busy.
 */
package com.talnodex.im.b;

import com.talnodex.base.http.listener.ResponseCallback;
import com.talnodex.im.net.entity.GetSingleChatMessagesResult;

import java.util.List;

class MessageLoadCallback implements ResponseCallback<GetSingleChatMessagesResult> {
    final MessageLoadPresenter presenter;

    MessageLoadCallback(MessageLoadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCancel() {
        // Cancel does not fall back to local loading; it only frees the presenter for the next
        // loadMessages call.
        presenter.busy = false;
        presenter.loaded = true;
    }

    @Override
    public void onSuccess(int code, GetSingleChatMessagesResult response) {
        if (response != null && response.isSuccess() && presenter.messageManager != null) {
            final List<String> dataList = response.getData();
            // A list with one entry is treated like an empty one: remote loading is turned off for
            // later calls and loaded becomes false.
            if (dataList.size() > 1) {
                presenter.useRemote = true;
                presenter.loaded = true;
                int count = presenter.messageManager.saveMessagesFromJson(dataList);
                if (count > 0) {
                    if (presenter.view != null) {
                        presenter.showUnreadCount(count);
                    }
                    // busy must be cleared here because this path returns before loadLocalCount.
                    presenter.busy = false;
                    return;
                } else {
                    presenter.loaded = true;
                }
            } else {
                presenter.useRemote = false;
                presenter.loaded = false;
            }
        }
        presenter.loadLocalCount(presenter.content,  presenter.isGroup,  presenter.chatId);
    }

    @Override
    public void onFailure(int code, String msg) {
        presenter.loaded = true;
        presenter.loadLocalCount(presenter.content, presenter.isGroup, presenter.chatId);
    }
}
