/*
 * Callback for a forward flow: the send starting, a target being chosen, and the send being
 * cancelled.
 */
package com.talnodex.im.view;

import com.talnodex.im.model.message.NameHolder;

public interface ForwardCallback {
    void onSendStart();

    void onTargetSelected(NameHolder nameHolder);

    void onSendCancel();
}
