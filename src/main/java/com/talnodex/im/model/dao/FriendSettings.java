/*
 * Per-contact settings keyed by loginId: a pinned-to-top flag and a do-not-disturb flag, each with
 * its own update timestamp. The fields carry xUtils column annotations and are reached only
 * through plain getters and setters, with no checks.
 */
package com.talnodex.im.model.dao;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.NotNull;

public class FriendSettings {

	/**
	 * Integer primary key, separate from loginId, which identifies the contact.
	 */
	@Id
	private int _id;

	@Column(column = "loginId")
	@NotNull
	private String loginId;

	/**
	 * Package-private, unlike the other fields, so classes in this package can read it without the
	 * is_top() getter.
	 */
	@Column
	@NoAutoIncrement
    boolean is_top;

	@Column
	@NoAutoIncrement
	long top_updateon;

	private boolean is_no_disturb;

	@Column
	@NoAutoIncrement
	private long disturb_updateon;

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getLoginId() {
		return loginId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public boolean is_top() {
		return is_top;
	}

	public void setIs_top(boolean is_top) {
		this.is_top = is_top;
	}

	public long getTop_updateon() {
		return top_updateon;
	}

	public void setTop_updateon(long top_updateon) {
		this.top_updateon = top_updateon;
	}

	public boolean is_no_disturb() {
        return is_no_disturb;
    }

    public void setIs_no_disturb(boolean is_no_disturb) {
        this.is_no_disturb = is_no_disturb;
    }

    public long getDisturb_updateon() {
        return disturb_updateon;
    }

    public void setDisturb_updateon(long disturb_updateon) {
        this.disturb_updateon = disturb_updateon;
    }
}
