/*
 * Serializable holder for one account-binding record, which AccountListRequest fills through Gson
 * from a JSON list. It has no setters or constructor, so field values come only from
 * reflection-based deserialization.
 */
package com.talnodex.net.account.entity;

import java.io.Serializable;

public class AccountBindingData implements Serializable {

	// 企业编号
	private String entCode;
	// 账号
	private String account;
	// 账号类型
	private String accType;
	// 账号绑定状态
	private String isBinding;
	// 账号名称
	private String accName;

	public String getAccType() {
		return this.accType;
	}

	public String getIsBinding() {
		return this.isBinding;
	}

	public String getAccName() {
		return this.accName;
	}

	/**
	 * All five fields are printed, including entCode and account, which have no getter, so this
	 * string is the only place the class exposes them.
	 */
	@Override
	public String toString() {
		return "AccountBindingData{" +
				"entCode='" + entCode + '\'' +
				", account='" + account + '\'' +
				", accType='" + accType + '\'' +
				", isBinding='" + isBinding + '\'' +
				", accName='" + accName + '\'' +
				'}';
	}
}
