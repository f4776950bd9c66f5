/*
 * Adapts VisitLocationListener to UiHost so it can back a SafeHandler; it always reports the UI as
 * valid and does nothing with messages.
 */
package com.talnodex.visit.schedule4;

import android.os.Message;

import com.talnodex.base.handler.UiHost;

class MessageCallbackAdapter implements UiHost {
    final VisitLocationListener owner;

    MessageCallbackAdapter(VisitLocationListener visitLocationListener) {
        owner = visitLocationListener;
    }

    @Override
    public boolean isUIValid() {
        return true;
    }

    @Override
    public void handleMessage(Message msg) {

    }
}
