/*
 * Checks in the background whether the current user may open a project or customer detail, then
 * either opens it or shows a tip dialog on the UI thread. checkPermission returns the code itself
 * when access is allowed and an empty string when it is not, and openDetail branches on that. Both
 * steps read the host through a weak reference, so nothing opens once the host is gone; the
 * separate strong activity field is used only to close the soft input.
 */
package com.talnodex.visit.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.StringResources;
import com.talnodex.customernew.activity.CustomerDetailActivity;
import com.talnodex.data.UserInfo;
import com.talnodex.visit.VisitNavigator;
import com.talnodex.waiqin.R;
import com.talnodex.work.grid.WorkItemGrid;

import java.lang.ref.WeakReference;

class OpenDetailTask extends AsyncTask<String, Void, String> {

    final ScheduleDetailProsOrCus activity;

    @Override
    protected String doInBackground(String... params) {
        return checkPermission(params);
    }

    @Override
    protected void onPostExecute(String result) {
        openDetail(result);
    }

    /**
     * Lets the host be collected while the task runs, so each step must null-check it.
     */
    private WeakReference<ScheduleDetailProsOrCus> activityRef;

    public OpenDetailTask(ScheduleDetailProsOrCus source, ScheduleDetailProsOrCus target) {
        activity = source;
        activityRef = new WeakReference<ScheduleDetailProsOrCus>(target);
    }

    protected String checkPermission(String... params) {
        // Only the first parameter is used, and execute must be given at least one or this throws.
        String code = params[0];

        boolean result = false;
        ScheduleDetailProsOrCus host = activityRef.get();
        if (host != null) {
            // In mode 1 the code must parse as a long template id: "12" checks template 12, while
            // "abc" throws NumberFormatException, which is caught and counts as denied. Other
            // modes are allowed without a check.
            if (host.mode == 1) {
                try {
                    long templateId = Long.parseLong(code);
                    String empCode = UserInfo.getUserInfo().getEmpCode();
                    result = WorkItemGrid.isUserInTemplate(empCode, templateId);
                } catch (Exception e) {
                    e.printStackTrace();
                    result = false;
                }
            } else {
                result = true;
            }
        }
        // An empty result doubles as the denial signal, so a code that is itself empty is never
        // opened.
        return result ? code : "";
    }

    protected void openDetail(String code) {
        super.onPostExecute(code);
        ScheduleDetailProsOrCus host = activityRef.get();

        if (host != null) {
            if (TextUtils.isEmpty(code)) {
                activity.closeSoftInput();
                showTipDialog(host);
            } else {
                // Mode 1 opens the project detail and any other mode opens the customer detail,
                // matching the branches in checkPermission.
                if (host.mode == 1) {
                    VisitNavigator.openProjectDetail(host, code);
                } else {
                    CustomerDetailActivity.openCustomerDetail(host, code);
                }
            }
        }
    }

    private void showTipDialog(ScheduleDetailProsOrCus host) {
        final Dialog createDialog = new Dialog(host, R.style.DialogNoTitle);
        View layout = LayoutInflater.from(host).inflate(R.layout.export_tip_dialog, null);

        ImageView tipIcon = (ImageView) layout.findViewById(R.id.iv_loading);
        tipIcon.setImageResource(R.drawable.customer_popup_editdata);

        TextView tipWarn = (TextView) layout.findViewById(R.id.tv_tip1);
        // Mode 0 gets the customer title and message; any other mode gets the project ones.
        if (host.mode == 0) {
            tipWarn.setText(StringResources.getString(R.string.chakankehu));
        } else {
            tipWarn.setText(StringResources.getString(R.string.chakanxiangmu));
        }

        TextView desc = (TextView) layout.findViewById(R.id.tv_message);
        if (host.mode == 0) {
            desc.setText(StringResources.getString(R.string.ninbushigaikehudegenjinren));
        } else {
            desc.setText(StringResources.getString(R.string.ninbushigaixiangmudechengyuan_1));
        }

        TextView tvClose = (TextView) layout.findViewById(R.id.tv_close);
        // The close button dismisses this dialog through DismissDialogListener.
        tvClose.setOnClickListener(new DismissDialogListener(this, createDialog));

        createDialog.setContentView(layout);
        if (!(createDialog instanceof Dialog)) {
            createDialog.show();
        } else {
            VdsAgent.showDialog(createDialog);
        }
    }
}
