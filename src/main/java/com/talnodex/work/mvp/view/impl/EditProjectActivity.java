/*
 * Reuses the new-project screen to edit an existing project passed in as the "edited_project"
 * extra: it fills the inherited form from that project, shows the linked customer, and submits
 * changes through a ProjectFileManager bound to uiHandler. Submission checks name, members and
 * description in that order, then either edits directly or, when a template is in use, first
 * fetches the template's filled-in data and sends it along. The manager's reply comes to
 * handleMessage: what 800 stores the saved project and shows a dialog whose confirm returns it to
 * the caller as "changed_project" with RESULT_OK, while 801, 802 and 2 only report errors.
 */
package com.talnodex.work.mvp.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.ResourceUtils;
import com.talnodex.base.BackgroundExecutor;
import com.talnodex.base.callback.ResultCallback;
import com.talnodex.customer.data.entity.CustomerDetail;
import com.talnodex.customer.data.source.CustomerDataSource2;
import com.talnodex.data.UserInfo;
import com.talnodex.db.entity.Project;
import com.talnodex.exreport.widget.ConfirmDialog;
import com.talnodex.provider.DataSourceProvider;
import com.talnodex.mgm.R;
import com.talnodex.plugin.template.TemplatePlugin.JsonResultCallback;
import com.talnodex.util.ToastUtil;
import com.talnodex.work.manager.ProjectFileManager;
import com.talnodex.work.util.FileTypeHelper;
import com.talnodex.work.ui.activity.NewProjectActivity;

public class EditProjectActivity extends NewProjectActivity {

    /**
     * Project read from the intent; when it is null, initData neither fills the form nor loads a
     * template.
     */
    private Project editedProject;

    private ProjectFileManager projectRequest;

    /**
     * Set only when the edit succeeds, and carried back to the caller in the result intent.
     */
    private Project savedProject;

