/*
 * Entry points for sharing report content: two methods open the send screen with a list of
 * employee codes, and one shares a screenshot of the given activity. The context passed in is cast
 * to Activity, so callers must supply an Activity.
 */
package com.talnodex.report;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.talnodex.duang.DuangSendActivity;
import com.talnodex.report.entity.ReportEmployee;
import com.talnodex.report.module.ReportFilter;
import com.talnodex.util.ScreenshotUtil;

import java.util.ArrayList;
import java.util.List;

public class ReportShareHelper {

    public static void shareToEmployees(Context context, List<ReportEmployee> remployees) {
        ArrayList<String> employees = new ArrayList<>();
        // A null or empty list still opens the send screen, just with no codes.
        if (remployees != null && remployees.size() > 0) {
            for (ReportEmployee employee : remployees) {
                employees.add(employee.getEmployeeCode());
            }
        }
        DuangSendActivity.startWithCodes((Activity) context, employees);
    }


    public static void shareToIds(Context context, ArrayList<String> employees) {
        DuangSendActivity.startWithCodes((Activity) context, employees);
    }



    /**
     * view and reportFilter are not read; only the activity's screenshot is shared.
     */
    public static void showMenu(View view, Activity activity, ReportFilter reportFilter){
        ScreenshotUtil.shareScreenshot(activity);
    }

}
