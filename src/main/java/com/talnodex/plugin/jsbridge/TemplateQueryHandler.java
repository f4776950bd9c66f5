/*
 * Loads a WorkTemplate by id, converts it into a TemplateInfo with JsonBeanConverter, and resolves
 * the request with that as JSON. A missing template rejects.
 */
package com.talnodex.plugin.jsbridge;

import com.google.gson.Gson;
import com.talnodex.db.entity.WorkTemplate;
import com.talnodex.plugin.jsbridge.entity.TemplateQueryArgs;
import com.talnodex.plugin.template.JsonBeanConverter;
import com.talnodex.plugin.template.TemplateManager;
import com.talnodex.plugin.template.model.TemplateInfo;

import org.json.JSONException;
import org.json.JSONObject;

class TemplateQueryHandler extends JsResultHandler<TemplateQueryArgs> {

    final TemplateQueryHandlerFactory factory;

    TemplateQueryHandler(TemplateQueryHandlerFactory factory, boolean syncable) {
        super(syncable);

        this.factory = factory;
    }

    @Override
    protected JSONObject execute(TemplateQueryArgs argument) {
        WorkTemplate template = TemplateManager.getInstance().loadTemplate(argument.getTemplateId());
        if (template != null) {
            try {
                // The Object cast selects Gson's toJson(Object) overload, which serializes by the
                // converted value's runtime type.
                String jsonStr = new Gson().toJson((Object) JsonBeanConverter.fromBeanWithJsonFields(template, TemplateInfo.class));
                // The result goes out through resolve rather than through the return value, which
                // stays null.
                resolve(new JSONObject(jsonStr));
            } catch (JSONException e) {
                // A JSON parse failure is only logged and leaves the request unsettled.
                e.printStackTrace();
            }
        } else {
            reject("ERROR_RECORD_NOT_FOUND");
        }
        return null;
    }

}
