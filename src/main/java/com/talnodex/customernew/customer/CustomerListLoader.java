/*
 * Loads customer lists for the UI from the local view_customer table. It filters by customer level
 * and by employee or department, sorts, and pages 20 rows at a time, or in mode 3 picks nearby and
 * pinned customers by distance from a stored location. Public entry points build the filter
 * conditions (by default the signed-in employee), run the queries on background tasks or a thread
 * pool, and deliver results to the SafeHandler as numbered messages or task callbacks. When the
 * network is up, customer tables can be synced from the server first. The page index, the current
 * location and a per-customer cache of bound employee names are shared across calls; the page
 * index is reset by queryCustomers and advanced by queryNextPage.
 */
package com.talnodex.customernew.customer;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.ThreadPools;
import com.talnodex.base.handler.SafeHandler;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.base.task.AsyncTaskRunner;
import com.talnodex.config.ApiConfig;
import com.talnodex.customernew.entity.CustomerDetail;
import com.talnodex.customernew.entity.CustomerHistoryLog;
import com.talnodex.customernew.entity.CustomerModle;
import com.talnodex.dao.OrgModle;
import com.talnodex.dao.RefEmplCustomer;
import com.talnodex.dao.config.BDPointInfo;
import com.talnodex.data.UserInfo;
import com.talnodex.db.entity.Contact;
import com.talnodex.db.repo.AllOrganizationRepository;
import com.talnodex.log.Logger;
import com.talnodex.server.OrgDao;
import com.talnodex.sifting.model.SiftItem;
import com.talnodex.sync.SyncController;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.CoordinateType;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.util.DistanceUtil;
import com.talnodex.util.database.DbOperator;
import com.talnodex.visit.schedule2.VisitScheduleManager;
import com.talnodex.waiqin.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Extends AsyncTaskRunner; the handler given to the constructor becomes mHandler, which receives
 * every result message sent below.
 */
public class CustomerListLoader extends AsyncTaskRunner {

    /**
     * Relation manager between employees and customers; it is package-visible so
     * EmployeeCodesCallback can record links fetched from the server.
     */
    CustomerEmployeeRefManager refEmplManager = null;
    private OrgDao orgServer = null;
    private DbOperator db = null;
    private AllOrganizationRepository localStore;
    // 默认按字母排序
    private int sortMode = 2;
    // 分页
    private int pageIndex = 0;
    /**
     * The 26 upper-case Latin letters; besides these, readCustomer only assigns '#' or '¥' as a
     * customer's index letter.
     */
    public static String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    // 当前定位信息
    private BDPointInfo pointInfo;

    // 每个客户对应的员工
    private HashMap<String, List<String>> groupCache = null;

    public CustomerListLoader(SafeHandler handler) {
        super(handler);
        refEmplManager = new CustomerEmployeeRefManager(handler);
        db = DbOperator.getInstance(SOSApplication.getAppContext());
        orgServer = new OrgDao(SOSApplication.getAppContext());
        // groupCache is keyed by customer code and filled lazily by loadCustomerGroups. Only
        // clearCache empties it, so employee names stay as first read until then.
        groupCache = new HashMap<>();
        localStore = new AllOrganizationRepository();
    }

    /**
     * pageIndex feeds "limit 20 offset pageIndex*20" in queryCustomerPage, e.g. index 2 skips 40
     * rows and reads rows 41–60.
     */
    public void resetPage() {
        pageIndex = 0;
    }

    public void nextPage() {
        pageIndex++;
    }

    public int getSortMode() {
        return sortMode;
    }

    public void setSortMode(int mode) {
        sortMode = mode;
    }

    /**
     * Location read by queryCustomers in sort mode 3; it must be set before that mode runs,
     * because its longitude and latitude are read for every candidate.
     */
    public void setPointInfo(BDPointInfo info) {
        pointInfo = info;
    }

    public void clearCache() {
        if (this.groupCache != null) {
            this.groupCache.clear();
        }
    }

