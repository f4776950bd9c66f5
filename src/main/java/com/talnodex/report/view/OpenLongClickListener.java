/*
 * A long press on OpenView opens it through its callback when one is set; it returns true so the
 * press is consumed.
 */
package com.talnodex.report.view;

import android.view.View;

/**
 * 开启长按事件监听器
 */
class OpenLongClickListener implements View.OnLongClickListener {

    final OpenView view;

    OpenLongClickListener(OpenView view) {
        this.view = view;
    }

    @Override
    public boolean onLongClick(View v) {
        if (view.callback != null) {
            view.callback.open();
        }
        return true;
    }
}
