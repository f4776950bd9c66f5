package com.talnodex.exreport.widget;

import android.view.View;

/**
 * Alert asking whether to leave without saving, started by
 * {@link DialogManager#showNoSaveAlert}; both button taps are logged under their texts.
 */
public class NoSaveEleAlertActivity extends AlertActivity {

    @Override
    View.OnClickListener createFirstListener(String text) {
        return new NoSaveAlertTrackClickListener(this, text);
    }

    @Override
    View.OnClickListener createSecondListener(String text) {
        return new NoSaveAlertSecondTrackClickListener(this, text);
    }
}
