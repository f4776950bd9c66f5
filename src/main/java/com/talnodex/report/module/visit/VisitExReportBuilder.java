/*
 * Builds the visit ranking report as ReportFilter rows from per-employee VisitSummary data and the
 * organization tree. The constructor first resolves the report scope into reportParams. buildRows
 * then uses that scope to list either every child of the scope code or a single employee. Each row
 * is filled from the summary map, and organizations are summed recursively over their subtree. The
 * rows are then sorted with ExReportRowComparator, and a total row is placed first. ReportFilter
 * fields are reused as columns: keyword holds the code, sortField the name, reportType the
 * employee flag and pageIndex the employee count. '---' marks a missing figure.
 */
package com.talnodex.report.module.visit;

import android.os.Handler;
import android.text.TextUtils;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.data.UserInfo;
import com.talnodex.entity.VisitSummary;
import com.talnodex.exreport.dao.Organization;
import com.talnodex.exreport.dao.ReportFilter;
import com.talnodex.util.OrganizationUtils;
import com.talnodex.util.StatsFormatter;
import com.talnodex.util.database.DbOperator;
import com.talnodex.util.database.PreferenceStore;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class VisitExReportBuilder {
	private Handler handler;
	private DbOperator settingsCache = null;
	private com.talnodex.report.module.ReportFilter reportParams;
	private String employeeCode;
	/**
	 * Must run before buildRows, because initParams fills reportParams.code and isDept, which
	 * buildRows reads.
	 */
	public VisitExReportBuilder(Handler handler, com.talnodex.report.module.ReportFilter reportParams){
		this.handler = handler;
		this.reportParams = reportParams;
		settingsCache = DbOperator.getInstance(SOSApplication.getInstance());
		initParams();
	}
	/**
	 * Resolves which organization the report starts from; when reportParams is null a fresh
	 * com.talnodex.report.module.ReportFilter is used and no scope is set.
	 */
	private void initParams() {
		loadEmployeeCode();
		if(reportParams != null){
			//区域菜单
			reportParams.departmentMenuItem = OrganizationUtils.buildRootMenu(false, SOSApplication.getInstance().getOrganizations());
			//登录用户empCode
			String empCode = UserInfo.getUserInfo().getEmpCode();
			// The logged-in employee's code is the default scope; the owner branch below replaces
			// it.
			reportParams.code = empCode;
			// Owners get a department-level report, starting from either the enterprise or an
			// organization found for their own code.
			if(reportParams.isOwner){
				if(ApiConfig.isNotSysAdmin() || ApiConfig.isOwnerOfEnt()){//非系统管理员或者企业管理员
					//entCode
					reportParams.code = UserInfo.getUserInfo().getEntCode();
					//entName
					reportParams.department = UserInfo.getUserInfo().getEntName();
				} else {
					// For these users the scope is the organization that
					// OrganizationUtils.findGrandparent returns for the user's code, falling back
					// to the enterprise when it returns null.
					Organization org = OrganizationUtils.findGrandparent(reportParams.code, SOSApplication.getInstance().getOrganizations());
					if(org != null){
						reportParams.code = org.getCode();
						reportParams.department = org.getName();
					} else {
						//entCode
						reportParams.code = UserInfo.getUserInfo().getEntCode();
						//entName
						reportParams.department = UserInfo.getUserInfo().getEntName();
					}
				}
				// isDept makes buildRows list the children of code.
				reportParams.isDept = true;
				reportParams.isOwner = true;
			}else{
				// Non-owners get a single row for their own code through buildMemberRows.
				reportParams.isDept = false;
				reportParams.isOwner = false;
			}
		} else {
        	reportParams = new com.talnodex.report.module.ReportFilter(); 
        }
	}
	
	public com.talnodex.report.module.ReportFilter getReportParams() {
		return reportParams;
	}
	private void loadEmployeeCode(){
		PreferenceStore pref = PreferenceStore.getInstance(SOSApplication.getInstance());
		employeeCode = pref.getString("employeeCode");
		if(TextUtils.isEmpty(employeeCode)){
			employeeCode = UserInfo.getUserInfo().getEmpCode();
		}
	}
	/**
	 * The result always has the total row at index 0, followed by the sorted rows. If nothing is
	 * found, it holds only the total row, with '---' figures and count 0.
	 */
	public ArrayList<ReportFilter> buildRows(HashMap<String , VisitSummary> summaryMaps , List<Organization> orgAll){
		//构造rows
		ArrayList<ReportFilter> rows = null;
		if(reportParams.isDept){
			//部门
			rows = buildDeptRows(summaryMaps ,reportParams.code , orgAll);
		} else {
			//员工
			rows = buildMemberRows(summaryMaps , reportParams.code , orgAll);
		}
		return rows;
	}
	private ArrayList<ReportFilter> buildDeptRows(HashMap<String, VisitSummary> summaryMaps , String parentCode , List<Organization> orgAll) {
		ArrayList<ReportFilter> filters = buildOrgRows(parentCode , summaryMaps , orgAll);
		return addTotalRow(filters);
	}
	private ArrayList<ReportFilter> buildMemberRows(HashMap<String, VisitSummary> summaryMaps , String parentCode , List<Organization> orgAll) {
		ArrayList<ReportFilter> filters = buildSingleRow(summaryMaps,parentCode , orgAll);
		return addTotalRow(filters);
	}
	/**
	 * Produces one row per direct child of orgCode. An organization child carries the sums of its
	 * whole subtree, and an employee child carries its own figures.
	 */
	public ArrayList<ReportFilter> buildOrgRows(String orgCode , HashMap<String, VisitSummary> summaryMaps , List<Organization> orgAll) {
		ArrayList<ReportFilter> rows = new ArrayList<ReportFilter>();
		//子组织
		ArrayList<Organization> children = OrganizationUtils.getChildren(orgCode, orgAll);
		if(children != null && children.size() > 0){
			for(Organization org : children){
				String isEmp = org.getIsEmployee();//员工:1,非员工:0
				String code = org.getCode();
				ReportFilter row = new ReportFilter();
				// resolveRow returns null only for an organization without children, because
				// makeEmployeeRow always returns a row.
				ReportFilter temp = resolveRow(code , summaryMaps , isEmp , orgAll);
				if(temp != null){
					row.setSortOrder(temp.getSortOrder());
					row.setStartTime(temp.getStartTime());
					row.setEndTime(temp.getEndTime());
					row.setDeptCode(temp.getDeptCode());
					row.setUserCode(temp.getUserCode());
					row.setAreaCode(temp.getAreaCode());
					row.setRemark(temp.getRemark());
					row.setPageIndex(temp.getPageIndex());
				}else{
					row.setSortOrder("---");
					row.setStartTime("---");
					row.setEndTime("---");
					row.setDeptCode("---");
					row.setUserCode("---");
					row.setAreaCode("---");
					row.setRemark("1");
					if(isEmp.equals("0")){//非员工
						//子部门中所有员工数
						int members = countEmployees(code , orgAll);
						row.setPageIndex(members);
					} else {//员工
						row.setPageIndex(1);
					}
				}
				// reportType is '1' for an employee and '0' for an organization, copied from the
				// child.
				row.setKeyword(code);
				row.setSortField(org.getName());//orgName
				row.setReportType(isEmp);
				rows.add(row);
			}
		}
		return rows;
	}
	/**
	 * Looks the code up with findByName. A non-owner gets a single row of their own. An owner gets
	 * one row per child of their parent organization.
	 */
	private ArrayList<ReportFilter> buildSingleRow(HashMap<String, VisitSummary> summaryMaps, String orgCode , List<Organization> orgAll) {
		ArrayList<ReportFilter> rows = new ArrayList<ReportFilter>();
		//员工
		Organization org = OrganizationUtils.findByName(orgCode, orgAll);
		// An unknown code leaves the list empty, so buildRows then returns only the total row.
		if(org != null){
			boolean isOwner = true;
			// Only '1' marks an owner; any other value is treated as a non-owner.
			if(org.getIsOwner().equals("1")){
				isOwner = true;
			} else {
				isOwner = false;
			}
			if(!isOwner){
				ReportFilter row = new ReportFilter();
				row.setKeyword(orgCode);//employeeCode
				row.setSortField(org.getName());//employeeName
				row.setReportType(org.getIsEmployee());
				row.setPageIndex(1);
				ReportFilter tempRow = makeEmployeeRow(row.getKeyword(), summaryMaps);
				if (tempRow != null) {
					row.setSortOrder(tempRow.getSortOrder());
					row.setStartTime(tempRow.getStartTime());
					row.setEndTime(tempRow.getEndTime());
					row.setDeptCode(tempRow.getDeptCode());
					row.setUserCode(tempRow.getUserCode());
					row.setAreaCode(tempRow.getAreaCode());
					row.setRemark(tempRow.getRemark());
				} else {
					row.setSortOrder("---");
					row.setStartTime("---");
					row.setEndTime("---");
					row.setDeptCode("---");
					row.setUserCode("---");
					row.setAreaCode("---");
					row.setRemark("1");
				}
				rows.add(row);
			} else {
				String parentCode = org.getParentCodeAlias();
				//按上级组织构造同级的行
				rows = buildOrgRows(parentCode,summaryMaps , orgAll);
			}
		}
		return rows;
	}
	/**
	 * Dispatches on the employee flag: '0' sums the organization's subtree, and any other value
	 * reads the employee's own summary.
	 */
	private ReportFilter resolveRow(String code, HashMap<String, VisitSummary> summaryMaps,
			String isEmp, List<Organization> orgAll) {
		ReportFilter row = null;
		if(isEmp.equals("0")){//非员工
			row = sumSubOrgRow(code , summaryMaps , orgAll);
		} else {//员工
			row = makeEmployeeRow(code, summaryMaps);
		}
		return row;
	}
	/**
	 * Returns null when parentCode has no children. Otherwise it returns the accumulateTotals
	 * result over all children, where each child is either summed recursively or read from the
	 * summary map.
	 */
	private ReportFilter sumSubOrgRow(String parentCode, HashMap<String, VisitSummary> summaryMaps ,
			List<Organization> orgAll) {
		ReportFilter tempRow = null;
		ArrayList<ReportFilter> tempRows = new ArrayList<ReportFilter>();
		//子组织
		ArrayList<Organization> children = OrganizationUtils.getChildren(parentCode, orgAll);
		if(children != null && children.size() > 0){
			for(Organization org : children){
				ReportFilter row = new ReportFilter();
				String isEmp = org.getIsEmployee();//员工:1,非员工:0
				String code = org.getCode();
				ReportFilter temp = null;
				if(isEmp.equals("0")){//非员工
					//递归累计
					temp = sumSubOrgRow(code , summaryMaps , orgAll);
				} else {//员工
					temp = makeEmployeeRow(code, summaryMaps);
				}
				if(temp != null){
					// The child row is the object returned by the recursion or by makeEmployeeRow,
					// so keyword and sortField are written onto that same object.
					row =  temp;
				}
				row.setKeyword(code);//orgCode或employeeCode
				row.setSortField(org.getName());//orgName或employeeName
				tempRows.add(row);
			}
			//累计
			tempRow = new ReportFilter();
			//集合members
			int totalMembers = countEmployees(parentCode , orgAll);
			// accumulateTotals later overwrites this pageIndex with the sum of the child rows'
			// pageIndex values.
			tempRow.setPageIndex(totalMembers);
			tempRow = accumulateTotals(tempRows , tempRow);
		}
		return tempRow;
	}
	/**
	 * Always returns a row with pageIndex 1. When the code has no summary, every figure is '---'
	 * and remark is '1'.
	 */
	private ReportFilter makeEmployeeRow(String employeeCode,
			HashMap<String, VisitSummary> summaryMaps) {
		ReportFilter row = new ReportFilter();
		VisitSummary summary = summaryMaps.get(employeeCode);
		if(summary != null){
			//日均拜访(拜访计分/拜访日)
			row.setSortOrder(StatsFormatter.formatRatioStrings(summary.getAllVisit(), summary.getAllWorkDay()));
			//计划拜访客户总数
			row.setStartTime(summary.getAllPlanVisit());
			//拜访客户总数
			row.setEndTime(summary.getAllVisit());
			//有效拜访客户数
			row.setDeptCode(summary.getPlanFinishVisit());
			//陌生拜访客户数
			String userCode = StatsFormatter.difference(summary.getAllVisit() , summary.getPlanFinishVisit());
			row.setUserCode(userCode);
			//按计划覆盖率(有效拜访客户数/计划拜访客户总数)
			String areaCode = StatsFormatter.formatRatioStrings(summary.getPlanFinishVisit(), summary.getAllPlanVisit());
			String tempCode = StatsFormatter.clampToOne(areaCode);
			row.setAreaCode(tempCode);
			//拜访日
			String remark = summary.getAllWorkDay();
			row.setRemark(remark);
		}else{
			row.setSortOrder("---");
			row.setStartTime("---");
			row.setEndTime("---");
			row.setDeptCode("---");
			row.setUserCode("---");
			row.setAreaCode("---");
			row.setRemark("1");
		}
		row.setPageIndex(1);
		return row;
	}
	/**
	 * Counts employee leaves under orgCode recursively, and an organization without children
	 * counts as 0. For example, a department with two employees and a sub-department of three
	 * gives 5.
	 */
	private int countEmployees(String orgCode , List<Organization> orgAll) {
		int members = 0;
		//根组织下的orgs
		ArrayList<Organization> subOrganizations = OrganizationUtils.getChildren(orgCode, orgAll);
		if (subOrganizations != null && subOrganizations.size() > 0) {
			for(Organization org : subOrganizations){
				if(org.getIsEmployee().equals("0")){
					//递归累计
					members += countEmployees(org.getCode(), orgAll);
				}else{
					members += 1;
				}
			}
		}
		return members;
	}
	/**
	 * Sorts the rows in place, then inserts at index 0 a total row typed '1' and named by
	 * R.string.heji. Totals are computed after sorting, which matters because accumulateTotals
	 * copies remark from the first row of the sorted list.
	 */
	private ArrayList<ReportFilter> addTotalRow(ArrayList<ReportFilter> filters) {
		//排序
		Collections.sort(filters,new ExReportRowComparator(this));
		ReportFilter tempRow = new ReportFilter();
		tempRow = accumulateTotals(filters, tempRow);
		ReportFilter row = new ReportFilter();
		row.setReportType("1");
		row.setPageIndex(tempRow.getPageIndex());
		//日均拜访(拜访计分/拜访日)
		row.setSortOrder(tempRow.getSortOrder());
		//计划拜访客户总数
		row.setStartTime(tempRow.getStartTime());
		//拜访客户总数
		row.setEndTime(tempRow.getEndTime());
		//有效拜访客户数
		row.setDeptCode(tempRow.getDeptCode());
		//陌生拜访客户数
		row.setUserCode(tempRow.getUserCode());
		//按计划覆盖率
		row.setAreaCode(tempRow.getAreaCode());
		//拜访日
		row.setRemark(tempRow.getRemark());
		row.setSortField(StringResources.getString(R.string.heji));
		filters.add(0, row);
		return filters;
	}
	/**
	 * Writes the column totals of filters into tempRow and returns it. Rows with '---' in any
	 * figure column add only their pageIndex; the other rows also add startTime, endTime, deptCode
	 * and userCode. A null or empty list gives '---' figures, remark '1' and count 0.
	 */
	private ReportFilter accumulateTotals(ArrayList<ReportFilter> filters,ReportFilter tempRow) {
		if (filters == null || filters.size() == 0) {
			tempRow.setSortOrder("---");
			tempRow.setStartTime("---");
			tempRow.setEndTime("---");
			tempRow.setDeptCode("---");
			tempRow.setUserCode("---");
			tempRow.setAreaCode("---");
			tempRow.setRemark("1");
			tempRow.setPageIndex(0);
			return tempRow;
		} else {
			int size = filters.size();
			int members = 0;
			int visitTime = 0;
			int allVisitClient = 0;
			int totalClient = 0;
			int validClient = 0;
			for (ReportFilter filter : filters) {
				// Remark is not checked here, so a row counts as having figures whenever these six
				// columns all hold values.
				if (filter.getSortOrder().equals("---")
						|| filter.getStartTime().equals("---")
						|| filter.getEndTime().equals("---")
						|| filter.getDeptCode().equals("---")
						|| filter.getUserCode().equals("---")
						|| filter.getAreaCode().equals("---")) {
					members += filter.getPageIndex();
					// size ends as the number of rows that contributed figures.
					size--;
				} else {
					members += filter.getPageIndex();
					visitTime += StatsFormatter.toInt(filter.getStartTime());
					allVisitClient += StatsFormatter.toInt(filter.getEndTime());
					totalClient += StatsFormatter.toInt(filter.getDeptCode());
					validClient += StatsFormatter.toInt(filter.getUserCode());
				}
			}
			tempRow.setPageIndex(members);
			if (size > 0) {
				// Work days are not summed; remark is copied from the first row of the list,
				// whether or not that row had figures.
				tempRow.setRemark(filters.get(0).getRemark());
				// 日均拜访=总的“拜访计分”/总人数/每个人的“拜访日”,其中计算好的“拜访日”在rows列表中的remark字段
				String sortOrder = StatsFormatter.formatRatioThree(String.valueOf(allVisitClient), tempRow.getRemark(), String.valueOf(tempRow.getPageIndex()));
				tempRow.setSortOrder(sortOrder);
				tempRow.setStartTime(String.valueOf(visitTime));
				tempRow.setEndTime(String.valueOf(allVisitClient));
				tempRow.setDeptCode(String.valueOf(totalClient));
				tempRow.setUserCode(String.valueOf(validClient));
				// 按计划覆盖率(有效拜访客户数/计划拜访客户总数) 有效拜访客户数=实际拜访客户数-陌生拜访客户数
				String areaCode = StatsFormatter.formatRatioStrings(tempRow.getDeptCode(), tempRow.getStartTime());
				String tempCode = StatsFormatter.clampToOne(areaCode);
				tempRow.setAreaCode(tempCode);
			} else {
				// Reached when every row was a '---' row; the count set above is kept.
				tempRow.setSortOrder("---");
				tempRow.setStartTime("---");
				tempRow.setEndTime("---");
				tempRow.setDeptCode("---");
				tempRow.setUserCode("---");
				tempRow.setAreaCode("---");
				tempRow.setRemark("1");
			}
			return tempRow;
		}
	}
}
