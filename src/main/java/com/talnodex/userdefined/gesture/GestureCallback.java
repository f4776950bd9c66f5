/*
 * Reports drawn paths and verify results, and gates touch input.
 */
package com.talnodex.userdefined.gesture;

public interface GestureCallback {
    void onPathSet(String path);
    void onPasscodeMatched();
    void onPasscodeMismatch();
    boolean isTouchAllowed();
}
