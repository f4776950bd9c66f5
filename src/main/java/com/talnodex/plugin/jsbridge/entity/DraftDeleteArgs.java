package com.talnodex.plugin.jsbridge.entity;

/**
 * Arguments of biz.template.delDraft: the template type and the local draft id.
 */
public class DraftDeleteArgs {

    public String templateType;

    public String draftId;
}
