package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the iFlytek MSC speech SDK (not served): the speech recognizer. No speech engine
 * is available here, so setting up reports {@link #NO_ENGINE} to the init listener and every
 * recognition ends at once with that error (on the main thread), giving no result.
 */
public class SpeechRecognizer {
    /** Error code for "no speech engine available". */
    public static final int NO_ENGINE = 21001;

    private final Map<String, String> parameters = new HashMap<String, String>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(NO_ENGINE);
                }
            });
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    /**
     * Cannot listen without an engine: returns {@link #NO_ENGINE} and reports it to the
     * listener's onError.
     */
    public int startListening(final RecognizerListener listener) {
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new SpeechError(NO_ENGINE, "no speech engine available"));
                }
            });
        }
        return NO_ENGINE;
    }

    public void stopListening() {
    }

    public boolean isListening() {
        return false;
    }
}
