/*
 * Gson target like ExamineDetailData but with one TemplateData in items; ExamineDetailRequest
 * parses successful results into it.
 */
package com.talnodex.net.examine.model;

import com.talnodex.plugin.template.model.TemplateData;

/**
 * 返回的审批详情
 */
public class ExamineDetailItemData {
	private String action;
	private TemplateData items;

	public TemplateData getItems() {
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