    @Override
    public void handleMessage(Message msg) {
        dismissLoading();
        switch (msg.what) {
            // 编辑成功
            case 800:
                savedProject = (Project) msg.obj;
                showDialog(ResourceUtils.getString(R.string.tishi), ResourceUtils.getString(R.string.bianjichenggong), ResourceUtils.getString(R.string.queding), true);
                break;

            // 编辑失败
            case 801: {
                String notify = ResourceUtils.getString(R.string.editshibai);
                // Shows the server's message when one came with the failure, otherwise a generic
                // edit-failed text.
                ToastUtil.showLongToast(this, msg.obj != null ? (String) msg.obj : notify);
            }
            break;

            case 802:
                ToastUtil.showLongToast(this, ResourceUtils.getString(R.string.wangluoxinhaocha_qingshaohouzai));
                break;

            case 2:
                // isEdited is false, so confirming only closes the dialog and the screen stays
                // open.
                showDialog(ResourceUtils.getString(R.string.tishi), ResourceUtils.getString(R.string.wangluoweilianjie_qingjianchawang), ResourceUtils.getString(R.string.queding),  false);
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Points the inherited submit button at submitProjectEdit; setting it after super.onCreate
        // means it replaces any listener the parent set during setup.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                submitProjectEdit();
            }
        });
    }

    @Override
    public void initData() {
        // Binding the manager to uiHandler routes its edit results to handleMessage above.
        projectRequest = new ProjectFileManager(uiHandler);
        Intent intent = getIntent();
        if(intent != null) {
            editedProject = (Project)intent.getSerializableExtra("edited_project");
            if(editedProject != null) {
                String code = editedProject.getTemplateCode();
                // A project without a template code takes the screen's current one, so the later
                // submission carries a code.
                if(TextUtils.isEmpty(code)) {
                    code = getTemplateCode();
                    editedProject.setTemplateCode(code);
                }
                // Posting delays filling the form until the current setup call has returned on
                // this thread.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(editedProject != null) {
                            fillForm();
                            loadTemplate(editedProject.getId().toString());
                        }
                    }
                });
            }
        }
    }

    private void fillForm() {
        if(editedProject != null) {
            nameEditText.setText(editedProject.getName());
            Selection.setSelection(nameEditText.getText(), nameEditText.getText().length());
            titleText.setText("编辑项目");
            // A createGroup value of 1 shows the on icon and sets createGroup, which submission
            // sends; any other value shows the off icon.
            if (1 == editedProject.getCreateGroup().intValue()) {
                findViewById(R.id.show_create_group_img).setVisibility(View.VISIBLE);
                findViewById(R.id.hide_create_group_img).setVisibility(View.GONE);
                createGroup = true;
            } else {
                findViewById(R.id.show_create_group_img).setVisibility(View.GONE);
                findViewById(R.id.hide_create_group_img).setVisibility(View.VISIBLE);
                createGroup = false;
            }
            descriptionEditText.setText(editedProject.getDescription());
            // memberCodes is a comma-separated list of employee codes; names and org codes are
            // built in parallel, skipping codes that don't resolve. For "a,b" where only a
            // resolves, the text shows one name and memberOrgCodes holds one org code, each
            // without a trailing comma.
            memberCodes = editedProject.getMembers();
            memberOrgCodes = "";
            if (!TextUtils.isEmpty(memberCodes)) {
                StringBuilder sb = new StringBuilder();
                for (String code : memberCodes.split(",")) {
                    String empName = FileTypeHelper.getEmployeeName(code);
                    if (!TextUtils.isEmpty(empName)) {
                        sb.append(empName).append(",");
                    }
                    String oid = FileTypeHelper.getEmployeeOrgCode(code);
                    if(!TextUtils.isEmpty(oid)) {
                        memberOrgCodes += oid + ",";
                    }
                }
                if (sb.length() > 0) {
                    sb.setLength(sb.length() - 1);
                }
                if(memberOrgCodes.length() > 0) {
                    memberOrgCodes = memberOrgCodes.substring(0, memberOrgCodes.length() -1);
                }
                memberText.setText(sb);
            }
            loadCustomerDetail();
        }
    }

    /**
     * Queries the customer on the background executor and applies the result on the UI thread; an
     * empty customer code skips the query and leaves customerText as it was.
     */
    private void loadCustomerDetail() {
        final CustomerDataSource2 ds = DataSourceProvider.getCustomerDataSource(this);
        final String code = editedProject.getCustomerCode();
        if(!TextUtils.isEmpty(code)) {
            BackgroundExecutor.getExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    ds.queryCustomerDetail(code, new ResultCallback<CustomerDetail>() {
                        @Override
                        public void onSuccess(final CustomerDetail detail) {
                            if(detail != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // relatedCustomerCode set here takes priority over the
                                        // project's own customer code on submit.
                                        relatedCustomerCode = detail.getCode();
                                        relatedCustomerName = detail.getName();
                                        if (!TextUtils.isEmpty(relatedCustomerName)) {
                                            customerText.setVisibility(View.VISIBLE);
                                            customerText.setText(relatedCustomerName);
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(int errCode, String msg) {
                            // onFailure may run on the background thread, so, like onSuccess, it
                            // switches to the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    customerText.setVisibility(View.GONE);
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    private void submitProjectEdit() {
        // Checks run in order name, members, description; the first empty one, whitespace-only
        // included, shows a toast and stops submission.
        if (TextUtils.isEmpty(nameEditText.getText().toString().trim())) {
            ToastUtil.showShortToast(context, ResourceUtils.getString(R.string.qingshuruxiangmumingcheng));
            return;
        }

        if (TextUtils.isEmpty(memberText.getText().toString().trim())) {
            ToastUtil.showShortToast(context, ResourceUtils.getString(R.string.qingxuanzexiangmuchengyuan));
            return;
        }

        if (TextUtils.isEmpty(descriptionEditText.getText().toString().trim())) {
            ToastUtil.showShortToast(context, ResourceUtils.getString(R.string.qingshuruxiangmumiaoshu));
            return;
        }

        // With no member codes the current user's employee code is sent; with no related customer
        // the project's stored customer code is used.
        final String employees = (TextUtils.isEmpty(memberCodes) ? UserInfo.getUserInfo().getEmpCode() : memberCodes);
        final String customerCode = (TextUtils.isEmpty(relatedCustomerCode) ? editedProject.getCustomerCode() : relatedCustomerCode);

        // Without a template the edit is sent at once with empty template code and data.
        if (this.noTemplate) {
            showLoading(ResourceUtils.getString(R.string.zhengzaitijiao));
            projectRequest.editProject(editedProject, nameEditText.getText().toString().trim(), descriptionEditText.getText().toString().trim(), employees, UserInfo.getUserInfo().getEmpCode(), createGroup, customerCode, "", "");
        } else {
            // 先取得模板填写内容，再一并提交
            templatePlugin.requestTemplateData(new JsonResultCallback() {
                @Override
                public void onSuccess(JsonElement result) {
                    if(result != null) {
                        showLoading(ResourceUtils.getString(R.string.zhengzaitijiao));
                        // The template data is sent as JSON object text together with the current
                        // template code.
                        projectRequest.editProject(editedProject, nameEditText.getText().toString().trim(), descriptionEditText.getText().toString().trim(), employees, UserInfo.getUserInfo().getEmpCode(), createGroup, customerCode, getTemplateCode(), result.getAsJsonObject().toString());
                    } else {
                        // With no template data nothing is submitted and only a toast is shown.
                        Toast toast = Toast.makeText(EditProjectActivity.this, "未获取到模板填写内容", Toast.LENGTH_LONG);
                        if (!(toast instanceof Toast)) {
                            toast.show();
                        } else {
                            VdsAgent.showToast(toast);
                        }
                    }

                }

                @Override
                public void onFailure(String msg) {
                    // A failure shows the message, or a fallback text when it is null, and nothing
                    // is submitted.
                    ConfirmDialog.getInstance(EditProjectActivity.this).show(null, msg == null ? "数据错误" : msg, "确定", new ConfirmDialog.DialogClickListener() {
                        @Override
                        public void onClick() {
                        }
                    });
                }
            });
        }
    }

    @Override
    public void showDialog(String title, String tip, String rightString, final boolean isEdited) {
        ConfirmDialog.getInstance(this).show(title, tip, rightString, new ConfirmDialog.DialogClickListener() {
            @Override
            public void onClick() {
                if (isEdited) {
                    Intent intent = new Intent();
                    intent.putExtra("changed_project", savedProject);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
    }
}
