package com.talnodex.db.entity;

/**
 * A work template (form definition) kept in the greenDAO table of {@link com.talnodex.db.dao.TemplateDao}:
 * its id, name, type, description, icon, owning organization, update time, default flag and field
 * definitions (JSON).
 */
public class WorkTemplate {

    private String templateId;
    private String templateName;
    private String templateType;
    private String templateDesc;
    private String templateIcon;
    private String orgCode;
    private String orgName;
    private String lastUpdateTime;
    private Integer isDefault;
    private String templateFields;

    public WorkTemplate() {
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public String getTemplateDesc() {
        return templateDesc;
    }

    public void setTemplateDesc(String templateDesc) {
        this.templateDesc = templateDesc;
    }

    public String getTemplateIcon() {
        return templateIcon;
    }

    public void setTemplateIcon(String templateIcon) {
        this.templateIcon = templateIcon;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public Integer getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(Integer isDefault) {
        this.isDefault = isDefault;
    }

    public String getTemplateFields() {
        return templateFields;
    }

    public void setTemplateFields(String templateFields) {
        this.templateFields = templateFields;
    }

}
