/*
 * Handles confirmation of the delete-product dialog for ProductItemActivity: it shows a progress
 * indicator, then asks the edit presenter to delete the id captured when this callback was built.
 */
package com.talnodex.product.activity;

import com.talnodex.StringResources;
import com.talnodex.exreport.widget.DialogCallback;
import com.talnodex.waiqin.R;

class ProductDeleteCallback implements DialogCallback {
        final ProductItemActivity activity;
        final String classId;

        ProductDeleteCallback(ProductItemActivity activity, String classId) {
            this.activity = activity;
            this.classId = classId;
        }

        @Override
        public void onConfirm() {
            activity.createProgress(StringResources.getString(R.string.qingshaohou1), StringResources.getString(R.string.zhengzaishanchuchanpin));
            // If editPresenter is null the progress indicator is still shown, but no delete
            // request is made.
            if (activity.editPresenter != null) {
                activity.editPresenter.deleteProduct(classId);
            }
        }
    }
