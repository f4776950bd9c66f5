/*
 * Loads the employee list for activity.queryDay in the background and applies it on the main
 * thread. onPreExecute shows a cancelable progress dialog wired to backListener. doInBackground
 * posts the request and parses the reply into loadedItems. applyResult hides the dialog, clears
 * and refills the activity's lists, rebuilds the Gallery adapter and status counts, and resets the
 * filter to all. Only applyResult changes activity state; the background step only reads queryDay.
 */
package com.talnodex.exreport.view.workexecute;

import android.view.View;

import com.talnodex.StringResources;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.AppHttpClient;
import com.talnodex.net.RequestParams;
import com.talnodex.util.cache.CancelCleanupTask;
import com.talnodex.util.cache.NetManager;
import com.talnodex.waiqin.R;

import java.util.List;

import org.json.JSONObject;

/**
 * @desc 加载每日外勤轨迹信息
 */
class WorkTrackLoadTask extends CancelCleanupTask<Void, Void, Boolean> {

    /**
     * 外围类
     */
    final WorkTrackMapActivity activity;
    /**
     * 加载后是否保留选中项
     */
    private boolean keepSelection;
    /**
     * 后台解析出的数据，在主线程中应用
     */
    private List<WorkExecuteInfo> loadedItems;

    /**
     * @desc 默认构造函数
     */
    public WorkTrackLoadTask(WorkTrackMapActivity activity, boolean keepSelection) {
        this.activity = activity;
        this.keepSelection = keepSelection;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showProgress(StringResources.getString(R.string.zhengzaishuaxinshuju), activity.backListener);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // A task cancelled before it starts returns null without sending any request.
        if (isCancelled()) {
            return null;
        }
        boolean result = false;
        String url;
        try {
            // 构建请求参数
            JSONObject jsonObject = new JSONObject();
            // The query is sent as a JSON object serialized into the single userStr form
            // parameter.
            jsonObject.put("type", "workExecuteByDay");
            jsonObject.put("queryDay", activity.queryDay);
            url = ApiConfig.getReportUrl("workExecuteByDay");
            RequestParams ps = new RequestParams();
            ps.put("userStr", jsonObject.toString());

            String resultString = NetManager.getWorkExecuteString(this, AppHttpClient.request(true, url, ps));
            if (resultString != null) {
                List<WorkExecuteInfo> list = WorkExecuteInfo.parseExecuteList(resultString);
                // Only a parsed, non-empty list counts as success; a null response, an empty list
                // or an exception leaves result false, and applyResult takes the empty branch.
                if (list != null && list.size() > 0) {
                    loadedItems = list;
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        applyResult(result);
    }

    /**
     * Runs from onPostExecute on the main thread; the progress dialog is hidden first so it closes
     * on success and failure alike.
     */
    protected void applyResult(Boolean result) {
        activity.hideProgress();
        // Lists are cleared on the main thread after the request, so a failed or empty response
        // leaves nothing to show.
        activity.clearCollections();
        if (result) {
            activity.applyItems(loadedItems);
            // 恢复上次选中的员工
            if (keepSelection && activity.selectedItem != null) {
                // The reloaded list holds new objects, so the previous selection is found again by
                // employee code; with no match, selectedItem keeps the old object.
                for (WorkExecuteInfo item : activity.visibleItems) {
                    if (activity.selectedItem.getEmployeeCode().equals(item.getEmployeeCode())) {
                        activity.selectedItem = item;
                        break;
                    }
                }
            } else {
                // Without a kept selection the first item is chosen, which applyItems fills with
                // the current user's own entry when present.
                activity.selectedItem = activity.visibleItems.get(0);
            }
            int index = activity.visibleItems.indexOf(activity.selectedItem);

            // The selection listener stays off while the adapter and position are set, so these
            // programmatic changes do not go through onItemSelected.
            activity.gallery.setOnItemSelectedListener(null);

            activity.adapter = new WorkLocationAdapter(activity, activity.getLayoutInflater(), activity.visibleItems);
            activity.adapter.setListener(activity);

            activity.gallery.setAdapter(activity.adapter);
            if (activity.visibleItems.size() == 1) {
                activity.gallery.setSelection(0);
            } else {
                // Starts the Gallery at a large multiple of the list size plus the index, so
                // position modulo size, as onItemSelected computes it, gives the index back. For 4
                // items and index 2: 1073741823 % 4 = 3, so 1073741820 + 2 = 1073741822, and
                // 1073741822 % 4 = 2.
                activity.gallery.setSelection(index + (1073741823 - 1073741823 % activity.visibleItems.size()));
            }
            activity.gallery.setOnItemSelectedListener(activity);

            activity.gallery.setVisibility(View.VISIBLE);

            // 更新状态数量
            activity.updateStatusCounts();

            // 切到全部状态
            activity.segmentedGroup.setOnCheckedChangeListener(null);
            // With the listener detached, checking the all button does not run onCheckedChanged,
            // which would reset selectedItem to the first item and undo the restored selection.
            activity.segmentedGroup.check(R.id.button_all);
            activity.segmentedGroup.setOnCheckedChangeListener(activity);

            // 刷新选中的员工
            activity.refreshSelection();

        } else {
            // On failure nothing is selected, the Gallery is hidden and the three status counts
            // read zero.
            activity.selectedItem = null;
            activity.gallery.setVisibility(View.GONE);
            activity.resetStatusCounts();

            // 切到全部状态
            activity.segmentedGroup.setOnCheckedChangeListener(null);
            activity.segmentedGroup.check(R.id.button_all);
            activity.segmentedGroup.setOnCheckedChangeListener(activity);

        }
    }

}
