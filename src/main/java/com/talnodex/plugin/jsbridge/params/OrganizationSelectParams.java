package com.talnodex.plugin.jsbridge.params;

/**
 * Arguments of biz.enterprise.choose: picker type ("0".."4"), title, preselected codes, parent
 * node, mode, "1" to include oneself, and whether several nodes may be chosen.
 */
public class OrganizationSelectParams {

    public String type;

    public String title;

    public String empCodes;

    public String parentCode;

    public String mode;

    public String hasSelf;

    public boolean multiple;
}
