/*
 * Pairs a work template, which starts out empty, with an optional record view.
 */
package com.talnodex.plugin.template.model;

import com.talnodex.db.entity.WorkTemplate;

public class RecordSummary {

    public WorkTemplate template = new WorkTemplate();

    /**
     * nullable
     */
    public RecordView view;
}
