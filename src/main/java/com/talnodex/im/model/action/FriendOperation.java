/*
 * Holds one friend-list action code as a plain int; the three constants name the codes for adding
 * a favorite, removing a favorite and deleting an IM friend, but any int is accepted.
 */
package com.talnodex.im.model.action;

public class FriendOperation {
	public static final int FAVORITE_ADD = 1;// 增加收藏
	public static final int FAVORITE_DELETE = 2;// 删除收藏
	public static final int IMFRIEND_DELETE = 3;// 删除IM好友

	private int action;

	public FriendOperation() {
	}

	public FriendOperation(int action) {
		this.action = action;
	}

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

}
