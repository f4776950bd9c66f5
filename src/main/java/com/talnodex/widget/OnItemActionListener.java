/*
 * Callback for an action on a list row, given its view, index and item.
 */
package com.talnodex.widget;

import android.view.View;

public interface OnItemActionListener {
    public void onItemAction(View v, int index, Object content);
}
