/*
 * Runnable that writes one draft through DraftDao.saveOrUpdateDraft with the owning DraftManager's
 * context; saveDraft queues it on the cached thread pool after updating the map.
 */
package com.talnodex.im.model;

import com.talnodex.im.model.dao.Draft;
import com.talnodex.im.model.dao.Draft.DraftDao;

class SaveDraftTask implements Runnable {

    final DraftManager manager;
    final Draft draft;

    SaveDraftTask(DraftManager manager, Draft draft) {
        this.manager = manager;
        this.draft = draft;
    }

    @Override
    public void run() {
        new Draft.DraftDao(manager.mContext).saveOrUpdateDraft(draft);
    }
}
