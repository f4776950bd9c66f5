/*
 * Persists the reward summary in the reward_summary table via xUtils annotations: the points
 * total, the current level, the points still needed for the next level, continuous and cumulative
 * use counts, and task totals. A new object starts at level 1 with zero counts and remark "1".
 * RewardSummaryDao saves it with saveOrUpdate and reads back only the first row.
 */
package com.talnodex.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.NotNull;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "reward_summary")
public class RewardSummary implements Serializable {
	private static final long serialVersionUID = -1518262571876433406L;

	@Id
	@Column(column = "id")
	@NotNull
	private int id;

	@Column(column = "integral_count")
	@NotNull
	@NoAutoIncrement
	private int integralCount = 0;

	public int getNextLevelNeedIntegralCount() {
		return nextLevelNeedIntegralCount;
	}

	public void setNextLevelNeedIntegralCount(int nextLevelNeedIntegralCount) {
		this.nextLevelNeedIntegralCount = nextLevelNeedIntegralCount;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	@Column(column = "next_level_need")
	@NotNull
	@NoAutoIncrement
	private int nextLevelNeedIntegralCount = 0;

	public int getContinuousUse() {
		return continuousUse;
	}

	public void setContinuousUse(int continuousUse) {
		this.continuousUse = continuousUse;
	}

	public int getAccumulativeUse() {
		return accumulativeUse;
	}

	public void setAccumulativeUse(int accumulativeUse) {
		this.accumulativeUse = accumulativeUse;
	}

	/**
	 * New summaries start at level 1 rather than 0.
	 */
	@Column(column = "level")
	@NotNull
	@NoAutoIncrement
	private int level = 1;

	@Column(column = "continuous_use")
	@NotNull
	@NoAutoIncrement
	private int continuousUse;

	public int getIntegralCount() {
		return integralCount;
	}

	public void setIntegralCount(int integralCount) {
		this.integralCount = integralCount;
	}

	@Column(column = "accumulative_use")
	@NotNull
	@NoAutoIncrement
	private int accumulativeUse;

	@Column(column = "remark")
	private String remark = "1"; // 此字段暂时无用

	public void setRemark(String remark) {
		this.remark = remark;
	}

	@Column(column = "update_date")
	private String updateDate;

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	/**
	 * taskSum has no getter or setter in this class, so objects built in code keep it at 0.
	 */
	@Column(column = "task_sum")
	@NotNull
	@NoAutoIncrement
	private int taskSum = 0;

	public int getCompletedTaskSum() {
		return completedTaskSum;
	}

	public void setCompletedTaskSum(int completedTaskSum) {
		this.completedTaskSum = completedTaskSum;
	}

	@Column(column = "completed_task_sum")
	@NotNull
	@NoAutoIncrement
	private int completedTaskSum = 0;
}
