/*
 * Forwards a draft removal to TemplateManager.notifyDetailChanged, passing the template type and
 * draft id read from public fields, and returns no data.
 */
package com.talnodex.plugin.jsbridge;

import com.talnodex.plugin.jsbridge.entity.DraftDeleteArgs;
import com.talnodex.plugin.template.TemplateManager;

import org.json.JSONObject;

class DraftDeleteHandler extends JsResultHandler<DraftDeleteArgs> {

    final DraftDeleteHandlerFactory factory;

    DraftDeleteHandler(DraftDeleteHandlerFactory factory, boolean syncable) {
        super(syncable);

        this.factory = factory;
    }

    @Override
    protected JSONObject execute(DraftDeleteArgs argument) {
        TemplateManager.getInstance().notifyDetailChanged(argument.templateType, argument.draftId);
        // Null is returned, so the caller gets no payload from this call.
        return null;
    }

}