    /**
     * Asks the server for the customer codes bound to employeeCode. EmployeeCodesCallback stores
     * the links, then posts the employee's customers with message 106.
     */
    public void fetchEmployeeCustomers(String employeeCode) {
        RequestBuilder rb = RequestBuilder.create();
        rb.put("employeeCode", employeeCode);
        SOSApplication.getAppDataHelper().post(ApiConfig.queryEmployeeBindCustomerCodesUrl(), rb.buildUserStr(), new EmployeeCodesCallback(this, employeeCode));
    }

    /**
     * 查询员工的客户列表，发到UI线程
     *
     * @param employeeCode
     * @param msgType      消息类型
     */
    void postEmployeeCustomers(String employeeCode, int msgType) {
        // The condition is labelled with the 'renyuan' string so that buildCustomerFilterSql reads
        // its value as employee codes, not a department. This runs on the calling thread with sort
        // mode 2 (pinyin name) and uses the current pageIndex without resetting it.
        List<SiftItem> conditions = new ArrayList<>();
        SiftItem si = new SiftItem();
        si.setType("employeeCode");
        si.setValue(employeeCode);
        si.setLabel(StringResources.getString(R.string.renyuan));
        conditions.add(si);
        List<CustomerModle> models = queryCustomerPage(conditions, 2);
        mHandler.obtainMessage(msgType, models).sendToTarget();
    }

    /**
     * 异步查询员工的客户数量和客户列表，发到UI线程
     *
     * @param employee
     */
    public void refreshCustomerCountAsync(String employee) {
        ThreadPools.getCachedPool().execute(new EmployeeCustomerTask(this, employee));
    }

    final void sendCustomerCount(String empCode) {
        // Message 108 carries the number of customers bound to the employee, boxed as an Integer.
        int count = refEmplManager.countCustomersOfEmployee(empCode);
        mHandler.obtainMessage(108, count).sendToTarget();
    }

    public void refreshCustomerDetailAsync(String customerCode) {
        // Returns at once; the refresh runs in CustomerRefreshTask on the cached pool.
        ThreadPools.getCachedPool().execute(new CustomerRefreshTask(this, customerCode));
    }

    public void loadCustomersForFilter(boolean isLoadAll, int filterType, List<SiftItem> filters) {
        // 客户筛选用
        if (isLoadAll) {
            // 显示自己的客户
            List<SiftItem> condList = new ArrayList<>();
            SiftItem si = new SiftItem();
            si.setLabel(StringResources.getString(R.string.renyuan));
            si.setType("employeeCode");
            si.setValue(UserInfo.getUserInfo().getEmpCode());
            condList.add(si);

            syncAndLoadCustomers(condList, filterType);
        } else {
            syncAndLoadCustomers(filters, filterType);
        }
    }

    /**
     * 同步客户数据，然后重新加载
     *
     * @param filterOptions
     */
    public void syncAndLoadCustomers(final List<SiftItem> filterOptions, final int sortType) {
        // With network, the three tables below are synced and CustomerSyncCallback receives the
        // filters and sort type to continue. Without network no sync is tried and only message 102
        // is sent.
        if (DateFormatHelper.isNetworkAvailable(SOSApplication.getAppContext())) {
            Logger.info("CustomerTest", "sync customer");
            SyncController syncer = new SyncController(SOSApplication.getAppContext());
            String[] tables = new String[]{
                    // 客户表
                    "v30_md_customer",
                    // 客户员工关系表
                    "v30_ref_customer_employee",
                    // 客户详情表
                    "v40_customer_info"
            };
            syncer.syncTables(tables, new CustomerSyncCallback(this, filterOptions, sortType));
        } else {
            // 没有网络，直接加载数据库
            Message msg = new Message();
            msg.what = 102;
            mHandler.sendMessage(msg);
        }
    }

    public void reloadCustomers(boolean isLoadAll, int sortType, List<SiftItem> filterOptions) {
        // Unlike loadCustomersForFilter, with isLoadAll the extra filters are appended to the
        // signed-in employee condition, so both restrict the result.
        if (isLoadAll) {
            // 显示自己的客户
            List<SiftItem> condList = new ArrayList<>();
            SiftItem si = new SiftItem();
            si.setLabel(StringResources.getString(R.string.renyuan));
            si.setType("employeeCode");
            si.setValue(UserInfo.getUserInfo().getEmpCode());
            condList.add(si);
            // 追加筛选条件
            if (filterOptions != null && filterOptions.size() > 0) {
                condList.addAll(filterOptions);
            }
            reloadCustomerPage(condList, sortType);
        } else {
            reloadCustomerPage(filterOptions, sortType);
        }

    }

