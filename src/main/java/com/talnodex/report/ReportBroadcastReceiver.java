/*
 * Receives report-data broadcasts and passes each one to the activity's handleResult, along with
 * the request, the update-time string and an exception code. The request's type decides how the
 * payload extra is read: types 0, 5, 6, 7, 2 and 10 carry a list, 1 and 9 a LocationInfo, 3 and 12
 * a TrajectoryInfo, and 11 an OrganizationInfo. Any other type matches no branch, so nothing is
 * handed on.
 */
package com.talnodex.report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talnodex.report.model.LocationInfo;
import com.talnodex.report.model.OrganizationInfo;
import com.talnodex.report.model.Request;
import com.talnodex.report.model.TrajectoryInfo;

import java.util.ArrayList;

/**
 * Passes report data broadcasts on to the activity, reading the payload according to the request type.
 */
class ReportBroadcastReceiver extends BroadcastReceiver {
    /**
     * This activity receives every decoded result, and the reference is fixed for the receiver's
     * lifetime.
     */
    final BaseActivity activity;

    ReportBroadcastReceiver(BaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // The REQUEST_TYPE extra has to be present, because its type is read at once and selects
        // the branch below.
        Request request = intent.getParcelableExtra("REQUEST_TYPE");
        int type = request.getType();
        if (type == 0) {
            String keyString = intent.getStringExtra("REPORT_UPDATETIME");
            // A missing REPORT_SERVICE_EXCEPTION extra defaults to 0, and a missing
            // REPORT_UPDATETIME extra gives a null key string.
            int exception = intent.getIntExtra("REPORT_SERVICE_EXCEPTION", 0);
            ArrayList dataList = intent.getParcelableArrayListExtra("com.ixnofen.report.broadcast.data");
            activity.handleResult(dataList, request, keyString, exception);
        }
        if (type == 5) {
            String keyString = intent.getStringExtra("REPORT_UPDATETIME");
            int exception = intent.getIntExtra("REPORT_SERVICE_EXCEPTION", 0);
            ArrayList dataList = intent.getParcelableArrayListExtra("com.ixnofen.report.broadcast.data");
            activity.handleResult(dataList, request, keyString, exception);
        }
        if (type == 6) {
            String keyString = intent.getStringExtra("REPORT_UPDATETIME");
            int exception = intent.getIntExtra("REPORT_SERVICE_EXCEPTION", 0);
            ArrayList dataList = intent.getParcelableArrayListExtra("com.ixnofen.report.broadcast.data");
            activity.handleResult(dataList, request, keyString, exception);
        }
        if (type == 7) {
            String keyString = intent.getStringExtra("REPORT_UPDATETIME");
            int exception = intent.getIntExtra("REPORT_SERVICE_EXCEPTION", 0);
            ArrayList dataList = intent.getParcelableArrayListExtra("com.ixnofen.report.broadcast.data");
            activity.handleResult(dataList, request, keyString, exception);
        }

        // Here the payload is read as a single LocationInfo, not a list. Types 9 and 1 share this
        // path.
        if (type == 9 || type == 1) {
            int exception = intent.getIntExtra("REPORT_SERVICE_EXCEPTION", 0);
            LocationInfo dataList = intent.getParcelableExtra("com.ixnofen.report.broadcast.data");
            String keyString = intent.getStringExtra("REPORT_UPDATETIME");
            activity.handleResult(dataList, request, keyString, exception);
        }
        if (type == 10 || type == 2) {

            int exception = intent.getIntExtra("REPORT_SERVICE_EXCEPTION", 0);
            ArrayList dataList = intent.getParcelableArrayListExtra("com.ixnofen.report.broadcast.data");
            String key = intent.getStringExtra("REPORT_UPDATETIME");
            activity.handleResult(dataList, request, key, exception);
        }

        // Types 12 and 3 read the payload as a single TrajectoryInfo.
        if (type == 12 || type == 3) {
            int exception = intent.getIntExtra("REPORT_SERVICE_EXCEPTION", 0);
            TrajectoryInfo dataList = intent.getParcelableExtra("com.ixnofen.report.broadcast.data");
            String key = intent.getStringExtra("REPORT_UPDATETIME");
            activity.handleResult(dataList, request, key, exception);
        }

        // Type 11 reads the payload as a single OrganizationInfo. The conditions are disjoint, so
        // at most one branch runs for each broadcast.
        if (type == 11) {
            int exception = intent.getIntExtra("REPORT_SERVICE_EXCEPTION", 0);
            String key = intent.getStringExtra("REPORT_UPDATETIME");
            OrganizationInfo dataList = intent.getParcelableExtra("com.ixnofen.report.broadcast.data");
            activity.handleResult(dataList, request, key, exception);
        }
    }
}
