/*
 * Single-method callback interface that is notified through onDismiss when a dismissal happens.
 */
package com.talnodex.im.view;

public interface ActionCallback {
    void onDismiss();
}
