/*
 * Notified with the row view and new checked state when the select-all header box toggles.
 */
package com.talnodex.widget.popMenu;

import android.view.View;

public interface OnDeptCheckedListener {

    void onDeptChecked(View bindView, boolean checked);
}
