/*
 * Gson target for an examine detail result: an action string plus a list of template items, filled
 * by field name.
 */
package com.talnodex.net.examine.model;

import com.talnodex.plugin.template.model.TemplateData;

import java.util.List;

/**
 * 返回的审批详情
 */
public class ExamineDetailData {
	private String action;
	private List<TemplateData> items;

	public List<TemplateData> getItems() {
		return items;
	}

	@Override
	public String toString() {
		return "GetExamineDetailResultData{" +
				"action='" + action + '\'' +
				", items=" + items +
				'}';
	}
}
