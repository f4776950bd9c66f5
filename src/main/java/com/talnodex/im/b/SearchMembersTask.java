/*
 * Builds a chat-target list from two strings on a pool thread. Targets parsed from keyword with
 * the flag true come first, then targets parsed from number with the flag false, and the combined
 * list goes to the view's onMembersLoaded.
 */
package com.talnodex.im.b;

import android.text.TextUtils;

import com.talnodex.im.model.message.ChatTarget;
import com.talnodex.im.utils.CollectionUtils;

import java.util.ArrayList;

class SearchMembersTask implements Runnable
{
    final ChatInputPresenter presenter;
    final String keyword;
    final String number;

    SearchMembersTask(ChatInputPresenter presenter, String keyword, String number)
    {
        this.presenter = presenter;
        this.keyword = keyword;
        this.number = number;
    }

    @Override
    public void run()
    {
        // The view always gets a list when it is non-null; the list is empty when both strings are
        // empty or nothing parses.
        final ArrayList<ChatTarget> list = new ArrayList<>();
        if (!TextUtils.isEmpty(keyword) && presenter.model != null)
        {
            final ArrayList<ChatTarget> accurateList = presenter.model.parseTargetList(keyword,true);
            if (!CollectionUtils.isEmpty(accurateList))
            {
                list.addAll(accurateList);
            }
        }
        if (!TextUtils.isEmpty(number) && presenter.model != null)
        {
            final ArrayList<ChatTarget> shadowList = presenter.model.parseTargetList(number,false);
            if (!CollectionUtils.isEmpty(shadowList))
            {
                // Targets that appear in both parsed lists are kept twice.
                list.addAll(shadowList);
            }
        }
        if (presenter.view != null)
        {
            presenter.view.onMembersLoaded(list);
        }
    }
}
