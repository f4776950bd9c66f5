/*
 * Routes messages to the sign-in map screen through a weak reference, logging each one first and
 * ignoring it once the activity is gone or finishing. Message 104 selects the annotation whose
 * index is in arg1, unless arg2 is 0. Message 100 attaches the gallery adapter, shows the gallery
 * and scrolls it to the current record's index.
 */
package com.talnodex.report.module.sign;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talnodex.log.Logger;

import java.lang.ref.WeakReference;

class SignMapHandler extends Handler {

    private WeakReference<SignManageMapActivity> activityRef;

    public SignMapHandler(SignManageMapActivity activity) {
        this.activityRef = new WeakReference<SignManageMapActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        Logger.debug("SignManageMapActivity", msg.toString());
        final SignManageMapActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 104: {
                int type = msg.arg2;
                // An arg2 of 0 means no selection should be made, so the map is left as it is.
                if (type != 0) {
                    int position = msg.arg1;
                    activity.mapOverlayHelper.selectAnnotation(position);
                }
            }
            break;

            case 100: {
                // Null or empty details leave the gallery hidden and without an adapter.
                if (activity.details == null || activity.details.size() <= 0) {
                    break;
                }
                int position = activity.findCurrentIndex();
                activity.gallery.setAdapter(activity.galleryAdapter);
                activity.gallery.setVisibility(View.VISIBLE);
                activity.gallery.setSelection(position);
            }
            break;

            default:
                break;
        }
    }


}
