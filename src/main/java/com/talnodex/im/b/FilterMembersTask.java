/*
 * Filters a contact list by keyword on a pool thread through the presenter's ContactListModel and
 * passes the result to the view's onGroupsFiltered.
 */
package com.talnodex.im.b;

import com.talnodex.im.model.message.ContactItem;

import java.util.List;

class FilterMembersTask implements Runnable
{
    final MemberSearchPresenter presenter;
    final String keyword;
    final List list;

    FilterMembersTask(MemberSearchPresenter presenter, String keyword, List list)
    {
        this.presenter = presenter;
        this.keyword = keyword;
        this.list = list;
    }

    @Override
    public void run()
    {
        List<ContactItem> items = presenter.model.filterContacts(keyword, list);
        // If the view is null, the filtered result is discarded after the work is done.
        if (presenter.view != null)
        {
            presenter.view.onGroupsFiltered(items);
        }
    }
}
