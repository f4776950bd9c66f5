/*
 * Loads contacts matching a type and two strings on a pool thread and delivers them to the view's
 * onGroupsLoaded.
 */
package com.talnodex.im.b;

import com.talnodex.im.model.message.ContactItem;

import java.util.List;

class QueryChatTask implements Runnable
{
    final MemberSearchPresenter presenter;
    /**
     * Filled from the isSend argument of MemberSearchPresenter.queryChats; keyword and text come
     * from its content and senderId.
     */
    final boolean isGroup;
    final int type;
    final String keyword;
    final String text;

    QueryChatTask(MemberSearchPresenter presenter, boolean isGroup, int type, String keyword, String text)
    {
        this.presenter = presenter;
        this.isGroup = isGroup;
        this.type = type;
        this.keyword = keyword;
        this.text = text;
    }

    @Override
    public void run()
    {
        List<ContactItem> items = presenter.model.loadContactsByType(isGroup, type, keyword, text);
        if (presenter.view != null)
        {
            presenter.view.onGroupsLoaded(items);
        }
    }
}
