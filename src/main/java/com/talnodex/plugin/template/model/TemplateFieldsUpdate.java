/*
 * Carries a template id with its new field list; isValid accepts only a non-null id with a
 * JSON-array field list.
 */
package com.talnodex.plugin.template.model;

import com.google.gson.JsonElement;

public class TemplateFieldsUpdate {

    public String templateId;

    public JsonElement templateFields;

    public boolean isValid() {
        return templateId != null
                && templateFields != null
                && templateFields.isJsonArray();
    }
}
