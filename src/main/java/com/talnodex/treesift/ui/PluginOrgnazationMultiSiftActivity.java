/*
 * Multi-select picker for plugin callers that returns its choice as EmployeeItem objects in the
 * ORGTREESIFTPARAMS_RESULT extra, instead of the parent's static hand-off. The
 * PARAM_ISRETURNEMPCODE extra, read in readExtras, decides whether selected departments are
 * returned as they are or are expanded into the employees beneath them, using the enabled
 * organization list from the repository.
 */
package com.talnodex.treesift.ui;

import android.content.Intent;

import com.talnodex.db.entity.EmployeeInfo;
import com.talnodex.db.repo.AllOrganizationRepository;
import com.talnodex.log.Logger;
import com.talnodex.plugin.model.EmployeeItem;
import com.talnodex.util.PopMenuUtils;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.List;

public class PluginOrgnazationMultiSiftActivity extends OrgnazationMultiSiftActivity {

    private boolean returnEmpCode = false;

    @Override
    protected void readExtras() {
        super.readExtras();
        returnEmpCode = getIntent().getBooleanExtra("PARAM_ISRETURNEMPCODE", false);
    }

    @Override
    protected void onConfirm(List<PopMenuItem> selectedEmployees) {
        Logger.debug("PluginOrgnazationMultiSiftActivity", "confirm-->>" + (selectedEmployees == null ? 0 : selectedEmployees.size()));

        ArrayList<EmployeeItem> empItems = new ArrayList<EmployeeItem>();

        // In expand mode, a selected department D holding employees A and B and a sub-department S
        // that holds C yields A, B and C, with D and S left out.
        if (returnEmpCode) {
            List<PopMenuItem> emps = new ArrayList<>();
            // Loaded once and shared by every recursive collectChildren call, rather than queried
            // per department.
            List<EmployeeInfo> infos = new AllOrganizationRepository().findEnabledOrganizations();
            for (PopMenuItem item : selectedEmployees) {
                if (item.isHasChild()) {
                    collectChildren(item, emps, infos);
                } else {
                    emps.add(item);
                }
            }

            for (PopMenuItem item : emps) {
                EmployeeItem employee = new EmployeeItem();
                employee.setCode(item.getCode());
                employee.setName(item.getName());
                employee.setIsEmployee(item.isHasChild() ? "0" : "1");
                empItems.add(employee);
            }

        } else {
            for (PopMenuItem item : selectedEmployees) {
                EmployeeItem employee = new EmployeeItem();
                employee.setCode(item.getCode());
                employee.setName(item.getName());
                employee.setIsEmployee(item.isHasChild() ? "0" : "1");
                empItems.add(employee);
            }
        }

        Intent data = new Intent();
        data.putExtra("ORGTREESIFTPARAMS_RESULT", empItems);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Finds parent's direct children by code in infos, adds those whose isEmployee is "1" and
     * recurses into the rest, so only employees reach items. An empty department adds nothing.
     * Nothing tracks visited codes, so the parent codes in infos must form a tree without cycles.
     */
    public void collectChildren(PopMenuItem parent, List<PopMenuItem> items, List<EmployeeInfo> infos) {

        List<EmployeeInfo> children = PopMenuUtils.listChildren(parent.getCode(), infos);
        for (EmployeeInfo child : children) {
            PopMenuItem<EmployeeInfo> menuItem = PopMenuUtils.toMenuItem(child);
            if ("1".equals(child.getIsEmployee())) {
                items.add(menuItem);
            } else {
                collectChildren(menuItem, items, infos);
            }
        }
    }
}
