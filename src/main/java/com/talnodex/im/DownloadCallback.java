/*
 * Receives an integer status code whenever a download reports a state change.
 */
package com.talnodex.im;

public interface DownloadCallback {
    void onStatusChanged(int status);
}
