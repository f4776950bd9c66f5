/*
 * Form for adding a product class: a name and an optional parent class picked in
 * ProductTypeSelectActivity. Submitting checks the trimmed name, shows progress and asks the
 * presenter to add the class under the picked code, or under the user's own entCode if none was
 * picked. The presenter answers on uiHandler: 10 shows the parent class name, and 14 and 15 end
 * the progress and show a success or failure dialog. The result callback is told whether to finish
 * the screen. The presenter is created in onCreate and cleared in onDestroy, and submit checks for
 * null before using it.
 */
package com.talnodex.product.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.data.UserInfo;
import com.talnodex.db.entity.ProductEntity;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.product.logic.ProductItemDataManager;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;

import org.json.JSONObject;

/**
 * 新增产品分类
 */
public class ProductAddClassActivity extends BaseActivity implements View.OnClickListener {
    private EditText nameEdit;
    private TextView classText, topLeftText, topRightText, activityNameText;
    private ProductItemDataManager addPresenter;
    /**
     * Code of the picked parent class; empty until a class is picked, and then replaced by the
     * user's entCode in submit.
     */
    private String entCode;

    @Override
    public int getLayout() {
        return R.layout.activity_add_product_class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPresenter = new ProductItemDataManager(uiHandler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so that results arriving after destroy are not tied to a presenter; submit
        // checks for null because of this.
        addPresenter = null;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        topLeftText = (TextView) findViewById(R.id.top_left_text);
        topRightText = (TextView) findViewById(R.id.top_right_text);
        activityNameText = (TextView) findViewById(R.id.top_activity_name);

        classText = (TextView) findViewById(R.id.tv_classic);
        nameEdit = (EditText) findViewById(R.id.et_class_name);

        topLeftText.setOnClickListener(this);
        topRightText.setOnClickListener(this);
        classText.setOnClickListener(this);

        updateTitle();
    }

    private void updateTitle() {
        if (activityNameText != null) {
            activityNameText.setText(StringResources.getString(R.string.tianjiachanpinfenlei));
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.top_left_text:
                finish();
                break;
            case R.id.tv_classic:
                openTypeSelect();
                break;
            case R.id.top_right_text:
                if (isNameValid()) {
                    submit();
                } else {
                    ToastUtil.showShortToast(context, StringResources.getString(R.string.fenleimingchengbunengweikong));
                }
                break;
        }
    }

    private boolean isNameValid() {
        // Trimming makes a name of only spaces count as empty; the untrimmed text is what submit
        // sends.
        return nameEdit != null && !TextUtils.isEmpty(nameEdit.getText().toString().trim());
    }

    private void submit() {
        createProgress(StringResources.getString(R.string.qingshaohou1), StringResources.getString(R.string.zhengzaixinzengfenlei));
        if (addPresenter != null) {
            // With no parent picked, the class is added under the user's own entCode.
            addPresenter.addClass(nameEdit.getText().toString(), TextUtils.isEmpty(entCode) ? UserInfo.getUserInfo().getEntCode() : entCode);
        }
    }

    private void openTypeSelect() {
        Intent intent = new Intent();
        intent.setClass(context, ProductTypeSelectActivity.class);
        // "add" is false here, while the product form passes true to the same picker.
        intent.putExtra("add", false);

        startActivityForResult(intent, 121);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 121:
                // A returned code is kept and turned into a name through loadClass, which answers
                // with what 10.
                if (data != null) {
                    entCode = data.getStringExtra("PARAM_CODES");
                    // 更新UI分类
                    addPresenter.loadClass(entCode);
                }else{
                    // When the picker returns no Intent, the parent goes back to the user's
                    // entCode and the class label is cleared.
                    entCode = UserInfo.getUserInfo().getEntCode();
                    setClassText("");
                }
                break;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 10:
                ProductEntity p = (ProductEntity) msg.obj;
                if (p != null) {
                    setClassText(p.getName());
                }
                break;
            case 14:
                dissmissProgress();
                // Success passes true, which the result callback receives as finishActivity;
                // failure passes false.
                showResultDialog(StringResources.getString(R.string.wenxintishi), StringResources.getString(R.string.xinzengchanpinfenleichenggong), StringResources.getString(R.string.queding), true);
                break;
            case 15:
                dissmissProgress();
                showResultDialog(StringResources.getString(R.string.wenxintishi), StringResources.getString(R.string.xinzengchanpinfenleishibai), StringResources.getString(R.string.queding), false);
                break;
        }
    }

    /**
     * Dismisses progress again, so it is correct to call even when no dialog is showing.
     */
    public void showResultDialog(String title, String msg, String rightLabel, final boolean finishActivity) {
        dissmissProgress();
        DialogManager.getInstance(ProductAddClassActivity.this).showAlert(title, msg, rightLabel, new ProductAddClassResultCallback(this, finishActivity));
    }

    private void setClassText(String classification) {
        if (classText != null) {
            // A null name shows as an empty label and not as the text "null".
            if (classification != null) {
                classText.setText(classification);
            } else {
                classText.setText("");
            }
        }
    }

    public static void start(Fragment f, int requestCode) {
        Intent intent = new Intent(f.getActivity(), ProductAddClassActivity.class);
        f.startActivityForResult(intent, requestCode);
    }

    public static JSONObject parseResult(int resultCode, Intent data) {
        JSONObject ret = null;
        // Gives an empty JSONObject only when resultCode is 2 and an Intent is present; otherwise
        // null.
        if (resultCode == 2 && data != null) {
            ret = new JSONObject();
        }
        return ret;
    }
}
