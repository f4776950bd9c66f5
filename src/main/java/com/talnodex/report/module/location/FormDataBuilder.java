/*
 * Builds the three parts of a table with a fixed header for the host fragment from a list of
 * employee locations, then posts them to the fragment's handler. The fragment's page index chooses
 * the columns. Run fills one header row, one name row per employee for the left column and one
 * value row per employee for the body; on the status page it also fills a parallel row of cell
 * colours. The result travels in a Bundle under the keys top, left, content and contentcolor,
 * which the message handler reads back for message code 1.
 */
package com.talnodex.report.module.location;

import android.os.Bundle;
import android.os.Message;

import com.talnodex.application.SOSApplication;
import com.talnodex.report.entity.EmployeeLocation;
import com.talnodex.util.DateUtils2;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

class FormDataBuilder implements Runnable {
    final LocationFenceFormFragment fragment;
    /**
     * Raw list whose elements are cast to EmployeeLocation one at a time, so any other element
     * type fails with a ClassCastException inside run.
     */
    final List records;
    FormDataBuilder(LocationFenceFormFragment host,List objects){
        this.fragment = host;
        this.records = objects;
    }
    @Override
    public void run() {
        // The header is a list of rows, but only the row at index 0 is used, so every header cell
        // is added to topRows.get(0).
        ArrayList topRows = new ArrayList();
        topRows.add(new ArrayList());
        ArrayList leftRows = new ArrayList();
        List items = this.records;
        ArrayList contentRows = new ArrayList();
        // Only page 2 fills this list; on pages 1 and 3 the colour list stays empty and is sent as
        // it is.
        ArrayList contentColors = new ArrayList();
        EmployeeLocation employee;
        // A page index other than 1, 2 or 3 matches no case, so an empty header row and empty
        // lists are still sent.
        switch(this.fragment.pageIndex) {
            case 1:
                ((ArrayList)topRows.get(0)).add(SOSApplication.getAppContext().getString(com.talnodex.waiqin.R.string.department));
                ((ArrayList)topRows.get(0)).add(SOSApplication.getAppContext().getString(com.talnodex.waiqin.R.string.work_lengh));
                ((ArrayList)topRows.get(0)).add(SOSApplication.getAppContext().getString(com.talnodex.waiqin.R.string.out_fence_time));
                ((ArrayList)topRows.get(0)).add(SOSApplication.getAppContext().getString(com.talnodex.waiqin.R.string.no_connection_time));
                ((ArrayList)topRows.get(0)).add(SOSApplication.getAppContext().getString(com.talnodex.waiqin.R.string.online_time));
                int fenceIndex = 0;

                // Each employee adds one row to leftRows and one to contentRows, so row i of both
                // lists describes the same employee. An empty list gives tables with only the
                // header.
                for(int fenceCount = items.size(); fenceIndex < fenceCount; ++fenceIndex) {
                    employee = (EmployeeLocation)items.get(fenceIndex);
                    ArrayList nameRow = new ArrayList();
                    nameRow.add(employee.getEmployeeName());
                    leftRows.add(nameRow);
                    ArrayList valueRow = new ArrayList();
                    valueRow.add(employee.getDeptName());
                    valueRow.add(DateUtils2.formatDuration(employee.getOnlineTimeValue()));
                    valueRow.add(DateUtils2.formatDuration(employee.getOuterFenceTimeValue()));
                    valueRow.add(DateUtils2.formatDuration(employee.getOfflineTimeValue()));
                    valueRow.add(DateUtils2.formatDuration(employee.getOnlineTimeValue()));
                    contentRows.add(valueRow);
                }
                break;
            case 2:
                ((ArrayList)topRows.get(0)).add(SOSApplication.getAppContext().getString(com.talnodex.waiqin.R.string.department));
                ((ArrayList)topRows.get(0)).add(SOSApplication.getAppContext().getString(com.talnodex.waiqin.R.string.status));
                ((ArrayList)topRows.get(0)).add(SOSApplication.getAppContext().getString(com.talnodex.waiqin.R.string.no_connection_time));
                ((ArrayList)topRows.get(0)).add(SOSApplication.getAppContext().getString(com.talnodex.waiqin.R.string.online_time));
                int statusIndex = 0;

                for(int statusCount = items.size(); statusIndex < statusCount; ++statusIndex) {
                    employee = (EmployeeLocation)items.get(statusIndex);
                    ArrayList nameRow = new ArrayList();
                    nameRow.add(employee.getEmployeeName());
                    leftRows.add(nameRow);
                    ArrayList valueRow = new ArrayList();
                    ArrayList colorRow = new ArrayList();
                    valueRow.add(employee.getDeptName());
                    // The colour row is kept parallel to the value row: a null entry for each
                    // plain cell and a hex colour only for the status cell.
                    colorRow.add((Object)null);
                    int onlineTime = employee.getOnlineTimeValue();
                    int offlineTime = employee.getOfflineTimeValue();
                    // Status comes from the two durations, checked in order. No online time gives
                    // no trajectory (#e15151) whatever the offline time. Otherwise zero offline
                    // time gives normal (#78c750), and any other pair gives partial (#ffc000). For
                    // example, online 3600 with offline 0 is normal, and online 3600 with offline
                    // 600 is partial.
                    if (onlineTime == 0) {
                        valueRow.add(SOSApplication.getAppContext().getString(com.talnodex.waiqin.R.string.sta_no_trajectory));
                        colorRow.add("#e15151");
                    } else if (offlineTime == 0) {
                        valueRow.add(SOSApplication.getAppContext().getString(com.talnodex.waiqin.R.string.sta_normal_trajectory));
                        colorRow.add("#78c750");
                    } else {
                        valueRow.add(SOSApplication.getAppContext().getString(com.talnodex.waiqin.R.string.sta_lack_trajectory));
                        colorRow.add("#ffc000");
                    }

                    valueRow.add(DateUtils2.formatDuration(offlineTime));
                    colorRow.add((Object)null);
                    valueRow.add(DateUtils2.formatDuration(onlineTime));
                    colorRow.add((Object)null);
                    contentRows.add(valueRow);
                    contentColors.add(colorRow);
                }
                break;
            case 3:
                ((ArrayList)topRows.get(0)).add(SOSApplication.getAppContext().getString(com.talnodex.waiqin.R.string.department));
                ((ArrayList)topRows.get(0)).add(SOSApplication.getAppContext().getString(com.talnodex.waiqin.R.string.stackbar_label_offline));
                ((ArrayList)topRows.get(0)).add(SOSApplication.getAppContext().getString(com.talnodex.waiqin.R.string.onlin_time_sum));
                ((ArrayList)topRows.get(0)).add(SOSApplication.getAppContext().getString(com.talnodex.waiqin.R.string.location_time));
                int timeIndex = 0;

                for(int timeCount = items.size(); timeIndex < timeCount; ++timeIndex) {
                    employee = (EmployeeLocation)items.get(timeIndex);
                    ArrayList nameRow = new ArrayList();
                    nameRow.add(employee.getEmployeeName());
                    leftRows.add(nameRow);
                    ArrayList valueRow = new ArrayList();
                    valueRow.add(employee.getDeptName());
                    valueRow.add(DateUtils2.formatDuration(employee.getOfflineTimeValue()));
                    valueRow.add(DateUtils2.formatDuration(employee.getOnlineTimeValue()));
                    // The last column is the sum of online and offline time; for example, 3600
                    // online plus 600 offline is formatted from 4200.
                    int offlineTime = employee.getOfflineTimeValue();
                    valueRow.add(DateUtils2.formatDuration(employee.getOnlineTimeValue() + offlineTime));
                    contentRows.add(valueRow);
                }
        }

        // The form handler acts only on message code 1, and it applies the data to the tables on
        // its own thread, not on this one.
        Message message = this.fragment.dataHandler.obtainMessage(1);
        Bundle data = new Bundle();
        data.putSerializable("top", topRows);
        data.putSerializable("left", leftRows);
        data.putSerializable("content", contentRows);
        data.putSerializable("contentcolor", contentColors);
        message.setData(data);
        this.fragment.dataHandler.sendMessage(message);
    }
}
