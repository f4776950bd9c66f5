/*
 * Dialog callback for ServerExpireActivity. Confirming opens the dialer prefilled with the
 * contact_us_number string resource, and cancelling does nothing.
 */
package com.talnodex.activity;

import android.content.Intent;
import android.net.Uri;

import com.talnodex.waiqin.R;
import com.talnodex.widget.dialogfragment.listener.CancelableConfirmListener;

class ServerExpireDialogCallback implements CancelableConfirmListener {

    final ServerExpireActivity activity;

    ServerExpireDialogCallback(ServerExpireActivity activity){
        this.activity = activity;
    }



    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        // ACTION_DIAL only fills in the number; the user still has to press call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.getString(R.string.contact_us_number)));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
