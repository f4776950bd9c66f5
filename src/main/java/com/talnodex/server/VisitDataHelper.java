/*
 * Builds the visit list shown for a day by combining the stored visit plan (a row in
 * v30_visitplan_tb whose customerCodes column holds comma-separated customer codes) with recorded
 * visits from the history tables, filling in customer details through CustomerDao.
 * getVisitListByDate drives the flow. It reads the plan with getVisitPlan, turns plan codes into
 * placeholder entries via getCustomersByCodes, then overlays rows from getVisitHistoryListFromDB
 * and, for today without a plan, getVisitedHistoryBeforeToday. The remaining static methods answer
 * narrower questions: signed-in visits for a day, the first visited customer code, and whether a
 * customer is in a day's plan. Day windows are taken from DateUtils2.truncateToDay plus a fixed
 * 86400000 ms length, and the only static field is the log tag.
 */
package com.talnodex.server;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.talnodex.data.UserInfo;
import com.talnodex.application.SOSApplication;
import com.talnodex.customernew.customer.CustomerDao;
import com.talnodex.customernew.entity.CustomerModle;
import com.talnodex.entity.VisitEntity;
import com.talnodex.entity.VisitPlanEntity;
import com.talnodex.log.Logger;
import com.talnodex.util.DateUtils2;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.database.DbOperator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class VisitDataHelper {

    /**
     * Tag for this class's Logger calls; the timing logs in getVisitHistoryListFromDB use a
     * separate literal tag.
     */
    private static String logTag = "VisitPlanTools";
    

    /**
     * 按日期获取拜访列表
     * <p/>
     * 有已签到记录，进行去重（以当前签到记录为准，不判断isTmp字段）
     */
    public static List<VisitEntity> getVisitListByDate(Context context, Long date) {
    	// Declared outside the try so the finally block can clear it; entries built from it keep
    	// their own references to the CustomerModle objects, so clearing the list does not detach
    	// them.
    	List<CustomerModle> cusModle = null;
        // Start of today in milliseconds. The branches below compare date against it with ==, so
        // callers must pass a day-start value or the "today" paths are never taken.
        long truncateToDay = DateUtils2.truncateToDay(Calendar.getInstance());
        // Null when no plan row has planDate equal to the decimal text of date, or when the query
        // failed.
        VisitPlanEntity visitPlan = getVisitPlan(context, date);
        List<VisitEntity> visitList = null;
        String employeeCode = UserInfo.getUserInfo().getEmpCode();

        try {

            // 当日之前：无计划时直接取拜访历史，有计划时以计划客户为准并合并拜访历史
            if (date < truncateToDay) {
                if (visitPlan == null) {
                    // Past day without a plan: the list is exactly what history holds, meaning
                    // temp visits whose visitDate falls in the day plus planned rows whose
                    // planDate equals date, with rows whose customer is missing from the customer
                    // table dropped.
                    visitList = getVisitHistoryListFromDB(date, true, "",
                            "", true, 0, 0);
                } else {
                    cusModle = getCustomersByCodes(context, visitPlan.getCustomerCodes());// 根据计划codes取客户表所有数据用以补全客户信息
                    int size = cusModle.size();
                    visitList = new ArrayList<VisitEntity>();
                    // Each plan customer found in the customer table becomes a placeholder with
                    // status "-1" and isTemp "0"; plan codes with no customer row produce no
                    // entry.
                    for (int i = 0; i < size; i++) {
                        VisitEntity entity = new VisitEntity();
                        CustomerModle cusModel = cusModle.get(i);
                        entity.setEmployeeCode(employeeCode);
                        entity.setCustomerCode(cusModel.getCode());
                        entity.setVisitCode("");
                        entity.setVisitStatus("-1");
                        entity.setPlanDate(date + "");
                        entity.setVisitDate("");
                        entity.setIsTemp("0");
                        entity.setCustomerModle(cusModel);
                        visitList.add(entity);

                    }

                    // Temp history rows ("1") are appended as extra entries, while planned rows
                    // ("0") copy visit code, status and visit date onto every placeholder with the
                    // same customer code. Example: plan A,B and history with planned A status "1"
                    // plus temp C gives A(status 1), B(-1), C.
                    for (VisitEntity leaveVisitEntity : getVisitHistoryListFromDB(date, true,
                            "", "", true, 0, 0)) {
                        if (leaveVisitEntity.getIsTemp().equals("1")) {
                            visitList.add(leaveVisitEntity);
                        } else if (leaveVisitEntity.getIsTemp().equals("0")) {
                            for (VisitEntity visitEntity1 : visitList) {
                                if (leaveVisitEntity.getCustomerCode().equals(
                                        visitEntity1.getCustomerCode())) {
                                    visitEntity1.setVisitCode(leaveVisitEntity.getVisitCode());
                                    visitEntity1.setVisitStatus(leaveVisitEntity.getVisitStatus());
                                    visitEntity1.setVisitDate(leaveVisitEntity.getVisitDate());
                                }
                            }
                        }
                    }
                    return visitList;
                }
            } else if (date >= truncateToDay) {
                if (visitPlan == null) {

                    // 无计划的当日：加入今日之前的有效签到记录和当日的补充拜访记录
                    if (date == truncateToDay) {
                        visitList = new ArrayList<VisitEntity>();

                        List<VisitEntity> visitedBeforeTodayList = getVisitedHistoryBeforeToday(true);

                        for (VisitEntity leaveVisitEntity : getVisitHistoryListFromDB(
                                date, true, "", "", true, 0, 0)) {
                            if (leaveVisitEntity.getIsTemp().equals("1")) {
                                visitList.add(leaveVisitEntity);
                            }

                        }
                        if (visitedBeforeTodayList != null
                                && visitedBeforeTodayList.size() > 0)
                            visitList.addAll(0, visitedBeforeTodayList);
                    }
                    // For a future date without a plan visitList was never created, so null is
                    // returned.
                    return visitList;
                } else {
                    // 当日、之后的查询，取自计划表的计划记录
                    cusModle = getCustomersByCodes(context, visitPlan.getCustomerCodes());// 根据计划codes取客户表所有数据用以补全客户信息
                    int size = cusModle.size();
                    visitList = new ArrayList<VisitEntity>();
                    for (int i = 0; i < size; i++) {
                        VisitEntity entity = new VisitEntity();
                        CustomerModle cusModel = cusModle.get(i);
                        entity.setEmployeeCode(employeeCode);
                        entity.setCustomerCode(cusModel.getCode());
                        entity.setVisitCode("");
                        entity.setVisitStatus("-1");
                        entity.setPlanDate(date + "");
                        entity.setVisitDate("");
                        entity.setIsTemp("0");
                        entity.setCustomerModle(cusModel);
                        visitList.add(entity);

                    }
                    // 如果date是当日，则检查visithistory表是否有签到记录，需要将其融合
                    if (date == truncateToDay) {
                        List<VisitEntity> oldVisitHistoryList = getVisitHistoryListFromDB(
                                date, true, "", "", true, 0, 0);

                        // The first history row with the same customer code sets status and visit
                        // code (visit date is not copied here). isTemp is not checked, so a temp
                        // visit for a planned customer updates the placeholder and is also
                        // appended by the loop below.
                        for (VisitEntity visitEntity1 : visitList) {
                            boolean isHasVisitedRecord = false;// 标记计划是否已经被签到
                            String oldCode = visitEntity1.getCustomerCode();
                            for (VisitEntity visitEntity2 : oldVisitHistoryList) {
                                if (oldCode.equals(visitEntity2.getCustomerCode())) {
                                    isHasVisitedRecord = true;
                                    visitEntity1.setVisitStatus(visitEntity2.getVisitStatus());
                                    visitEntity1.setVisitCode(visitEntity2.getVisitCode());
                                    break;
                                }
                            }
                            if (!isHasVisitedRecord) {// 没有对应的签到记录
                                visitEntity1.setVisitStatus("-1");
                            }
                        }

                        for (VisitEntity visitEntity2 : oldVisitHistoryList) {
                            if (visitEntity2.getIsTemp().equals("1")) {
                                visitList.add(visitEntity2);
                            }
                        }

                    }

                    return visitList;

                }

            }

        } catch (Exception e) {
            // On an exception the method falls through and returns whatever visitList held at that
            // point, which may be null or partly built.
            e.printStackTrace();
        } finally {
            // Runs after every return inside the try as well, because finally always executes.
            if (cusModle != null)
                cusModle.clear();
        }

        return visitList;

    }

	/**
	 * 根据日期获取计划信息
	 */
    public static VisitPlanEntity getVisitPlan(Context context, Long date) {
        VisitPlanEntity visitPlanEntity = null;
        DbOperator operator = DbOperator.getInstance(context);
        Cursor cursor = null;
        try {
            // Matches planDate by the string form of date and reads only the first row found.
            cursor = operator.query("v30_visitplan_tb", new String[]{"code",
                    "planDate", "customerCodes"}, "planDate=?",
                    new String[]{date + ""}, "", "", "");
            if (cursor.moveToFirst()) {
                visitPlanEntity = new VisitPlanEntity();
                String customerCodes = cursor.getString(cursor
                        .getColumnIndex("customerCodes"));
                String code = cursor.getString(cursor.getColumnIndex("code"));
                String planDate = cursor.getString(cursor
                        .getColumnIndex("planDate"));
                visitPlanEntity.setCode(code);
                visitPlanEntity.setCustomerCodes(customerCodes);
                visitPlanEntity.setPlanDate(planDate);
            }
        } catch (Exception e) {
            Logger.error(logTag, "query plan: " + Log.getStackTraceString(e));

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return visitPlanEntity;
    }

	/**
	 * 从客户表获取数据
	 */

    public static List<CustomerModle> getCustomersByCodes(Context context,
                                                           String models) {
        List<CustomerModle> cusModle = null;
        // Null or empty input returns an empty list without creating a CustomerDao.
        if (TextUtils.isEmpty(models))
            return new ArrayList<CustomerModle>(0);
        CustomerDao customerDao = new CustomerDao(context);

        try {
            // A code list containing a comma after its first character is split, e.g. "A,B"
            // becomes {"A","B"}; otherwise the whole string is passed as a single code.
            if (models.indexOf(",") > 0) {
                String[] modelArgs = models.split(",");
                cusModle = customerDao.getCustomersByCodes(modelArgs);
            } else {
                cusModle = customerDao.getCustomersByCodes(new String[]{models});
            }
        } catch (Exception e) {
            // Any DAO exception turns into an empty list, so callers iterate it without a null
            // check.
            cusModle = new ArrayList<CustomerModle>(0);
        }

        return cusModle;
    }

	/**
	 * 查询一天内的拜访历史
	 *
	 * @param beginTime     当天开始的毫秒值
	 * @param isSelf        当前用户数据或下属的数据
	 * @param userCodes     员工code，多人用逗号分隔，为空时不限制
	 * @param visitType     为空时查询全部，0 计划中的情况，1 补充拜访的情况
	 * @param loadCustomers 是否补全客户信息，并去掉客户表中没有的记录
	 * @param pageSize      每页条数，为0时不分页
	 * @param curPageNum    页码
	 */
    public static List<VisitEntity> getVisitHistoryListFromDB(Long beginTime,
                                                              boolean isSelf, String userCodes, String visitType,
                                                              boolean loadCustomers, int pageSize, int curPageNum) {
        List<VisitEntity> visitEntities = null;
        DbOperator operator = DbOperator.getInstance(SOSApplication
                .getAppContext());
        Cursor cursor = null;

        // isSelf selects the current user's history table versus the subordinates' table.
        String visitTable = isSelf ? "v40_self_visit_history"
                : "v40_sub_visit_history";

        // Exclusive end of the one-day window; e.g. beginTime 1000 gives endTime 86401000.
        Long endTime = beginTime + 86400000;
        StringBuilder queryBuilder = new StringBuilder();
        // Empty visitType combines both kinds: temp visits whose visitDate lies in [beginTime,
        // endTime), or planned visits whose planDate text equals beginTime.
        if (TextUtils.isEmpty(visitType)) {
            queryBuilder.append("select * from ");
            queryBuilder.append(visitTable);
            queryBuilder.append(" where");
            queryBuilder.append(" ((visitDate>=");
            queryBuilder.append(beginTime);
            queryBuilder.append(" and");
            queryBuilder.append(" visitDate<");
            queryBuilder.append(endTime);
            queryBuilder.append(" and");
            queryBuilder.append(" isTemp='");
            queryBuilder.append("1");
            queryBuilder.append("') or");
            queryBuilder.append(" (planDate='");
            queryBuilder.append(beginTime);
            queryBuilder.append("' and");
            queryBuilder.append(" isTemp='");
            queryBuilder.append("0");
            queryBuilder.append("'))");
        } else if (visitType.equals("0")) {
            queryBuilder.append("select * from ");
            queryBuilder.append(visitTable);
            queryBuilder.append(" where");
            queryBuilder.append(" planDate='");
            queryBuilder.append(beginTime);
            queryBuilder.append("' and");
            queryBuilder.append(" isTemp='");
            queryBuilder.append("0");
            queryBuilder.append("'");
        } else if (visitType.equals("1")) {
            queryBuilder.append("select * from ");
            queryBuilder.append(visitTable);
            queryBuilder.append(" where");
            queryBuilder.append(" visitDate>=");
            queryBuilder.append(beginTime);
            queryBuilder.append(" and");
            queryBuilder.append(" visitDate<");
            queryBuilder.append(endTime);
            queryBuilder.append(" and");
            queryBuilder.append(" isTemp='");
            queryBuilder.append("1");
            queryBuilder.append("'");
        }

        // sql语句where中增加关于userCode的条件判断
        if (!TextUtils.isEmpty(userCodes)) {
            // userCodes is inserted verbatim inside the in(...) list, so it must already be a
            // valid SQL value list.
            queryBuilder.append(" and employeeCode in (" + userCodes + ")");
        }

        // Pages start at 0: pageSize 20 and curPageNum 2 give "limit 20 offset 40".
        if (pageSize != 0) {
            queryBuilder.append(" limit ");
            queryBuilder.append(pageSize);
            queryBuilder.append(" offset ");
            queryBuilder.append(pageSize * curPageNum);
        }

        // Start point for the elapsed-time values logged below.
        long lastTime = System.currentTimeMillis();
        StringBuilder cusCodes = new StringBuilder();
        try {
            cursor = operator.rawQuery(queryBuilder.toString());
            Logger.info("lhh", "getVisitHistoryListFromDB db1 Time="
                    + (System.currentTimeMillis() - lastTime));
            visitEntities = new ArrayList<VisitEntity>();
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // body is skipped.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String employeeCode = cursor.getString(cursor
                        .getColumnIndex("employeeCode"));
                String visitCode = cursor.getString(cursor
                        .getColumnIndex("visitCode"));
                String customerCode = cursor.getString(cursor
                        .getColumnIndex("customerCode"));
                String visitStatus = cursor.getString(cursor
                        .getColumnIndex("visitStatus"));
                String visitDate = cursor.getString(cursor
                        .getColumnIndex("visitDate"));
                String planDate = cursor.getString(cursor
                        .getColumnIndex("planDate"));
                String isTemp = cursor.getString(cursor
                        .getColumnIndex("isTemp"));
                String visitTime = cursor.getString(cursor
                        .getColumnIndex("visitTime"));
                String getName = cursor.getString(cursor
                        .getColumnIndex("customerName"));
                VisitEntity visitEntity = new VisitEntity();
                visitEntity.setEmployeeCode(employeeCode);
                visitEntity.setVisitCode(visitCode);
                visitEntity.setCustomerCode(customerCode);
                visitEntity.setVisitStatus(visitStatus);
                visitEntity.setVisitDate(visitDate);
                visitEntity.setPlanDate(planDate);
                visitEntity.setIsTemp(isTemp);
                visitEntity.setCustomerName(getName);
                visitEntity.setVisitTime(visitTime);
                visitEntities.add(visitEntity);
                // Builds "A,B," with a trailing comma; repeated customer codes are kept.
                cusCodes.append(customerCode + ",");

                cursor.moveToNext();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        // Returns the raw rows when customer details are not requested or nothing matched;
        // visitEntities is still null here only if the query threw before the list was created.
        if (!loadCustomers || cusCodes.length() <= 0) {
            if (visitEntities != null) {
                Logger.info(logTag,
                        "getVisitHistoryListFromDB size="
                                + visitEntities.size());
            }
            Logger.info("lhh", "getVisitHistoryListFromDB total Time="
                    + (System.currentTimeMillis() - lastTime));
            return visitEntities;
        }

        // Drops the trailing comma before the code list is split again in getCustomersByCodes.
        String cusCodeSrc = cusCodes.substring(0, cusCodes.length() - 1);

        long queryTime = System.currentTimeMillis();
        List<CustomerModle> cusModlelist = getCustomersByCodes(
                SOSApplication.getAppContext(), cusCodeSrc);
        long forTime = System.currentTimeMillis();
        Logger.info("lhh", "getVisitHistoryListFromDB query cusModlelist time="
                + (forTime - queryTime));
        // Linear search per entry. Entries without a matching customer are removed, and m-- keeps
        // the index on the element that shifts into slot m: for [A,X,B] with X missing, X is
        // removed at m=1, m drops to 0, and the next pass checks B at index 1.
        for (int m = 0; m < visitEntities.size(); m++) {
            VisitEntity visitEntity = visitEntities.get(m);
            boolean isContainCus = false;
            for (CustomerModle customerModle : cusModlelist) {
                if (customerModle.getCode().equals(visitEntity.getCustomerCode())) {
                    visitEntity.setCustomerModle(customerModle);
                    isContainCus = true;
                    break;
                }
            }
            if (!isContainCus) {
                visitEntities.remove(m);
                m--;
            }
        }
        Logger.info("lhh", "getVisitHistoryListFromDB loop time="
                + (System.currentTimeMillis() - forTime));

        if (visitEntities != null) {
            Logger.info(logTag,
                    "getVisitHistoryListFromDB size=" + visitEntities.size());
        }
        Logger.info("lhh", "getVisitHistoryListFromDB total Time="
                + (System.currentTimeMillis() - lastTime));
        return visitEntities;

    }

    /**
     * 判断所有拜访是否为待签到状态
     */
    public static boolean checkAllVisitsUnstarted() {
        // Evaluates today's combined list from getVisitListByDate.
        Long truncateToDay = DateUtils2.truncateToDay(Calendar.getInstance());
        Context appContext = SOSApplication.getAppContext();
        List<VisitEntity> visits = VisitDataHelper.getVisitListByDate(
                appContext, truncateToDay);

        boolean flag = true;
        // True only if every entry has status "0"; an empty list returns true. Plan placeholders
        // carry "-1" until history sets them, so an untouched plan makes this false.
        for (VisitEntity visitEntity : visits) {
            if (!visitEntity.getVisitStatus().equals("0")) {
                flag = false;
                break;
            }
        }
        return flag;
    }

    /**
     * 获取今日之前的有效拜访历史
     */
    public static List<VisitEntity> getVisitedHistoryBeforeToday(
            boolean isLoadCus) {
        List<VisitEntity> historyList = null;

        DbOperator operator = DbOperator.getInstance(SOSApplication
                .getAppContext());

        // Every signed-in (status '1') visit before today's start, across all earlier days, with
        // visitDate compared as a number.
        String sql = " and visitDate< " + DateUtils2.truncateToDay(Calendar.getInstance());
        sql = "select * from v40_self_visit_history where  visitStatus='1'"
                + sql;
        Cursor cursor = null;

        try {
            cursor = operator.rawQuery(sql);
            historyList = new ArrayList<VisitEntity>();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String employeeCode = cursor.getString(cursor
                        .getColumnIndex("employeeCode"));
                String visitCode = cursor.getString(cursor
                        .getColumnIndex("visitCode"));
                String customerCode = cursor.getString(cursor
                        .getColumnIndex("customerCode"));
                String visitDate = cursor.getString(cursor
                        .getColumnIndex("visitDate"));
                String planDate = cursor.getString(cursor
                        .getColumnIndex("planDate"));
                String visitStatus = cursor.getString(cursor
                        .getColumnIndex("visitStatus"));
                String isTemp = cursor.getString(cursor
                        .getColumnIndex("isTemp"));
                String visitTime = cursor.getString(cursor
                        .getColumnIndex("visitTime"));
                String getName = cursor.getString(cursor
                        .getColumnIndex("customerName"));

                VisitEntity visitEntity = new VisitEntity();
                visitEntity.setEmployeeCode(employeeCode);
                visitEntity.setVisitCode(visitCode);
                visitEntity.setCustomerCode(customerCode);
                visitEntity.setVisitDate(visitDate);
                visitEntity.setPlanDate(planDate);
                visitEntity.setVisitStatus(visitStatus);
                visitEntity.setIsTemp(isTemp);
                visitEntity.setCustomerName(getName);
                visitEntity.setVisitTime(visitTime);
                // One customer lookup per row; only the first match is attached, and the row is
                // kept even when no customer is found.
                if (isLoadCus) {//设置客户信息
                    List<CustomerModle> cusModelList = getCustomersByCodes(SOSApplication
                            .getAppContext(), customerCode);
                    if (cusModelList != null && cusModelList.size() > 0) {
                        visitEntity.setCustomerModle(cusModelList.get(0));
                    }
                }
                historyList.add(visitEntity);
                cursor.moveToNext();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return historyList;

    }

    /**
     * 根据日期获取当日拜访的历史数据,dateStr为空或 0 时获取全部数据
     *
     * @param dateStr 当天开始的毫秒值
     */
    public static List<VisitEntity> getVisitedHistoryByDate(String dateStr,
                                                            boolean isLoadCus) {
        List<VisitEntity> historyList = null;

        DbOperator operator = DbOperator.getInstance(SOSApplication
                .getAppContext());

        String sql = "";
        // An empty or "0" dateStr leaves no date filter, so all signed-in visits are returned.
        // Otherwise dateStr must parse as a long, and the one-day bounds are written as quoted
        // values.
        if (!TextUtils.isEmpty(dateStr) && !dateStr.equals("0")) {
            long startTime = Long.parseLong(dateStr);
            long endTime = startTime + 86400000;
            sql = " and visitDate>='" + startTime + "'" + " and visitDate<'"
                    + endTime + "'";
        }

        sql = "select * from v40_self_visit_history where  visitStatus='1'"
                + sql;
        Cursor cursor = null;

        try {
            cursor = operator.rawQuery(sql);
            historyList = new ArrayList<VisitEntity>();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String employeeCode = cursor.getString(cursor
                        .getColumnIndex("employeeCode"));
                String visitCode = cursor.getString(cursor
                        .getColumnIndex("visitCode"));
                String customerCode = cursor.getString(cursor
                        .getColumnIndex("customerCode"));
                String visitDate = cursor.getString(cursor
                        .getColumnIndex("visitDate"));
                String planDate = cursor.getString(cursor
                        .getColumnIndex("planDate"));
                String visitStatus = cursor.getString(cursor
                        .getColumnIndex("visitStatus"));
                String isTemp = cursor.getString(cursor
                        .getColumnIndex("isTemp"));
                String visitTime = cursor.getString(cursor
                        .getColumnIndex("visitTime"));
                String getName = cursor.getString(cursor
                        .getColumnIndex("customerName"));

                VisitEntity visitEntity = new VisitEntity();
                visitEntity.setEmployeeCode(employeeCode);
                visitEntity.setVisitCode(visitCode);
                visitEntity.setCustomerCode(customerCode);
                visitEntity.setVisitDate(visitDate);
                visitEntity.setPlanDate(planDate);
                visitEntity.setVisitStatus(visitStatus);
                visitEntity.setIsTemp(isTemp);
                visitEntity.setVisitTime(visitTime);
                visitEntity.setCustomerName(getName);

                if (isLoadCus) {//设置客户信息
                    List<CustomerModle> cusModelList = getCustomersByCodes(
                            SOSApplication.getAppContext(), customerCode);
                    if (cusModelList != null && cusModelList.size() > 0) {
                        visitEntity.setCustomerModle(cusModelList.get(0));
                    }
                }
                historyList.add(visitEntity);
                cursor.moveToNext();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return historyList;

    }

    /**
     * 根据日期获取首次拜访的客户code，客户已不在客户表中时返回空串
     */
    public static String getFirstVisitedCustomerCode(String dateStr) {
        String customerCode = "";

        DbOperator operator = DbOperator.getInstance(SOSApplication.getAppContext());

        String sql = "";
        // Exact equality on visitDate, so dateStr must equal a stored visitDate value rather than
        // a day start; with no dateStr the first signed-in row of the whole table is taken. No
        // ordering is given, so "first" is whichever row the database returns first.
        if (!TextUtils.isEmpty(dateStr)) {
            sql = " and visitDate='" + dateStr + "'";
        }

        sql = "select customerCode from v40_self_visit_history where  visitStatus='1'" + sql;
        Cursor cursor = null;

        try {
            cursor = operator.rawQuery(sql);
            if (cursor.moveToFirst()) {
                customerCode = cursor.getString(cursor.getColumnIndex("customerCode"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        if (!TextUtils.isEmpty(customerCode)) {
            // Keeps the code only if a customer row with that code and status '0' exists; if the
            // query returns a null cursor, the code is returned unchanged.
            Cursor cus = operator.query("v30_md_customer", null, "status='0' and code=?",
                    new String[]{customerCode}, null, null, null);
            if (cus != null) {
                if (cus.getCount() == 0) {
                    customerCode = "";
                }
                cus.close();
            }
        }
        return customerCode;
    }



    /**
     * Returns true when customerCode equals one item of the comma-separated customerCodes in the
     * plan for date, e.g. "A,B" contains "B". Items are not trimmed, so "A, B" does not match "B".
     * A missing plan or any query error gives false.
     */
    public static boolean isCustomerInVisitPlan(Long date,
                                                String customerCode) {
        DbOperator operator = DbOperator.getInstance(SOSApplication.getAppContext());
        Cursor cursor = null;
        try {
            cursor = operator.query("v30_visitplan_tb", new String[]{"code",
                    "customerCodes"}, "planDate=?", new String[]{date + ""},
                    "", "", "");
            if (cursor.moveToFirst()) {
                String customerCodes = cursor.getString(cursor
                        .getColumnIndex("customerCodes"));
                // A null customerCodes value throws here; the exception is caught and the method
                // returns false.
                String[] customerCodeArr = customerCodes.split(",");
                for (String temCusCode : customerCodeArr) {
                    if (temCusCode.equals(customerCode)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }
}
