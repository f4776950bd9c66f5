/*
 * Forwards a card change event to TemplateManager.handleTemplateEvent and returns null, so the
 * caller gets no data about what the manager did.
 */
package com.talnodex.plugin.jsbridge;

import com.talnodex.plugin.template.TemplateManager;
import com.talnodex.plugin.template.model.CardChangeEvent;

import org.json.JSONObject;

class TemplateSaveHandler extends JsResultHandler<CardChangeEvent> {

    final TemplateSaveHandlerFactory factory;

    TemplateSaveHandler(TemplateSaveHandlerFactory factory, boolean syncable) {
        super(syncable);

        this.factory = factory;
    }

    @Override
    protected JSONObject execute(CardChangeEvent argument) {
        TemplateManager.getInstance().handleTemplateEvent(argument);
        return null;
    }

}
