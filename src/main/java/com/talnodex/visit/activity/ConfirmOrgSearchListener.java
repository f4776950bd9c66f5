/*
 * Validates the name typed into the dialog's ClearEditText and the activity's selected count, then
 * dismisses the dialog and hands the trimmed name and the captured list to
 * ScheduleOrgChooseActivity.finishWithResult.
 */
package com.talnodex.visit.activity;

import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;
import com.talnodex.widget.ClearEditText;

import java.util.List;

class ConfirmOrgSearchListener implements android.view.View.OnClickListener {
    final ScheduleOrgChooseActivity activity;

    final ClearEditText input;

    final List list;

    ConfirmOrgSearchListener(ScheduleOrgChooseActivity activity, ClearEditText input, List list) {
        this.activity = activity;
        this.input = input;
        this.list = list;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        String content = input.getText().toString();
        // A name made only of whitespace fails here too, because its trimmed form is empty; the
        // toast is shown and nothing else happens.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
            ToastUtil.showLongToast(activity, StringResources.getString(R.string.mingchengbunengweikong));
            return;
        }

        // Checked only after the name passes, so with both empty only the name toast appears.
        if (activity.selectedCount <= 0) {
            ToastUtil.showLongToast(activity, StringResources.getString(R.string.xuanzederenshuzuishaowei1ren));
            return;
        }

        activity.createDialog.dismiss();

        // The list is the one captured at construction, not re-read from the activity at click
        // time; the name passed on is trimmed, so " A " becomes "A".
        activity.finishWithResult(content.trim(), list);
    }
}
