/*
 * Callback for a tag click, given the view, its position and the parent layout; returns a boolean.
 */
package com.talnodex.widget;

import android.view.View;

public interface TagItemClickListener {
    boolean onTagClick(View view, int position, FlowLayout parent);
}
