/*
 * When the guide dialog closes, shows the next guide tip on the activity's message tab, with its
 * text built from two joined resource strings.
 */
package com.talnodex.customernew.activity;

import com.talnodex.StringResources;
import com.talnodex.config.TipHelper;
import com.talnodex.waiqin.R;
import com.talnodex.widget.GuideCallback;

class CustomerDetailGuideDialogListener implements GuideCallback {
    final CustomerDetailActivity activity;

    CustomerDetailGuideDialogListener(CustomerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // The last argument is the key that identifies this tip to TipHelper.
        TipHelper.showTip(activity, activity.msgTab, 1,
                StringResources.getString(R.string.dierbu)
                        + StringResources.getString(R.string.keyichakanweiraokehu_),
                "guide_dialog_from_customer_detail_workstate");
    }
}
