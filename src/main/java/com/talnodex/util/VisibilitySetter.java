/*
 * Runnable that, when run, sets the captured view to the captured visibility; it must run on the
 * thread that owns the view.
 */
package com.talnodex.util;

import android.view.View;

final class VisibilitySetter implements Runnable
{
    final View view;
    final int visibility;

    VisibilitySetter(View view, int visibility)
    {
        this.view = view;
        this.visibility = visibility;
    }

    public void run()
    {
        this.view.setVisibility(this.visibility);
    }
}
