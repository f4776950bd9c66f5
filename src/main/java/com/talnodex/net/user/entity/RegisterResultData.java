/*
 * Gson-filled registration result holding the new uid and the messaging login pair; the fields are
 * package-private and have getters only.
 */
package com.talnodex.net.user.entity;

/**
 * 注册结果
 */
public class RegisterResultData {

	String uid;
	String imLoginId;
	String imLoginPwd;

	public String getUid() {
		return uid;
	}

	public String getImLoginId() {
		return imLoginId;
	}

	public String getImLoginPwd() {
		return imLoginPwd;
	}


	@Override
	public String toString() {
		return "RegisterResultData{" + "uid='" + uid + '\'' + ", imLoginId='" + imLoginId + '\'' + ", imLoginPwd='" + imLoginPwd + '\'' + '}';
	}
}
