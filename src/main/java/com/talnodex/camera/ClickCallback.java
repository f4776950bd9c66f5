/*
 * Callback interface with a single no-argument click notification.
 */
package com.talnodex.camera;

interface ClickCallback {
    public void onClick();
}
