/*
 * Handles the buttons of the bottom dialog built by CustomerEntryHelper.showCustomerAddDialog.
 * Scan starts the camera, manual entry opens the customer or contact form according to mode,
 * import opens the phone contact picker, and cancel only records a click. Every click then closes
 * the dialog.
 */
package com.talnodex.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.talnodex.StringResources;
import com.talnodex.activity.ContactAddActivity;
import com.talnodex.activity.PhoneContactActivity;
import com.talnodex.customernew.activity.CustomerModifyActivity;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.waiqin.R;
import com.talnodex.widget.ButtonDialog;
import com.talnodex.widget.OnDialogButtonClickListener;

final class CardDialogClickListener implements OnDialogButtonClickListener {
    final Activity activity;
    final int mode;
    final int position;
    final ButtonDialog dialog;

    CardDialogClickListener(Activity activity, int mode, int position, ButtonDialog dialog) {
        this.activity = activity;
        this.mode = mode;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onButtonClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_card_scan) {
            UserTrack.trackClick("mpsm");
            CustomerEntryHelper.startCardScan(activity);
        } else if (id == R.id.btn_card_hand) {
            UserTrack.trackClick("sdsr");
            // MODE_CUSTOM_CONTACT and any other mode fall through to the error toast here,
            // although handleActivityResult does route that mode for manual input after a scan.
            if (mode == CustomerEntryHelper.MODE_CUSTOMER) {
                Intent add = new Intent();
                add.setClass(activity, CustomerModifyActivity.class);
                activity.startActivity(add);
            } else if (mode == CustomerEntryHelper.MODE_CONTACT) {
                Intent addContact = new Intent(activity,
                        ContactAddActivity.class);
                addContact.putExtra("pos", position);
                // Request codes 200 and 400 come back to the hosting activity's onActivityResult.
                // CustomerEntryHelper.handleActivityResult acts only on 500 and 800, so the
                // activity must handle these two codes itself.
                activity.startActivityForResult(addContact, 200);
            } else {
                DensityUtil2.showToast(activity, StringResources.getString(R.string.chuxianyichang));
            }
        } else if (id == R.id.btn_contact_import) {
            Intent importContact = new Intent(activity,
                    PhoneContactActivity.class);
            importContact.putExtra("IS_CUSTOMER", true);
            activity.startActivityForResult(importContact, 400);
        } else if (id == R.id.btn_cancel) {
            UserTrack.trackClick("qx");
        }
        // Dismissal follows every click, including ids not matched above.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
