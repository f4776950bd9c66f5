package com.talnodex.util;

import android.view.View;

/**
 * Small view helpers.
 */
public class ViewUtils2 {

    private ViewUtils2() {
    }

    /**
     * Sets the visibility of a view that may be missing (null) from the layout; a view already in
     * that state is left alone.
     */
    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
