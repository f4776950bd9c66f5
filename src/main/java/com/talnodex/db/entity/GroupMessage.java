/*
 * Holds one group chat message in String fields with plain getters and setters; nothing is checked
 * or converted, so time and state keep exactly the text the caller sets.
 */
package com.talnodex.db.entity;

/**
 * 群组聊天信息
 */
public class GroupMessage {
	
	/* 需要存入的消息 */
	
	/**
	 * 自己定义的消息编号
	 */
	private String code;
	/**
	 * 群组Id
	 */
	private String groupId;
	/**
	 * 来自
	 */
	private String from;
	/**
	 * 发送时间
	 */
	private String time;
	/**
	 * 消息内容
	 */
	private String content;
	
	/*消息状态：
	 * 消息应答状
	 * 1消息已经发送至服务器
	 * 2、消息已经接到收件人
	 * 3收件人已阅读
	 * */ 
	private String state;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Returns null on a new object, which matches none of the documented states, so a test such as
	 * "1".equals(getState()) is false until it is set.
	 */
	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
