package com.talnodex.customernew.activity;

import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.talnodex.util.ImTools;

/**
 * Loading listener of the customer's head image on the customer detail screen: when the image
 * cannot be loaded, the icon picked from the customer code is shown instead (as when there is no
 * image path).
 */
class HeadImageLoadCallback extends SimpleImageLoadingListener {
    final CustomerDetailActivity activity;

    HeadImageLoadCallback(CustomerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (activity.customer != null) {
            activity.customerIconView.setImageResource(
                    ImTools.getCustomerHeadIcon(activity.customer.getCode()));
        }
    }
}
