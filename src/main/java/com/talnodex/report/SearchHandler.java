/*
 * Handler that applies a new search keyword to the fragment. It stores the keyword on the
 * fragment, clears the result list when the keyword is empty, and otherwise asks the presenter to
 * filter all employees by it.
 */
package com.talnodex.report;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class SearchHandler extends Handler {
    final ReportSearchAllEmpFragment fragment;

    SearchHandler(ReportSearchAllEmpFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // search keyword changed
            case 1002:
                // msg.obj is cast straight to String; TextUtils.isEmpty treats both null and "" as
                // empty.
                fragment.keyword = (String) msg.obj;
                if (TextUtils.isEmpty(fragment.keyword)) {
                    fragment.adapter.setItems(null);
                } else {
                    if (fragment.presenter != null) {
                        fragment.presenter.filterMembers(fragment.keyword, fragment.allEmployees);
                    }
                }
                break;
            default:
                super.handleMessage(msg);
        }
    }
}
