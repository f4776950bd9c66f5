package com.talnodex.net.examine.request;

import com.talnodex.net.DialogNetListener;
import com.talnodex.net.examine.model.ExamineDetailData;

/**
 * 审批流程消息监听器
 */
public abstract class ExamineFlowListener extends DialogNetListener {
	/**
	 * 审批结果
	 */
	public abstract void onFlowResult(ExamineDetailData bean);
}
