/*
 * Feeds a table report: refreshData stores the filter and, when the map holds a form_Data list,
 * hands it with this fragment to a FormDataBuilder on the shared cached thread pool, off the
 * calling thread. setupViews labels the table's corner cell with the person string.
 */
package com.talnodex.report.module.location;

import android.os.Handler;
import android.view.View;

import com.talnodex.application.SOSApplication;
import com.talnodex.base.ThreadPools;
import com.talnodex.report.CommonFormFragment;
import com.talnodex.report.module.ReportFilter;
import com.talnodex.waiqin.R;

import java.util.HashMap;
import java.util.List;

public class LocationFenceFormFragment extends CommonFormFragment {
    int pageIndex;
    Handler dataHandler = new FormMessageHandler(this);
    private ReportFilter reportFilter;

    public void setPageIndex(int index) {
        this.pageIndex = index;
    }

    @Override
    public void refreshData(HashMap<String, Object> reportData, ReportFilter filter) {
        reportFilter = filter;
        List dataList = (List) reportData.get("form_Data");
        // With no form_Data entry, nothing is scheduled.
        if (dataList != null) {
            ThreadPools.getCachedPool().execute(new FormDataBuilder(this, dataList));
        }
    }

    @Override
    public void setupViews(View v) {
        String person = SOSApplication.getAppContext().getString(R.string.person);
        cornerView.setText(person);
    }
}
