/*
 * Opens a tapped sent-daily row. A draft, recognised by an empty detailId, reopens in the template
 * editor through PluginManager with the fragment's type appended as selfDaily. A sent record opens
 * DailyDetailActivity with its view URL, detail id and template name. In both cases the record is
 * then marked as read.
 */
package com.talnodex.userdefined.daily;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.talnodex.config.ApiConfig;
import com.talnodex.im.utils.CardManager;
import com.talnodex.plugin.PluginManager;
import com.talnodex.plugin.template.model.TemplateData;

class SendedDailyClickListener implements View.OnClickListener {
    final SendedDailyFragment fragment;
    private TemplateData daily;

    public SendedDailyClickListener(SendedDailyFragment fragment, TemplateData daily) {
        this.fragment = fragment;
        this.daily = daily;
    }

    @Override
    public void onClick(View v) {
        /**
         * 当取不到detailId的时候，代表草稿
         */
        if (TextUtils.isEmpty(daily.detailId)) {
            String url = ApiConfig.getTemplateEditUrl("log", daily.templateId,
                    daily.id, false) + "&selfDaily=" + fragment.type;
            PluginManager.openUrl(fragment.getActivity(), url);
        } else {

            String url = ApiConfig.getTemplateViewUrl("log", daily.detailId, daily.templateId, null);
            Intent intent = new Intent();
            intent.setClass(fragment.mActivity, DailyDetailActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("detailId", daily.detailId);
            intent.putExtra("title", daily.summary.template.getTemplateName());
            fragment.startActivity(intent);
        }
        /**
         * 标记消息已经被读
         */
        CardManager.markTemplateRead(daily.detailId, daily.templateId);
    }
}
