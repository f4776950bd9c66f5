/*
 * Loads the new-customer rank report for NewCustomerRankChartActivity and hands it to the
 * activity's chart and table fragments. onPreExecute shows a loader, doInBackground runs
 * buildReportData, and onPostExecute passes its map to showResult. buildReportData sends the
 * department and time filter from the activity's shared reportParams and fills up to three keys,
 * PIEDATA, RANKDATA and LISTDATA, which both fragments read in refreshData. A null map means no
 * data, and the current fragment is hidden.
 */
package com.talnodex.report;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.customer.dao.PieSerie;
import com.talnodex.net.AppHttpClient;
import com.talnodex.net.RequestParams;
import com.talnodex.report.model.AddCustomerDetail;
import com.talnodex.report.model.CustomerRangeReport;
import com.talnodex.report.model.NameCount;
import com.talnodex.report.model.RangeItem;
import com.talnodex.report.module.ReportFilter;
import com.talnodex.report.module.work.WorkExecuteEntry;
import com.talnodex.report.view.PieSlice;
import com.talnodex.util.OrganizationUtils;
import com.talnodex.util.StatsFormatter;
import com.talnodex.util.cache.CancelCleanupTask;
import com.talnodex.util.cache.NetManager;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

class CustomerRankLoadTask extends CancelCleanupTask {
	final NewCustomerRankChartActivity activity;

	CustomerRankLoadTask(NewCustomerRankChartActivity customerRankChartActivity) {
		this.activity = customerRankChartActivity;
	}

	protected Object doInBackground(Object[] params) {
		return buildReportData();
	}

	protected void onPostExecute(Object data) {
		showResult((HashMap<String, Object>) data);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// Avoids calling showLoading again while a loader is already on screen.
		if (!this.activity.isLoading()) {
			this.activity.showLoading(StringResources.getString(R.string.zhengzaishuaxinshuju___));
		}
	}

