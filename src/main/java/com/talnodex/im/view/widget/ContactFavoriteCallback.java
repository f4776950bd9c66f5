/*
 * Callback pair that reports a checked-state toggle and a close request.
 */
package com.talnodex.im.view.widget;

public interface ContactFavoriteCallback {
    void onToggle(boolean isChecked);

    void onClose();
}
