/*
 * Builds the visit-summary ranking as VisitSummaryTable rows. For the given code it finds the
 * organization. A non-owner yields a single row. An owner yields one row per child of the parent
 * organization. Visit points and work days are summed recursively over sub-organizations. The rows
 * are then sorted with VisitSummaryComparator, and a total row named R.string.heji is placed
 * first. '---' marks a missing figure, and such rows add only their employee count to the totals.
 */
package com.talnodex.report.module.visit;

import com.talnodex.application.SOSApplication;
import com.talnodex.entity.VisitSummary;
import com.talnodex.dao.VisitSummaryTable;
import com.talnodex.exreport.dao.Organization;
import com.talnodex.util.OrganizationUtils;
import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class VisitSummaryBuilder {
	public com.talnodex.report.module.ReportFilter reportParams = new com.talnodex.report.module.ReportFilter();//报表　参数
	/**
	 * Reads the organization list from SOSApplication on each call; the result always starts with
	 * the total row.
	 */
	public List<VisitSummaryTable> buildSummaryList(HashMap<String , VisitSummary> summaryMaps , String parentCode){
		return addTotalRow(buildSingleRows(summaryMaps,parentCode ,SOSApplication.getInstance().getOrganizations()));
	}
	/**
	 * rows第1行是合计
	 */
	private List<VisitSummaryTable> addTotalRow(List<VisitSummaryTable> filters) {
		//排序
		Collections.sort(filters,new VisitSummaryComparator(this));
		// Totals are computed after sorting and include the employee counts of all rows.
		VisitSummaryTable summary = computeTotals(filters);
		VisitSummaryTable rowSummary = new VisitSummaryTable();
		rowSummary.setType("1");
		//人数 (当type=0则是全部员工数，当type=1则是单个员工数)
		rowSummary.setEmployeeCount(summary.getEmployeeCount());
		//拜访点
		rowSummary.setVisitPoint(summary.getVisitPoint());
		//拜访日
		rowSummary.setAllDay(summary.getAllDay());
		//员工名字
		rowSummary.setName(StringResources.getString(R.string.heji));
		filters.add(0, rowSummary);
		return filters;
	}
	
	

	/**
	 * 计算总的拜访点和拜访日
	 */
	private VisitSummaryTable computeTotals(
			List<VisitSummaryTable> filters) {
		VisitSummaryTable tempSummary = new VisitSummaryTable();
		// A null list gives '---' and count 0. An empty list reaches the else branch with size 0
		// and ends with the same '---' values.
		if(filters == null){
			tempSummary.setVisitPoint("---");
			tempSummary.setAllDay("---");
			tempSummary.setEmployeeCount(0);
		}else{
			int size = filters.size();
			int employeeCount = 0;
			int allDay = 0;
			int visitPoint = 0;
			//累计：拜访计分，拜访日
			for(VisitSummaryTable summary : filters){
				if (summary.getVisitPoint().equals("---") ||
						summary.getAllDay().equals("---")) {
					//拜访计分或拜访日为---的行不计入
					employeeCount += summary.getEmployeeCount();
					// size ends as the number of rows with numeric figures.
					size--;
				} else {//有效数据(数字)
					employeeCount += summary.getEmployeeCount();
					// 最后所有员工累计的拜访计分
					String summaryPointStr = summary.getVisitPoint().equals("")?"0":summary.getVisitPoint();
					visitPoint += Integer.parseInt(summaryPointStr);
					// 最后所有员工累计的拜访日
					String summaryAllStr = summary.getAllDay().equals("")?"0":summary.getAllDay();
					allDay += Integer.parseInt(summaryAllStr);
				}
			}
			tempSummary.setEmployeeCount(employeeCount);
			if(size > 0){
				//总的拜访点
				tempSummary.setVisitPoint(String.valueOf(visitPoint));
				//总的拜访日
				if(allDay > 0){
					tempSummary.setAllDay(String.valueOf(allDay));
				} else {
					tempSummary.setVisitPoint("---");
					tempSummary.setAllDay("---");
				}
			} else {
				tempSummary.setVisitPoint("---");
				tempSummary.setAllDay("---");
			}
	   }
	   return tempSummary;			
	}
	/**
	 * 员工
	 */
	private List<VisitSummaryTable> buildSingleRows(HashMap<String, VisitSummary> summaryMaps, String orgCode ,List<Organization> organizations) {
		List<VisitSummaryTable> filters = new ArrayList<VisitSummaryTable>();
		//员工
		Organization org = OrganizationUtils.findByName(orgCode, organizations);
		if(org != null){
			// Only '1' marks an owner.
			boolean isOwner = org.getIsOwner().equals("1")?true:false;
			if(!isOwner){
				VisitSummaryTable row = new VisitSummaryTable();
				row.setCode(org.getCode());
				row.setName(org.getName());
				row.setType(org.getIsEmployee());
				row.setEmployeeCount(1);
				VisitSummaryTable tempRow = makeEmployeeRow(row.getCode(), summaryMaps);
				if (tempRow != null) {
					row.setVisitPoint(tempRow.getVisitPoint());
					row.setAllDay(tempRow.getAllDay());
				} else {
					row.setVisitPoint("---");
					row.setAllDay("---");
				}
				filters.add(row);
			}  else {
				String parentCode = org.getParentCodeAlias();
				//按上级组织构造同级的行
				filters = buildOrgRows(parentCode,summaryMaps , organizations);
			}
		}
		return filters;
	}
	/**
	 * 创建组织或者空白行或者员工
	 */
	public List<VisitSummaryTable> buildOrgRows(String parentCode, HashMap<String, VisitSummary> summaryMaps ,List<Organization> organizations) {
		List<VisitSummaryTable> rows = new ArrayList<VisitSummaryTable>();
		//子组织　
		ArrayList<Organization> children = OrganizationUtils.getChildren(parentCode, organizations);
		if(children != null && children.size() > 0){
			for(Organization org : children){
				VisitSummaryTable row = new VisitSummaryTable();
				String isEmp = org.getIsEmployee();//员工:1,非员工:0
				String code = org.getCode();
				// For an organization, resolveRow sums recursively. A childless organization comes
				// back from sumSubOrgRow with '---' figures rather than null.
				VisitSummaryTable tempRow = resolveRow(code , summaryMaps , isEmp , organizations);
				if (tempRow != null) {
					//拜访计分，拜访日
					row.setVisitPoint(tempRow.getVisitPoint());
					row.setAllDay(tempRow.getAllDay());
				}else{
					row.setVisitPoint("---");
					row.setAllDay("---");
				}
				row.setCode(code);//orgCode或employeeCode
				row.setName(org.getName());//orgName或employeeName
				row.setType(isEmp);
				// The employee count is recomputed with countEmployees rather than taken from the
				// summed row.
				if(isEmp.equals("0")){//非员工
					//子部门中所有员工数
					int members = countEmployees(code , organizations);
					row.setEmployeeCount(members);
				} else {//员工
					row.setEmployeeCount(1);
				}
				rows.add(row);
			}
		}
		return rows;
	}
	
	/**
	 * 员工(is=1)或组织(is=0)
	 */
	private VisitSummaryTable resolveRow(String code,
			HashMap<String, VisitSummary> summaryMaps, String isEmp,
			List<Organization> organizations) {
		VisitSummaryTable row = null;
		if(isEmp.equals("0")){//非员工(组织)
			row = sumSubOrgRow(code , summaryMaps , organizations);
		} else {//员工
			row = makeEmployeeRow(code, summaryMaps);
		}
		return row;
	}
	/**
	 * 某组织下的总人数(递归所有子组织)
	 */
	private int countEmployees(String orgCode , List<Organization> organizations) {
		int members = 0;
		//根组织下的orgs
		ArrayList<Organization> subOrganizations = OrganizationUtils.getChildren(orgCode, organizations);
		if (subOrganizations != null && subOrganizations.size() > 0) {
			for(Organization org : subOrganizations){
				// For example, a department with two employees and a sub-department of three
				// employees gives 5.
				if(org.getIsEmployee().equals("0")){
					//递归累计
					members += countEmployees(org.getCode(), organizations);
				}else{
					members += 1;
				}
			}
		}
		return members;
	}
	/**
	 * 递归累计子组织的员工的“拜访点”和“拜访日”(保存员工名字)
	 */
	private VisitSummaryTable sumSubOrgRow(String parentCode, HashMap<String, VisitSummary> summaryMaps ,
			List<Organization> organizations) {
		VisitSummaryTable tempRow = null;
		List<VisitSummaryTable> tempRows = new ArrayList<VisitSummaryTable>();
		//子组织　
		ArrayList<Organization> children = OrganizationUtils.getChildren(parentCode, organizations);
		// A childless organization yields a '---' row, never null.
		if (children != null && children.size() > 0) {
			for(Organization org : children){
				VisitSummaryTable row = new VisitSummaryTable();
				String isEmp = org.getIsEmployee();//员工:1,非员工:0
				String code = org.getCode();
				VisitSummaryTable temp = null;
				if(isEmp.equals("0")){//非员工
					//递归累计
					temp = sumSubOrgRow(code , summaryMaps ,organizations);
				} else {//员工
					temp = makeEmployeeRow(code, summaryMaps);
				}
				if(temp != null){
					//visitPoint,allDay
					row = temp;
				}
				row.setCode(code);//orgCode或employeeCode
				row.setName(org.getName());//orgName或employeeName
				tempRows.add(row);
			}
			tempRow = computeTotals(tempRows);
		}else {
			tempRow = new VisitSummaryTable();
			tempRow.setVisitPoint("---");
			tempRow.setAllDay("---");
		}
		return tempRow;
	}
	/**
	 * 员工的拜访点、拜访日：没有值赋值：“---”(排名：0)
	 */
	private VisitSummaryTable makeEmployeeRow(String employeeCode, HashMap<String, VisitSummary> summaryMaps) {
		VisitSummaryTable row = new VisitSummaryTable();
		VisitSummary summary = summaryMaps.get(employeeCode);
		if(summary != null){
			//拜访点
			row.setVisitPoint(summary.getAllVisit());
			//拜访日
			row.setAllDay(summary.getAllWorkDay());
		}else{
			row.setVisitPoint("---");
			row.setAllDay("---");
		}
		return row;
	}
}
