/*
 * Creates and edits customers on the server and mirrors the results into the local database, and
 * also offers local read helpers. createCustomer and updateCustomer post form parameters and pass
 * the reply to AddCustomerCallback or UpdateCustomerCallback. Those callbacks call
 * saveCustomerFromJson, which upserts the customer into v30_md_customer and links it to the
 * current employee in v30_ref_customer_employee, then post a result message to this service's
 * handler. loadCustomerLevels schedules CustomerLevelTask, which reads level entries through this
 * service's DictDao.
 */
package com.talnodex.customernew.customer;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.handler.SafeHandler;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.base.task.AsyncTaskRunner;
import com.talnodex.config.ApiConfig;
import com.talnodex.customernew.entity.CustomerLocation;
import com.talnodex.net.AppHttpClient;
import com.talnodex.data.UserInfo;
import com.talnodex.db.entity.WorkTemplate;
import com.talnodex.log.Logger;
import com.talnodex.plugin.template.TemplateManager;
import com.talnodex.server.DictDao;
import com.talnodex.sync.SyncDbTools;
import com.talnodex.util.json.JsonObjectWrapper;
import com.talnodex.util.database.ColumnMapper;
import com.talnodex.util.database.DbOperator;

import java.util.Date;
import java.util.Iterator;

/**
 * 负责: 客户新增修改
 */

public class CustomerService extends AsyncTaskRunner {

    /**
     * Built with the same handler. It resolves level codes to text in getCustomerByCode and serves
     * CustomerLevelTask.
     */
    DictDao server = null;

    /**
     * Init Handler
     *
     * @param handler
     */
    public CustomerService(SafeHandler handler) {
        super(handler);
        server = new DictDao(handler);
    }

    private static CustomerService instance;

    /**
     * Shared instance for callers that only read customers (it sends no handler messages).
     */
    public static synchronized CustomerService getInstance() {
        // Creation is lazy and runs under the class lock, so concurrent first calls share one
        // instance.
        if (instance == null) {
            // The shared instance passes a null handler both to super and to DictDao.
            instance = new CustomerService(null);
        }
        return instance;
    }

    /**
     * The customers of the employee (or department) with the code: the first page, last visited
     * first.
     */
    public java.util.List<com.talnodex.customernew.entity.CustomerModle> getCustomers(String code) {
        // Each call makes its own CustomerDao and wraps the single code in a one-element list.
        return new CustomerDao(SOSApplication.getAppContext())
                .queryCustomersByEmployees(java.util.Collections.singletonList(code), 0, false);
    }

    public CustomerLocation getCustomerByCode(String cCode) {
        // The result is never null. When no row matches or the cursor is null, an empty
        // CustomerLocation with no fields set is returned, so callers should test getCode instead.
        CustomerLocation customer = new CustomerLocation();

        DbOperator database = DbOperator.getInstance(SOSApplication.getAppContext());

        Cursor cursor = database.query(
                "v30_md_customer",
                null,
                "code=?",
                new String[]{cCode},
                null,
                null,
                null
        );

        if (cursor != null) {
            // Only the first matching row is read.
            if (cursor.moveToFirst()) {
                customer.setCode(cursor.getString(cursor.getColumnIndex("code")));
                customer.setName(cursor.getString(cursor.getColumnIndex("name")));
                customer.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                // The level is stored as dictionary text from getDictText, not as the raw
                // cust_level_code.
                customer.setLevels(server.getDictText(cursor.getString(cursor.getColumnIndex("cust_level_code"))));
                customer.setCity(cursor.getString(cursor.getColumnIndex("city")));
                customer.setProvice(cursor.getString(cursor.getColumnIndex("provice")));
                customer.setCountry(cursor.getString(cursor.getColumnIndex("country")));
                // The info column supplies the configuration JSON string.
                customer.setConfigurationJSON(cursor.getString(cursor.getColumnIndex("info")));
                customer.setLocDesc(cursor.getString(cursor.getColumnIndex("loc_desc")));
                customer.setCoordinate(cursor.getString(cursor.getColumnIndex("coordinate")));
            }
            cursor.close();
        }

        return customer;
    }

    //================================================== 获取客户等级========================================================

    public void loadCustomerLevels() {
        executeWithMessage(new CustomerLevelTask(this), 19);
    }

    //================================================== 新增客户========================================================

    public void createCustomer(String customerName, String custLevelCode,
                               String address, String latitude, String longitude,
                               String locDesc, String province, String city,
                               String country, JsonObject configuration,
                               String contacts) {

        AppHttpClient appDataHelper = SOSApplication.getAppDataHelper();
        // Every argument from customerName to contacts is put. configuration and templateId are
        // added below only when present.
        RequestBuilder reqParams = RequestBuilder.create()
                .put("customerName", customerName)
                .put("custLevelCode", custLevelCode)
                .put("address", address)
                .put("latitude", latitude)
                .put("longitude", longitude)
                .put("locDesc", locDesc)//定位信息
                .put("province", province)
                .put("city", city)
                .put("country", country)
                .put("contactJsonArrayStr", contacts);//联系人json

        if (configuration != null) {
            reqParams.put("configurationJSON", configuration);
        }

        // templateId comes from the current customer work template, if TemplateManager has one.
        WorkTemplate template = TemplateManager.getInstance().getCustomerTemplate();
        if (template != null) {
            reqParams.put("templateId", template.getTemplateId());
        }

        // The reply goes to AddCustomerCallback bound to this service, which writes the customer
        // locally and posts to this service's handler.
        appDataHelper.post(SOSApplication.getAppContext(), ApiConfig.addCustomerUrl(),
                reqParams.buildUserStr(), new AddCustomerCallback(this));
    }

