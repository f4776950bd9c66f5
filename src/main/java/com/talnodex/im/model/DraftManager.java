/*
 * Keeps conversation drafts in the application's in-memory draft map, keyed by user id, and
 * mirrors each change to the database on the cached thread pool through SaveDraftTask or
 * DeleteDraftTask. The map is updated before the task is queued, so hasDraftExtra and
 * getDraftContent, which read only the map, see the new state even before the database write runs.
 */
package com.talnodex.im.model;

import android.content.Context;
import android.text.TextUtils;

import com.talnodex.application.SOSApplication;
import com.talnodex.base.ThreadPools;
import com.talnodex.im.model.dao.Draft;

/**
 * 会话草稿管理类
 */
public class DraftManager {
    /**
     * Package-visible so the draft tasks can open DraftDao with it.
     */
    Context mContext;

    public DraftManager(Context context) {
        mContext = context;
    }

    /**
     * 保存草稿，内容为空时删除已有草稿
     */
    public boolean saveDraft(String content, String userId) {
        Draft draft;
        boolean ret = false;
        boolean isExist = false;
        if (TextUtils.isEmpty(userId)) {
            ret = false;
        } else {

            if (SOSApplication.getInstance().getDrafts().containsKey(userId)) {
                draft = SOSApplication.getInstance().getDrafts().get(userId);
                isExist = true;
            } else {
                draft = new Draft();
            }
            // A draft is removed only when it already exists and both the new content and
            // extend_field_1 are empty; if extend_field_1 still holds text, empty content is saved
            // as "" instead. An empty userId returns false, and every other path returns true even
            // when nothing changed.
            if (TextUtils.isEmpty(content) && TextUtils.isEmpty(draft.getExtend_field_1())) {
                if (isExist) {
                    SOSApplication.getInstance().getDrafts().remove(userId);
                    ThreadPools.getCachedPool().execute(new DeleteDraftTask(this, userId));
                }

            } else {
                draft.setDraftId(userId);
                draft.setContent(content == null ? "" : content);
                draft.setTime(System.currentTimeMillis());
                SOSApplication.getInstance().getDrafts().put(userId, draft);
                ThreadPools.getCachedPool().execute(new SaveDraftTask(this, draft));


            }
            ret = true;
        }

        return ret;
    }

    public boolean hasDraftExtra(String userId) {
        if (SOSApplication.getInstance().getDrafts().containsKey(userId)) {
            Draft draft = SOSApplication.getInstance().getDrafts().get(userId);
            if (draft != null) {
                return !TextUtils.isEmpty(draft.getExtend_field_2());
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 获取草稿信息
     *
     * @return
     */
    public String getDraftContent(String userId) {
        String draftInfo = "";

        if (SOSApplication.getInstance().getDrafts().containsKey(userId)) {
            Draft draft = SOSApplication.getInstance().getDrafts().get(userId);
            if (draft != null && !TextUtils.isEmpty(draft.getContent())) {
                draftInfo = draft.getContent();
            }
        }

        return draftInfo;
    }
}
