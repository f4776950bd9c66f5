/*
 * Loads every contact on a pool thread, passes the list through markTelStatus and delivers it to
 * the view's onGroupsLoaded.
 */
package com.talnodex.im.b;

import com.talnodex.im.model.message.ContactItem;

import java.util.List;

class LoadAllTask implements Runnable
{
    final MemberSearchPresenter presenter;

    LoadAllTask(MemberSearchPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void run()
    {
        List tempItems = presenter.model.loadAllContacts();
        List<ContactItem> items = presenter.model.markTelStatus(tempItems);
        // If the view is null, the prepared list is discarded.
        if (presenter.view != null)
        {
            presenter.view.onGroupsLoaded(items);
        }
    }
}
