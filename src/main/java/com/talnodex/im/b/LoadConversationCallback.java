/*
 * Handles the reply to the remote conversation-list request that ConversationPresenter.loadRemote
 * starts. A result code of "0" passes the data to handleConversations. Cancel, failure, a null
 * reply or any other code end the load through the presenter's listener.
 */
package com.talnodex.im.b;

import android.text.TextUtils;

import com.talnodex.base.http.listener.ResponseCallback;
import com.talnodex.im.model.manager.chatlist.ConversationCache;
import com.talnodex.im.net.entity.ConversationPullResult;
import com.talnodex.log.Logger;

import java.util.List;

class LoadConversationCallback implements ResponseCallback<ConversationPullResult>
{
    final ConversationPresenter presenter;

    LoadConversationCallback(ConversationPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void onCancel()
    {
        if (presenter.listener != null)
        {
            presenter.listener.onError(1001, "load conversation list request cancel");
            // Setting the listener to null makes later callbacks for the same load skip it, so it
            // hears one end event.
            presenter.listener = null;
        }
    }

    @Override
    public void onSuccess(int code, ConversationPullResult response)
    {
        // The reply goes to the cache before its result code is checked, even when the reply is
        // null.
        ConversationCache.getInstance().saveConversations(presenter.context, response);
        if (response == null || !TextUtils.equals("0", response.getResult()))
        {
            if (presenter.listener != null)
            {
                presenter.listener.onEmpty();
                presenter.listener = null;
            }
        } else
        {
            presenter.handleConversations((List) response.getData());
        }
    }

    @Override
    public void onFailure(int code, String msg)
    {
        Logger.debug("ConversationPresenter", "load remote conversation list fail response:" + msg);
        if (presenter.listener != null)
        {
            presenter.listener.onError(1002, msg);
            presenter.listener = null;
        }
    }
}
