/*
 * Callback for a member search view: showing and hiding, keyword changes, loaded results and
 * removed selections.
 */
package com.talnodex.im.view;

import com.talnodex.im.model.message.ChatTarget;

import java.util.ArrayList;

public interface MemberSearchCallback {
    void onHide();

    void onMembersLoaded(ArrayList<ChatTarget> result);

    void onSelectionRemoved(String jid);

    void onKeywordChanged(String s);

    void onShow();
}
