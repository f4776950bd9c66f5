package com.talnodex.plugin.jsbridge.entity;

/**
 * Arguments naming a form template: its id and type.
 */
public class TemplateQueryArgs {

    private String templateId;

    private String templateType;

    public String getTemplateId() {
        return templateId;
    }

    public String getTemplateType() {
        return templateType;
    }
}
