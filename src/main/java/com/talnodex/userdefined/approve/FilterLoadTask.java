/*
 * Fills the filter activity's candidate and selected department-code lists from the enabled
 * organizations, then asks the UI thread to refresh the label. `run` clears the selected set,
 * appends each code from PopMenuUtils' filtered list to candidateNames and copies them all into
 * selectedDeptCodes. It then posts FilterRefreshTask to the activity's uiHandler.
 */
package com.talnodex.userdefined.approve;

import com.talnodex.db.entity.EmployeeInfo;
import com.talnodex.db.repo.AllOrganizationRepository;
import com.talnodex.util.PopMenuUtils;

import java.util.List;

/**
 * Task to load selected employee information
 */
class FilterLoadTask implements Runnable {
    final ApproveFilterActivity activity;

    FilterLoadTask(ApproveFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only the selected set is cleared here; candidateNames keeps its earlier entries.
        activity.selectedDeptCodes.clear();

        AllOrganizationRepository orgRepo = new AllOrganizationRepository();
        List<EmployeeInfo> employees = orgRepo.findEnabledOrganizations();
        List<EmployeeInfo> employeesWithPic = PopMenuUtils.filterEnabled(employees);
        int pageMaxSize = employeesWithPic.size();

        // Candidates are added in the order of the filtered list.
        for (int i = 0; i < pageMaxSize; i++) {
            EmployeeInfo emp = employeesWithPic.get(i);
            activity.candidateNames.add(emp.getCode());
        }
        // All candidates start out selected.
        activity.selectedDeptCodes.addAll(activity.candidateNames);
        // The label refresh is posted to uiHandler, so the view is touched on that handler's
        // thread rather than the thread running this task.
        activity.uiHandler.post(new FilterRefreshTask(this));
    }
}
