package com.talnodex.db.entity;

/**
 * Entity of table TEMPLATE_CONTACT: the data (JSON text) kept for one template type and when it was
 * stored.
 */
public class TemplateDataRecord {

    private String templateType;
    private String data;
    private Long createon;

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Long getCreateon() {
        return createon;
    }

    public void setCreateon(Long createon) {
        this.createon = createon;
    }
}
