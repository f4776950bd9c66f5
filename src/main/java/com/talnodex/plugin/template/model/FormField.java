package com.talnodex.plugin.template.model;

/**
 * 表单映射, {@link RecordView#forms}
 */
public class FormField {

    public String key;

    public String value;
}
