/*
 * Plain holder of an action string and a list of template records.
 */
package com.talnodex.userdefined.daily.model;

import com.talnodex.plugin.template.model.TemplateData;

import java.util.List;

public class DailyDetailData {
    public String action;
    public List<TemplateData> items;
}
