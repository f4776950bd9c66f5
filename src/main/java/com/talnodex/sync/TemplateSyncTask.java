/*
 * SyncTask queued by AutoSyncManager when the template time is newer; running it asks
 * TemplateManager to fetch templates, passing this task along with an empty string as the first
 * argument.
 */
package com.talnodex.sync;

import com.talnodex.plugin.template.TemplateManager;
import com.talnodex.server.SyncTask;

class TemplateSyncTask extends SyncTask {
    final AutoSyncManager manager;

    TemplateSyncTask(AutoSyncManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void run() {
        TemplateManager.getInstance().fetchTemplates("", this);
    }
}
