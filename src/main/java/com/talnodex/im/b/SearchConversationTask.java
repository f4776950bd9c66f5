/*
 * Loads group members matching a keyword through the presenter's ContactListModel on a pool thread
 * and reports them through the view's onGroupsLoaded.
 */
package com.talnodex.im.b;

import com.talnodex.im.model.message.ContactItem;

import java.util.List;

class SearchConversationTask implements Runnable
{
    final MemberSearchPresenter presenter;
    final String keyword;

    SearchConversationTask(MemberSearchPresenter presenter, String keyword)
    {
        this.presenter = presenter;
        this.keyword = keyword;
    }

    @Override
    public void run()
    {
        List<ContactItem> items = presenter.model.loadGroupMembers(keyword);
        // If the view is null, the result is discarded.
        if (presenter.view != null)
        {
            presenter.view.onGroupsLoaded(items);
        }
    }
}
