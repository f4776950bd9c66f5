/*
 * Organization picker whose back action closes the screen with RESULT_CANCELED and no result data.
 */
package com.talnodex.visit.activity;

import com.talnodex.treesift.ui.OrgnazationIndexSiftActivity;

public class OrgnazationIndexSiftInSchActivity extends OrgnazationIndexSiftActivity {
    @Override
    protected void goBack() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
