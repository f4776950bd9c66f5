/*
 * Turns the organization tree picker into an employee search chooser. start opens it for a result,
 * passing the preselected codes and picker options. onConfirm returns the checked items' codes as
 * one comma-separated string under "ORGTREESIFTPARAMS_RESULT", then finishes.
 */
package com.talnodex.report;

import android.app.Activity;
import android.content.Intent;

import com.talnodex.StringResources;
import com.talnodex.treesift.ui.OrgnazationIndexSiftActivity;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.Iterator;
import java.util.List;

/**
 * 功能:搜索员工的成员选择界面
 */
public class ReportSearchLocationEmpActivity extends OrgnazationIndexSiftActivity{

    @Override
    protected void onConfirm(List<PopMenuItem> checkedItemList) {
        //--发送数据并退出
        Iterator<PopMenuItem> ite = checkedItemList.iterator();
        // Each code is followed by a comma, then the last comma is cut: codes A and B give "A,B,"
        // and then "A,B". An empty selection stays an empty string.
        String result = "";
        while (ite.hasNext()) {
            PopMenuItem item = ite.next();
            result += item.getCode() + ",";
        }
        if (result.length() > 0) {
            result = result.substring(0, result.length() - 1);
        }
        Intent intent = new Intent();
        intent.putExtra("ORGTREESIFTPARAMS_RESULT", result);
        setResult(RESULT_OK, intent);
        finish();
    }


    public static void start(Activity from, String selectedCodes, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(from, ReportSearchLocationEmpActivity.class);
        intent.putExtra("PARAM_TITLE", StringResources.getString(R.string.sousuoyuangong));
        intent.putExtra("PARAM_CODES", selectedCodes);
        intent.putExtra("PARAM_PARENTCODE", "");
        intent.putExtra("PARAM_TYPE", "2");
        intent.putExtra("PARAM_TYPE_MODE", "1");
        intent.putExtra("PARAM_HAS_SELF", "1");
        intent.putExtra("isMultiple", true);
        intent.putExtra("TYPE_MODE_DELETE_NEEDCHECKED", false);
        // requestCode lets the caller match the result that onConfirm sets.
        from.startActivityForResult(intent, requestCode);
    }
}
