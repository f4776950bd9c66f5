/*
 * Callback that receives a selected list item's adapter view, row view, position and id.
 */
package com.talnodex.widget;

import android.view.View;
import android.widget.AdapterView;

/**
 * 监听列表等item项点击事件
 */
public interface AdapterItemSelectListener {
    void onItemSelected(AdapterView<?> parent, View view, int position, long id);
}
