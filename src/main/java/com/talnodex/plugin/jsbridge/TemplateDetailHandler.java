/*
 * Parses a detail request through TemplateManager and returns the resulting TemplateData as JSON.
 * It rejects when nothing parses or when conversion fails.
 */
package com.talnodex.plugin.jsbridge;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talnodex.plugin.jsbridge.entity.DetailRequest;
import com.talnodex.plugin.template.TemplateManager;
import com.talnodex.plugin.template.model.TemplateData;

import org.json.JSONObject;

class TemplateDetailHandler extends JsResultHandler<DetailRequest> {

    final TemplateDetailHandlerFactory factory;

    TemplateDetailHandler(TemplateDetailHandlerFactory factory, boolean syncable) {
        super(syncable);

        this.factory = factory;
    }

    @Override
    protected JSONObject execute(final DetailRequest argument) {
        final TemplateManager templateManager = TemplateManager.getInstance();
        TemplateData templateData = templateManager.parseDetail(argument);
        if (templateData == null) {
            // A null parse rejects with ERROR_RECORD_NOT_FOUND and falls through to return null.
            reject("ERROR_RECORD_NOT_FOUND");
        } else {
            try {
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                return new JSONObject(gson.toJson(templateData));
            }catch (Exception e){
                e.printStackTrace();
                reject("ERROR_UNKOWN_ERROR");
            }
        }
        return null;
    }

}
