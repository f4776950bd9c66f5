/*
 * Holds what a record shows: customer, comment count, a single-or-multiple flag and form fields.
 */
package com.talnodex.plugin.template.model;

import java.util.List;

/**
 * 记录表单
 */
public class RecordView {

    /**
     * 区分单条 or 多条
     */
    public boolean isMore;

    public String customerCode;

    public String customerName;

    public int commentCount;

    public List<FormField> forms;
}
