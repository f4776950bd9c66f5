/*
 * Carries one template record: ids, status, employee details, raw JSON extend and content, a
 * summary and a hidden flag. summary and content start non-null, as an empty RecordSummary and an
 * empty JSON object.
 */
package com.talnodex.plugin.template.model;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * 模板数据
 */
public class TemplateData {

    public String id;

    public String detailId;

    public String status;

    public String templateId;

    public String templateType;

    public String empName;

    public String empIcon;

    public String empCode;

    public String createTime;

    public JsonElement extend;

    public RecordSummary summary = new RecordSummary();

    public JsonElement content = new JsonObject();

    public boolean hidden;

    public boolean isDetailIdEmpty() {
        return TextUtils.isEmpty(detailId);
    }

    /**
     * Hidden records get no IM card.
     */
    public boolean isHidden() {
        return hidden;
    }

    /**
     * Two records match on detailId when both have one and on id when neither has one. When only
     * one has a detailId they differ. For example, detailIds "" and null both count as empty, so
     * the ids are compared.
     */
    @Override
    public boolean equals(Object other) {
        if (other instanceof TemplateData) {
            TemplateData otherData = (TemplateData) other;
            if (isDetailIdEmpty() != otherData.isDetailIdEmpty()) {
                return false;
            }
            return isDetailIdEmpty() ? otherData.id.equals(this.id)
                    : otherData.detailId.equals(detailId);
        }
        return false;
    }
}
