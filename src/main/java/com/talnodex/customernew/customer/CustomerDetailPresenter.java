/*
 * Backs the customer detail screen. It sends customer actions and queries to the server through
 * the shared HTTP client, edits the local customer tables, and starts background loads. Server
 * replies go to small callback classes that receive this presenter and post message codes on its
 * mHandler. Background loads go through executeWithMessage with a message code. Local writes go
 * either straight to DbOperator or through listLoader. Several actions update the local row first
 * and then queue an upload through AsyncUploader without waiting for it.
 */
package com.talnodex.customernew.customer;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.handler.SafeHandler;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.base.task.AsyncTaskRunner;
import com.talnodex.config.ApiConfig;
import com.talnodex.customernew.entity.CustomerDetail;
import com.talnodex.db.entity.Contact;
import com.talnodex.db.entity.WorkTemplate;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.log.Logger;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.net.AppHttpClient;
import com.talnodex.net.RequestParams;
import com.talnodex.plugin.template.TemplateManager;
import com.talnodex.upload.AsyncUploader;
import com.talnodex.userdefined.myachievement.AchievementHelper;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.util.database.DbOperator;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomerDetailPresenter extends AsyncTaskRunner {

    /**
     * Reads stored customer details and applies column updates to a customer's local row.
     */
    CustomerListLoader listLoader;
    CustomerEmployeeRefManager refManager;
    public CustomerDetailPresenter(SafeHandler handler) {
        super(handler);
        listLoader = new CustomerListLoader(handler);
        refManager = new CustomerEmployeeRefManager(handler);
    }

    /**
     * employeeCode holds comma-separated login IDs. Each known one becomes its user code, and
     * unknown ones are skipped. Example: "a,b" with only a known sends just a's user code as
     * employee. CustomerActionHandler reports the outcome.
     */
    public void recoverCustomer(String code, String employeeCode) {
        String mateCode = "";
        if (!TextUtils.isEmpty(employeeCode)) {
            for (String tmp : employeeCode.split(",")) {
                IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, tmp);
                if (friend != null) {
                    mateCode += friend.getUserCode() + ",";
                }
            }
            // Drops the trailing comma left by the loop.
            if (mateCode.length() > 0) {
                mateCode = mateCode.substring(0, mateCode.length() - 1);
            }
        }
        AppHttpClient client2 = SOSApplication.getHttpClient();
        RequestBuilder builder = RequestBuilder.create();
        builder.put("code", code).put("employee", mateCode);
        client2.request(SOSApplication.getInstance(), ApiConfig.recoverCustomerUrl(), builder.buildUserStr(),
                new CustomerActionHandler(this));
    }

    public void loadCustomerVisits(String code) {
        // Hands the visit lookup for this code to executeWithMessage under message code 703.
        executeWithMessage(new CustomerVisitsCallable(this, code), 703);
    }

    public void fetchCustomerDetail(final String customerCode) {
        // Without a network, the locally stored detail is posted at once under 599. Otherwise
        // CustomerSaveCallback handles the server reply for this code.
        if (DateFormatHelper.isNetworkAvailable(SOSApplication.getInstance())) {
            AppHttpClient client2 = SOSApplication.getHttpClient();
            RequestBuilder builder = RequestBuilder.create();
            builder.put("customerCode", customerCode);
            client2.request(SOSApplication.getInstance(), ApiConfig.queryCustomerDetailUrl(), builder.buildUserStr(),
                    new CustomerSaveCallback(this, customerCode));
        } else {
            postDetailMessage(customerCode, 599);
        }
    }

    public void postDetailMessage(String customerCode, int msgType) {
        // Reads the detail from the local store through listLoader on the calling thread, and
        // sends it as msg.obj under msgType.
        CustomerDetail detail = listLoader.getCustomerDetail(customerCode);
        Message msg = new Message();
        msg.what = msgType;
        msg.obj = detail;
        mHandler.sendMessage(msg);
    }

    /**
     * Checks the v30_md_customer table directly, not view_customer. Returns true when at least one
     * row has the code.
     */
    public static boolean hasCustomer(String code) {
        boolean has = false;
        Logger.info("hasCustomer", " hasCustomer code:" + code);
        Cursor cursor = DbOperator.getInstance(SOSApplication.getInstance())
                .query("v30_md_customer", null, "code=?", new String[]{code}, null, null, null);
        if (cursor != null) {
            has = cursor.moveToFirst();
            cursor.close();
        }
        return has;
    }

    public void saveContacts(List<Contact> contacts, String customerCode) {
        ContentValues values = new ContentValues();
        // The whole list is stored as one JSON string in contact_json_content, replacing whatever
        // was there before.
        values.put("contact_json_content", new Gson().toJson(contacts));
        listLoader.updateCustomer(values, customerCode);
    }

    /**
     * 添加客户联系人
     */
    public void addContact(String customerCode, JSONObject jsonObject) {
        // The request field takes an array string, so the single contact is wrapped in a
        // one-element JSON array.
        JSONArray array = new JSONArray();
        array.put(jsonObject);
        RequestBuilder builder = RequestBuilder.create();
        builder.put("customerCode", customerCode)
                .put("addedContactJsonArrayStr", array.toString());
        SOSApplication.getHttpClient().request(SOSApplication.getInstance(),
                ApiConfig.addCustomerContactUrl(), builder.buildUserStr(), new ContactAddHandler(this));
    }

    /**
     * 本地删除客户
     */
    public void removeCustomerLocally(String customerCode) {
        deleteCustomerData(customerCode);
    }

    public String formatVisitTime(String createon) {
        String visitTime;
        if (!TextUtils.isEmpty(createon)) {
            // createon must be epoch milliseconds written as decimal text; any other text throws
            // NumberFormatException. A time of exactly 00:00 is replaced by the R.string.quantian
            // text after the date. An empty value gives the R.string.jieshubaifang text instead.
            String dateStr = DateFormatHelper.formatMillis(Long.parseLong(createon), "MM\u6708dd\u65e5");
            String timeStr = DateFormatHelper.formatMillis(Long.parseLong(createon), "HH:mm");

            if ("00:00".equals(timeStr)) {
                timeStr = StringResources.getString(R.string.quantian);
            }
            visitTime = dateStr + " " + timeStr;
        } else {
            visitTime = StringResources.getString(R.string.jieshubaifang);
        }
        return visitTime;
    }

    /**
     * 删除客户
     */
    public void deleteCustomers(String customerCode) {
        AppHttpClient client = SOSApplication.getHttpClient();
        RequestBuilder builder = RequestBuilder.create();
        builder.put("customerCodes", customerCode);
        // SetStatusCallback receives the customer code. This method itself does not touch local
        // rows.
        client.request(SOSApplication.getInstance(), ApiConfig.deleteCustomerUrl(),
                builder.buildUserStr(), new SetStatusCallback(this, customerCode));
    }

    /**
     * Removes the customer from five local tables, keyed by its code. v40_customer_info names the
     * column customerCode, while the others use code or customer_code. Each delete runs on its
     * own, so a failure partway through leaves the earlier deletes done.
     */
    final void deleteCustomerData(String customerCode) {
        DbOperator.getInstance(SOSApplication.getInstance()).delete("v30_md_customer", "code=?", new
                String[]{customerCode});
        DbOperator.getInstance(SOSApplication.getInstance()).delete("v30_ref_customer_employee", "customer_code=?", new
                String[]{customerCode});
        DbOperator.getInstance(SOSApplication.getInstance()).delete("v40_customer_top", "customer_code = ?",
                new String[]{customerCode});
        DbOperator.getInstance(SOSApplication.getInstance()).delete("v40_customer_follow",
                "customer_code = ?", new String[]{customerCode});
        DbOperator.getInstance(SOSApplication.getInstance()).delete("v40_customer_info",
                "customerCode=?", new String[]{customerCode});
    }

    /**
     * 记录客户的地址
     */
    public void recordLocation(String customercode, String coor, String address, boolean isXiaoshou) {
        // The local row gets the new location and is marked labelled (is_label "1") before the
        // upload is queued.
        ContentValues values = new ContentValues();
        values.put("coordinate", coor);
        values.put("loc_desc", address);
        values.put("is_label", "1");
        listLoader.updateCustomer(values, customercode);
        AchievementHelper.incrementLocateCount(SOSApplication.getInstance(), isXiaoshou);
        //上传到服务器
        String[] coorArr = coor.split(",");
        RequestBuilder builder = RequestBuilder.create();
        builder.put("customerCode", customercode).put("latitude", coorArr[1])
                .put("longitude", coorArr[0]).put("locDesc", address)
                .put("areaCityCode", "");
        AsyncUploader uploader = new AsyncUploader(SOSApplication.getInstance());
        uploader.uploadAsync(ApiConfig.updateCustomerPoiUrl(), "common", builder.buildUserStr());
    }

    public void loadMembers(String customerCode) {
        refManager.loadCustomerMembers(customerCode);
    }

    public void loadWorkRecords(String workType, int pageSize, int pageIndex,
                                      String customerCode) {
        AppHttpClient httpClient = SOSApplication.getHttpClient();
        RequestBuilder builder = RequestBuilder.create();
        // Page size and index are sent as decimal strings, and CustomerScheduleListCallback
        // receives the reply.
        builder.put("pageSize", pageSize + "").put("pageIndex", pageIndex + "")
                .put("customerCode", customerCode).put("type", workType);
        httpClient.request(SOSApplication.getInstance(), ApiConfig.queryCustomerWorkRecordUrl(), builder.buildUserStr(),
                new CustomerScheduleListCallback(this));
    }

    public void loadHistoryLogs(String customerCode, int pageSize, int pageIndex) {
        AppHttpClient httpClient = SOSApplication.getHttpClient();
        RequestBuilder builder = RequestBuilder.create();
        // Same paging fields as the work records request, with the reply going to
        // CustomerTagCallback.
        builder.put("pageSize", pageSize + "").put("pageIndex", pageIndex + "").put("customerCode", customerCode);
        httpClient.request(SOSApplication.getInstance(), ApiConfig.queryCustomerHistoryLogsUrl(), builder.buildUserStr(),
                new CustomerTagCallback(this));
    }

    public List<LabelValue> getWorkTypes() {
        // Filter choices for work records, each a type code paired with a label. The first entry,
        // with an empty code, is the all-data choice.
        List<LabelValue> list = new ArrayList<LabelValue>();
        list.add(new LabelValue(this, "", StringResources.getString(R.string.quanbushuju)));
        list.add(new LabelValue(this, "14", StringResources.getString(R.string.baifang)));
        list.add(new LabelValue(this, "15", StringResources.getString(R.string.renwu)));
        list.add(new LabelValue(this, "16", StringResources.getString(R.string.huiyi)));
        list.add(new LabelValue(this, "17", StringResources.getString(R.string.peixun)));
        list.add(new LabelValue(this, "7", StringResources.getString(R.string.genjinjilu)));
        list.add(new LabelValue(this, "28", StringResources.getString(R.string.paizhaoxinxi)));
        return list;
    }

    /**
     * The name of the work template with the id, or "" when it is not known here.
     */
    public String getTemplateName(String templateId) {
        WorkTemplate template = TemplateManager.getInstance().loadTemplate(templateId);
        return template == null ? "" : template.getTemplateName();
    }

    /**
     * 置顶客户
     */
    public void setTop(String isTop, String customerCode) {
        // An isTop of "1" inserts a top row whose id and customer_code are both the customer code,
        // stamped with the current time. Any other value deletes the customer's top rows. The
        // server is told in both cases.
        ContentValues values = new ContentValues();
        values.put("is_top", isTop);
        values.put("createon", new Date().getTime());
        values.put("updateon", new Date().getTime());
        if ("1".equals(isTop)) {
            values.put("customer_code", customerCode);
            values.put("id", customerCode);
            DbOperator.getInstance(SOSApplication.getInstance())
                    .insert("v40_customer_top", null, values);
        } else {
            DbOperator.getInstance(SOSApplication.getInstance()).delete("v40_customer_top",
                    "customer_code=?", new String[]{customerCode});
        }
        RequestBuilder builder = RequestBuilder.create();
        builder.put("customerCode", customerCode).put("isTop", isTop);
        uploadRequest(ApiConfig.setTopCustomerUrl(), builder.buildUserStr());
    }

    private void uploadRequest(String path, RequestParams params){
        // Queues the request on a new AsyncUploader under the "common" type and returns without
        // waiting.
        AsyncUploader uploader = new AsyncUploader(SOSApplication.getInstance());
        uploader.uploadAsync(path, "common", params);
    }
}
