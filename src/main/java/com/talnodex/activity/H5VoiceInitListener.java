/*
 * Logs the speech recognizer's initialization result code under the voice input activity's tag;
 * nothing else reacts to the code.
 */
package com.talnodex.activity;

import com.talnodex.log.Logger;
import com.iflytek.cloud.InitListener;

class H5VoiceInitListener implements InitListener {
    final H5VocoiceInputActivity activity;

    H5VoiceInitListener(H5VocoiceInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInit(int code) {
        Logger.debug("H5VocoiceInputActivity", "SpeechRecognizer init() code = " + code);
    }
}
