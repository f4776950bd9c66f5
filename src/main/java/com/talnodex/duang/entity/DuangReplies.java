/*
 * Status fields of a Duang plus the list of its replies, which is readable only through a getter.
 */
package com.talnodex.duang.entity;

import java.util.List;

/**
 * 类功能描述 duang回复列表实体
 */
public class DuangReplies extends DuangStatus {

	private List<DuangReply> replyArr;

	public List<DuangReply> getReplyArr() {
		return replyArr;
	}

}
