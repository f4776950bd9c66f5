/*
 * Shows the "guide_explain_from_template" guide on a PluginActivity whose url is a template url.
 * Setting quickMode afterwards makes later runs do nothing.
 */
package com.talnodex.plugin;

import com.talnodex.config.GuideHelper;

class GuideExplainRunnable implements Runnable {
    final PluginActivity pluginActivity;

    GuideExplainRunnable(PluginActivity pluginActivity) {
        this.pluginActivity = pluginActivity;
    }

    @Override
    public void run() {
        if (!this.pluginActivity.quickMode && this.pluginActivity.isTemplateUrl(this.pluginActivity.url)) {
            GuideHelper.showGuideExplain(this.pluginActivity, "guide_explain_from_template");
            this.pluginActivity.quickMode = true;
        }
    }
}
