/*
 * Base activity offering a shared loading dialog and short toasts. showLoading and hideLoading
 * toggle a single DialogFragment, which is kept in loadingDialog once it has been created.
 */
package com.talnodex.fromcrm.ui;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.widget.dialogfragment.helper.DialogHelper;

public class CRMBaseActivity extends UserTrackActivity {



    protected DialogFragment loadingDialog;

    public void showLoading() {
        // The first call creates and shows the dialog through DialogHelper. Later calls re-show
        // the same instance only when it is not already added, so repeated calls do not stack
        // dialogs.
        if (loadingDialog == null) {
            loadingDialog = DialogHelper.show(getSupportFragmentManager(), null);
        } else if (!loadingDialog.isAdded()) {
            DialogFragment dialog = loadingDialog;
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (dialog instanceof DialogFragment) {
                VdsAgent.showDialogFragment(dialog, fragmentManager, "CustomDialogFragment");
            } else {
                dialog.show(fragmentManager, "CustomDialogFragment");
            }
        }
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            // Allowing state loss lets this run after the activity has saved its state without
            // throwing.
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    public void showToast(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        if (toast instanceof Toast) {
            VdsAgent.showToast(toast);
        }
        else {
            toast.show();
        }
    }


}
