/*
 * Status snapshot of a Duang that applyTo copies onto a stored Duang.
 */
package com.talnodex.duang.entity;

import com.talnodex.db.entity.Duang;

/** 
 * 类功能描述 duang状态信息，用于更新本地Duang
 */
public class DuangStatus {

	private String state;
	private String nowEntTime;
	private String updateon;
	private String entCount;
	private String isMyNoEnt; // 是否未进入
	private String reveiveCount;// 收到的条数
	private String sendState;  // 发送状态

	/**
	 * Copies only non-null fields, so a partial payload leaves the rest of the Duang as it was.
	 * nowEntTime is never copied and is read through its getter instead.
	 */
	public void applyTo(Duang duang) {
		if (updateon != null)		duang.setUpdateon(updateon);
		if (entCount != null)		duang.setEntCount(entCount);
		if (isMyNoEnt != null)	duang.setIsMyNoEnt(isMyNoEnt);
		if (reveiveCount != null)	duang.setReveiveCount(reveiveCount);
		if (sendState != null)		duang.setSendState(sendState);
		if (state != null)			duang.setState(state);
	}

	public String getUpdateon() {
		return updateon;
	}

	public String getNowEntTime() {
		return nowEntTime;
	}

}
