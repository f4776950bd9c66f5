/*
 * Receives a receipt row's check change along with the row view, its position and the new state.
 */
package com.talnodex.duang.adapter;

import android.view.View;

import com.talnodex.duang.entity.DuangReceipt;

public interface DuangCheckListener {
    void onItemCheckedChanged(View v, int position, DuangReceipt receipt, boolean b);
}
