/*
 * Holds a template's descriptive data, with its fields kept as raw JSON. toWorkTemplate passes the
 * whole object to JsonBeanConverter.toBeanWithJsonFields to build a WorkTemplate entity.
 */
package com.talnodex.plugin.template.model;

import com.google.gson.JsonElement;
import com.talnodex.db.entity.WorkTemplate;
import com.talnodex.plugin.template.JsonBeanConverter;

public class TemplateInfo {

    public String templateId;

    public String templateName;

    public String templateType;

    public String templateIcon;

    public String templateDesc;

    public JsonElement templateFields;

    /**
     * Starts at 0 unless something sets it.
     */
    public Integer isDefault = 0;

    public String orgCode;

    public String orgName;

    public String lastUpdateTime;

    public WorkTemplate toWorkTemplate() {
        return JsonBeanConverter.toBeanWithJsonFields(this, WorkTemplate.class);
    }
}
