package com.talnodex.work.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.talnodex.exreport.widget.DialogCallback;

/**
 * On dialog confirm, when finishOnDone is true, returns the trimmed text of nameEditText to the
 * caller and finishes RenameActivity; with false it does nothing.
 */
class RenameConfirmCallback implements DialogCallback {
    RenameConfirmCallback(RenameActivity activity, boolean finishOnDone) {
        this.activity = activity;
        this.finishOnDone = finishOnDone;
    }

    @Override
    public void onConfirm() {
        if (finishOnDone) {
            // The action string selects both the extra key and the result code:
            // "modify_project_desc" sends new_project_desc with RESULT_OK, and any other action
            // sends new_name with result code 1.
            if ("modify_project_desc".equals(activity.action)) {
                Intent intent = new Intent();
                intent.putExtra("new_project_desc", activity.nameEditText.getText().toString().trim());
                activity.setResult(Activity.RESULT_OK, intent);
            } else {
                Intent intent = new Intent();
                intent.putExtra("new_name", activity.nameEditText.getText().toString().trim());
                // The caller must check for result code 1 here, not RESULT_OK, to pick up the new
                // name.
                activity.setResult(1, intent);
            }
            activity.finish();
        }
    }

    final RenameActivity activity;
    final boolean finishOnDone;
}
