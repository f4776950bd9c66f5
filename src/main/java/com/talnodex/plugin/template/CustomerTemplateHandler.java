/*
 * Supplies the detail data for a customer card. It reads the JSON stored in the info column of the
 * customer's row in v30_md_customer and wraps it in a TemplateData carrying the customer template
 * id and the type "customer". Saving, deleting and template selection do nothing here.
 */
package com.talnodex.plugin.template;

import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talnodex.application.SOSApplication;
import com.talnodex.log.Logger;
import com.talnodex.plugin.jsbridge.entity.DetailRequest;
import com.talnodex.plugin.jsbridge.entity.SaveDetailRequest;
import com.talnodex.plugin.template.model.CardChangeEvent;
import com.talnodex.plugin.template.model.TemplateData;
import com.talnodex.util.database.DbOperator;

/**
 * 客户详情事件处理
 */
public class CustomerTemplateHandler extends TemplateDetailHandlerBase {

    private static final String TAG = CustomerTemplateHandler.class.getSimpleName();

    @Override
    public void saveDetail(SaveDetailRequest saveReq) {
    }

    @Override
    public TemplateData findDetail(DetailRequest req) {
        String customerCode = req.detailId;
        TemplateData ret = new TemplateData();
        ret.detailId = customerCode;
        ret.templateId = TemplateManager.getInstance().getCustomerTemplate().getTemplateId();
        ret.detailId = req.detailId;
        String customerTemplateData = queryCustomerInfo(customerCode);
        Logger.debug(TAG, "customerTemplateData=" + customerTemplateData);
        // When no info was found the string is empty, and Gson returns null for empty input, so
        // content ends up null rather than an empty object.
        ret.content = new Gson().fromJson(customerTemplateData, JsonObject.class);
        ret.templateType = "customer";
        Logger.debug(TAG, "customer=" + new Gson().toJson(ret));
        return ret;
    }

    @Override
    public void deleteDetail(String templateType, String detailId) {

    }

    @Override
    public void onTemplateSelected(CardChangeEvent event) {

    }

    /**
     * Returns the info column of the first row whose code matches. It returns an empty string for
     * an empty code, a null cursor or no matching row, and unlike PluginFunUtil.hasCustomer it
     * does not filter on status.
     */
    private String queryCustomerInfo(String customerCode) {
        String info = "";
        if (!TextUtils.isEmpty(customerCode)) {

            final DbOperator dbOperator = DbOperator.getInstance(SOSApplication.getAppContext());

            final String[] SELECTION_ARGS = {customerCode};
            final String SQL = "code = ?";
            final String TABLE_NAME = "v30_md_customer";

            final Cursor cursor = dbOperator.query(TABLE_NAME, new String[]{"info"}, SQL, SELECTION_ARGS, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    info = cursor.getString(0);
                }
                cursor.close();
            }
        }
        return info;
    }

}
