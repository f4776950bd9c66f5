/*
 * Caches a spinner row's label view in the row's tag, so getView skips repeated lookups.
 */
package com.talnodex.customwidget.widget;

import android.widget.TextView;

final class SpinnerItemHolder {

    final SpinnerPopup popup;

    SpinnerItemHolder(SpinnerPopup popup) {
        this.popup = popup;
    }

    TextView label;
}
