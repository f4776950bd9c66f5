/*
 * Gson model holding the next flow node and a raw list of flow entries.
 */
package com.talnodex.net.examine.model;

import java.util.List;

/**
 * 审批流程节点
 */
public class ExamineFlowData {
	private ExamineNodeData nextFlow;
	private List<Object> examineFlow;

	public ExamineNodeData getNextFlow() {
		return nextFlow;
	}
}
