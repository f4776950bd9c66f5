/*
 * Holds a row's TextView so SpinnerAdapter can refill recycled rows without looking it up.
 */
package com.talnodex.customer.widget;

import android.widget.TextView;

final class SpinnerViewHolder {
    final SpinnerPopup popup;
    TextView text;

    SpinnerViewHolder(SpinnerPopup aOwner) {
        popup = aOwner;
    }
}