    /**
     * 编辑客户
     */
    public void updateCustomer(String customerCode, String customerName, String custLevelCode,
                               String address, String province, String city,
                               String country, JsonObject configuration,
                               String latitude, String longitude) {
        // Unlike createCustomer, this sends customerCode, omits locDesc and contacts, and adds
        // custLevelCode only when it is non-empty.
        RequestBuilder reqParams = RequestBuilder.create()
                .put("customerCode", customerCode)
                .put("customerName", customerName)
                .put("address", address)
                .put("province", province)
                .put("city", city)
                .put("country", country)
                .put("latitude", latitude)
                .put("longitude", longitude);

        if (configuration != null) {
            reqParams.put("configurationJSON", configuration);
        }

        WorkTemplate template = TemplateManager.getInstance().getCustomerTemplate();
        if (template != null) {
            reqParams.put("templateId", template.getTemplateId());
        }

        if (!TextUtils.isEmpty(custLevelCode)) {//未选择客户等级时不传该参数
            reqParams.put("custLevelCode", custLevelCode);
        }

        SOSApplication.getAppDataHelper().post(SOSApplication.getAppContext(), ApiConfig.editCustomerUrl(),
                reqParams.buildUserStr(), new UpdateCustomerCallback(this));
    }


    /**
     * Every JSON key is mapped to a v30_md_customer column through ColumnMapper, and keys with no
     * column are dropped. A row with the same code is updated; otherwise a new row is inserted.
     * The current employee's link is added if missing. Exceptions are logged and swallowed, so the
     * method always returns normally; it returns "" if it fails before the code is read.
     */
    String saveCustomerFromJson(JsonObject object) {

        String customerCode = "";
        String customerName = "";
        try {
            JsonObjectWrapper errorJson = new JsonObjectWrapper(object.toString());
            Iterator keys = errorJson.keys();
            ContentValues customerInfo = new ContentValues();
            while (keys.hasNext()) {
                String key = (String) keys.next();

                String value = errorJson.get(key).toString();

                String column = ColumnMapper.getInstance().mapColumn("v30_md_customer", key);
                if (column != null) {
                    // Any value that stringifies to "null" is stored as an empty string. For
                    // example, {"address": null} puts address = "".
                    if ("null".equals(value)) {
                        value = "";
                    }
                    customerInfo.put(column, value);
                }
            }

            // Read after mapping, so this is null if no JSON key mapped to the code column.
            customerCode = customerInfo.getAsString("code");
            customerName = customerInfo.getAsString("name");
            SyncDbTools dbTools = new SyncDbTools(SOSApplication.getAppContext());
            //先查本地库中是否存在该客户，存在则更新，不存在则插入
            if (dbTools.recordExists("v30_md_customer", "code", customerCode)) {
                // Existing customers are updated in place, and their createon is left untouched.
                long row = DbOperator.getInstance(SOSApplication.getAppContext())
                        .update("v30_md_customer", customerInfo, "code=?",
                                new String[]{customerCode});
                Logger.info("dealWithSuccessCustomer", "edit customer :" + row);
            } else {
                // createon is set only on first insert, to the current time in milliseconds.
                customerInfo.put("createon", new Date().getTime());
                DbOperator.getInstance(SOSApplication.getAppContext())
                        .insert("v30_md_customer", null, customerInfo);
            }

            //添加客户和员工关联表
            if (!dbTools.recordExists("v30_ref_customer_employee", "id",
                    UserInfo.getUserInfo().getEmpCode() + customerCode)) {

                // The id follows the employee code plus customer code convention of
                // CustomerEmployeeRefManager, so a later insertRefIfAbsent for the same pair finds
                // this row.
                ContentValues refValues = new ContentValues();

                refValues.put("id", UserInfo.getUserInfo().getEmpCode() + customerCode);
                refValues.put("employee_code", UserInfo.getUserInfo().getEmpCode());
                refValues.put("customer_code", customerCode);

                long id = DbOperator.getInstance(SOSApplication.getAppContext())
                        .insert("v30_ref_customer_employee", null, refValues);
                Logger.info("dealWithSuccessCustomer", "add cutomer ref id :" + id);
            }


        } catch (Exception e) {
            // After logging, execution falls through to the return, and the calling callback still
            // posts its success message.
            Logger.info("dealWithSuccessCustomer", "dealWithSuccessCustomer exception : " + Log.getStackTraceString(e));
        }
        return customerCode;
    }

}
