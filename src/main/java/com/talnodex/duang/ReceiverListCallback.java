/*
 * Callback that receives the loaded receivers as a list of PopMenuItem entries.
 */
package com.talnodex.duang;

import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;

public interface ReceiverListCallback {
    void onItemsLoaded(ArrayList<PopMenuItem> receivers);
}
