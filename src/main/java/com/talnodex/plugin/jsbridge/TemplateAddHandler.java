/*
 * Hands a detail save request straight to TemplateManager.handleSaveDetail and returns null; this
 * handler reports no outcome of the save.
 */
package com.talnodex.plugin.jsbridge;

import com.talnodex.plugin.jsbridge.entity.SaveDetailRequest;
import com.talnodex.plugin.template.TemplateManager;

import org.json.JSONObject;

class TemplateAddHandler extends JsResultHandler<SaveDetailRequest> {

    final TemplateAddHandlerFactory factory;

    TemplateAddHandler(TemplateAddHandlerFactory factory, boolean syncable) {
        super(syncable);

        this.factory = factory;
    }

    @Override
    protected JSONObject execute(final SaveDetailRequest argument) {
        TemplateManager.getInstance().handleSaveDetail(argument);
        return null;
    }

}
