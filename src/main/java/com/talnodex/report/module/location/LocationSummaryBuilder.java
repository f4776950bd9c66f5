/*
 * Builds the rows of a point summary report: for each organization node it gives blue, red and
 * gray point values read from a map keyed by code, plus employee and denominator counts, and puts
 * an averaged total row first. The constructor resolves the report filter from the stored employee
 * code; buildSummaryTables then lists either the children of a department code or, for a single
 * employee, that employee alone or, when the employee is marked as owner, the children of its
 * parent. Nodes whose isEmployee is "0" are expanded recursively through buildTreeSummary and
 * countEmployees, and each list passes through appendTotalRow.
 */
package com.talnodex.report.module.location;

import android.os.Handler;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.dao.SummaryTable;
import com.talnodex.data.UserInfo;
import com.talnodex.entity.PointStatus;
import com.talnodex.exreport.dao.Organization;
import com.talnodex.report.module.ReportFilter;
import com.talnodex.util.OrganizationUtils;
import com.talnodex.util.StatsFormatter;
import com.talnodex.util.database.DbOperator;
import com.talnodex.util.database.PreferenceStore;
import com.talnodex.waiqin.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 足迹统计报表构造器
 */
public class LocationSummaryBuilder {
	/**
	 * The given filter is changed in place; when it is null a new ReportFilter is created instead
	 * and left with its default fields.
	 */
	private ReportFilter condition;
	private Handler handler;
	private DbOperator dataManager = null;
	private String employeeCode;

	public LocationSummaryBuilder(Handler handler, ReportFilter condition) {
		this.handler = handler;
		this.condition = condition;
		this.dataManager = DbOperator.getInstance(SOSApplication.getInstance());
		initCondition();
	}

