package com.talnodex.net.examine.request;

import com.talnodex.net.DialogNetListener;
import com.talnodex.net.examine.model.ExamineDetailItemData;

/**
 * 审批详情监听器
 */
public abstract class ExamineDetailListener extends DialogNetListener{
	/**
	 * 审批详情结果
	 */
	public abstract void onDetailResult(ExamineDetailItemData bean);
}
