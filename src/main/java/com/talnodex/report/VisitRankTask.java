/*
 * Loads the visit report on a background thread and hands it to the visit-rank activity's chart
 * and table fragments. The background step builds one JSON filter from the activity's shared
 * reportParams. It then requests a visit-count pie and a visit ranking through NetManager's cached
 * query, and collects the results under "PIEDATA", "RANKDATA" and "LISTDATA" in one map. Each
 * request's failure is caught on its own, so one section can be present while the other is
 * missing. onPreExecute shows a loading dialog. onPostExecute refreshes the fragments, or hides
 * the current fragment when the result is null.
 */
package com.talnodex.report;

import android.support.annotation.NonNull;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.customer.dao.PieSerie;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.net.AppHttpClient;
import com.talnodex.net.RequestParams;
import com.talnodex.log.Logger;
import com.talnodex.report.model.EmployeeVisitItem;
import com.talnodex.report.model.NameCount;
import com.talnodex.report.model.RangeStat;
import com.talnodex.report.module.ReportFilter;
import com.talnodex.report.module.work.WorkExecuteEntry;
import com.talnodex.report.view.PieSlice;
import com.talnodex.util.OrganizationUtils;
import com.talnodex.util.StatsFormatter;
import com.talnodex.util.cache.CancelCleanupTask;
import com.talnodex.util.cache.NetManager;
import com.talnodex.waiqin.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class VisitRankTask extends CancelCleanupTask<Void, Void, HashMap<String, Object>> {

    final VisitRankChartActivity activity;

    VisitRankTask(VisitRankChartActivity activity) {
        this.activity = activity;
    }

    @Override
    protected HashMap<String, Object> doInBackground(Void... arg0) {
        return loadReportData(arg0);
    }

    @Override
    protected void onPostExecute(HashMap<String, Object> result) {
        showResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The loading dialog is shown only if one is not already up.
        if (!activity.isLoading()) {
            activity.showLoading(StringResources.getString(R.string.zhengzaishuaxinshuju___));
        }
    }

    protected HashMap<String, Object> loadReportData(Void... arg0) {
        // A cancelled task returns null. If that null reaches showResult, the current fragment is
        // hidden.
        if (this.isCancelled()) {
            return null;
        }
        // 部门菜单为空时重新构建
        if (activity.reportParams.departmentMenuItem == null) {
            // The department menu is built on first use from the application's organization list
            // and stored in the shared reportParams.
            activity.reportParams.departmentMenuItem = OrganizationUtils.buildRootMenu(false, SOSApplication.getInstance().getOrganizations());
        }
        HashMap<String, Object> result = new HashMap<String, Object>();
        JSONObject parmes = null;
        try {
            // If building the filter fails, parmes stays null. Both put methods then throw on
            // parmes.opt, and their catch blocks swallow the error, so an empty but non-null map
            // is returned.
            parmes = buildVisitParams();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        //报表
        try {
            putVisitCountData(parmes, result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //排行
        try {
            putVisitRankData(parmes, result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void putVisitRankData(JSONObject parmes, HashMap<String, Object> result) throws IOException, JSONException {
        String url = ApiConfig.getReportUrl("visitRank");
        // opt returns null for keys that buildVisitParams did not set, such as historyMonth under
        // any filter other than the history-month filter.
        RequestParams params2 = RequestBuilder.create()
                .put("type", "visitRank")
                .put("dateType", parmes.opt("dateType"))
                .put("historyMonth", parmes.opt("historyMonth"))
                .put("deptCode", parmes.opt("deptCode"))
                .build("userStr");

        url = AppHttpClient.buildRequest(true, url, params2);

        List<EmployeeVisitItem> visitItems = NetManager.getCacheQueryList(url, "report_visit", EmployeeVisitItem.class);
        Logger.debug("VisitRankChartActivity", visitItems + "<<<<<<");
        // A null or empty response leaves RANKDATA and LISTDATA out of the result.
        if (visitItems != null && visitItems.size() > 0) {
            List<WorkExecuteEntry> workRankData = new ArrayList<WorkExecuteEntry>();

            List<NameCount> listData = new ArrayList<NameCount>();
            NameCount item = new NameCount();

            int amountTotle = 0;
            int amountEmpl = 0;
            // The first row's visit amount becomes the denominator for every rate. For example, a
            // first row of 40 and a row of 10 give a rate of 0.25. Float division means a total of
            // 0 gives Infinity or NaN rather than an exception.
            String ttl = visitItems.get(0).getVisitAmount();
            int totle = StatsFormatter.toInt(ttl);

            for (int i = 0, size = visitItems.size(); i < size; i++) {
                EmployeeVisitItem bean = visitItems.get(i);
                NameCount c = new NameCount();
                String name = bean.getName();
                String num = bean.getVisitAmount();
                WorkExecuteEntry entry = new WorkExecuteEntry();
                // Type "0" rows carry their own headcount in emplAmount; any other type counts as
                // one employee, except the total row, which adds no headcount.
                if (StringResources.getString(R.string.heji).equals(name)) {
                    // The total row already sums the other rows.
                } else if ("0".equals(bean.getType())) {
                    amountEmpl = amountEmpl + StatsFormatter.toInt(bean.getEmplAmount());
                } else {
                    amountEmpl = amountEmpl + 1;
                }
                c.setName(name);
                c.setNum(num);
                listData.add(c);

                if (!StringResources.getString(R.string.heji).equals(bean.getName())) {
                    // The label is padded so ranks line up: index 0 gives " 1 name" and index 9
                    // gives "10 name". The rank comes from the list index, so a total row that
                    // sits earlier still uses up a number.
                    entry.setName((i < 9 ? " " : "") + (i + 1) + " " + name);
                    entry.setDescription(num);
                    int count = StatsFormatter.toInt(num);
                    float rat = (float) count / totle;
                    entry.setRate(rat);
                    entry.setFinished(false);
                    // The entry's count field holds the row's trend value, not its visit count.
                    int change = StatsFormatter.toInt(bean.getTrend());
                    entry.setCount(change);
                    workRankData.add(entry);
                    // amountTotle adds up only the non-total rows, whatever the server's own total
                    // row says.
                    amountTotle += count;
                }
            }

            // The summary label adds the headcount and a closing parenthesis to the heji_1 string.
            // For example, two other-type rows plus a type "0" row with emplAmount 5 give a
            // headcount of 7. The summary row goes in at index 0, ahead of every server row.
            item.setName(StringResources.getString(R.string.heji_1) + amountEmpl + ")");
            item.setNum(String.valueOf(amountTotle));
            listData.add(0, item);

            result.put("RANKDATA", workRankData);
            result.put("LISTDATA", listData);
        }
    }

    @NonNull
    private void putVisitCountData(JSONObject parmes, HashMap<String, Object> result) throws IOException, JSONException {
        String url = ApiConfig.getReportUrl("visitCountPie");
        RequestParams params = RequestBuilder.create()
                .put("type", "visitCountPie")
                .put("dateType", parmes.opt("dateType"))
                .put("historyMonth", parmes.opt("historyMonth"))
                .put("deptCode", parmes.opt("deptCode"))
                .build("userStr");

        url = AppHttpClient.buildRequest(true, url, params);
        List<RangeStat> rangeStats = NetManager.getCacheQueryList(url, "report_visit", RangeStat.class);
        Logger.debug("VisitRankChartActivity--ranges", rangeStats + "<<<<<<");
        if (rangeStats != null && rangeStats.size() > 0) {
            int size = rangeStats.size();
            // One colour is made per stat, so colorList[i] stays within range across the loop.
            int[] colorList = StatsFormatter.buildPalette(size);
            List<PieSerie> series = new ArrayList<>();
            List<PieSlice> slices = new ArrayList<PieSlice>();
            for (int i = 0, size1 = rangeStats.size(); i < size1; i++) {
                RangeStat rs = rangeStats.get(i);
                PieSerie ps = new PieSerie();
                ps.setName(rs.getDesc());
                ps.setNum(StatsFormatter.toInt(rs.getCount()));
                ps.setPercent(StatsFormatter.toInt(rs.getPercent()));
                ps.setColor(colorList[i]);
                series.add(ps);
                int percent = ps.getPercent();
                // A percent of zero or less adds no slice. As a result, slices can be shorter than
                // series and their indexes may not match, but each slice keeps the colour of its
                // own stat.
                if (percent > 0) {
                    PieSlice slice = new PieSlice((float) percent * 1.0f, colorList[i]);
                    slices.add(slice);
                }
            }
            // PIEDATA is a raw list: element 0 is the full series list and element 1 is the
            // slices.
            ArrayList list = new ArrayList();
            list.add(series);
            list.add(slices);
            result.put("PIEDATA", list);
        }
    }

    private JSONObject buildVisitParams() throws JSONException {
        JSONObject infjson = new JSONObject();
        // Any time filter not matched here, such as ReportFilter.TODAY, adds no dateType.
        if (ReportFilter.YEST.equals(activity.reportParams.time)) {
            //昨天dateType
            infjson.put("dateType", "yesterday");
        } else if (ReportFilter.WEEK.equals(activity.reportParams.time)) {
            //本周dateType
            infjson.put("dateType", "week");
        } else if (ReportFilter.MONTH.equals(activity.reportParams.time)) {
            //本月dateType
            infjson.put("dateType", "month");
        } else if (ReportFilter.LAST_MONTH.equals(activity.reportParams.time)) {
            //上月dateType
            infjson.put("dateType", "lastMonth");
        } else if (ReportFilter.HISTORY_MONTH.equals(activity.reportParams.time)) {
            infjson.put("dateType", "historyMonth");//历史月
            infjson.put("historyMonth", activity.reportParams.history_month);
        }
        // deptCode is sent only when the filter is department-based.
        if (activity.reportParams.isDept) {
            infjson.put("deptCode", activity.reportParams.code);
        }
        return infjson;
    }

    protected void showResult(HashMap<String, Object> result) {
        // The base class's onPostExecute runs first, because the override sends execution here
        // instead.
        super.onPostExecute(result);
        if (result != null) {
            // Only fragments that exist and are not detached get refreshed.
            if (activity.chartFragment != null && !activity.chartFragment.isDetached()) {
                activity.chartFragment.refreshData(result, activity.reportParams);
            }

            if (activity.tableFragment != null && !activity.tableFragment.isDetached()) {
                activity.tableFragment.refreshData(result, activity.reportParams);
            }
            activity.switchFragment();
        } else {
            activity.hideCurrentFragment();
        }
        // The loading dialog is dismissed in both branches.
        activity.dismissLoading();
    }
}
