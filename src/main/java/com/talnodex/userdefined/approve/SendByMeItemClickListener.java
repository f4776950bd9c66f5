/*
 * Opens a sent approval from the fragment's list through PluginManager. Entries without a detailId
 * go to the template edit URL built from templateId and id. All others go to the view URL built
 * from detailId and templateId. Unlike ApproveItemClickListener, it never starts a native
 * activity.
 */
package com.talnodex.userdefined.approve;

import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.config.ApiConfig;
import com.talnodex.plugin.PluginManager;
import com.talnodex.plugin.template.model.TemplateData;

class SendByMeItemClickListener implements View.OnClickListener {
    final SendByMeApproveFragment fragment;

    private TemplateData template;

    public SendByMeItemClickListener(SendByMeApproveFragment fragment, TemplateData template) {
        this.fragment = fragment;
        this.template = template;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        String url = TextUtils.isEmpty(template.detailId) ? ApiConfig
                .getTemplateEditUrl("examine", template.templateId, template.id, false) : ApiConfig
                .getTemplateViewUrl("examine", template.detailId, template.templateId, null);
        PluginManager.openUrl(fragment.mActivity, url);
    }
}
