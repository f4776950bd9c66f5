/*
 * Handles a tap on one tile of an approval template grid page. It looks up the tapped WorkTemplate
 * in that page's item list and uses PluginManager to open one of two URLs: the template selection
 * URL or the edit URL for that examine template. The dialog is closed afterwards.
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

class ApproveGridItemClickListener implements AdapterView.OnItemClickListener {
    final ApproveTemplatePagerAdapter parent;

    /**
     * This is the same list the page's grid adapter shows, so the grid position i indexes it
     * directly.
     */
    final List items;

    ApproveGridItemClickListener(ApproveTemplatePagerAdapter parent, List items) {
        this.parent = parent;
        this.items = items;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        VdsAgent.onItemClick(this, adapterView, view, i, l);
        String templateId = ((WorkTemplate) items.get(i)).getTemplateId();
        // the "add template" entry has no template id and opens the template selection
        if (StringResources.getString(R.string.tianjiamoban1).equals(((WorkTemplate) items.get(i)).getTemplateName()) && templateId == null) {
            String url = ApiConfig.getSelectTemplateUrl("examine");
            PluginManager.openUrl(parent.activity, url);
        } else {
            // TemplateManager supplies the detail id it holds for this examine template, which is
            // passed with true as the fourth argument.
            String url = ApiConfig.getTemplateEditUrl("examine", templateId,
                    TemplateManager.getInstance().findDetailId("examine", templateId), true);
            PluginManager.openUrl(parent.activity, url);
        }
        // The dismissal runs on both branches, after the URL has been opened.
        parent.activity.createDialog.dismiss();
    }
}
