/*
 * Form for creating a product: a name, a class picked in ProductTypeSelectActivity, a status
 * chosen from two options, and template-driven fields shown in a WebViewFragment. onCreate builds
 * the fragment, sets up the form and loads the product template's edit URL; if there is no
 * template, templateMissing is set. Submitting either saves at once with no template JSON or asks
 * the web view for its input through ProductAddRequestCallback. Presenter results return to
 * handleMessage as class lookups, success, failure or an account-limit screen. ProductEditActivity
 * reuses this form through the protected fields and by overriding initFormData and loadTemplate.
 */
package com.talnodex.product.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.ServerExpireActivity;
import com.talnodex.config.ApiConfig;
import com.talnodex.data.UserInfo;
import com.talnodex.db.entity.WorkTemplate;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.log.Logger;
import com.talnodex.plugin.WebViewFragment;
import com.talnodex.plugin.template.TemplateManager;
import com.talnodex.product.entity.ProductEntity;
import com.talnodex.product.logic.ProductItemDataManager;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 *  新增产品
 */
public class ProductAddActivity extends BaseActivity implements View.OnClickListener {
    protected EditText nameEdit; //!<产品名称
    protected TextView classText, statusText, topLeftText, topRightText, activityNameText;
    protected WebViewFragment webViewFragment;
    /**
     * Both class lookups (answered with what 10) and saves (answered with 16, 17 or 18) go through
     * this one presenter.
     */
    protected ProductItemDataManager addPresenter;

    protected List<String> statusOptions;
    /**
     * Index into statusOptions; saveProduct sends it as a string, so the default sends "1".
     */
    protected int statusIndex = 1; // 默认为在用
    /**
     * Code of the chosen class, set from the class picker. If it is empty when saving, the user's
     * own entCode is used instead.
     */
    protected String entCode;
    /**
     * Null for a new product until saveProduct creates one; ProductEditActivity sets it to the
     * loaded entity so that saving reuses it.
     */
    protected ProductEntity product;//!<产品

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 18:
                // Ends the submit progress dialog and opens the limit screen with the message
                // string that came in msg.obj.
                dissmissProgress();
                ServerExpireActivity.start(this, StringResources.getString(R.string.xinzengchanpin), (String)msg.obj);
                Logger.debug("ProductAddActivity", "ENT_USER_LIMIT-->>");
                break;
            case 10:
                Logger.debug("ProductAddActivity", "GET_PRODUCT_CLASS-->>");
                // The class lookup answers with the database ProductEntity, not the product.entity
                // one used for saving, hence the fully qualified cast.
                com.talnodex.db.entity.ProductEntity p = (com.talnodex.db.entity.ProductEntity) msg.obj;
                if (p != null) {
                    classText.setText(p.getName());
                }
                break;
            case 16:
                dissmissProgress();
                // msg.obj holds the saved product's id, which is passed to the success callback.
                String id = (String) msg.obj;

                DialogManager.getInstance(ProductAddActivity.this).showAlert(null,StringResources.getString(R.string.caozuochenggong),StringResources.getString(R.string.queding),new ProductModifySuccessCallback(this,id));
                break;
            case 17:
                Logger.debug("ProductAddActivity", "MODIFY_PRODUCT_FAIL-->>");
                dissmissProgress();
                String errorMessage = StringResources.getString(R.string.wangluoxinhaocha_qingshaohouzai);
                // The default network message is replaced only when the presenter sent its own
                // text.
                if (msg.obj != null) {
                    errorMessage = (String) msg.obj;
                }

