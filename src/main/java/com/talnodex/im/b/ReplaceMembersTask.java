/*
 * Sends to the given chat and members through the DraftModel on a pool thread, then deletes the
 * draft.
 */
package com.talnodex.im.b;

import java.util.List;

class ReplaceMembersTask implements Runnable
{
    final ChatInputPresenter presenter;
    final String chatId;
    final List members;

    ReplaceMembersTask(ChatInputPresenter presenter, String chatId, List members)
    {
        this.presenter = presenter;
        this.chatId = chatId;
        this.members = members;
    }

    @Override
    public void run()
    {
        if (presenter.model != null)
        {
            presenter.model.sendToChats(chatId,members);
            // The draft is deleted only after sendToChats returns.
            presenter.model.deleteDraft();
        }
    }
}
