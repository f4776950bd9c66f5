package com.talnodex.plugin.jsbridge.entity;

/**
 * Bridge arguments asking for one template detail: the template type and either the server
 * detail id or the local draft id.
 */
public class DetailRequest {

    public String templateType;

    public String detailId;

    public String draftId;
}
