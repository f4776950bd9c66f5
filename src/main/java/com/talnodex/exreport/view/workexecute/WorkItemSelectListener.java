/*
 * Callback that receives the WorkExecuteInfo of the row the user clicked.
 */
package com.talnodex.exreport.view.workexecute;

public interface WorkItemSelectListener {

    void onWorkItemSelected(WorkExecuteInfo item);
}
