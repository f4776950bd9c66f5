/*
 * Deletes the current chat's saved draft on a pool thread, and does nothing when the presenter has
 * no model.
 */
package com.talnodex.im.b;

class ResetTask implements Runnable
{
    final ChatInputPresenter presenter;

    ResetTask(ChatInputPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void run()
    {
        if (presenter.model != null)
        {
            presenter.model.deleteDraft();
        }
    }
}