                DialogManager.getInstance(ProductAddActivity.this).showAlert(null, errorMessage,StringResources.getString(R.string.queding), new ProductAddEmptyCallback(this));

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment has to exist before loadTemplate, which sets its arguments and attaches it.
        webViewFragment = new WebViewFragment();
        // initFormData reads statusText, so initView must already have bound the views.
        initFormData();
        loadTemplate();
    }

    public void loadTemplate() {
        // A null id asks for the template URL for a new product.
        loadTemplateUrl((String)null);
    }

    // 产品模板加载
    private boolean templateMissing = false;
    /**
     * Builds the template edit URL for the given product id (null for a new one) and shows it in
     * webViewContainer. With no product template, templateMissing makes submit skip the web view.
     */
    public void loadTemplateUrl(String id) {
        WorkTemplate template = TemplateManager.getInstance().getProductTemplate();
        if (template != null) {
            String url = ApiConfig.getProductEditUrl(template.getTemplateId(), id);
            Bundle tBundle = new Bundle();
            tBundle.putString("url", url);

            // The URL reaches the fragment only through its arguments, so they are set before the
            // replace transaction.
            webViewFragment.setArguments(tBundle);

            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.webViewContainer, webViewFragment)
                    .commitAllowingStateLoss();
        } else {
            templateMissing = true;
            Toast toast = Toast.makeText(this, StringResources.getString(R.string.fashengcuowu_weifaxianchanpin), Toast.LENGTH_SHORT);
            if(!(toast instanceof Toast)){
                toast.show();
            }else{
                VdsAgent.showToast(toast);
            }
        }
    }

    @Override
    public void initView() {
        topLeftText = (TextView)findViewById(R.id.top_left_text);
        topRightText = (TextView) findViewById(R.id.top_right_text);
        topRightText.setText(StringResources.getString(R.string.queding));
        activityNameText = (TextView) findViewById(R.id.top_activity_name);
        activityNameText.setText(StringResources.getString(R.string.xinzengchanpin));
        nameEdit=(EditText)findViewById(R.id.et_customer_name); //!<产品名称
        classText =(TextView)findViewById(R.id.tv_product_classic); //!<产品类别
        statusText =(TextView)findViewById(R.id.tv_product_status); //!<产品状态


        topLeftText.setOnClickListener(this);
        topRightText.setOnClickListener(this);

        classText.setOnClickListener(this);
        statusText.setOnClickListener(this);
    }


    @Override
    public int getLayout() {
        return R.layout.activity_product_add_layout;
    }

    public void initFormData() {
        addPresenter = new ProductItemDataManager(uiHandler);

        statusOptions=new ArrayList<>();
        statusOptions.add(StringResources.getString(R.string.weiqiyong));
        statusOptions.add(StringResources.getString(R.string.yiqiyong));
        statusText.setText(statusOptions.get(statusIndex));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // The back key never reaches super.onKeyDown, so the screen closes only through
        // confirmExit's finish or its dialog callback.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            confirmExit();
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    public void confirmExit() {
        // Only the name field decides: a typed name asks before discarding, and an empty one
        // closes at once.
        if (!TextUtils.isEmpty(nameEdit.getText().toString())) {
            DialogManager.getInstance(ProductAddActivity.this).showAlertWithSecondary(null,StringResources.getString(R.string.querenfangqiyitianxiedeneirong), StringResources.getString(R.string.fangqi),
                    new ProductAddFinishCallback(this), StringResources.getString(R.string.quxiao), new ProductAddNoopCallback(this));
        } else {
            finish();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.top_left_text:
                confirmExit();
                break;
            case R.id.top_right_text:
                if (isNameFilled()) {
                    submit();
                } else {
                    showToast(StringResources.getString(R.string.qingshuruchanpindemingcheng));
                }
                break;
            case R.id.tv_product_classic:
                openClassSelect();
                break;
            case R.id.tv_product_status:
                showStatusPicker();
                break;
        }
    }

    private void submit() {
        Logger.info("ProductAddActivity", StringResources.getString(R.string.dianjitijiao));
        // Without a template there is no web form to read, so progress is shown and the product is
        // saved with a null template model.
        if (templateMissing) {
            createProgress(StringResources.getString(R.string.qingdengdai),StringResources.getString(R.string.zhengzaitijiaoshuju));
            saveProduct(null);
        } else {
            // The web view's input arrives later through the callback; this method starts no
            // progress and does not save.
            webViewFragment.getUserInput(new ProductAddRequestCallback(this));
        }
    }

    void saveProduct(JsonObject templateModel) {
        // A product that already exists, as in editing, is updated in place, which keeps the
        // fields the form does not set.
        if (product == null) {
            product = new ProductEntity();
        }

        product.setName(nameEdit.getText().toString());
        // Falls back to the user's entCode when no class was picked, so the parent code is never
        // left empty.
        if (TextUtils.isEmpty(entCode))
            entCode = UserInfo.getUserInfo().getEntCode();
        product.setParentCode(entCode);
        // Status is sent as text: index 0 becomes "0" and index 1 becomes "1".
        product.setIsSales("" + statusIndex);
        product.setTemplateJson(templateModel);

        addPresenter.saveProduct(product);
    }

    private void showToast(String msg){
        Toast toast = Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_SHORT);
        if(!(toast instanceof Toast)){
            toast.show();
        }else{
            VdsAgent.showToast(toast);
        }

    }
    private boolean isNameFilled() {
        return !TextUtils.isEmpty(nameEdit.getText().toString());
    }
    private void openClassSelect() {
        Intent intent = new Intent(ProductAddActivity.this, ProductTypeSelectActivity.class);
        intent.putExtra("add", true);
        // Request code 121 matches onActivityResult, which turns the picked code into a class name
        // through loadClass.
        startActivityForResult(intent, 121);
    }
    private void showStatusPicker() {
        DialogManager.getInstance(ProductAddActivity.this).showSingleSelectDialog(StringResources.getString(R.string.qingxuanze),0,statusOptions,new ProductAddTypeSelectedListener(this));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 121:
                if (data != null) {
                    // The picked code is kept for saving, and loadClass answers with what 10 to
                    // show the class name.
                    entCode = data.getStringExtra("PARAM_CODES");
                    // 更新UI分类
                    addPresenter.loadClass(entCode);
                }
                break;
        }
    }

    public static void start(Fragment f, int requestCode) {
        Intent intent = new Intent(f.getActivity(), ProductAddActivity.class);
        f.startActivityForResult(intent, requestCode);
    }

    /**
     * Gives an empty JSONObject only for RESULT_OK with a non-null Intent; any other result gives
     * null.
     */
    public static JSONObject parseResult(int resultCode, Intent data) {
        JSONObject ret = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            ret = new JSONObject();
        }
        return ret;
    }
}
