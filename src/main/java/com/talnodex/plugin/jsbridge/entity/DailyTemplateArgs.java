package com.talnodex.plugin.jsbridge.entity;

/**
 * Arguments of biz.template.getDetailIdOffset: the current detail and whether the next (true) or
 * the previous record is wanted.
 */
public class DailyTemplateArgs {

    public String detailId;

    public boolean next;

    public boolean isNext() {
        return next;
    }
}
