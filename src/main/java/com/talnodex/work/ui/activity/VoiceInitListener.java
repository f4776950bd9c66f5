/*
 * Logs the speech recognizer's init return code at debug level; it takes no other action, whatever
 * the code is.
 */
package com.talnodex.work.ui.activity;

import com.talnodex.log.Logger;
import com.iflytek.cloud.InitListener;

class VoiceInitListener implements InitListener {
    VoiceInitListener(CommonVoiceAndTextInputActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onInit(int retCode) {
        Logger.debug("CommonVoiceAndTextInputActivity", "SpeechRecognizer init() code = " + retCode);
    }

    final CommonVoiceAndTextInputActivity activity;
}
