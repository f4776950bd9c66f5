package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek MSC speech SDK (not served): names of recognizer parameters.
 */
public class SpeechConstant {
    public static final String LANGUAGE = "language";
    public static final String ACCENT = "accent";
    public static final String SPEECH_TIMEOUT = "speech_timeout";
}
