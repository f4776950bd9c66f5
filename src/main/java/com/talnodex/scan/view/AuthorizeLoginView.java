/*
 * Callbacks a presenter uses to drive the login authorization screen.
 */
package com.talnodex.scan.view;

public interface AuthorizeLoginView {
    void close();
    void showInvalidHint();
    void openScanLoginInfo();
    void onCancel();
    void showLoginFailed();
}
