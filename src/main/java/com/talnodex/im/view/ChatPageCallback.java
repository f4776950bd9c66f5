/*
 * Callback through which a page reports the selected item position or a clear.
 */
package com.talnodex.im.view;

public interface ChatPageCallback {
    void onItemSelected(int position);

    void onClear();
}
