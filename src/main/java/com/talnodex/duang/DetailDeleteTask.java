/*
 * Stores a reply with value "0" for the detail activity's duang, then posts a DuangMessage
 * carrying the stored duang on the default EventBus, all inside DuangUtils.lock so other code
 * holding that lock cannot run in between.
 */
package com.talnodex.duang;

import com.talnodex.db.entity.Duang;
import com.talnodex.db.entity.DuangReply;
import com.talnodex.db.repo.DuangRepository;
import com.talnodex.db.repo.DuangReplyRepo;
import com.talnodex.duang.util.DuangMessage;
import com.talnodex.duang.util.DuangUtils;

class DetailDeleteTask implements Runnable {
    final DuangDetailActivity activity;

    DetailDeleteTask(DuangDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        synchronized (DuangUtils.lock) {
            DuangRepository duangRepository = new DuangRepository();
            Duang old = duangRepository
                    .loadByKey(activity.duang.getDuangCode());

            DuangReplyRepo duangReplyRepo = new DuangReplyRepo();
            // old has no null check, so the duang must already be stored under its code or this
            // line throws.
            DuangReply duangReply = new DuangReply(old.getDuangCode(), "0");
            duangReplyRepo.saveOrReplace(duangReply);

            // 发送消息通知各个界面
            de.greenrobot.event.EventBus.getDefault().post(new DuangMessage(1073741829,
                    old));
        }
    }
}
