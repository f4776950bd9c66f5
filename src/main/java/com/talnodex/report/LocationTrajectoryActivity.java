/*
 * Reuses the fence report screen for location trajectories, with its own title, load task and
 * table handling. The table's page index is 2 for single-day ranges (SELECT_DAY, YEST, TODAY) and
 * 3 for longer ones.
 */
package com.talnodex.report;

import com.talnodex.report.entity.trajectory.LocationTrajectoryReport;
import com.talnodex.report.module.ReportFilter;
import com.talnodex.report.module.location.LocationFenceFormFragment;
import com.talnodex.util.cache.CancelCleanupTask;
import com.talnodex.waiqin.R;

import java.util.HashMap;

public class LocationTrajectoryActivity extends ElectricFenceActivity{

    @Override
    protected BaseReportFragment createTableFragment() {
        LocationFenceFormFragment frag = new LocationFenceFormFragment();
        if(ReportFilter.SELECT_DAY.equals(reportParams.time)
                || ReportFilter.YEST.equals(reportParams.time)
                || ReportFilter.TODAY.equals(reportParams.time)){
            frag.setPageIndex(2);
        }else {
            frag.setPageIndex(3);
        }
        return frag;
    }

    @Override
    protected void loadExtras() {
        super.loadExtras();
        // Must run after super.loadExtras, which assigns titleView and sets the fence title.
        titleView.setText(R.string.contact_location_trajectory);
    }

    @Override
    protected CancelCleanupTask createLoadTask() {
        return new LocationTrajectoryLoadTask(this);
    }
    @Override
    protected void switchFragment() {
        // The parent may already refresh the table from the fence report entry; the trajectory
        // report then supplies the table rows.
        super.switchFragment();
        if(currentFragment == tableFragment) {
            refreshTrajectoryReport();
        }
    }
    final void refreshTrajectoryReport(){
        if(tableFragment != null && !tableFragment.isDetached()) {
            LocationTrajectoryReport host = (LocationTrajectoryReport)reportData.get("location_trajectory_report");
            if(host != null) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("form_Data", host.getTableData());
                // The page index is set again here because the range may have changed since
                // createTableFragment fixed it.
                if(tableFragment instanceof LocationFenceFormFragment
                        && (ReportFilter.SELECT_DAY.equals(reportParams.time)
                        || ReportFilter.YEST.equals(reportParams.time)
                        || ReportFilter.TODAY.equals(reportParams.time))){
                    ((LocationFenceFormFragment) tableFragment).setPageIndex(2);
                }else if(tableFragment instanceof LocationFenceFormFragment) {
                    ((LocationFenceFormFragment) tableFragment).setPageIndex(3);
                }
                tableFragment.refreshData(map, reportParams);
            }
        }
    }
}
