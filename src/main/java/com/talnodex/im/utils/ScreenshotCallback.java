package com.talnodex.im.utils;

/**
 * Told when the user takes a screenshot while a chat is shown.
 */
public interface ScreenshotCallback {

    /**
     * path is the screenshot file's path.
     */
    void onScreenshot(String path);
}
