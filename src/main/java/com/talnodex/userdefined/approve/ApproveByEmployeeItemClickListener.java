/*
 * Handles taps on rows of the employee approval list. A record without a detailId is a draft, so
 * its edit page is opened through the plugin URL handler. Any other record opens
 * ApprovesDetailActivity, with the view URL, the IDs and a title passed as intent extras.
 */
package com.talnodex.userdefined.approve;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.config.ApiConfig;
import com.talnodex.plugin.PluginManager;
import com.talnodex.plugin.template.model.TemplateData;
import com.talnodex.waiqin.R;

/**
 * 特定的处理Approve List Item 点击事件的Listener
 */
class ApproveByEmployeeItemClickListener implements View.OnClickListener {
    final ApproveByEmployeeActivity activity;
    /**
     * The record captured when the row was bound; it is read only when a click happens.
     */
    private TemplateData approveRecord; // 点击的审批信息


    /**
     * Constructor to pass the employee and approve record for this view
     *
     * @param activity      click event activity
     * @param approveRecord the data to display under approve list
     */
    public ApproveByEmployeeItemClickListener(ApproveByEmployeeActivity activity, TemplateData approveRecord) {
        this.activity = activity;
        this.approveRecord = approveRecord;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to the GrowingIO agent before the app handles it.
        VdsAgent.onClick(this, v);
        // The draft test matches the one ApproveAdapter uses to show the draft label, so rows
        // marked as drafts open the editor.
        if (TextUtils.isEmpty(approveRecord.detailId)) {
            // 草稿
            String url = ApiConfig.getTemplateEditUrl("examine", approveRecord.templateId, approveRecord.id, false);
            PluginManager.openUrl(activity, url);
        } else {
            // The view URL is built from the detailId first and the templateId second, which is
            // the reverse of the edit URL's order.
            String url = ApiConfig.getTemplateViewUrl("examine", approveRecord.detailId, approveRecord.templateId, null);
            Intent it = new Intent();
            it.setClass(activity, ApprovesDetailActivity.class);
            it.putExtra("url", url);
            it.putExtra("templateId", approveRecord.templateId);
            it.putExtra("detailId", approveRecord.detailId);
            // The title repeats the list label without the trailing R.string.shenqing, and it uses
            // the full empName rather than the shortened name.
            it.putExtra("title", approveRecord.empName + StringResources.getString(R.string.de) + approveRecord.summary.template.getTemplateName());
            activity.startActivity(it);
        }
    }

}
