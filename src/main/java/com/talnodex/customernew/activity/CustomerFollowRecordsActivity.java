package com.talnodex.customernew.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.customernew.customer.CustomerExtendPresenter;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;
import com.talnodex.widget.ClearEditText;

public class CustomerFollowRecordsActivity extends BaseActivity implements View.OnClickListener {


    private TextView leftText;
    private TextView rightText;
    private TextView titleText;
    private ClearEditText titleEdit;
    private EditText contentEdit;

    /**
     * Customer code from the launching Intent, passed unchanged to updateExtend; it is null if the
     * Intent has no "code" extra.
     */
    private String code;
    private CustomerExtendPresenter followTask;
    private String title;
    private String content;
    /**
     * Set in initView from the "show" extra. It decides between a plain finish and a confirmed
     * exit on back, and whether the submit button is hidden.
     */
    private boolean readOnly;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The progress dialog is dismissed for every message, including what values that no case
        // below handles.
        dissmissProgress();
        switch (msg.what) {
            // what 19 shows the upload-failed alert; its single confirm button uses
            // CustomerFollowRecordsUploadFailedNoopCallback.
            case 19:
                DialogManager
                        .getInstance(this)
                        .showAlert(
                                null,
                                StringResources.getString(R.string.shangchuanshibai),
                                StringResources.getString(R.string.queren),
                                new CustomerFollowRecordsUploadFailedNoopCallback(this));
                break;
            // what 17 shows the success alert; confirming runs
            // CustomerFollowRecordsFinishCallback.
            case 17:
                DialogManager
                        .getInstance(this)
                        .showAlert(
                                null,
                                StringResources.getString(R.string.shangchuanchenggong),
                                StringResources.getString(R.string.queren),
                                new CustomerFollowRecordsFinishCallback(this));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public void initData() {
        code = getIntent().getStringExtra("code");
        // The presenter is handed uiHandler so that its results arrive as messages in
        // handleMessage.
        followTask = new CustomerExtendPresenter(uiHandler);
    }

    @Override
    public void initView() {
        leftText = (TextView) findViewById(R.id.top_left_text);
        rightText = (TextView) findViewById(R.id.top_right_text);
        titleText = (TextView) findViewById(R.id.top_activity_name);
        titleEdit = (ClearEditText) findViewById(R.id.et_follow_title);
        contentEdit = (EditText) findViewById(R.id.et_follow_content);
        leftText.setOnClickListener(this);
        rightText.setOnClickListener(this);
        titleText.setText(StringResources.getString(R.string.genjinjilu));
        // "show" opens an existing record for viewing only
        readOnly = getIntent().getBooleanExtra("show", false);
        // In read-only mode the fields are filled from the "title" and "content" extras. The
        // submit button is made INVISIBLE rather than GONE, so it keeps its space in the header.
        if (readOnly) {
            title = getIntent().getStringExtra("title");
            content = getIntent().getStringExtra("content");
            contentEdit.setText(content);
            titleEdit.setText(title);
            rightText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_follow_records;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            // Read-only mode leaves immediately; edit mode goes through exitWithConfirm, which may
            // ask first.
            case R.id.top_left_text:
                if (readOnly) {
                    finish();
                } else {
                    exitWithConfirm();
                }

                break;
            case R.id.top_right_text:
                // The title is checked before the content, so only one toast shows at a time. An
                // empty title hides any problem with the content until the title is filled.
                if (TextUtils.isEmpty(titleEdit.getText().toString())) {
                    ToastUtil.showShortToast(SOSApplication.getAppContext(), StringResources.getString(R.string.biaotibunengweikong));
                } else if (TextUtils.isEmpty(contentEdit.getText().toString())) {
                    ToastUtil.showShortToast(SOSApplication.getAppContext(),StringResources.getString (R.string.genjinneirongbunengweikong));
                } else {
                    // The progress dialog shown here stays up until handleMessage receives a
                    // message from the presenter.
                    createProgress(StringResources.getString(R.string.wenxintishi),
                            StringResources.getString(R.string.zhengzaitijiaogenjinjilu));
                    followTask.updateExtend(code, titleEdit.getText().toString(), contentEdit.getText().toString());
                }
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In edit mode super.onKeyDown is skipped and false is returned. The default back handling
        // is therefore not started here, and exitWithConfirm alone decides whether the screen
        // closes.
        boolean isExit = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (readOnly) {
                isExit = super.onKeyDown(keyCode, event);
            } else {
                exitWithConfirm();
            }

        } else {
            isExit = super.onKeyDown(keyCode, event);
        }
        return isExit;
    }

    /**
     * With both fields empty the screen closes without asking. Text in either field brings up a
     * two-button dialog: the queren button runs CustomerFollowRecordsCloseCallback and the fangqi
     * button runs CustomerFollowRecordsExitCancelNoopCallback.
     */
    private void exitWithConfirm() {
        if (TextUtils.isEmpty(titleEdit.getText().toString())
                && TextUtils.isEmpty(contentEdit.getText().toString())) {
            finish();
        } else {
            DialogManager
                    .getInstance(this)
                    .showAlertWithSecondary(
                            null,
                            StringResources.getString(R.string.querenfangqiyitianxiedeshuju),
                            StringResources.getString(R.string.queren),
                            new CustomerFollowRecordsCloseCallback(this),
                            StringResources.getString(R.string.fangqi),
                            new CustomerFollowRecordsExitCancelNoopCallback(this));
        }
    }
}
