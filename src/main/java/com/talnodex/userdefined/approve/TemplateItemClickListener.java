/*
 * Handles taps on a grid cell in the template dialog. The "add template" entry opens the
 * template-selection URL. Any other template opens its edit URL, using the detail ID that
 * TemplateManager finds for it. In both cases the dialog is then dismissed.
 */
package com.talnodex.userdefined.approve;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.config.ApiConfig;
import com.talnodex.db.entity.WorkTemplate;
import com.talnodex.plugin.PluginManager;
import com.talnodex.plugin.template.TemplateManager;
import com.talnodex.waiqin.R;

import java.util.List;

/**
 * Listener to handle the event of template selected
 */
class TemplateItemClickListener implements AdapterView.OnItemClickListener {
    final ExamineTemplatePagerAdapter pagerAdapter;
    /**
     * This is the same sublist the page's TemplateAdapter shows, so a grid position indexes it
     * directly; elements are cast to WorkTemplate on use.
     */
    final List items;

    TemplateItemClickListener(ExamineTemplatePagerAdapter pagerAdapter, List items) {
        this.pagerAdapter = pagerAdapter;
        this.items = items;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The click is reported to the GrowingIO agent first; templateId is null for the add
        // entry.
        String templateId = ((WorkTemplate) items.get(position)).getTemplateId();

        // 如果点击的是 “＋添加模块”模块
        if (StringResources.getString(R.string.tianjiamoban1).equals(((WorkTemplate) items.get(position)).getTemplateName()) && templateId == null) {
            // 选择模板
            String url = ApiConfig.getSelectTemplateUrl("examine");

            // The chooser URL is opened with the dialog's activity, not the adapter's context.
            PluginManager.openUrl(pagerAdapter.owner.activity, url);
        } else {
            // TemplateManager is asked for the detail ID that goes with this template, and it is
            // passed on as the third URL argument.
            String tid = TemplateManager.getInstance().findDetailId("examine", templateId);

            // The last argument is true here but false when ApproveByEmployeeItemClickListener
            // opens a draft.
            String url = ApiConfig.getTemplateEditUrl("examine", templateId, tid, true);
            PluginManager.openUrl(pagerAdapter.owner.activity, url);
        }
        // Dismissing after both branches means the dialog is closed whichever page the user
        // opened.
        pagerAdapter.owner.dialog.dismiss();
    }
}
