/*
 * Maintains the local link table v30_ref_customer_employee, which records which employees are
 * assigned to which customers, and sends share requests to the server. Each link row's id is the
 * employee code followed by the customer code, and insertRefIfAbsent looks that id up before
 * inserting. The query methods turn link rows into customer codes, employee codes, employee names
 * or RefEmplCustomer objects, resolving employees through EntMemberManager.
 * updateCustomerEmployees and saveCustomerEmployees rewrite a customer's links, and
 * loadCustomerMembers schedules CustomerMemberTask.
 */
package com.talnodex.customernew.customer;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.talnodex.application.SOSApplication;
import com.talnodex.base.handler.SafeHandler;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.base.task.AsyncTaskRunner;
import com.talnodex.config.ApiConfig;
import com.talnodex.customernew.entity.FollowUpEmployee;
import com.talnodex.dao.RefEmplCustomer;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.upload.AsyncUploader;
import com.talnodex.util.database.DbOperator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 负责: 客户和雇员分享关系
 */

public class CustomerEmployeeRefManager extends AsyncTaskRunner {

    /**
     * A shared DbOperator obtained with only the application context; every local read and write
     * in this class goes through it.
     */
    private DbOperator database;

    /**
     * Init Handler
     *
     * @param handler
     */
    public CustomerEmployeeRefManager(SafeHandler handler) {
        super(handler);
        database = DbOperator.getInstance(SOSApplication.getAppContext());
    }

    //==========================================分享客户 begin ===============================
    public void shareCustomer(String customerCode, String employeeCodes) {
        // The employeeCodes string is sent as given, and the upload is handed to AsyncUploader
        // under the "common" type. Nothing is returned and no local link row is written here.
        RequestBuilder params = RequestBuilder.create()
                .put("customerCode", customerCode)
                .put("employeeCodes", employeeCodes);
        AsyncUploader cu = new AsyncUploader(SOSApplication.getAppContext());
        cu.uploadAsync(ApiConfig.saveCustomerFollowUpEmployeeUrl(), "common",
                params.buildUserStr());
    }
    //=========================================分享客户 end ===============================

    /**
     * 统计员工负责的客户数量
     */
    public int countCustomersOfEmployee(String employeeCode) {

        int num = 0;
        // Grouping by customer_code gives one cursor row per distinct customer, so getCount counts
        // customers, not link rows. For example, links (E1,C1), (E1,C1), (E1,C2) count 2.
        Cursor cursor = database.query("v30_ref_customer_employee",
                null,
                "employee_code=?",
                new String[]{employeeCode},
                "customer_code",
                null,
                null);
        if (cursor != null) {
            num = cursor.getCount();
            cursor.close();
        }

        return num;
    }


    /**
     * Reads every link row and keeps the employee codes in a HashSet, so each employee appears
     * once and no order is kept. A null cursor gives an empty set.
     */
    public Set<String> getAllEmployeeCodes() {
        Set<String> employeeCodes = new HashSet<String>();

        Cursor cursor = database.query("v30_ref_customer_employee",
                null,
                null,
                null,
                null,
                null,
                null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                employeeCodes.add(cursor.getString(cursor.getColumnIndex("employee_code")));
            }
            cursor.close();
        }

