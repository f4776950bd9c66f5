/*
 * Handles confirmation of the delete-category dialog: it shows a progress indicator on the owning
 * ProductEditClassActivity, then asks that activity's presenter to delete the category named by
 * the activity's classId field.
 */
package com.talnodex.product.activity;

import com.talnodex.StringResources;
import com.talnodex.exreport.widget.DialogCallback;
import com.talnodex.waiqin.R;

class ClassDeleteCallback implements DialogCallback {
        final ProductEditClassActivity activity;

        ClassDeleteCallback(ProductEditClassActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onConfirm() {
            activity.createProgress(StringResources.getString(R.string.qingshaohou1), StringResources.getString(R.string.zhengzaishanchufenlei));
            activity.presenter.deleteClass(activity.classId);
        }
    }
