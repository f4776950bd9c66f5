package com.hyphenate.exceptions;

/**
 * Stand-in for the Hyphenate (Easemob) IM SDK: thrown by the in-process chat service; the message
 * ends with the {@link com.hyphenate.EMError} code.
 */
public class HyphenateException extends Exception {

    public HyphenateException(int errorCode, String message) {
        super(message + " (" + errorCode + ")");
    }
}