	/**
	 * Returns null when cancelled, when no report can be parsed or when any step throws; otherwise
	 * a map, which holds only PIEDATA when the report has no detail rows.
	 */
	protected HashMap<String, Object> buildReportData(Void... nothing) {
		if (isCancelled()) {
			return null;
		}

		// Builds the department menu from the app's organizations on first use and stores it back
		// into the shared reportParams.
		if (this.activity.reportParams.departmentMenuItem == null) {
			this.activity.reportParams.departmentMenuItem = OrganizationUtils.buildRootMenu(false,
					SOSApplication.getInstance().getOrganizations());
		}

		try {
			JSONObject str = new JSONObject();
			str.put("type", "v43CustomerAddRankReport");
			if (this.activity.reportParams.isDept) {
				str.put("deptCode", this.activity.reportParams.code);
			}

			// Any other time value sends no dateType, and historyMonth is added only for the
			// history-month filter.
			if (ReportFilter.YEST.equals(this.activity.reportParams.time))
				str.put("dateType", "yesterday");
			else if (ReportFilter.WEEK.equals(this.activity.reportParams.time))
				str.put("dateType", "week");
			else if (ReportFilter.MONTH.equals(this.activity.reportParams.time))
				str.put("dateType", "month");
			else if (ReportFilter.LAST_MONTH.equals(this.activity.reportParams.time))
				str.put("dateType", "lastMonth");
			else if (ReportFilter.HISTORY_MONTH.equals(this.activity.reportParams.time)) {
				str.put("dateType", "historyMonth");
				str.put("historyMonth", this.activity.reportParams.history_month);
			}

			String url = ApiConfig.getReportUrl("customerAddRankReport");
			RequestParams params = new RequestParams();
			params.put("userStr", str.toString());
			String result = AppHttpClient.request(true, url, params);

			CustomerRangeReport report = NetManager.getCacheBean(this, result, "report_visit",
					CustomerRangeReport.class, true);
			// With no report there is no map, so showResult hides the fragment.
			if (report == null) {
				return null;
			}
			HashMap map = new HashMap();
			final List ranges = report.getRanges();
			if ((ranges != null) && (ranges.size() > 0)) {
				// One palette color per range, shared by the legend entry and the slice at the
				// same index.
				final int[] palette = StatsFormatter.buildPalette(ranges.size());
				final List legends = new ArrayList();
				final List<PieSlice> slices = new ArrayList<PieSlice>();
				final int size = ranges.size();
				for (int j = 0; j < size; j++) {
					final RangeItem item = (RangeItem) ranges.get(j);
					final PieSerie pieSerie = new PieSerie();
					pieSerie.setName(item.getDesc());
					pieSerie.setNum(StatsFormatter.toInt(item.getCount()));
					pieSerie.setPercent(StatsFormatter.toInt(item.getPercent()));
					pieSerie.setColor(palette[j]);
					legends.add(pieSerie);
					final int percent = pieSerie.getPercent();
					// Ranges at zero percent stay in the legend but get no pie slice.
					if (percent > 0) {
						slices.add(new PieSlice(percent * 1.0F, palette[j]));
					}
				}
				// PIEDATA is a two-element list: legends at index 0, slices at index 1.
				final List pieMaps = new ArrayList();
				pieMaps.add(legends);
				pieMaps.add(slices);
				map.put("PIEDATA", pieMaps);
			}

			final List<AddCustomerDetail> detailList = report.getDetail();
			if ((detailList == null) || (detailList.size() <= 0)) {
				return map;
			}
			final List<WorkExecuteEntry> entryList = new ArrayList<WorkExecuteEntry>();
			final List<NameCount> nameCountList = new ArrayList<NameCount>();
			int total = 0;
			NameCount aboveTotal = null;
			final AddCustomerDetail firstItem = detailList.get(0);
			String name = firstItem.getName();
			// When the first detail row is named by R.string.heji, it becomes the aboveTotal entry
			// and the second row's addNum becomes the divisor for ratios; otherwise the first
			// row's addNum is that divisor.
			if (StringResources.getString(R.string.heji).equals(name)) {
				// Names of five or more characters keep their first three plus two dots, so a
				// six-character name becomes three characters followed by "..".
				if (name.length() >= 5) {
					name = name.substring(0, 3) + "..";
				}
				if ("0".equals(firstItem.getType())) {
					name = name + "(" + firstItem.getEmployeeCount() + ")";
				}
				aboveTotal = new NameCount();
				aboveTotal.setName(name);
				aboveTotal.setNum(firstItem.getAddNum());
				final AddCustomerDetail secondItem = detailList.get(1);
				if (secondItem != null) {
					total = StatsFormatter.toInt(secondItem.getAddNum());
				}

				// Removing that row makes the loop below rank the remaining rows from index 0.
				detailList.remove(0);
			} else {
				total = StatsFormatter.toInt(firstItem.getAddNum());
			}

			final int listSize = detailList.size();
			for (int i = 0; i < listSize; i++) {
				final AddCustomerDetail itemObj = detailList.get(i);
				// Later heji rows are skipped, but their index still counts toward the displayed
				// rank number.
				if (StringResources.getString(R.string.heji).equals(itemObj.getName())) {
					continue;
				}
				final NameCount nameCount = new NameCount();
				final String itemName = itemObj.getName();
				final String itemValue = itemObj.getAddNum();
				final WorkExecuteEntry entry = new WorkExecuteEntry();
				nameCount.setName(itemName);
				nameCount.setNum(itemValue);
				nameCountList.add(nameCount);
				// Ranks 1 to 9 get a leading space to line up with two-digit ranks: index 2 gives
				// " 3 name", index 9 gives "10 name".
				String prefix = (i < 9) ? " " : "";
				entry.setName(prefix + (i + 1) + " " + itemName);
				entry.setDescription(itemValue);
				String str1 = itemValue;
				// The bar ratio is this row's count over the divisor, e.g. 5 against 20 gives
				// 0.25.
				float ratio = (float) StatsFormatter.toInt(str1) / total;
				entry.setRate(ratio);
				entry.setFinished(false);
				// The entry's count holds the row's order value and its total holds a color, not a
				// sum.
				int count = StatsFormatter.toInt(itemObj.getOrder());
				entry.setCount(count);
				int color = SOSApplication.getAppContext().getResources().getColor(R.color.report_customer_new);
				entry.setTotal(color);
				entryList.add(entry);
			}

			// aboveTotal leads the list data but never gets a rank bar.
			if (aboveTotal != null) {
				nameCountList.add(0, aboveTotal);
			}
			map.put("RANKDATA", entryList);
			map.put("LISTDATA", nameCountList);
			return map;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void showResult(HashMap<String, Object> dataMap) {
		super.onPostExecute(dataMap);
		if (dataMap != null) {
			// Both fragments get the same map and params; an absent or detached fragment is simply
			// not refreshed by this task.
			if ((this.activity.chartFragment != null) && (!this.activity.chartFragment.isDetached())) {
				this.activity.chartFragment.refreshData(dataMap, this.activity.reportParams);
			}

			if ((this.activity.tableFragment != null) && (!this.activity.tableFragment.isDetached())) {
				this.activity.tableFragment.refreshData(dataMap, this.activity.reportParams);
			}

			this.activity.switchFragment();
		} else {
			this.activity.hideCurrentFragment();
		}
		this.activity.dismissLoading();
	}
}