    public void reloadCustomerPage(List<SiftItem> filterOptions, int sortMode) {
        executeWithCallback(new CustomerFilterTask(this, filterOptions, sortMode), new CustomerListCallback(this));
    }

    public void cacheCustomersForFilter(List<SiftItem> filterOptions) {
        // The count for these filters is delivered to the handler as message 105.
        executeWithMessage(new CustomerCountTask(this, filterOptions), 105);
    }

    /**
     * 根据过滤条件统计客户数量
     *
     * @param filters
     * @return
     */
    int countCustomers(List<SiftItem> filters) {
        int count = 0;
        // Until AppPreferences reports the customers as synced, the total saved in preferences is
        // returned and the filters are ignored.
        if (!AppPreferences.isCustomerSynced()) {
            count = AppPreferences.getTempCustomerTotalCount();
        } else {
            // 把筛选条件转为sql
            String conditionSql = buildCustomerFilterSql(filters);
            // Counts by opening a cursor over every matching row and reading its size.
            Cursor cursor = db.query("view_customer", null, conditionSql, null, null, null, null);
            if (cursor != null) {
                count = cursor.getCount();
                cursor.close();
            }
        }
        return count;
    }

    final List<CustomerModle> queryNextPage(List<SiftItem> filterOptions, int sortMode) {
        // Advances pageIndex before querying, so the first call after queryCustomers returns page
        // 1 (rows 21–40).
        nextPage();
        return queryCustomerPage(filterOptions, sortMode);
    }

    /**
     * 加载客户
     */
    public void loadCustomersSorted(boolean isLoadAll, int sortType, List<SiftItem> filterOptions) {
        if (isLoadAll) {
            // 显示自己的客户
            List<SiftItem> condList = new ArrayList<>();
            SiftItem si = new SiftItem();
            si.setLabel(StringResources.getString(R.string.renyuan));
            si.setType("employeeCode");
            si.setValue(UserInfo.getUserInfo().getEmpCode());
            condList.add(si);
            // 追加筛选条件
            if (filterOptions != null && filterOptions.size() > 0) {
                condList.addAll(filterOptions);
            }
            loadCustomerPage(condList, sortType);
        } else {
            loadCustomerPage(filterOptions, sortType);
        }
    }

    final void loadCustomerPage(List<SiftItem> filterOptions, int sortType) {
        // Nearby mode (3) is not paged and gets no separate count; every other mode also queues a
        // count task whose result arrives as message 105.
        if (sortType != 3) {
            // 查询客户总数
            cacheCustomersForFilter(filterOptions);
        }
        executeWithCallback(new CustomerQueryTask(this, filterOptions, sortType), new CustomerQueryCallback(this));
    }

    public List<CustomerModle> queryCustomers(List<SiftItem> filterOptions, int sortMode) {
        List<CustomerModle> models;
        // Mode 3 returns every nearby or pinned customer in one list; the other modes restart from
        // page 0.
        if (sortMode == 3) {
            models = queryNearbyCustomers(pointInfo, filterOptions);
        } else {
            resetPage();
            models = queryCustomerPage(filterOptions, sortMode);
        }
        return models;
    }

