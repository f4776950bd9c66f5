/*
 * Turns a confirmed multi-select from the organization tree into individual employees and appends
 * them to the static selectedPeople list, then closes with the launching intent as the result.
 * Groups are expanded recursively against one snapshot of enabled organizations. Callers clear the
 * list with initSearchFragment and read it with cancelSearch.
 */
package com.talnodex.userdefined.daily;

import android.content.Intent;

import com.talnodex.db.entity.EmployeeInfo;
import com.talnodex.db.repo.AllOrganizationRepository;
import com.talnodex.treesift.ui.OrgnazationMultiSiftActivity;
import com.talnodex.util.PopMenuUtils;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.List;

public class DailySelectPeopleActivity extends OrgnazationMultiSiftActivity {

    /**
     * Shared across instances and kept until initSearchFragment clears it; each confirm appends,
     * so repeated confirms can add the same person twice.
     */
    public static List<PopMenuItem> selectedPeople=new ArrayList<>();

    @Override
    public void onConfirm(List<PopMenuItem> selected) {
        List<PopMenuItem> selectedEmployee = new ArrayList<>();
        final AllOrganizationRepository repository = new AllOrganizationRepository();
        // Enabled organizations are loaded once and passed down, so the recursion does not query
        // the repository again.
        List<EmployeeInfo> all = repository.findEnabledOrganizations();
        for (PopMenuItem org : selected) {
            if (org.isHasChild()) {
                expandGroup(org, selectedEmployee, all);
            } else {
                selectedEmployee.add(org);
            }
        }
        selectedPeople.addAll(selectedEmployee);
        Intent intent2 = this.getIntent();
        setResult(0, intent2);
        this.finish();
    }

    /**
     * Depth-first: a child whose isEmployee is "1" is added as an item, and any other child is
     * expanded further. The walk ends only if the hierarchy has no cycles.
     */
    public void expandGroup(PopMenuItem org, List<PopMenuItem> selectedEmployee, List<EmployeeInfo> all) {
        List<EmployeeInfo> subordinations = PopMenuUtils.listChildren(org.getCode(), all);
        for (EmployeeInfo employee : subordinations) {
            PopMenuItem<EmployeeInfo> item = PopMenuUtils.toMenuItem(employee);
            if ("1".equals(employee.getIsEmployee())) {
                selectedEmployee.add(item);
            } else {
                expandGroup(item, selectedEmployee, all);
            }
        }
    }

    public static void initSearchFragment() {
        selectedPeople.clear();
    }

    public static List<PopMenuItem> cancelSearch() {
        return selectedPeople;
    }

}
