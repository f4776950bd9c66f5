/*
 * Handles taps on rows of the grouped list. A placeholder row with a null record does nothing. A
 * draft opens its edit page, and a submitted entry opens DailyDetailActivity with the adapter's
 * type, template id and employee code. In both of those cases CardManager.markTemplateRead is then
 * called with the entry's detail id and template id.
 */
package com.talnodex.userdefined.daily.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.config.ApiConfig;
import com.talnodex.im.utils.CardManager;
import com.talnodex.plugin.PluginManager;
import com.talnodex.plugin.template.model.TemplateData;
import com.talnodex.userdefined.daily.DailyDetailActivity;

class DailyLinkedItemClickListener implements View.OnClickListener {
    final DailyLinkedAdapter adapter;
    private TemplateData daily;

    public DailyLinkedItemClickListener(DailyLinkedAdapter adapter, TemplateData daily) {
        this.adapter = adapter;
        this.daily = daily;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The click is reported to the instrumentation agent before the null check, so placeholder
        // taps are reported too.
        VdsAgent.onClick(this, view);

        if (daily != null) {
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
                // Unlike the plain list, the adapter's own filter values are forwarded; each is
                // null if its setter was never called.
                intent.putExtra("templateId", adapter.templateId);
                intent.putExtra("employeeCode", adapter.employeeCode);
                adapter.context.startActivity(intent);

            }

            // Also runs for drafts, whose detail id is empty or null.
            CardManager.markTemplateRead(daily.detailId, daily.templateId);


        }

    }
}