    /**
     * 查询某页客户<p/>
     * 第一页显示拜访中的客户
     *
     * @param filterOptions
     * @param sortMode
     * @return
     */
    private List<CustomerModle> queryCustomerPage(List<SiftItem> filterOptions, int sortMode) {
        List<CustomerModle> cModels = new ArrayList<>();
        // Customers in a current visit are listed first on page 0 and skipped in every page's
        // rows, so none appears twice; this can leave a page with fewer than 20 entries.
        Set<String> codes = VisitScheduleManager.getInstance().getVisitCustomerCodes();
        // 首页显示拜访中的客户
        if (pageIndex == 0 && codes.size() > 0) {
            appendSetCustomers(codes, cModels, sortMode);
        }
        // Both branches share the same ordering: pinned customers first, newest pin first, then
        // the chosen sort, then 20 rows at offset pageIndex*20.
        if (filterOptions == null || filterOptions.size() == 0) {
            // 显示所有的客户
            Cursor cursor = db.query("view_customer", null, null, null, null, null,
                    "is_top desc,top_createon desc," + getSortOrderSql(sortMode) + " limit 20 offset " + pageIndex * 20);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CustomerModle model = readCustomer(cursor);
                    if (!codes.contains(model.getCode())) {
                        cModels.add(model);
                    }
                }
                cursor.close();
            }
        } else {
            // 根据过滤条件构造sql
            String conditionSql = buildCustomerFilterSql(filterOptions);
            Cursor cursor = db.query("view_customer", null, conditionSql, null, null, null,
                    "is_top desc,top_createon desc," + getSortOrderSql(sortMode) + " limit 20 offset " + pageIndex * 20);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CustomerModle model = readCustomer(cursor);
                    if (!codes.contains(model.getCode())) {
                        cModels.add(model);
                    }
                }
                cursor.close();
            }
        }
        // 加载每个客户对应的员工
        loadCustomerGroups(cModels);
        return cModels;
    }

    /**
     * Only called with a non-empty set, because the trailing comma is cut after the loop, e.g.
     * codes {a, b} give code in ('a','b'). These rows are not paged and each is marked as
     * visiting.
     */
    private void appendSetCustomers(Set<String> codes, List<CustomerModle> models, int sortMode) {
        // 构造IN语句
        String sql = "code in (";
        for (String code : codes) {
            sql += quoteSqlValue(code) + ",";
        }
        sql = sql.substring(0, sql.length() - 1) + ")";
        // 查询语句
        Cursor cursor = db.query("view_customer", null, sql, null, null, null, "is_top desc,top_createon desc," + getSortOrderSql(sortMode));
        if (cursor != null) {
            while (cursor.moveToNext()) {
                CustomerModle model = readCustomer(cursor);
                model.setVisiting(true);
                models.add(model);
            }
            cursor.close();
        }
    }

    /**
     * 查询附近（距离小于3000）或置顶的客户
     *
     * @param pointInfo
     * @param filterOptions
     * @return
     */
    private List<CustomerModle> queryNearbyCustomers(BDPointInfo pointInfo, List<SiftItem> filterOptions) {
        this.pointInfo = pointInfo;
        List<CustomerModle> cModels = new ArrayList<>();
        List<CustomerModle> tempModels = new ArrayList<>();
        // Candidates are the filtered customers that are either labelled with a stored coordinate
        // or pinned; the distance test happens afterwards in Java.
        String conditionSql = buildCustomerFilterSql(filterOptions);
        // The filter SQL always ends in "1=1" with no trailing "and", so it is joined to the next
        // clause with "and" here.
        Cursor cursor = db.query("view_customer", null, conditionSql + " and ((is_label='1' and coordinate is not null) or is_top = '1')", null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                tempModels.add(readCustomer(cursor));
            }
            cursor.close();
        }
        // 拜访中客户
        Set<String> visitCodes = VisitScheduleManager.getInstance().getVisitCustomerCodes();
        // 从后往前过滤
        for (int i = tempModels.size() - 1; i >= 0; i--) {
            CustomerModle model = tempModels.get(i);
            // 计算直线距离
            int dist = DistanceUtil.getDistance(pointInfo.getLongitude(), pointInfo.getLatitude(),
                    Double.parseDouble(model.getLongitude()), Double.parseDouble(model.getLatitude()), CoordinateType.WGS84);
            // 距离小于3000或置顶的客户
            if (dist < 3000 || model.isTop()) {
                // Example: a customer 2500 away gets distance "2500" and is kept, while one at
                // 3000 is kept only if pinned. A pinned customer without a coordinate was read
                // with longitude and latitude "0", so its distance is measured to that point.
                model.setDistance(dist + "");
                // 标记拜访中的客户
                if (visitCodes.contains(model.getCode())) {
                    model.setVisiting(true);
                } else {
                    model.setVisiting(false);
                }
                cModels.add(model);
            }
        }
        // 排序
        Collections.sort(cModels, new CustomerComparator(this));
        // 加载每个客户对应的员工
        loadCustomerGroups(cModels);
        return cModels;
    }

    /**
     * Turns SiftItem filters into a WHERE fragment. Each clause ends with " and " and the result
     * always ends with "1=1", so it stays valid with no filters. Only the types cust_levels and
     * employeeCode are used and others are ignored. Example: levels A and B with no employees give
     * cust_level_code in ('A','B') and 1=1.
     */
    private String buildCustomerFilterSql(List<SiftItem> filterOptions) {
        List<String> subCodes = new ArrayList<>();
        Set<String> empCodes = new HashSet<>();
        if (filterOptions != null && filterOptions.size() != 0) {
            for (SiftItem si : filterOptions) {
                if (si.getType().equals("cust_levels")) {
                    subCodes.add(si.getValue());
                } else if (si.getType().equals("employeeCode")) {
                    // 按人员筛选
                    if (si.getLabel().equals(StringResources.getString(R.string.renyuan))) {
                        // A person value may hold several codes joined by commas, e.g. "e1,e2"
                        // adds both; the set drops duplicates across items.
                        if (!TextUtils.isEmpty(si.getValue()) && si.getValue().contains(",")) {
                            String[] emps = si.getValue().split(",");
                            for (String emp : emps) {
                                empCodes.add(emp);
                            }
                        } else {
                            empCodes.add(si.getValue());
                        }
                    } else {
                        // 按部门筛选，遍历部门员工
                        List<OrgModle> mos = orgServer.getEmployeesByParent(si.getValue());
                        for (OrgModle mo : mos) {
                            if (!empCodes.contains(mo.getCode())) {
                                empCodes.add(mo.getCode());
                            }
                        }
                    }
                }
            }
        }
        // 构造客户级别sql 过滤条件
        String levelSql = "";
        if (subCodes.size() > 0) {
            StringBuilder levelBuilder = new StringBuilder();
            levelBuilder.append("cust_level_code in (");
            for (String level : subCodes) {
                levelBuilder.append(quoteSqlValue(level));
                levelBuilder.append(",");
            }
            // substring drops the last comma before the closing parenthesis is added.
            levelSql = levelBuilder.substring(0, levelBuilder.length() - 1);
            levelSql += ") and ";
        }

        // 构造客户编号sql 过滤条件
        String custCodeSql = "";
        if (empCodes.size() > 0) {
            // Employee codes become the customer codes bound to them through the relation manager,
            // because view_customer is filtered by customer code.
            List<RefEmplCustomer> refList = refEmplManager.getRefsByEmployees(empCodes);
            StringBuilder nameBuilder = new StringBuilder();
            nameBuilder.append("code in (");
            if (null != refList && refList.size() > 0) {
                for (int i = 0; i < refList.size(); i++) {
                    nameBuilder.append(quoteSqlValue(refList.get(i).getCustomerCode()));
                    nameBuilder.append(",");
                }
                custCodeSql = nameBuilder.substring(0, nameBuilder.length() - 1);
                custCodeSql += ") and ";
            } else {
                // When the employees have no bound customers, an empty "code in ()" list is still
                // written, so the employee filter is kept rather than dropped.
                custCodeSql += nameBuilder.toString();
                custCodeSql += ") and ";
            }
        }
        return levelSql + custCodeSql + "1=1";
    }

    private static String quoteSqlValue(String value) {
        // sqlEscapeString wraps the text in single quotes and doubles any inner quote;
        // String.valueOf turns a null value into the text null first.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Attaches each customer's employee names. It reads groupCache when the code is present;
     * otherwise it queries refEmplManager and caches whatever comes back.
     */
    public void loadCustomerGroups(List<CustomerModle> customers) {
        // 取每个客户对应的员工
        for (CustomerModle customer : customers) {
            if (this.groupCache != null && this.groupCache.containsKey(customer.getCode())) {
                customer.setEmployeeList(this.groupCache.get(customer.getCode()));
            } else {
                List<String> orgNameList = refEmplManager.getEmployeeNamesByCustomer(customer.getCode());
                customer.setEmployeeList(orgNameList);
                this.groupCache.put(customer.getCode(), orgNameList);
            }
        }
    }


    /**
     * 排序
     *
     * @param mode
     * @return
     */
    public String getSortOrderSql(int mode) {
        // Unknown modes, including 3, fall back to pinyin name order. Modes 0 and 1 order by last
        // follow-up time, descending and ascending, and modes 4 and 5 by creation time.
        String order = "name_py";
        switch (mode) {
            case 0:
                order = "dynamic_createon desc";
                break;
            case 1:
                order = "dynamic_createon";
                break;
            case 2:
                order = "name_py";
                break;
            case 4:
                order = "createon desc";
                break;
            case 5:
                order = "createon";
                break;
            default:
                break;
        }
        return order;
    }

    /**
     * 客户总数
     *
     * @return
     */
    public int countActiveCustomers() {
        // Counts rows in the base customer table with status '0', ignoring any filter or employee
        // binding.
        return db.queryCount("select count(*) from v30_md_customer where status='0'");
    }

    public CustomerModle getCustomerByCode(String code) {
        CustomerModle model = null;
        // Returns null for an empty code or when no row matches; the code is bound as a query
        // argument rather than pasted into the SQL.
        if (!TextUtils.isEmpty(code)) {
            Cursor cursor = db.query("view_customer", null, "code=?", new String[]{code}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    model = readCustomer(cursor);
                }
                cursor.close();
            }
        }
        return model;
    }

    /**
     * Maps the row the cursor currently points at to a model; callers must have moved the cursor
     * onto a row first.
     */
    private CustomerModle readCustomer(Cursor cursor) {
        CustomerModle model = new CustomerModle();
        model.setCode(cursor.getString(cursor.getColumnIndex("code")));
        model.setName(cursor.getString(cursor.getColumnIndex("name")));
        String isTop = cursor.getString(cursor.getColumnIndex("is_top"));
        if (!TextUtils.isEmpty(isTop) && "1".equals(isTop)) {
            model.setTop(true);
        } else {
            model.setTop(false);
        }
        String topCreateon = cursor.getString(cursor.getColumnIndex("top_createon"));
        if (TextUtils.isEmpty(topCreateon)) {
            model.setTopCreateon("");
        } else {
            model.setTopCreateon(topCreateon);
        }
        model.setLevel(cursor.getString(cursor.getColumnIndex("levels")));
        model.setDistance("0");

        // 坐标
        String coord = cursor.getString(cursor.getColumnIndex("coordinate")); // 经纬度由","分割
        // Defaults are set first, so a missing coordinate, or one that does not split into exactly
        // two parts, leaves both at "0"; "120.1,30.2" gives longitude 120.1 and latitude 30.2.
        model.setLongitude("0");
        model.setLatitude("0");
        if (null != coord && !coord.isEmpty()) {
            String[] coords = coord.split(",");
            if (coords.length == 2) {
                model.setLongitude(coords[0]);
                model.setLatitude(coords[1]);
            }
        }
        // Pinned customers are grouped under '#'. Otherwise the first character of name_py picks
        // the letter: A–Z keeps that letter, a digit gives '#', and empty pinyin gives '¥'. Any
        // other first character sets no letter here.
        if (model.isTop()) {
            model.setLetter("#");
        } else {
            // 提取客户名称的拼音首字母
            String temp = (cursor.getString(cursor.getColumnIndex("name_py")));
            if (!TextUtils.isEmpty(temp)) {
                String py = temp.substring(0, 1).toUpperCase();
                char ch = temp.charAt(0);
                if (ch >= 'A' && ch <= 'Z') {      // 字母
                    model.setLetter(py);
                } else if (ch >= '0' && ch <= '9') { // 数字
                    model.setLetter("#");
                }
            } else {
                // 无拼音，字符置为¥
                model.setLetter("¥");
            }
        }
        model.setIsLabel(cursor.getString(cursor.getColumnIndex("is_label")));
        model.setLocDesc(cursor.getString(cursor.getColumnIndex("loc_desc")));
        model.setLocName(cursor.getString(cursor.getColumnIndex("loc_name")));

        model.setCreateon(cursor.getLong(cursor.getColumnIndex("createon")));
        model.setDynamicCreateon(cursor.getString(cursor.getColumnIndex("dynamic_createon")));//最近跟进时间
        model.setDynamicType(cursor.getString(cursor.getColumnIndex("dynamic_type")));       //最近跟进类型
        model.setDynamicEmpName(cursor.getString(cursor.getColumnIndex("dynamic_emp_name")));  // 最近跟进的姓名
        // 创建人名
        model.setCreateName(cursor.getString(cursor.getColumnIndex("creatorName")));
        // 拼接地址
        String address;                     //地址
        String province = cursor.getString(cursor.getColumnIndex("provice"));
        String city = cursor.getString(cursor.getColumnIndex("city"));
        String country = cursor.getString(cursor.getColumnIndex("country"));
        String detailAddress = cursor.getString(cursor.getColumnIndex("address"));
        // Non-empty parts are joined with no separator, e.g. province X, empty city, country Y and
        // address Z give "XYZ".
        StringBuilder addressBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(province)) {
            addressBuilder.append(province);
        }
        if (!TextUtils.isEmpty(city)) {
            addressBuilder.append(city);
        }
        if (!TextUtils.isEmpty(country)) {
            addressBuilder.append(country);
        }
        if (!TextUtils.isEmpty(detailAddress)) {
            addressBuilder.append(detailAddress);
        }
        address = addressBuilder.toString();
        model.setAddress(address);
        return model;
    }

    public CustomerDetail getCustomerDetail(String customerCode) {
        // Returns null only for an empty code. For any other code a CustomerDetail is returned,
        // and it stays unfilled when no row matches.
        CustomerDetail detail = null;
        CustomerDetail result = new CustomerDetail();

        if (!TextUtils.isEmpty(customerCode)) {
            Cursor cursor = db.query("v30_md_customer", null, "code=?",
                    new String[]{customerCode}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    result.setProvince(cursor.getString(cursor.getColumnIndex("provice")));
                    result.setCity(cursor.getString(cursor.getColumnIndex("city")));
                    result.setCountry(cursor.getString(cursor.getColumnIndex("country")));
                    result.setAddress(cursor.getString(cursor.getColumnIndex("address")));

                    result.setConfigurationJSON(cursor.getString(cursor
                            .getColumnIndex("info")));

                    String contactsJson = cursor
                            .getString(cursor
                                    .getColumnIndex("contact_json_content"));

                    // The TypeToken subclasses carry the generic list type Gson needs to build
                    // List<Contact> and List<CustomerHistoryLog> elements rather than untyped
                    // maps.
                    Type collectionType = new ContactListType(this)
                            .getType();
                    final List<Contact> contactList = new Gson().fromJson(contactsJson,
                            collectionType);
                    result.setContactList(contactList);

                    String historyLogContent = cursor
                            .getString(cursor
                                    .getColumnIndex("history_records"));
                    Type historyType = new HistoryListType(this).getType();
                    final List<CustomerHistoryLog> historyLogList = new Gson().fromJson(historyLogContent,
                            historyType);
                    result.setHistoryLogs(historyLogList);

                }
                cursor.close();
            }
            detail = result;
        }

        return detail;
    }

    public List<CustomerModle> getCustomersByCodes(String[] codes) {
        List<CustomerModle> filterModels = new ArrayList<>();
        // 构造IN语句
        if (null != codes && codes.length > 0) {
            StringBuilder sqlBulider = new StringBuilder();
            sqlBulider.append("code in (");
            for (int i = 0; i < codes.length; i++) {
                sqlBulider.append(quoteSqlValue(codes[i]));
                if (i < codes.length - 1) {
                    sqlBulider.append(",");
                }
            }
            sqlBulider.append(")");
            // 查询语句
            Cursor cursor = db.query("view_customer", null, sqlBulider.toString(), null, null, null,
                    null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    filterModels.add(readCustomer(cursor));
                }
                cursor.close();
            }
        }
        // 加载每个客户对应的员工
        loadCustomerGroups(filterModels);
        return filterModels;
    }

    public void updateCustomer(ContentValues values, String whereClause) {
        // The second argument is bound as the value of code=?, so only that customer's row is
        // updated.
        db.update("v30_md_customer", values, "code=?", new String[]{whereClause});
    }

    public void insertCustomer(ContentValues customerValues) {
        db.insert("v30_md_customer", null, customerValues);
    }

}
