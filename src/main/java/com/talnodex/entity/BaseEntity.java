package com.talnodex.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;

/**
 * Base of the app's stored entities: the integer row id of the xUtils table ("id" column).
 */
public class BaseEntity implements Serializable {

	@Id
	@Column(column = "id")
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
