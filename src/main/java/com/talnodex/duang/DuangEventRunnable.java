/*
 * Runnable that, when run, posts a DuangMessage with code 1073741831 and the unread count read at
 * that moment from DuangUtils to the default EventBus.
 */
package com.talnodex.duang;

import com.talnodex.duang.util.DuangMessage;
import com.talnodex.duang.util.DuangUtils;

class DuangEventRunnable implements Runnable{
    
    final DuangFragment fragment;

    DuangEventRunnable(DuangFragment duangFragment) {
        fragment = duangFragment;
    }

    @Override
    public void run() {
        de.greenrobot.event.EventBus.getDefault().post(new DuangMessage(1073741831, DuangUtils.getUnreadCount()));
    }
}
