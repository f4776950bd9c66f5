/*
 * Handles a tap in the grid of a template page by opening a page through PluginManager and then
 * closing the create dialog. The add-template cell, recognised the same way the grid adapter draws
 * it, opens the log template picker. Any other cell opens the editor for its log template, passing
 * the detail id that TemplateManager finds for it.
 */
package com.talnodex.userdefined.daily;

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

class TemplateItemClickListener implements AdapterView.OnItemClickListener
{
    final TemplatePagerAdapter pagerAdapter;
    /**
     * This is the same page list the grid adapter shows, so a click position indexes the tapped
     * template.
     */
    final List templateItems;

    TemplateItemClickListener(TemplatePagerAdapter pagerAdapter, List templateItems)
    {
        this.pagerAdapter = pagerAdapter;
        this.templateItems = templateItems;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        VdsAgent.onItemClick(this, parent, view, position, id);
        String shareContentUrl;
        String templateId = ((WorkTemplate) templateItems.get(position))
                .getTemplateId();
        if (StringResources.getString(R.string.tianjiamoban1)
                .equals(((WorkTemplate) templateItems.get(position))
                        .getTemplateName())
                && templateId == null)
        {
            shareContentUrl = ApiConfig.getSelectTemplateUrl("log");
            PluginManager.openUrl(pagerAdapter.dailyActivity, shareContentUrl);
        }
        else
        {
            shareContentUrl = ApiConfig.getTemplateEditUrl("log", templateId,
                    TemplateManager.getInstance().findDetailId("log", templateId),
                    true);
            PluginManager.openUrl(pagerAdapter.dailyActivity, shareContentUrl);
        }
        // This runs after both branches, so the dialog closes once the page is opened.
        pagerAdapter.dailyActivity.createDialog.dismiss();
    }
}
