/*
 * Loads one employee's location track for the activity's query day off the main thread and hands
 * it to the map. onPreExecute shows a progress dialog. doInBackground sends a JSON query built
 * from the selected item's employee code and the day. onPostExecute hides the progress dialog,
 * then either stores the parsed entries on the selected item and has the activity draw them, or
 * shows a network toast. The activity's selectedItem and queryDay must be set before the task
 * runs.
 */
package com.talnodex.exreport.view.workexecute;

import android.text.TextUtils;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.StringResources;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.AppHttpClient;
import com.talnodex.net.RequestParams;
import com.talnodex.util.cache.CancelCleanupTask;
import com.talnodex.util.cache.NetManager;
import com.talnodex.waiqin.R;

import java.util.List;

import org.json.JSONObject;

class LoadWorkTrackTask extends CancelCleanupTask {

    final WorkTrackMapActivity activity;

    LoadWorkTrackTask(WorkTrackMapActivity activity){
        this.activity=activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return queryTrackData();
    }

    @Override
    protected void onPostExecute(Object o) {
        showTrackList((List<WorkLocationEntry>)o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showProgress(StringResources.getString(R.string.zhengzaishuaxinshuju), activity.refreshListener);
    }

    protected List<WorkLocationEntry> queryTrackData(Void... params) {

        List<WorkLocationEntry> result = null;
        // Returns null, which leads to the toast, in five cases: the task is cancelled, no item is
        // selected, the item has no employee code, the response is empty, or building or sending
        // the request throws.
        if(!isCancelled() && null != activity.selectedItem && activity.selectedItem.getEmployeeCode() != null){

            try {
                JSONObject json = new JSONObject();
                json.put("employeeCode", activity.selectedItem.getEmployeeCode());
                json.put("type", "workExecuteLocationTrackByDay");
                json.put("queryDay", activity.queryDay);

                String url = ApiConfig.getReportUrl("workExecuteLocationTrackByDay");
                RequestParams param = new RequestParams();
                param.put("userStr", json.toString());
                String jsonStr = NetManager.getWorkExecuteString(this, AppHttpClient.buildRequest(true, url, param));
                // parseLocationList returns a list even for malformed JSON. Any non-empty response
                // therefore yields a non-null, possibly empty, result, and that result is drawn
                // rather than reported as a failure.
                if (!TextUtils.isEmpty(jsonStr)) {
                    result = WorkExecuteInfo
                            .parseLocationList(jsonStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    protected void showTrackList(List<WorkLocationEntry> result) {
        super.onPostExecute(result);
        activity.hideProgress();
        if (null != result) {
            activity.selectedItem.setEntryList(result);
            activity.showSelectedTrack();
        } else {
            Toast toast = Toast.makeText(activity, StringResources.getString(R.string.wangluoxinhaocha_qingshaohouzai), Toast.LENGTH_SHORT);
            // makeText returns a non-null Toast, so the instanceof test holds and the toast is
            // shown through the agent's showToast branch.
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        }
    }

}
