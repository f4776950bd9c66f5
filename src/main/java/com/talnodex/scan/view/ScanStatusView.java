/*
 * Callbacks for showing loading, errors and plain messages, and for retrying.
 */
package com.talnodex.scan.view;

public interface ScanStatusView {
    void hideLoading();

    void showLoading();

    void showErrorMessage(String errorMessage);

    void showMessage(String message);

    void onRetry();
}
