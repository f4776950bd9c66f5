/*
 * Dialog callback whose onConfirm does nothing; the MyProjectDetailMoreActivity reference is
 * stored but never read here.
 */
package com.talnodex.work.ui.activity;

import com.talnodex.exreport.widget.DialogCallback;

class MyProjectDetailMoreDismissCallback implements DialogCallback {
    MyProjectDetailMoreDismissCallback(MyProjectDetailMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // nothing
    }

    final MyProjectDetailMoreActivity activity;
}
