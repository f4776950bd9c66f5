/*
 * Loads the forward target from the presenter's model on a pool thread, then calls the view's
 * onSendCancel and passes the target to onTargetSelected.
 */
package com.talnodex.im.b;

import com.talnodex.im.model.message.NameHolder;
import com.talnodex.im.view.ForwardCallback;

class ViewRefreshTask implements Runnable
{
    final ForwardPresenter presenter;

    ViewRefreshTask(ForwardPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void run()
    {
        NameHolder nameHolder = (NameHolder) presenter.model.loadTarget();
        if (presenter.getView() != null)
        {
            ((ForwardCallback) presenter.getView()).onSendCancel();
            ((ForwardCallback) presenter.getView()).onTargetSelected(nameHolder);
        }
    }
}
