/*
 * Callback that receives the position of the name tapped in ChoosedItemAdapter.
 */
package com.talnodex.im.view.adapter;

public interface ItemSelectListener {
    void onItemSelected(int postion);
}
