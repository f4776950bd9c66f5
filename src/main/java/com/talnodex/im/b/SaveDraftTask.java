/*
 * Writes the draft through the presenter's DraftModel on a pool thread.
 */
package com.talnodex.im.b;

class SaveDraftTask implements Runnable
{
    final ChatInputPresenter presenter;
    /**
     * text1 to text3 hold saveDraft's content, accurateMembers and shadowMembers, in that order.
     */
    final String text1;
    final String text2;
    final String text3;

    SaveDraftTask(ChatInputPresenter presenter, String text1, String text2, String text3)
    {
        this.presenter = presenter;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
    }

    @Override
    public void run()
    {
        if (presenter.model != null)
        {
            presenter.model.saveDraftExtras(text1,text2,text3);
        }
    }
}