	private void initCondition() {
		loadEmployeeCode();
		if (condition != null) {
			condition.code = employeeCode;

			// For an owner the report covers the organization returned by findGrandparent and is
			// treated as a department report; otherwise it covers the employee code alone.
			if (condition.isOwner) {
				Organization org = OrganizationUtils.findGrandparent(condition.code, SOSApplication.getInstance().getOrganizations());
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
		} else {
			condition = new ReportFilter();
		}
	}

	public ReportFilter getCondition() {
		return condition;
	}

	private void loadEmployeeCode() {
		employeeCode = PreferenceStore.getInstance(SOSApplication.getInstance()).getString("employeeCode");

		// Only an empty preference value falls back to a lookup by user id.
		if ("".equals(employeeCode)) {
			employeeCode = OrganizationUtils.getNameByCode(UserInfo.getUserInfo().getUid(), SOSApplication.getInstance().getOrganizations());
		}

	}

	/**
	 * isDept, set in initCondition, picks the branch; both branches read the organization list
	 * from the application on each call.
	 */
	public ArrayList<SummaryTable> buildSummaryTables(HashMap<String, PointStatus> pointSummaryMap) {
		return condition.isDept ? buildDeptSummary(pointSummaryMap, condition.code, SOSApplication.getInstance().getOrganizations()) : buildOrgSummary(pointSummaryMap,condition.code,SOSApplication.getInstance().getOrganizations());
	}

	private ArrayList<SummaryTable> buildDeptSummary(HashMap<String, PointStatus> pointSummaryMap, String deptCode, List<Organization> ol) {
		ArrayList<SummaryTable> temp = buildChildSummaries(deptCode, pointSummaryMap, ol);
		return appendTotalRow(temp);
	}

	private ArrayList<SummaryTable> buildOrgSummary(HashMap<String, PointStatus> path1, String empCode, List<Organization> ol) {
		ArrayList<SummaryTable> temp = buildLeafSummary(path1, empCode, ol);
		return appendTotalRow(temp) ;
	}

	/**
	 * 单个员工节点的汇总；主属员工则汇总其所属部门的下级节点
	 */
	private ArrayList<SummaryTable> buildLeafSummary(HashMap<String, PointStatus> pointSummaryMap, String code, List<Organization> ol) {
		ArrayList<SummaryTable> result = new ArrayList<SummaryTable>();
		// An unknown code returns an empty list, so appendTotalRow then produces only a total row
		// with "---" values and zero counts.
		Organization organization = OrganizationUtils.findByName(code, ol);
		if (organization != null) {
			if (organization.getIsOwner().equals("1")) {//我是该部门的主属员工，传递parentcode给buildChildSummaries
				result = buildChildSummaries(organization.getParentCodeAlias(), pointSummaryMap,ol);
			} else {
				SummaryTable summary = new SummaryTable();
				summary.setCode(code);
				summary.setName(organization.getName());
				summary.setType(organization.getIsEmployee());
				// A lone employee row counts as one person and one share in the weighted average.
				summary.setEmployeeCount(1);
				summary.setDenominatorCount(1);
				SummaryTable countSumCm = getPointsFor(summary.getCode(),pointSummaryMap);
				if (countSumCm!=null) {
					summary.setRedPoint(countSumCm.getRedPoint());
					summary.setBluePoint(countSumCm.getBluePoint());
					summary.setGrayPoint(countSumCm.getGrayPoint());
				}else{
					// The "---" marker means no data; computeTotalRow leaves such rows out of the
					// averages and the denominator, though it still counts their employees.
					summary.setRedPoint("---");
					summary.setBluePoint("---");
					summary.setGrayPoint("---");
				}

				result.add(summary);
			}
		}
		return result;

	}

	/**
	 * Sorting before insertion keeps the total row at index 0 whatever its gray value; the list
	 * passed in is the one sorted, changed and returned.
	 */
	private ArrayList<SummaryTable> appendTotalRow(ArrayList<SummaryTable> summaryTables) {
		Collections.sort(summaryTables, new GrayPointComparator());
		SummaryTable summaryTable = computeTotalRow(summaryTables);
		SummaryTable newTotalSummary = new SummaryTable();
		newTotalSummary.setType("1");
		newTotalSummary.setEmployeeCount(summaryTable.getEmployeeCount());
		newTotalSummary.setDenominatorCount(summaryTable.getDenominatorCount());
		newTotalSummary.setBluePoint(summaryTable.getBluePoint());
		newTotalSummary.setRedPoint(summaryTable.getRedPoint());
		newTotalSummary.setGrayPoint(summaryTable.getGrayPoint());
		newTotalSummary.setName(StringResources.getString(R.string.heji));
		summaryTables.add(0, newTotalSummary);
		return summaryTables;
	}

	/**
	 * Averages are weighted by each row's denominator count. Rows with blue "40", red "10",
	 * denominator 2 and blue "70", red "20", denominator 1 give blue (80+70)/3 = 50.00 and red
	 * (20+20)/3 = 13.33; gray is derived as 100 minus both, 36.67, not averaged from the gray
	 * values.
	 */
	private SummaryTable computeTotalRow(ArrayList<SummaryTable> summaryTables) {
		SummaryTable countSum = new SummaryTable();
		if (summaryTables == null || summaryTables.size() == 0) {
			countSum.setBluePoint("---");
			countSum.setGrayPoint("---");
			countSum.setRedPoint("---");
			countSum.setEmployeeCount(0);
			countSum.setDenominatorCount(0);
			return countSum;
		}

		int employeeCount = 0;
		float bluePoint = 0.0f;
		float redPoint = 0.0f;
		float grayPoint = 0.0f;
		int denominatorCount = 0;
		String bcp;
		String rcp;
		String gcp;
		for (SummaryTable summaryTable : summaryTables) {
			employeeCount += summaryTable.getEmployeeCount();

			// A row counts toward the averages only when all three values are present; empty
			// strings there are read as 0.
			if (!summaryTable.getGrayPoint().equals("---")&&!summaryTable.getBluePoint().equals("---")&&!summaryTable.getRedPoint().equals("---")) {
				denominatorCount += summaryTable.getDenominatorCount();
				gcp = summaryTable.getGrayPoint().equals("")?"0":summaryTable.getGrayPoint();
				bcp = summaryTable.getBluePoint().equals("")?"0":summaryTable.getBluePoint();
				rcp = summaryTable.getRedPoint().equals("")?"0":summaryTable.getRedPoint();
				grayPoint += StatsFormatter.toFloat(gcp)*summaryTable.getDenominatorCount();
				bluePoint += StatsFormatter.toFloat(bcp)*summaryTable.getDenominatorCount();
				redPoint += StatsFormatter.toFloat(rcp)*summaryTable.getDenominatorCount();
			}


		}
		countSum.setEmployeeCount(employeeCount);
		countSum.setDenominatorCount(denominatorCount);

		// If no row had full data, all three totals become "---" while the employee count is still
		// filled in.
		if (denominatorCount>0) {
			DecimalFormat decimalFormat=new DecimalFormat("0.00");
			countSum.setBluePoint(decimalFormat.format(1.0f*bluePoint/denominatorCount));
			countSum.setGrayPoint(decimalFormat.format(100-1.0f*bluePoint/denominatorCount-1.0f*redPoint/denominatorCount));
			countSum.setRedPoint(decimalFormat.format(1.0f*redPoint/denominatorCount));
		}else{
			countSum.setBluePoint("---");
			countSum.setGrayPoint("---");
			countSum.setRedPoint("---");
		}

		return countSum;
	}

	/**
	 * Makes one row per direct child of code. Points come from pickSummary, so a subtree node
	 * carries the averaged values of its descendants, and its denominator is the number of leaf
	 * employees under it that have data.
	 */
	private ArrayList<SummaryTable> buildChildSummaries(String code, HashMap<String, PointStatus> map, List<Organization> ol) {
		ArrayList<SummaryTable> result = new ArrayList<SummaryTable>();

		ArrayList<Organization> children = OrganizationUtils.getChildren(code, ol);
		if (children != null && children.size() > 0) {
			for (Organization c : children) {
				SummaryTable summary = new SummaryTable();
				String ownerType = c.getIsEmployee(); // 属员
				String subCode = c.getCode();

				// 判断类型
				SummaryTable point = pickSummary(subCode, map, ownerType, ol);
				if (point != null) {
					summary.setBluePoint(point.getBluePoint());
					summary.setRedPoint(point.getRedPoint());
					summary.setGrayPoint(point.getGrayPoint());

				}else{
					point = new SummaryTable();
					summary.setBluePoint("---");
					summary.setRedPoint("---");
					summary.setGrayPoint("---");
				}
				summary.setCode(subCode);
				summary.setName(c.getName());
				summary.setType(ownerType);

				// For a subtree the employee count covers all leaves below it, while the
				// denominator counts only those with point data, so a department of 5 with 3
				// reporting gets 5 and 3.
				if (ownerType.equals("0")) {
					summary.setEmployeeCount(countEmployees(subCode, ol)); //人数
					summary.setDenominatorCount(point.getDenominatorCount()); //分母算好了
				} else {
					summary.setEmployeeCount(1); //认为每个节点代表一个人,永远等于1
					summary.setDenominatorCount(1); // 分母默认为1
				}

				result.add(summary);
			}
		}
		return result;
	}

	/**
	 * Recursively averages a node's children through computeTotalRow, so each level weights child
	 * subtrees by how many employees with data they hold; a node with no children yields "---" and
	 * zero counts.
	 */
	private SummaryTable buildTreeSummary(String code, HashMap<String, PointStatus> map, List<Organization> ol) {
		SummaryTable summary = new SummaryTable();
		ArrayList<SummaryTable> result = new ArrayList<SummaryTable>();

		// 有子节点，说明是树
		ArrayList<Organization> children = OrganizationUtils.getChildren(code, ol);
		if (children != null && children.size() > 0) {
			for (Organization c : children) {
				SummaryTable child = new SummaryTable();
				String ownerType = c.getIsEmployee(); // 属员
				if (ownerType.equals("0")) { // 树
					child = buildTreeSummary(c.getCode(), map, ol);
					// The employee count from computeTotalRow is replaced by the full leaf count,
					// while its denominator, the leaves with data, is kept.
					child.setEmployeeCount(countEmployees(c.getCode(), ol)); //人数
				} else { // 叶
					// A leaf gets denominator 1 even with "---" values; computeTotalRow skips such
					// a leaf anyway.
					child = getPointsFor(c.getCode(), map);

					child.setEmployeeCount(1); //认为每个节点代表一个人,永远等于1
					child.setDenominatorCount(1); //默认为1
				}
				child.setCode(c.getCode());
				child.setName(c.getName());
				result.add(child);
			}
			summary = computeTotalRow(result);
		} else { // 节点下面没有子树，全部显示-

			summary.setBluePoint("---");
			summary.setGrayPoint("---");
			summary.setRedPoint("---");
			summary.setEmployeeCount(0);
			summary.setDenominatorCount(0);
		}

		return summary;
	}

	/**
	 * Counts leaf nodes below code at any depth; nodes with isEmployee "0" are descended into and
	 * add nothing themselves, and a code with no children gives 0.
	 */
	private int countEmployees(String code, List<Organization> ol) { // 查找属员
		int sum = 0;

		// 有子节点，说明是树
		ArrayList<Organization> children = OrganizationUtils.getChildren(code, ol);
		if (children != null && children.size() > 0) {
			for (Organization c : children) {
				String ownerType = c.getIsEmployee(); // 属员
				if (ownerType.equals("0")) { // 树,展开
					sum += countEmployees(c.getCode(), ol);
				} else { // 叶子
					sum += 1; // 每人+1
				}
			}
		}
		return sum;
	}

	private SummaryTable getPointsFor(String code, HashMap<String, PointStatus> map) { //缺省
		SummaryTable summary = new SummaryTable();
		// A code missing from the map gives "---" for all three values; no counts are set here, so
		// callers fill them in.
		PointStatus point = map.get(code);
		if (point != null) {
			summary.setBluePoint(point.getBluePoint());
			summary.setGrayPoint(point.getGrayPoint());
			summary.setRedPoint(point.getRedPoint());
		} else { // 节点下面没有足迹，全部显示-
			summary.setBluePoint("---");
			summary.setGrayPoint("---");
			summary.setRedPoint("---");
		}
		return summary;
	}

	/**
	 * Subtree nodes, marked "0", get recursive averages; any other value is read directly from the
	 * map.
	 */
	private SummaryTable pickSummary(String code, HashMap<String, PointStatus> map, String ownerType, List<Organization> ol) {
		if (ownerType.equals("0")) {
			return buildTreeSummary(code, map, ol);
		} else {
			return getPointsFor(code, map);
		}
	}

}
