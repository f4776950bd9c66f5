/*
 * Opens one row of the approval list. A row without a detailId is opened in the web template
 * editor. Otherwise ApprovesDetailActivity is started with the detailId as an extra.
 */
package com.talnodex.userdefined.approve;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.config.ApiConfig;
import com.talnodex.plugin.PluginManager;
import com.talnodex.plugin.template.model.TemplateData;

class ApproveItemClickListener implements View.OnClickListener {
    final ApproveActivity activity;

    private TemplateData template;

    public ApproveItemClickListener(ApproveActivity activity, TemplateData template) {
        this.activity = activity;
        this.template = template;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // TextUtils.isEmpty counts both a null and an empty detailId as having none.
        if (TextUtils.isEmpty(template.detailId)) {
            // The template's own id is passed as the third argument with false, unlike the grid
            // listener, which passes a looked-up detail id with true.
            String url = ApiConfig.getTemplateEditUrl("examine", template.templateId, template.id, false);
            PluginManager.openUrl(activity, url);
        } else {
            Intent intent = new Intent();
            intent.setClass(activity, ApprovesDetailActivity.class);
            intent.putExtra("detailId", template.detailId);
            activity.startActivity(intent);
        }
    }
}
