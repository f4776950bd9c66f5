/*
 * Handles confirmation of the category edit dialog: it shows a progress indicator, then sends a
 * rename through the activity's presenter using the activity's current classId and parentCode.
 */
package com.talnodex.product.activity;

import com.talnodex.StringResources;
import com.talnodex.exreport.widget.DialogCallback;
import com.talnodex.waiqin.R;

class ClassEditSaveCallback implements DialogCallback {
        final ProductEditClassActivity activity;

        ClassEditSaveCallback(ProductEditClassActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onConfirm() {
            activity.createProgress(StringResources.getString(R.string.qingshaohou1), StringResources.getString(R.string.zhengzaigengxinfenlei));
            // The new name is read from classNameInput when the user confirms, so whatever is
            // typed at that moment is sent; this class does no trimming or empty check.
            activity.presenter.renameClass(activity.classId, activity.parentCode, activity.classNameInput.getText().toString());
        }
    }
