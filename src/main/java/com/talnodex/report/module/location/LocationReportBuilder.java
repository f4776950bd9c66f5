/*
 * Builds the rows of a work-completion report from per-employee WorkStatistics, after resolving
 * which organization code the report filter points at. The constructor rewrites the shared
 * ReportFilter from the stored employee code, and callers read the adjusted filter back through
 * getCondition. buildSummary turns each statistic into a WorkCompletionStat, sorts the rows by
 * count in descending order, sums them in sumTotals and puts the resulting total row first.
 */
package com.talnodex.report.module.location;

import android.os.Handler;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.data.UserInfo;
import com.talnodex.entity.WorkCompletionStat;
import com.talnodex.entity.WorkStatistics;
import com.talnodex.exreport.dao.Organization;
import com.talnodex.report.module.ReportFilter;
import com.talnodex.util.OrganizationUtils;
import com.talnodex.util.StatsFormatter;
import com.talnodex.util.database.DbOperator;
import com.talnodex.util.database.PreferenceStore;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 足迹统计报表构造器
 */
public class LocationReportBuilder {
	/**
	 * The filter passed in is changed in place, so the caller's object sees the new code,
	 * department and flags.
	 */
	private ReportFilter condition;
	private Handler handler;
	private DbOperator dataManager = null;
	private String employeeCode;

	/**
	 * condition is dereferenced during construction, so it must not be null.
	 */
	public LocationReportBuilder(Handler handler, ReportFilter condition) {
		this.handler = handler;
		this.condition = condition;
		this.dataManager = DbOperator.getInstance(SOSApplication.getInstance());
		initCondition();
	}

	private void initCondition() {
		loadEmployeeCode();
		condition.code = employeeCode;
		// An owner's report is widened to the organization returned by findGrandparent for the
		// employee code; if none is found the employee code stays and only the flags change.
		if (condition.isOwner) {
			Organization org = OrganizationUtils.findGrandparent(condition.code,SOSApplication.getInstance().getOrganizations());
			if (org != null) {
				condition.code = org.getCode(); // 部门代码
				condition.department = org.getName(); // 部门名称
			}
			condition.isDept = true;
			condition.isOwner = true;
		} else {
			condition.isDept = false;
			condition.isOwner = false;
		}

	}

	public ReportFilter getCondition() {
		return condition;
	}

	private void loadEmployeeCode() {
		employeeCode = PreferenceStore.getInstance(SOSApplication.getInstance()).getString("employeeCode");

		// Only an empty string triggers the fallback to a lookup by user id; a null preference
		// value is kept as is.
		if ("".equals(employeeCode)) {
			employeeCode = OrganizationUtils.getNameByCode(UserInfo.getUserInfo().getUid(), SOSApplication.getInstance().getOrganizations());
		}

	}

	public List<WorkCompletionStat> buildSummary(List<WorkStatistics> statsList, List<Organization> ol) {
		ArrayList<WorkCompletionStat> result = new ArrayList<WorkCompletionStat>();
		for (WorkStatistics p : statsList) {
			WorkCompletionStat s = new WorkCompletionStat();
			s.setWorkExecuteRate(p.getWorkExecuteRate());
			s.setActualWorkDays(p.getActualWorkDays());
			s.setShouldWorkDays(p.getShouldWorkDays());

			Organization obj = OrganizationUtils.findByName(p.getEmployeeCode(), ol);
			if (obj != null) {
				s.setName(obj.getName());
			}
			HashMap<String, Integer> map = p.getMap();
			if (map != null) {
				for (Map.Entry<String, Integer> mapentry : map.entrySet()) {
					// Entries under TOTALNAME are skipped when copying counts, both here and in
					// sumTotals.
					if (!WorkCompletionStat.TOTALNAME.equals(mapentry.getKey())) {
						s.addCount(mapentry.getKey(), mapentry.getValue());
					}
				}
			}

			result.add(s);
		}

		// Sorting happens before the total row is inserted at index 0, so the total stays at the
		// top.
		Collections.sort(result, new ItemCountComparator());
		WorkCompletionStat sumSummary = sumTotals(result);

		WorkCompletionStat newSummary = new WorkCompletionStat();
		newSummary.setType("1");
		newSummary.setEmployeeCount(sumSummary.getEmployeeCount());
		newSummary.setDenominatorCount(sumSummary.getDenominatorCount());
		HashMap<String, Integer> summaryMap = sumSummary.getMap();
		if (summaryMap != null) {
			newSummary.setWorkExecuteRate(sumSummary.getWorkExecuteRate());
			for (Map.Entry<String, Integer> mapentry : summaryMap.entrySet()) {
				if (!WorkCompletionStat.TOTALNAME.equals(mapentry.getKey())) {
					newSummary.addCount(mapentry.getKey(), mapentry.getValue());
				}
			}
		}

		newSummary.setName(StringResources.getString(R.string.heji));
		result.add(0, newSummary);

		return result;
	}

	private WorkCompletionStat sumTotals(ArrayList<WorkCompletionStat> summaryTables) {
		WorkCompletionStat countSum = new WorkCompletionStat();

		// A null or empty list yields zero employee and denominator counts with no rate and no
		// count entries.
		if (summaryTables == null || summaryTables.size() == 0) {
			countSum.setEmployeeCount(0);
			countSum.setDenominatorCount(0);
			return countSum;
		}

		int employeeCount = 0;
		int workExecuteRate = 0;
		int denominatorCount = 0;
		int actualWorkDays = 0;
		int shouldWorkDays = 0;

		for (WorkCompletionStat s : summaryTables) {
			employeeCount += s.getEmployeeCount();
			denominatorCount += s.getDenominatorCount();
			workExecuteRate = StatsFormatter.toInt(s.getWorkExecuteRate()) + workExecuteRate;
			actualWorkDays += s.getActualWorkDays();
			shouldWorkDays += s.getShouldWorkDays();
			LinkedHashMap<String, Integer> map = s.getMap();
			if (map != null) {
				for (Map.Entry<String, Integer> mapentry : map.entrySet()) {
					if (!WorkCompletionStat.TOTALNAME.equals(mapentry.getKey())) {
						countSum.addCount(mapentry.getKey(), mapentry.getValue());
					}
				}
			}

		}

		// The rate is a truncated percentage of summed actual over summed should-work days: 18 of
		// 22 gives 81.8, stored as "81"; zero should-work days divides by 1 instead.
		countSum.setWorkExecuteRate((int) (1.0f * actualWorkDays / (shouldWorkDays == 0 ? 1 : shouldWorkDays) * 1.0f * 100) + "");
		countSum.setEmployeeCount(employeeCount);
		countSum.setDenominatorCount(denominatorCount);

		return countSum;
	}

}
