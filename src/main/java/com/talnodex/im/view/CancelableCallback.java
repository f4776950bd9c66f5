/*
 * Three-method callback that covers the start, cancellation and finish of an operation.
 */
package com.talnodex.im.view;

public interface CancelableCallback {
    void onStart();

    void cancel();

    void onFinish();
}
