/*
 * Restores a chat's saved draft on a pool thread: it reads the draft text and target list, makes
 * sure the current chat is in that list, then sends both to the view.
 */
package com.talnodex.im.b;

import android.text.TextUtils;

import com.talnodex.im.model.message.ChatTarget;

import java.util.ArrayList;

class LoadChatInputTask implements Runnable
{
    final ChatInputPresenter presenter;

    LoadChatInputTask(ChatInputPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void run()
    {
        final String text = presenter.model.getDraftText();
        final ArrayList<ChatTarget> list = presenter.model.parseDraftTargets();

        final ChatTarget self = presenter.model.findTarget(presenter.chatId, presenter.isGroup);
        // Relies on ChatTarget equality so the current chat is not added twice.
        if (!list.contains(self))
        {
            list.add(self);
        }
        if (presenter.view != null)
        {
            presenter.view.onMembersLoaded(list);
            // A null or empty draft is reported as an empty string, which resets the view's text.
            if (!TextUtils.isEmpty(text))
            {
                presenter.view.onKeywordChanged(text);
            } else
            {
                presenter.view.onKeywordChanged("");
            }
        }
    }
}
