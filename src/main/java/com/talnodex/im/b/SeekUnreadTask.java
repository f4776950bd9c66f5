/*
 * On a pool thread, finds the index of the next unread conversation in the presenter's last loaded
 * list, logs it and passes it to the view's onPositionChanged.
 */
package com.talnodex.im.b;

import com.talnodex.log.Logger;

class SeekUnreadTask implements Runnable
{
    final ConversationPresenter presenter;

    SeekUnreadTask(ConversationPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void run()
    {
        int positio;
        positio = presenter.conversationManager.findNextUnreadIndex(presenter.conversations);
        Logger.debug("ConversationPresenter", "seekToNextUnreadConversation position:" + positio);
        if (presenter.view != null)
        {
            presenter.view.onPositionChanged(positio);
        }
    }
}
