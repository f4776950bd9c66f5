/*
 * Editing form built on the add form. It reads the product id from the launch Intent, fetches the
 * product, fills the fields and only then loads the template. loadTemplate is empty, so the web
 * view waits for the what 3 answer. That answer stores the entity in product, and the inherited
 * saveProduct then updates it in place. super.handleMessage runs first, so the class, save and
 * limit results behave as they do on the add form.
 */
package com.talnodex.product.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.talnodex.StringResources;
import com.talnodex.log.Logger;
import com.talnodex.product.entity.ProductEntity;
import com.talnodex.product.logic.ProductListDataManager;
import com.talnodex.waiqin.R;

/**
 * 编辑产品
 */
public class ProductEditActivity extends ProductAddActivity {

    private ProductListDataManager productPresenter;
    private String productId;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 3:
                Logger.debug("ProductEditActivity", "GET_PRODUCT_DATA_BY_ID-->>");
                // Storing the result in the inherited product makes a later save update this
                // entity and not create a new one.
                product = (ProductEntity) msg.obj;

                fillForm();

                // Products saved with template data open the template with their id; those without
                // it open a blank template form.
                if (product.getTemplateJson() != null) {
                    loadTemplateUrl(productId);
                } else {
                    loadTemplateUrl(null);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initFormData() {

        // super.initFormData must run first because fillForm reads statusOptions.
        super.initFormData();

        productPresenter = new ProductListDataManager(uiHandler);
        // 产品数据加载
        Intent intent = getIntent();
        if (intent != null) {
            productId = intent.getStringExtra("id");
            // Without an id nothing is fetched, so no what 3 arrives and the template is never
            // loaded.
            if (!TextUtils.isEmpty(productId)) {
                productPresenter.fetchProduct(productId);
            }
        }

    }

    @Override
    public void initView() {
        super.initView();
        // Runs after super.initView so that this title replaces the add form's title.
        activityNameText.setText(StringResources.getString(R.string.bianjichanpin));
    }

    @Override
    public void loadTemplate() {
        // 模板在产品数据返回后加载
    }

    private void fillForm() {
        // 重置UI
        if (product != null) {
            setNameText(product.getName());
            setClassText(product.getType());

            // Keeping the parent code means saving without picking a class again keeps the
            // product's class.
            entCode = product.getParentCode();

            // 上下架
            statusIndex =Integer.parseInt(product.getIsSales());
            if(statusIndex==0){
                statusText.setTextColor(getResources().getColor(R.color.tabbar_text_nor));
            }else{
                statusText.setTextColor(getResources().getColor(R.color.tabbar_text_select));
            }
            setStatusText(statusOptions.get(statusIndex));
        }
    }

    private void setStatusText(String label) {
        if (statusText != null) {
            if (!TextUtils.isEmpty(label)) {
                statusText.setText(label);
            } else {
                statusText.setText("");
            }
        }
    }

    private void setNameText(String name) {
        if (nameEdit != null) {
            if (!TextUtils.isEmpty(name)) {
                nameEdit.setText(name);
                // Puts the cursor after the loaded name so that typing continues at the end.
                nameEdit.setSelection(name.length());
            } else {
                nameEdit.setText("");
            }
        }
    }

    private void setClassText(String classification) {
        if (classText != null) {
            if (!TextUtils.isEmpty(classification)) {
                classText.setText(classification);
            } else {
                classText.setText("");
            }
        }
    }
}
