/*
 * Runnable posted to the voice view that hands the recognized text to its voiceInputListener,
 * doing nothing when no listener is set.
 */
package com.talnodex.im.view.widget;

class VoiceResultPoster implements Runnable {
    final VoiceRecognizerListener owner;
    final String text;

    VoiceResultPoster(VoiceRecognizerListener owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        if (null != owner.view.voiceInputListener) {
            owner.view.voiceInputListener.onResult(text);
        }
    }
}
