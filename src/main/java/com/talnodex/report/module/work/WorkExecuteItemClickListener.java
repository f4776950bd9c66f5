/*
 * Callback for a tapped employee, given the view, its position and its WorkStatistics.
 */
package com.talnodex.report.module.work;

import android.view.View;

import com.talnodex.entity.WorkStatistics;

public interface WorkExecuteItemClickListener {

    void onItemClick(View view, int position, WorkStatistics workStatistics);
}
