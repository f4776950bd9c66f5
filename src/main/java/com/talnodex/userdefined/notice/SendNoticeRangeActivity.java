/*
 * Organization picker for notice recipients that turns the confirmed selection into a flat list of
 * employees. Selected organization nodes are expanded recursively against the enabled
 * organizations, which are loaded once per confirm. The result is appended to the static
 * selectedMembers list, which the calling activity reads through cancelSearch and empties through
 * initSearchFragment.
 */
package com.talnodex.userdefined.notice;

import com.talnodex.db.entity.EmployeeInfo;
import com.talnodex.db.repo.AllOrganizationRepository;
import com.talnodex.treesift.ui.OrgnazationMultiSiftActivity;
import com.talnodex.util.PopMenuUtils;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SendNoticeRangeActivity extends OrgnazationMultiSiftActivity {
    public static List<PopMenuItem> selectedMembers = new ArrayList<>();

    @Override
    public void onConfirm(List<PopMenuItem> results) {
        List<PopMenuItem> data = new ArrayList<>();
        List<EmployeeInfo> cacheEmpList = (new AllOrganizationRepository()).findEnabledOrganizations();
        Iterator resultIterator = results.iterator();

        while (resultIterator.hasNext()) {
            PopMenuItem item = (PopMenuItem) resultIterator.next();
            if (item.isHasChild()) {
                this.collectMembers(item, data, cacheEmpList);
            } else {
                data.add(item);
            }
        }

        // Appends rather than replaces, and nothing removes duplicates, so an employee picked
        // directly and also through a department appears twice.
        this.selectedMembers.addAll(data);
        // The launching Intent is returned as the result data so the caller's null-data check
        // passes; the caller does not look at the result code.
        this.setResult(0, this.getIntent());
        this.finish();
    }

    // Expands an organization node recursively until only employees remain
    public void collectMembers(PopMenuItem parent, List<PopMenuItem> data, List<EmployeeInfo> cacheEmpList) {
        List<EmployeeInfo> childrenEmpList = PopMenuUtils.listChildren(parent.getCode(), cacheEmpList);
        Iterator childIterator = childrenEmpList.iterator();

        while (childIterator.hasNext()) {
            EmployeeInfo employeeInfo = (EmployeeInfo) childIterator.next();
            PopMenuItem item = PopMenuUtils.toMenuItem(employeeInfo);
            // Only children whose isEmployee is "1" are kept; every other child is expanded again,
            // so the recursion stops at nodes that have no children.
            if ("1".equals(employeeInfo.getIsEmployee())) {
                data.add(item);
            } else {
                this.collectMembers(item, data, cacheEmpList);
            }
        }

    }

    public static void initSearchFragment() {
        selectedMembers.clear();
    }

    public static List<PopMenuItem> cancelSearch() {
        return selectedMembers;
    }
}
