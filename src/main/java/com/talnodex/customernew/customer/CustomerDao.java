/*
 * Reads customers from the local view_customer view, both for paged employee or department lists
 * and for keyword search, and looks up each customer's linked employees in the customer–employee
 * reference table. Worker threads started by loadCustomers, loadNextPage, search and refreshSearch
 * call the query methods and pass the results to the inherited listener. Those threads share
 * pageNo, searchPage, keyword and loading with this object through plain fields. Pages hold 50
 * rows, and every query result is built by readCustomer, so the top-customer, index-letter and
 * coordinate rules apply the same way everywhere.
 */
package com.talnodex.customernew.customer;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.talnodex.config.ApiConfig;
import com.talnodex.customernew.entity.CustomerModle;
import com.talnodex.data.UserInfo;
import com.talnodex.logutil.LogTimer;
import com.talnodex.server.BaseServerTask;
import com.talnodex.server.OrgDao;
import com.talnodex.server.PhotoMessageDao;
import com.talnodex.server.VisitDataHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerDao extends BaseServerTask {
    private int defaultSortMode = 2;

    // 拼音排序


    private PhotoMessageDao photoMessageDao;

    /**
     * Zero-based, and the offset is pageNo*50, so page 2 starts at row 100. Page 0 is also the
     * only page that receives the top customer.
     */
    int pageNo = 0;// 员工客户列表的分页页号

    /**
     * Counts the pages already fetched. queryByKeyword increments it before querying, so the
     * offset is (searchPage-1)*50, and the first call after resetSearchPage reads rows 0–49.
     */
    private int searchPage = 0;// 搜索的分页页号

    /**
     * Set by search and read by both keyword threads, so refreshSearch repeats the last keyword
     * given.
     */
    String keyword = "";

    /**
     * Set by EmployeePageThread and KeywordRefreshThread while their query and listener call run.
     * While it is true, loadNextPage and refreshSearch start nothing.
     */
    boolean loading = false;

    /**
     * Maps the concatenated employee codes to the code-in condition built for them. A stored null
     * or empty value counts as a miss under TextUtils.isEmpty, so it is rebuilt on the next
     * lookup.
     */
    private Map<String, String> empCusCache = null;
    /**
     * Filled from orgDao the first time fillCustomerEmployees needs a name, then reused.
     */
    private Map<String, String> employeeNameMap = null;
    private OrgDao orgDao = null;
    private CustomerEmployeeRefManager refEmplManager = null;

    public CustomerDao(Context context) {
        super(context);
        orgDao = new OrgDao(context);
        // Created with no handler; here it is used only for the synchronous
        // getCustomerCodesByEmployees lookup.
        refEmplManager = new CustomerEmployeeRefManager(null);
        photoMessageDao = new PhotoMessageDao(context);
        empCusCache = new HashMap<String, String>();
    }

    public void resetPage() {
        pageNo = 0;
    }

    public void resetSearchPage() {
        searchPage = 0;
    }

    public void loadCustomers(List<String> codes, int sortMode) {
        resetPage();
        new EmployeeCustomersThread(this, codes, sortMode).start();
    }

    /**
     * pageNo is advanced before the thread starts, so the thread queries the new page. Calls made
     * while a page or refresh thread is running are dropped, and pageNo is left unchanged.
     */
    public void loadNextPage(List<String> codes, int sortMode) {
        if (!loading) {
            pageNo++;
            new EmployeePageThread(this, codes, sortMode).start();
        }
    }

    /**
     * The keyword is stored before the thread starts, because the thread reads it from this field.
     * searchPage is not reset here.
     */
    public void search(String keyword) {
        this.keyword = keyword;
        new KeywordSearchThread(this).start();
    }

    public void refreshSearch() {
        if (!loading) {
            new KeywordRefreshThread(this).start();
        }
    }

    /**
     * Matches the keyword anywhere in name or name_py, ordered by name_py, and returns one page of
     * 50 rows per call. The keyword is passed as bound arguments.
     */
    final ArrayList<CustomerModle> queryByKeyword(String keyword) {
        searchPage++;
        ArrayList<CustomerModle> list = new ArrayList<CustomerModle>();
        Cursor cursor = database.query("view_customer", null, "name like ? or name_py like ?",
                new String[]{"%" + keyword + "%", "%" + keyword + "%"}, null, null, " name_py" + " limit "
                        + 50 + " offset " + (searchPage - 1) * 50);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(readCustomer(cursor));
            }
            cursor.close();
        }
        return list;
    }

    /**
     * 根据员工ID或部门ID，获取客户列表，分页查询
     */
    public List<CustomerModle> queryCustomersByEmployees(List<String> entCodes, int sortMode, boolean hasTopCustomer) {
        List<CustomerModle> result = new ArrayList<CustomerModle>();
        // Stays empty unless hasTopCustomer is set. An empty value turns off both the first-page
        // insert and the exclusions below.
        String top = "";
        if (hasTopCustomer) {
            top = VisitDataHelper.getFirstVisitedCustomerCode("");
        }
        // The top customer is added only to the first page, so later pages do not repeat it.
        // getCustomerByCode returns null when the customer is not in view_customer; then nothing
        // is added.
        if (!top.isEmpty() && pageNo == 0) {
            CustomerModle topCustomer = getCustomerByCode(top);
            if (topCustomer != null) {
                result.add(topCustomer);
            }
        }
        if (entCodes == null || entCodes.size() == 0) {

            Cursor cursor;
            String where = null;
            String[] whereArgs = null;
            // Excludes the top customer from every page's rows, so it does not appear twice on
            // page 0.
            if (!top.isEmpty()) {
                where = "code <> ?";
                whereArgs = new String[]{top};
            }
            // Rows that have a top_createon come first, because SQLite sorts NULL lowest, which
            // puts those rows last under desc; the sort mode orders the rest. Example: sortMode 4
            // on pageNo 1 gives "top_createon desc,createon desc limit 50 offset 50".
            cursor = database.query("view_customer", null, where, whereArgs, null, null, "top_createon desc,"
                    + getSortOrderSql(sortMode) + " limit " + 50 + " offset " + pageNo * 50);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    result.add(readCustomer(cursor));
                }
                cursor.close();
            }
        } else {
            LogTimer timer = new LogTimer(CustomerDao.class.getSimpleName());
            // Turns entCodes into a list of employee codes through orgDao; the Javadoc says
            // entCodes may be employee or department IDs.
            List<String> empCodes = orgDao.getEmployeeCodes(entCodes);
            timer.mark("getLeafCode");
            // Example: employee codes [A1, B2] give the key "A1B2". The same employees in the same
            // order reuse the cached condition.
            String cacheKey = TextUtils.join("", empCodes);
            String condition = empCusCache.get(cacheKey);
            timer.mark("empCusMap.get");
            if (TextUtils.isEmpty(condition)) {
                String[] customerCodes = refEmplManager.getCustomerCodesByEmployees(empCodes);
                timer.mark("refList");
                if (customerCodes != null && customerCodes.length > 0) {
                    StringBuilder cdt = new StringBuilder();
                    cdt.append("code in (");
                    boolean isFirst = true;
                    for (int i = 0; i < customerCodes.length; i++) {
                        String code = customerCodes[i];
                        // The top customer is left out so page rows never repeat it. The condition
                        // is cached with this exclusion already in place.
                        if (top.equals(code)) {
                            continue;
                        }
                        if (isFirst) {
                            isFirst = false;
                        } else {
                            cdt.append(",");
                        }
                        // Single quotes are doubled, so a code a'b becomes 'a''b' inside the SQL
                        // literal.
                        cdt.append("'").append(String.valueOf(code).replace("'", "''")).append("'");
                    }
                    cdt.append(")");
                    condition = cdt.toString();
                }
                // Stored even when null; a null entry is treated as a miss, so the next call for
                // the same employees repeats the lookup.
                empCusCache.put(cacheKey, condition);
            }
            timer.mark("database.query begin");
            // A null condition means no linked customers, so the query matches no rows.
            Cursor cursor = database.query("view_customer", null, condition == null ? "0" : condition, null, null, null, "top_createon desc,"
                    + getSortOrderSql(sortMode) + " limit " + 50 + " offset " + pageNo * 50);
            timer.mark("database.query end");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    result.add(readCustomer(cursor));
                }
                cursor.close();
            }
            timer.mark("Cursor loop end");
        }
        // Runs on the whole result, including the top customer added at the start.
        fillCustomerEmployees(result);
        return result;
    }

    /**
     * 根据客户ID列表，查询客户列表
     */
    public List<CustomerModle> getCustomersByCodes(String[] codes) {
        List<CustomerModle> list = new ArrayList<CustomerModle>();
        // A null or empty array skips the query and returns an empty list.
        if (codes != null && codes.length > 0) {
            StringBuilder condition = new StringBuilder();
            condition.append("code in (");
            for (int i = 0; i < codes.length; i++) {
                condition.append("'").append(String.valueOf(codes[i]).replace("'", "''")).append("'");
                if (i < codes.length - 1) {
                    condition.append(",");
                }
            }
            condition.append(")");
            // There is no order clause, so rows come back in the database's order, not in the
            // order of codes.
            Cursor cursor = database.query("view_customer", null, condition.toString(), null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    list.add(readCustomer(cursor));
                }
                cursor.close();
            }

        }
        fillCustomerEmployees(list);
        return list;
    }

    /**
     * 查询指定code的客户
     */
    public CustomerModle getCustomerByCode(String code) {
        CustomerModle cust = null;
        // A null or empty code returns null without querying. Only the first matching row is read.
        if (code != null && !code.isEmpty()) {
            Cursor cursor = database.query("view_customer", null, "code=?", new String[]{code}, null, null,
                    null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    cust = readCustomer(cursor);
                }
                cursor.close();
            }
        }
        return cust;
    }

    /**
     * Builds one CustomerModle from the cursor's current row. Columns are looked up by name, so
     * the cursor must expose the view_customer columns.
     */
    private CustomerModle readCustomer(Cursor cursor) {
        CustomerModle customer = new CustomerModle();
        customer.setCode(cursor.getString(cursor.getColumnIndex("code")));
        customer.setName(cursor.getString(cursor.getColumnIndex("name")));
        String topCreateon = cursor.getString(cursor.getColumnIndex("top_createon"));
        // A customer counts as top exactly when top_createon is non-empty.
        if (topCreateon == null || topCreateon.isEmpty()) {
            customer.setTop(false);
            customer.setTopCreateon("");
        } else {
            customer.setTop(true);
            customer.setTopCreateon(topCreateon);
        }
        customer.setLevels(cursor.getString(cursor.getColumnIndex("levels")));
        // Distance and coordinates default to "0", so they are never left null.
        customer.setDistance("0");
        customer.setLongitude("0");
        customer.setLatitude("0");
        String coor = cursor.getString(cursor.getColumnIndex("coordinate"));
        if (coor != null && !coor.isEmpty()) {
            // The coordinate is "longitude,latitude": "120.1,30.2" sets longitude 120.1 and
            // latitude 30.2. Any other number of parts keeps the "0" defaults.
            String[] split = coor.split(",");
            if (split.length == 2) {
                customer.setLongitude(split[0]);
                customer.setLatitude(split[1]);
            }
        }
        // Top customers are grouped under "#". Otherwise an A–Z first character of name_py becomes
        // the index letter, and a digit gives "#". A missing name_py gives "¥". Any other first
        // character leaves the index letter unset.
        if (customer.isTop()) {
            customer.setIndexLetter("#");
        } else {
            String py = cursor.getString(cursor.getColumnIndex("name_py"));
            if (!TextUtils.isEmpty(py)) {
                String selection = py.substring(0, 1).toUpperCase();
                char c = py.charAt(0);
                if (c >= 'A' && c <= 'Z') {
                    customer.setIndexLetter(selection);
                } else if (c >= '0' && c <= '9') {
                    customer.setIndexLetter("#");
                }
            } else {
                customer.setIndexLetter("¥");
            }
        }
        customer.setIsLabel(cursor.getString(cursor.getColumnIndex("is_label")));
        customer.setLocDesc(cursor.getString(cursor.getColumnIndex("loc_desc")));
        customer.setCreateon(cursor.getLong(cursor.getColumnIndex("createon")));
        customer.setDynamicCreateon(cursor.getString(cursor.getColumnIndex("dynamic_createon")));
        customer.setDynamicType(cursor.getString(cursor.getColumnIndex("dynamic_type")));
        customer.setDynamicEmpName(cursor.getString(cursor.getColumnIndex("dynamic_emp_name")));
        return customer;
    }

    private void fillCustomerEmployees(List<CustomerModle> customers) {
        // The reference lookup below runs only when ApiConfig.isRoleAllowed() returns false.
        if (!ApiConfig.isRoleAllowed()) {
            String userCode = UserInfo.getUserInfo().getEntCode();
            if (customers != null && customers.size() > 0) {
                // Builds a quoted, comma-separated list of the codes of the non-null customers,
                // with single quotes doubled.
                StringBuilder ids = new StringBuilder();
                int i = 0;
                for (CustomerModle customer : customers) {
                    if (customer != null) {
                        if (i > 0) {
                            ids.append(",");
                        }
                        ids.append("'" + String.valueOf(customer.getCode()).replace("'", "''") + "'");
                        i++;
                    }
                }
                StringBuilder sql = new StringBuilder();
                // table1 keeps one reference row per customer, together with the number of linked
                // employees. table2 keeps the current user's own row per customer, with a count of
                // 1. The left join with coalesce prefers the user's row. So column 1 holds the
                // user's code when the user is linked, and otherwise some linked employee's code
                // together with the total count.
                sql.append("SELECT table1.id,coalesce(table2.employee_code,table1.employee_code) as 'employee_code', table1.customer_code,coalesce(table2.count,table1.count) as 'count'");
                sql.append("FROM ( SELECT id,employee_code,customer_code,count(employee_code) as 'count' FROM v30_ref_customer_employee where customer_code in (" + ids + ") GROUP BY customer_code) as table1 LEFT JOIN (select id,employee_code,customer_code,1 as 'count' from v30_ref_customer_employee where employee_code='"
                        + String.valueOf(userCode).replace("'", "''") + "' and customer_code in (" + ids + ")" + " GROUP BY customer_code" + " ) as table2 on table1.customer_code=table2.customer_code");
                Cursor cursor = database.rawQuery(sql.toString());
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String empCode = cursor.getString(1);
                        int count = cursor.getInt(3);
                        // Scans the list for the row's customer and stops at the first matching
                        // code, so the cost is the number of rows times the number of customers.
                        for (CustomerModle customer : customers) {
                            if (customer != null && customer.getCode().equals(cursor.getString(2))) {
                                if (!empCode.equals(userCode) && count > 0) {
                                    // The name map is loaded from orgDao only when a customer is
                                    // linked to someone other than the current user.
                                    if (employeeNameMap == null) {
                                        employeeNameMap = orgDao.getEmployeeNameMap();
                                    }
                                    String empName = employeeNameMap.get(empCode);
                                }
                                break;
                            }
                        }
                    }
                    cursor.close();
                }

            }
        } else {
            String eCode = UserInfo.getUserInfo().getName();
            for (CustomerModle cust : customers) {
            }
        }
    }

    /**
     * Maps a sort mode to an ORDER BY clause: 0/1 latest dynamic time descending/ascending,
     * 4/5 creation time descending/ascending; 2, 3 and any other value sort by name_py.
     */
    public String getSortOrderSql(int sortMode) {
        String order = "name_py";
        switch (sortMode) {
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


}
