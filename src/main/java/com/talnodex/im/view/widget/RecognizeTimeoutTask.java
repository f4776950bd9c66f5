/*
 * Posted by showLoading to run after 10 seconds: it hides the voice view's loading dialog, then
 * shows the recognition error alert.
 */
package com.talnodex.im.view.widget;

class RecognizeTimeoutTask implements Runnable {
    final VoiceInputView view;

    RecognizeTimeoutTask(VoiceInputView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.hideLoading();
        view.showRecognitionError();
    }
}
