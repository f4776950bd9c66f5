/*
 * Receives whether an avatar upload ended in success or failure.
 */
package com.talnodex.util;

public interface HeadUploadListener {
    void onSuccess();
    void onFailure();
}
