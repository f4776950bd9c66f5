/*
 * Drives the draft and chat-target state of one chat's input box. Every public method except
 * onSelectionRemoved hands a task to the shared cached thread pool. The tasks read and write the
 * DraftModel built in the constructor and report through the MemberSearchCallback view.
 * refreshData and updateMembers also show or hide the view directly on the calling thread, so that
 * change can happen before the background work finishes.
 */
package com.talnodex.im.b;

import android.content.Context;
import android.text.TextUtils;

import com.talnodex.base.ThreadPools;
import com.talnodex.im.model.DraftModel;
import com.talnodex.im.model.message.ChatTarget;
import com.talnodex.im.view.MemberSearchCallback;

import java.util.List;

public class ChatInputPresenter {
    private Context context;
    MemberSearchCallback view;
    /**
     * Built once in the constructor for the chat id given there, and shared by every task this
     * presenter starts.
     */
    DraftModel model;
    boolean isGroup;
    String chatId;

    public ChatInputPresenter(Context context, MemberSearchCallback view, String chatId,
            boolean isGroup) {
        this.context = context;
        this.view = view;
        this.chatId = chatId;
        this.isGroup = isGroup;
        initModel();
    }

    private void initModel() {
        model = new DraftModel(context, chatId);
    }

    public void loadData() {
        ThreadPools.getCachedPool().execute(new LoadChatInputTask(this));
    }

    public void refreshData() {
        ThreadPools.getCachedPool().execute(new ResetTask(this));
        if (view != null)
            view.onShow();
    }

    public void saveDraft(String content, String accurateMembers, String shadowMembers) {
        ThreadPools.getCachedPool().execute(new SaveDraftTask(this, content, accurateMembers, shadowMembers));
    }

    /**
     * ReplaceMembersTask uses the chatId passed here, not the presenter's own chatId.
     */
    public void updateMembers(String chatId, List<ChatTarget> members) {
        ThreadPools.getCachedPool().execute(new ReplaceMembersTask(this, chatId, members));
        if (view != null) {
            view.onHide();
        }
    }

    public void searchMembers(String accurateKeyword, String shadowKeyword) {
        ThreadPools.getCachedPool().execute(new SearchMembersTask(this, accurateKeyword, shadowKeyword));
    }

    public void onSelectionRemoved(String removedChatId) {
        if (view != null && !TextUtils.isEmpty(removedChatId))
            view.onSelectionRemoved(removedChatId);
    }
}
