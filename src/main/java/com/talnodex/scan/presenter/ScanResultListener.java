/*
 * Receives raw scanned content; ScanResultPresenterImpl classifies it and routes it by result
 * type.
 */
package com.talnodex.scan.presenter;

public interface ScanResultListener {
    void onScanned(String content);
}
