package com.talnodex.net.examine.request;

import com.talnodex.net.DialogNetListener;
import com.talnodex.net.examine.model.ExamineDetailData;

/**
 * 撤销审批监听器
 */
public abstract class RevokeExamineListener extends DialogNetListener {
	/**
	 * 撤销结果
	 */
	public abstract void onRevokeResult(ExamineDetailData bean);
}
