package com.talnodex.fragment;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.visit.VisitNavigator;
import com.talnodex.waiqin.R;

/**
 * Entries of the "add" menu on the schedule screen: closes the menu and opens the add screen for
 * a visit (1), task (2), meeting (3) or training (4) on the selected day.
 */
class OperateMenuClickListener implements View.OnClickListener {
    final VisitFragment fragment;

    OperateMenuClickListener(VisitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        fragment.dismissOperateMenu();
        int type;
        switch (v.getId()) {
            case R.id.tv_new_visit:
                type = 1;
                break;
            case R.id.tv_new_task:
                type = 2;
                break;
            case R.id.tv_add_meeting:
                type = 3;
                break;
            case R.id.tv_add_train:
                type = 4;
                break;
            default:
                return;
        }
        VisitNavigator.startAddVisit(fragment.mActivity, type, fragment.selectedTimeMillis);
    }
}