        return employeeCodes;
    }

    /**
     * 查询指定员工负责的客户编码（按客户去重）
     */
    public String[] getCustomerCodesByEmployees(List<String> employeeCodes) {
        String[] ccodes = null;
        List<String> selectionArgs = new ArrayList<String>();
        StringBuilder whereStr = new StringBuilder();
        whereStr.append("employee_code in (");
        // Emits one ? per code, comma-separated, and binds the codes in the same order. For
        // example, [A,B,C] gives "employee_code in (?,?,?)" with arguments A, B, C.
        for (int i = 0; i < employeeCodes.size(); i++) {
            whereStr.append("?");
            if (i < employeeCodes.size() - 1) {
                whereStr.append(",");
            }
            selectionArgs.add(employeeCodes.get(i));
        }
        whereStr.append(")");
        // Grouping by customer_code returns each customer once, even when several of the given
        // employees share it.
        Cursor cursor = database.query("v30_ref_customer_employee",
                new String[]{"customer_code"},
                whereStr.toString(),
                selectionArgs.toArray(new String[selectionArgs.size()]),
                "customer_code",
                null,
                null);
        if (cursor != null) {
            // Sized from getCount before reading. ccodes stays null if the cursor is null, so
            // callers get null rather than an empty array.
            ccodes = new String[cursor.getCount()];
            int count = 0;
            while (cursor.moveToNext()) {
                ccodes[count++] = cursor.getString(0);
            }
            cursor.close();
        }

        return ccodes;
    }

    public List<RefEmplCustomer> getRefsByEmployees(Set<String> employeeCodes) {
        List<RefEmplCustomer> refs = new ArrayList<RefEmplCustomer>();
        StringBuilder whereStr = new StringBuilder();
        whereStr.append("employee_code in (");
        int count = 0;
        // This loop only emits placeholders, one per set element. The values are bound from
        // toArray below, which walks the same set, so the counts match.
        for (String s : employeeCodes) {
            whereStr.append("?");
            if (count < employeeCodes.size() - 1) {
                whereStr.append(",");
            }
            count++;
        }
        whereStr.append(")");

        // Grouped by customer_code, so there is one row per customer. When several given employees
        // share a customer, SQLite picks which row's employee_code is returned.
        Cursor cursor = database.query("v30_ref_customer_employee",
                null,
                whereStr.toString(),
                employeeCodes.toArray(new String[employeeCodes.size()]),
                "customer_code",
                null,
                null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                RefEmplCustomer ref = new RefEmplCustomer();
                ref.setCustomerCode(cursor.getString(cursor.getColumnIndex("customer_code")));
                ref.setEmployeeCode(cursor.getString(cursor.getColumnIndex("employee_code")));
                refs.add(ref);
            }
            cursor.close();
        }


        return refs;
    }

    /**
     * Grouping by employee_code yields each employee of the customer once.
     */
    public List<String> getEmployeeCodesByCustomer(String customerCode) {
        List<String> employeeCodes = new ArrayList<String>();
        Cursor cursor = database.query("v30_ref_customer_employee",
                null,
                "customer_code=?",
                new String[]{customerCode},
                "employee_code",
                null,
                null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                employeeCodes.add(cursor.getString(cursor.getColumnIndex("employee_code")));
            }
            cursor.close();
        }

        return employeeCodes;
    }

    public List<String> getEmployeeNamesByCustomer(String customerCode) {
        List<String> employeeNames = new ArrayList<String>();
        // Unlike getEmployeeCodesByCustomer, this query is not grouped, so repeated links give
        // repeated names. Employees unknown to EntMemberManager are skipped, so the list can be
        // shorter than the links.
        Cursor cursor = database.query(
                "v30_ref_customer_employee", new String[]{"employee_code"}, "customer_code=?",
                new String[]{customerCode}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String employee_code = cursor.getString(0);
                IMFriend imFriend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.USER_CODE, employee_code);
                if (imFriend != null) {
                    employeeNames.add(imFriend.getName());
                }
            }
            cursor.close();
        }
        return employeeNames;
    }

    /**
     * newEmployeeCodes holds comma-separated login IDs; each is resolved to a user code through
     * EntMemberManager, and IDs with no member are skipped. With isDeleteManager false, the
     * customer's links are replaced by the given set. With true, only the given employees' links
     * are removed. An empty or null string does nothing in either mode.
     */
    public void updateCustomerEmployees(String newEmployeeCodes, String customerCode, boolean isDeleteManager) {
        if (!TextUtils.isEmpty(newEmployeeCodes)) {
            // The clearing runs before any lookup, so if none of the login IDs resolve, the
            // customer ends up with no links.
            if (!isDeleteManager) {//非删除时先清除该客户原有关系，再插入新关系记录
                deleteRefsByCustomer(customerCode);
            }

            String[] employees = newEmployeeCodes.split(",");
            for (String loginID : employees) {
                //相应的用户
                IMFriend imFriend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, loginID);
                if (imFriend != null) {
                    String emp_code = imFriend.getUserCode();
                    ContentValues values = new ContentValues();
                    values.put("employee_code", emp_code);
                    values.put("customer_code", customerCode);
                    // The id is the user code followed by the customer code, for example "E01" and
                    // "C07" give "E01C07". delete and insertRefIfAbsent both key on this value.
                    values.put("id", emp_code + customerCode);
                    if (isDeleteManager) {
                        delete(emp_code + customerCode);
                    } else {
                        insertRefIfAbsent(values, emp_code + customerCode);
                    }
                }
            }
        }
    }

    /**
     * Adds one link by employee code directly, with no login-ID lookup. Repeating the same pair
     * writes nothing because insertRefIfAbsent finds the id.
     */
    public void addCustomerEmployeeRef(String employeeCode, String customercode) {
        ContentValues values = new ContentValues();
        values.put("employee_code", employeeCode);
        values.put("customer_code", customercode);
        values.put("id", employeeCode + customercode);

        insertRefIfAbsent(values, employeeCode + customercode);
    }

    /**
     * Inserts only when no row already has this id. If the query returns a null cursor, no insert
     * and no close happen.
     */
    private void insertRefIfAbsent(ContentValues values, String id) {
        Cursor cursor = database.query("v30_ref_customer_employee",
                null,
                "id=?",
                new String[]{id},
                null,
                null,
                null);
        if (cursor != null && cursor.getCount() == 0) {
            database.insert("v30_ref_customer_employee", null, values);
        }

        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Removes a single link by its composite id; an unknown id deletes nothing.
     */
    public void delete(String id) {
        database.delete("v30_ref_customer_employee", "id=?", new String[]{id});
    }

    /**
     * Removes every link of the customer, whatever the employee.
     */
    public void deleteRefsByCustomer(String customerCode) {
        database.delete("v30_ref_customer_employee", "customer_code=?", new String[]{customerCode});
    }
    //==========================================显示负责人借口请求 begin ===============================

    public void loadCustomerMembers(String customerCode) {
        // Hands CustomerMemberTask, bound to this manager and the customer code, to
        // executeWithMessage with message number 603.
        executeWithMessage(new CustomerMemberTask(this, customerCode),
                603);
    }

    /**
     * Replaces the customer's links wholesale: all existing rows are deleted first, then one row
     * per list item is inserted without the id check used by insertRefIfAbsent. An empty list
     * leaves the customer with no links.
     */
    public void saveCustomerEmployees(List<FollowUpEmployee> list, String customerCode) {
        // 清除老数据
        deleteRefsByCustomer(customerCode);
        ContentValues values;
        for (FollowUpEmployee item : list) {
            values = new ContentValues();
            values.put("employee_code", item.getEmployeeCode());
            values.put("customer_code", customerCode);
            values.put("id", item.getEmployeeCode() + customerCode);
            database.insert("v30_ref_customer_employee", null, values);
        }
    }
}
//==========================================显示负责人借口请求 end ===============================
