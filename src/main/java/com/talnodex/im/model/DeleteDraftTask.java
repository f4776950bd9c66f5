/*
 * Runnable that deletes the stored draft for one user id through DraftDao with the owning
 * DraftManager's context; saveDraft queues it on the cached thread pool.
 */
package com.talnodex.im.model;

import com.talnodex.im.model.dao.Draft;

class DeleteDraftTask implements Runnable {

    final DraftManager manager;
    final String userId;

    DeleteDraftTask(DraftManager manager, String userId) {
        this.manager = manager;
        this.userId = userId;
    }

    @Override
    public void run() {
        new Draft.DraftDao(manager.mContext).deleteDraftById(userId);
    }
}
