package com.talnodex.fragment;

import com.talnodex.user.entity.JoinApply;

/**
 * Told by the pending page of team join requests (PendingDoFragment) when the admin has answered
 * a request and when the user pulls the list to refresh.
 */
public interface OnPendingActionListener {

    /**
     * The request was answered (its state now says agreed or refused); hasItems tells whether
     * requests are still waiting.
     */
    void onUserSelected(JoinApply info, boolean hasItems);

    void onRefresh();
}
