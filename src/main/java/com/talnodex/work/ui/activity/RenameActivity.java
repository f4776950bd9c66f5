/*
 * Edits one name and sends it either as a new project description or as a new file name for the
 * image shown in MyProjectShowImageActivity. The intent action picks the mode:
 * "modify_project_desc" means description, and anything else means rename. The request goes
 * through ProjectLogicManager, and its reply arrives in handleMessage, which shows an alert. On
 * rename success, handleMessage also writes the new name into the shared currentImage.
 */
package com.talnodex.work.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.db.entity.ProjectEntity;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.log.Logger;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.waiqin.R;
import com.talnodex.work.logic.ProjectLogicManager;

public class RenameActivity extends BaseActivity implements View.OnClickListener {
    private TextView backButton;
    private TextView titleView;
    private TextView confirmButton;
    private ProjectLogicManager presenter;
    private ProjectEntity project;
    private String originalName;
    EditText nameEditText;
    /**
     * Intent action, compared with "modify_project_desc" on confirm; a null action means rename
     * mode.
     */
    String action;

    @Override
    public void handleMessage(Message msg) {
        dissmissProgress();
        switch (msg.what) {
            case 11:
                // 重命名成功，返回给调用页面一个name
                MyProjectShowImageActivity.currentImage.setFileName((String) msg.obj);
                showDialog(StringResources.getString(R.string.tishi),
                        StringResources.getString(R.string.xiugaimingzichenggong),
                        StringResources.getString(R.string.queding), true);
                break;
            case 25:
                showDialog(StringResources.getString(R.string.tishi),
                        StringResources.getString(R.string.xiugaimingzishibai),
                        StringResources.getString(R.string.queding), false);
                break;
            case 80:
                showDialog(StringResources.getString(R.string.tishi),
                        StringResources.getString(R.string.xiangmumiaoshuxiugaichenggong),
                        StringResources.getString(R.string.queding), true);
                break;
            case 81:
                showDialog(StringResources.getString(R.string.tishi),
                        StringResources.getString(R.string.xiangmumiaoshuxiugaishibai),
                        StringResources.getString(R.string.queding), false);
                break;
            // 2 means no connection; 12 and 82 both show the weak-signal text.
            case 2:
                showDialog(StringResources.getString(R.string.tishi),
                        StringResources.getString(R.string.wangluoweilianjie_qingjianchawang),
                        StringResources.getString(R.string.queding), false);
                break;
            case 12:
            case 82:
                showDialog(StringResources.getString(R.string.tishi),
                        StringResources.getString(R.string.wangluoxinhaocha_qingjianchawang),
                        StringResources.getString(R.string.queding), false);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // project is read before super.onCreate and is later passed with every request.
        project = (ProjectEntity) getIntent().getSerializableExtra("myproject_intent_project");
        super.onCreate(savedInstanceState);
        // bindClickListeners and the text setup below rely on the views that initView looks up.
        bindClickListeners();
        action = getIntent().getAction();
        originalName = getIntent().getStringExtra("file_name");
        // A missing file_name leaves the field empty.
        nameEditText.setText(TextUtils.isEmpty(originalName) ? "" : originalName);
        initData();
        // The watcher is added after the initial setText, so filling in the original name does not
        // reach it.
        nameEditText.addTextChangedListener(new RenameTextWatcher(this));
    }

    @Override
    public void initData() {
        presenter = new ProjectLogicManager(uiHandler);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_rename;
    }



    @Override
    public void initView() {
        backButton = (TextView) findViewById(R.id.top_left_text);
        backButton.setText(R.string.back);
        titleView = (TextView) findViewById(R.id.top_activity_name);
        titleView.setText(StringResources.getString(R.string.zhongmingming));
        confirmButton = (TextView) findViewById(R.id.top_right_text);
        confirmButton.setText(StringResources.getString(R.string.wancheng));
        nameEditText = (EditText) findViewById(R.id.name);
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.top_left_text:
                finish();
                break;
            case R.id.top_right_text:
                Logger.verbose("RenameActivity", "right text is click!");
                // Checks run in order: empty trimmed text; then description mode, which sends
                // without comparing to the original; then an unchanged file name, which stops with
                // a dialog instead of a request.
                if (TextUtils.isEmpty(nameEditText.getText().toString().trim())) {
                    showDialog(StringResources.getString(R.string.tishi),
                            StringResources.getString(R.string.nihaimeiyoutianxiemingzi_),
                            StringResources.getString(R.string.queding), false);
                } else if ("modify_project_desc".equals(action)) {
                    showProgress(StringResources.getString(R.string.zhengzaixiugaixiangmumiaoshu__));
                    presenter.updateDescription(project,nameEditText.getText()
                            .toString().trim());
                } else if (originalName.equals(nameEditText.getText().toString().trim())) {
                    showDialog(StringResources.getString(R.string.tishi),
                            StringResources.getString(R.string.mingzimeiyouxiugai),
                            StringResources.getString(R.string.queding), false);
                } else {
                    showProgress(StringResources.getString(R.string.zhengzaizhongmingming___));
                    // The file renamed is the static MyProjectShowImageActivity.currentImage, so
                    // the image screen must have set it.
                    presenter.renameFile(project,
                            MyProjectShowImageActivity.currentImage,
                            nameEditText.getText().toString().trim());
                }
                break;
        }
    }

    /**
     * Non-cancelable, so the wait ends only through handleMessage after the logic manager answers.
     */
    public void showProgress(String msg) {
        Activity activity = this;
        if (getParent() != null) {
            activity = getParent();
        }
        DialogManager.getInstance(activity).showCancelableProgressDialog(
                StringResources.getString(R.string.qingshaohou___), msg, null);
        DialogManager.getInstance(activity).setCancelable(false);
    }


    @Override
    public void dissmissProgress() {
        if (isProgressShowing()) {
            DialogManager manager = DialogManager
                    .getInstance(getParent() != null ? getParent() : this);
            manager.dismissProgressDialog();
        }
    }

    public boolean isProgressShowing() {
        return DialogManager
                .getInstance(getParent() != null ? getParent() : this)
                .isShowing();
    }



    public void showDialog(String title, String message, String buttonText,
                           boolean isfinish) {
        DialogManager manager = DialogManager.getInstance(this);
        // RenameConfirmCallback receives isfinish, which is true only for the success replies 11
        // and 80.
        manager.showAlert(title, message, buttonText, new RenameConfirmCallback(this, isfinish));
    }

}
