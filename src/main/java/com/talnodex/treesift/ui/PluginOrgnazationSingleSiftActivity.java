/*
 * Single-select department picker for plugin callers. start launches it for a result with the
 * choose-department title, type "1", and a PARAM_ITEMS list holding the item to highlight.
 * onConfirm returns the chosen item as a one-element EmployeeItem list in ORGTREESIFTPARAMS_RESULT
 * and finishes.
 */
package com.talnodex.treesift.ui;

import android.app.Activity;
import android.content.Intent;

import com.talnodex.plugin.model.EmployeeItem;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;

public class PluginOrgnazationSingleSiftActivity extends OrgSingleSelectTreeSiftActivity {
    public static void start(Activity activity, PopMenuItem needHighLightItem, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, PluginOrgnazationSingleSiftActivity.class);
        intent.putExtra("PARAM_TITLE", activity.getString(R.string.title_choose_dept));
        ArrayList<PopMenuItem> topItems = new ArrayList<PopMenuItem>();
        // With no highlight item, an empty list is still sent, so the PARAM_ITEMS extra is always
        // present.
        if (needHighLightItem != null) {
            topItems.add(needHighLightItem);
        }
        intent.putExtra("PARAM_ITEMS", topItems);
        intent.putExtra("PARAM_TYPE", "1");
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onConfirm(PopMenuItem menuItem) {

        ArrayList<EmployeeItem> empItems = new ArrayList<>();
        EmployeeItem employee = new EmployeeItem();
        employee.setCode(menuItem.getCode());
        employee.setName(menuItem.getName());
        employee.setIsEmployee(menuItem.isHasChild() ? "0" : "1");
        empItems.add(employee);

        Intent data = new Intent();
        data.putExtra("ORGTREESIFTPARAMS_RESULT", empItems);
        setResult(RESULT_OK, data);
        finish();

    }

}
