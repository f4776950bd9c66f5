package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek MSC speech SDK (not served): told the result code of setting up a
 * recognizer.
 */
public interface InitListener {
    void onInit(int code);
}
