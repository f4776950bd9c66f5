/*
 * Callback for a tapped tag view, given the view and its index.
 */
package com.talnodex.widget;

import android.view.View;

public interface OnViewTagClickListener {
    void onTagClick(View v, int index);
}
