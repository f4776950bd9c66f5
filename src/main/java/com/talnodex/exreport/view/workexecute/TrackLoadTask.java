/*
 * Background task that fetches one employee's location track and shows a progress dialog while it
 * runs. On success it stores the entries on the record and opens the trajectory view. The request
 * is a JSON string sent as userStr to the downlink URL. Cancellation, a missing employee code or
 * any error yields a null result, which shows a network-error toast instead.
 */
package com.talnodex.exreport.view.workexecute;

import android.text.TextUtils;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.AppHttpClient;
import com.talnodex.net.RequestParams;
import com.talnodex.data.UserInfo;
import com.talnodex.util.cache.CancelCleanupTask;
import com.talnodex.util.cache.NetManager;
import com.talnodex.waiqin.R;
import com.talnodex.StringResources;

import java.util.List;

import org.json.JSONObject;

class TrackLoadTask extends CancelCleanupTask<Void, Void, List<WorkLocationEntry>>
{
    final WorkExecuteMapActivity activity;
    private WorkExecuteInfo record;

    TrackLoadTask(WorkExecuteMapActivity activity, WorkExecuteInfo info)
    {
        this.activity = activity;
        this.record = info;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        activity.createProgress(StringResources.getString(R.string.wenxintishi), StringResources.getString(R.string.zhengzaishuaxinshuju),
            activity.refreshCallback);
    }

    @Override
    protected List<WorkLocationEntry> doInBackground(Void... params)
    {
        List<WorkLocationEntry> result = null;

        // A cancelled task, a null record or an employee without a code skips the request and
        // returns null.
        if (isCancelled() || record == null || record.getEmployeeCode() == null)
        {
            // do nothing..
        }
        else
        {
            try
            {
                JSONObject json = new JSONObject();
                json.put("type", "workExecuteLocationTrackV433");
                json.put("employeeCode", record.getEmployeeCode());
                json.put("entCode", UserInfo.getUserInfo().getEntCode());
                String action = ApiConfig.downlinkUrl();
                RequestParams entity = new RequestParams();
                entity.put("userStr", json.toString());
                // The task itself is passed along with the request; an empty response leaves the
                // result null.
                String jsonString = NetManager.getWorkExecuteString(this, AppHttpClient.createRequest(true, action, entity));
                if (!TextUtils.isEmpty(jsonString))
                {
                    result = WorkExecuteInfo.parseLocationList(jsonString);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(List<WorkLocationEntry> result)
    {
        super.onPostExecute(result);
        // The dialog is dismissed on both outcomes before branching.
        activity.dissmissProgress();
        if (result != null)
        {
            // Entries are stored on the record before openTrajectory so the trajectory adapter can
            // read them through getEntryList.
            record.setEntryList(result);
            activity.openTrajectory(record);
        }
        else
        {
            Toast toast =
                Toast.makeText(activity, StringResources.getString(R.string.wangluoxinhaocha_qingshaohouzai),
                    Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast))
                toast.show();
            else
                VdsAgent.showToast(toast);
        }
    }
}
