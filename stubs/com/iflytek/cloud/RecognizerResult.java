package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek MSC speech SDK (not served): a recognition result, as the engine's
 * JSON text.
 */
public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
