/*
 * Callback that receives the position of a tapped filter row.
 */
package com.talnodex.customernew.adapter;

public interface OnFilterItemClickListener {
    void onItemClick(int pos);
}
