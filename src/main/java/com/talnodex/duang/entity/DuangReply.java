/*
 * Holds one reply to a Duang: who replied, what they wrote, when, and their avatar. Only uid, time
 * and content have getters.
 */
package com.talnodex.duang.entity;

/**
 * 类功能描述 duang回复实体
 */
public class DuangReply {
	private String uid;
	private String code;
	//回复人姓名
	private String name;
	//回复内容
	private String content;
	//回复时间
	private String createon;
	//回复用户头像
	private String iconUrl;

	public String getUid() {
		return uid;
	}


	public String getCreateon() {
		return createon;
	}

	public String getContent() {
		return content;
	}

}
