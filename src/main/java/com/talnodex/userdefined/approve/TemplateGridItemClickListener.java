/*
 * Handles a tap on a log template tile. It opens either template selection for "log" or the edit
 * URL for that log template, through PluginManager with the owner's activity. The dialog is then
 * dismissed on both paths.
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

class TemplateGridItemClickListener implements AdapterView.OnItemClickListener {
    final LogTemplatePagerAdapter adapter;

    /**
     * This is the page list the grid shows, so the grid position indexes it directly.
     */
    final List items;

    TemplateGridItemClickListener(LogTemplatePagerAdapter adapter, List items) {
        this.adapter = adapter;
        this.items = items;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        VdsAgent.onItemClick(this, adapterView, view, position, id);
        String templateId = ((WorkTemplate) items.get(position)).getTemplateId();
        // the "add template" entry has no template id and opens the template selection
        if (StringResources.getString(R.string.tianjiamoban1).equals(((WorkTemplate) items.get(position)).getTemplateName()) && templateId == null) {
            String url = ApiConfig.getSelectTemplateUrl("log");
            PluginManager.openUrl(adapter.owner.activity, url);
        } else {
            // The detail id comes from TemplateManager for the "log" type and this templateId,
            // with true as the fourth argument.
            String url = ApiConfig.getTemplateEditUrl("log", templateId,
                    TemplateManager.getInstance().findDetailId("log", templateId), true);
            PluginManager.openUrl(adapter.owner.activity, url);
        }
        // The dialog is closed only after the URL has been opened.
        adapter.owner.dialog.dismiss();
    }
}
