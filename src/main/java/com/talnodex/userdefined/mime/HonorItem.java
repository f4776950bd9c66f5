/*
 * Holds one ranking record, set once in the constructor: a month string, a sum, a rank and a
 * receive flag. The adapters treat a rank of -1 as no record and compare the month with
 * currentMonth.
 */
package com.talnodex.userdefined.mime;

import java.io.Serializable;

public class HonorItem implements Serializable {
	private int rank_num;
	private String integral_mm;
	private int integral_sum;
	private int is_receive;

	public HonorItem(String integral_mm, int integral_sum, int rank_num, int is_receive) {
		this.integral_mm = integral_mm;
		this.integral_sum = integral_sum;
		this.rank_num = rank_num;
		this.is_receive = is_receive;
	}

	public String getIntegralMm() {
		return integral_mm;
	}

	public int getRankNum() {
		return rank_num;
	}

	public int getIsReceive() {
		return is_receive;
	}
}
