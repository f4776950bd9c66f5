/*
 * Receives the speech recognizer's init result code and only logs it at debug level under the
 * VoiceInputView tag.
 */
package com.talnodex.im.view.widget;

import com.talnodex.log.Logger;
import com.iflytek.cloud.InitListener;

class VoiceInitListener implements InitListener {
    final VoiceInputView view;

    VoiceInitListener(VoiceInputView view) {
        this.view = view;
    }

    @Override
    public void onInit(int i) {
        Logger.debug("VoiceInputView", "SpeechRecognizer init() code = " + i);
    }
}
