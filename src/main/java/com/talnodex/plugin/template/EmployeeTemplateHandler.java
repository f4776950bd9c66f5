/*
 * Forwards each card change event it receives straight to the shared TemplateManager's member
 * update, which parses organisation members and refreshes them.
 */
package com.talnodex.plugin.template;

import com.talnodex.plugin.template.model.CardChangeEvent;

class EmployeeTemplateHandler implements TemplateResultCallback {
    final TemplateManager manager;

    EmployeeTemplateHandler(TemplateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onTemplateSelected(CardChangeEvent event) {
        manager.handleMemberUpdate(event);
    }
}
