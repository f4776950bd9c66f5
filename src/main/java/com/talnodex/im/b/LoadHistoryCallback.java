/*
 * Finishes the remote conversation sync when history for the listed chats comes back, and also
 * serves later history replies after no listener is attached. While a listener is attached, every
 * outcome ends the load with onEmpty or onError. Without a listener, cancel, failure and a changed
 * store refresh the view instead.
 */
package com.talnodex.im.b;

import com.talnodex.base.http.listener.ResponseCallback;
import com.talnodex.im.net.entity.GetMultChatMessagesResult;
import com.talnodex.im.net.entity.ReturnMessageData;

import java.util.List;

class LoadHistoryCallback implements ResponseCallback<GetMultChatMessagesResult>
{
    final ConversationPresenter presenter;

    LoadHistoryCallback(ConversationPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void onCancel()
    {
        if (presenter.listener != null)
        {
            presenter.listener.onError(1001, "load remote conversation's chat history request is cancel");
            presenter.listener = null;
        } else
        {
            if (presenter.view != null)
            {
                presenter.view.onListUpdated();
            }
        }
    }

    @Override
    public void onSuccess(int code, GetMultChatMessagesResult response)
    {
        if (response != null && response.isSuccess())
        {
            if (presenter.messageManager != null)
            {
                final List<ReturnMessageData> dataList = response.getData();
                if (presenter.listener != null)
                {
                    presenter.listener.onProgress(80);
                }
                // The returned flag tells whether stored messages changed; it is used only when no
                // listener is waiting.
                boolean dirty = presenter.messageManager.saveSessionMessages(dataList);
                if (presenter.listener != null)
                {
                    // A successful load also ends with onEmpty, which the listener takes as its
                    // completion signal.
                    presenter.listener.onEmpty();
                    presenter.listener = null;
                } else if (dirty)
                {
                    if (presenter.view != null)
                    {
                        // The list is reloaded before onListUpdated so the view sees the saved
                        // history.
                        presenter.loadConversations();
                        presenter.view.onListUpdated();
                    }
                }
            }
        } else
        {
            // Without a listener, an unsuccessful reply does nothing, whereas cancel and failure
            // still refresh the view.
            if (presenter.listener != null)
            {
                presenter.listener.onEmpty();
                presenter.listener = null;
            }
        }
    }

    @Override
    public void onFailure(int code, String msg)
    {

        if (presenter.listener != null)
        {
            presenter.listener.onError(1002, msg);
            presenter.listener = null;
        } else
        {
            if (presenter.view != null)
            {
                presenter.view.onListUpdated();
            }
        }
    }
}
