/*
 * Scrolls the level list to the bottom and puts the cursor at the end of the last row's name
 * field, so a newly added row is ready to type into.
 */
package com.talnodex.work.ui.activity;

import android.text.Selection;
import android.view.View;
import android.widget.ScrollView;

import com.talnodex.im.view.widget.PasteEditText;
import com.talnodex.waiqin.R;

class WorkCustomerLevelFocusRunnable implements Runnable {
    WorkCustomerLevelFocusRunnable(WorkCustomerLevelActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        // fullScroll(FOCUS_DOWN) can itself move focus, so the focus request comes after it to
        // win.
        activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        int itemCount = activity.levelContainer.getChildCount();

        // With no rows there is nothing to focus, and getChildAt(-1) would return null.
        if (itemCount != 0) {
            View focusLayout = activity.levelContainer.getChildAt(itemCount - 1);
            PasteEditText editText = (PasteEditText) focusLayout.findViewById(R.id.level_name);
            // A last row without a level_name view is skipped rather than causing a
            // NullPointerException.
            if (editText != null) {
                Selection.setSelection(editText.getText(), editText.getText().length());
                editText.requestFocus();
            }
        }
    }

    final WorkCustomerLevelActivity activity;
}
