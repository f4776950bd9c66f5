package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek MSC speech SDK (not served): the callbacks of one recognition.
 */
public interface RecognizerListener {
    void onVolumeChanged(int volume);

    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onResult(RecognizerResult result, boolean isLast);

    void onError(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, String msg);
}
