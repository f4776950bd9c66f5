/*
 * Handles taps on a work-log list row. A draft, which has no detail id, opens its edit page
 * through the plugin URL opener. A submitted entry starts DailyDetailActivity with its detail id
 * and the adapter's list type, plus template id "-1" and an empty employee code, which
 * DailyManager treats as no template or employee filter.
 */
package com.talnodex.userdefined.daily.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.config.ApiConfig;
import com.talnodex.plugin.PluginManager;
import com.talnodex.plugin.template.model.TemplateData;
import com.talnodex.userdefined.daily.DailyDetailActivity;

class DailyItemClickListener implements View.OnClickListener {
    final DailyAdapter adapter;
    private TemplateData daily;

    public DailyItemClickListener(DailyAdapter adapter, TemplateData daily) {
        this.adapter = adapter;
        this.daily = daily;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The click is reported to the instrumentation agent before any navigation.
        VdsAgent.onClick(this, view);

        //进入编辑页

        if (TextUtils.isEmpty(daily.detailId)) {
            String dailyDraftUrl = ApiConfig.getTemplateEditUrl("log", daily.templateId, daily.id, false);
            PluginManager.openUrl(adapter.context, dailyDraftUrl);
            //进入详情列表
        } else {

            ApiConfig.getTemplateViewUrl("log", daily.detailId, daily.templateId, null);
            Intent intent = new Intent();
            intent.setClass(adapter.context, DailyDetailActivity.class);
            intent.putExtra("detailId", daily.detailId);
            intent.putExtra("type", adapter.type);
            intent.putExtra("templateId", "-1");
            intent.putExtra("employeeCode", "");
            adapter.context.startActivity(intent);
        }
    }
}
