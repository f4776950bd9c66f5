/*
 * Supplies the detail data for a product card by parsing the product's stored config JSON into a
 * TemplateData. The template id comes from the customer template and the type is set to
 * "customer". Saving, deleting and template selection do nothing.
 */
package com.talnodex.plugin.template;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talnodex.db.entity.ProductEntity;
import com.talnodex.db.repo.ProductRepo;
import com.talnodex.log.Logger;
import com.talnodex.plugin.jsbridge.entity.DetailRequest;
import com.talnodex.plugin.jsbridge.entity.SaveDetailRequest;
import com.talnodex.plugin.template.model.CardChangeEvent;
import com.talnodex.plugin.template.model.TemplateData;

/**
 * 产品详情事件处理
 */
public class ProductTemplateHandler extends TemplateDetailHandlerBase {

    private static final String TAG = ProductTemplateHandler.class.getSimpleName();

    @Override
    public void saveDetail(SaveDetailRequest saveReq) {
    }


    /**
     * Returns an empty string when the product is missing or its config is empty or exactly "{}",
     * and returns the config text otherwise.
     */
    private String queryProductInfo(String productId) {
        final ProductEntity productEntity = new ProductRepo().findById(productId);
        if (productEntity == null || TextUtils.isEmpty(productEntity.getConfigJson()) || "{}".equals(productEntity.getConfigJson())) {
            return "";
        } else {
            return productEntity.getConfigJson();
        }
    }

    @Override
    public TemplateData findDetail(DetailRequest req) {
        String custName = req.detailId;
        TemplateData ret = new TemplateData();
        ret.detailId = custName;
        ret.templateId = TemplateManager.getInstance().getCustomerTemplate().getTemplateId();
        ret.detailId = req.detailId;
        String productTemplateData = queryProductInfo(custName);
        Logger.debug(TAG, "ProductTemplateHandler=" + productTemplateData);
        // Gson returns null for an empty string, so in those cases content is null rather than an
        // empty object.
        ret.content = new Gson().fromJson(productTemplateData, JsonObject.class);
        ret.templateType = "customer";
        Logger.debug(TAG, "product=" + new Gson().toJson(ret));
        return ret;
    }

    @Override
    public void deleteDetail(String templateType, String detailId) {

    }

    @Override
    public void onTemplateSelected(CardChangeEvent event) {

    }


}
