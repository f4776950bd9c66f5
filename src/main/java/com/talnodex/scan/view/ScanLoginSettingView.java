/*
 * Screen callbacks for closing and for showing notifications on or off.
 */
package com.talnodex.scan.view;

public interface ScanLoginSettingView {
    void close();
    void showNotificationStopped();
    void showNotificationStarted();
}
