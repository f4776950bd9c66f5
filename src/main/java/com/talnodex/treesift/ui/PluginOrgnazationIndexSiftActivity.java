/*
 * Index-style organization picker for plugin callers. On confirm, each selected item becomes an
 * EmployeeItem with its code, its name and an isEmployee flag: "0" for items with children, "1"
 * for leaves. The list is returned in the ORGTREESIFTPARAMS_RESULT extra with RESULT_OK, and the
 * activity finishes.
 */
package com.talnodex.treesift.ui;

import android.content.Intent;

import com.talnodex.plugin.model.EmployeeItem;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.List;

public class PluginOrgnazationIndexSiftActivity extends OrgnazationIndexSiftActivity {

    @Override
    protected void onConfirm(List<PopMenuItem> selectedEmployees) {
        ArrayList<EmployeeItem> empItems = new ArrayList<>();
        for (PopMenuItem item : selectedEmployees) {
            EmployeeItem employee = new EmployeeItem();
            employee.setCode(item.getCode());
            employee.setName(item.getName());
            employee.setIsEmployee(item.isHasChild() ? "0" : "1");
            empItems.add(employee);
        }

        Intent data = new Intent();
        data.putExtra("ORGTREESIFTPARAMS_RESULT", empItems);
        setResult(RESULT_OK, data);
        finish();
    }
}
