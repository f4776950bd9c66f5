/*
 * Forwards a loaded plan schedule to the add-visit activity's UI handler as a message with what
 * 1009, with the result stored in the bundle under the key entity. A null result is sent the same
 * way.
 */
package com.talnodex.activity;

import android.os.Bundle;
import android.os.Message;

import com.talnodex.base.task.ResultCallback;

import java.io.Serializable;

class ScheduleCallback implements ResultCallback<Serializable> {
    final VisitDataLoader loader;

    ScheduleCallback(VisitDataLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResult(Serializable serializable) {
        Message msg = Message.obtain(this.loader.activity.uiHandler);
        msg.what = 1009;
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", serializable);
        msg.setData(bundle);
        this.loader.activity.uiHandler.sendMessage(msg);
    }
}
