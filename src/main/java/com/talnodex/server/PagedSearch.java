/*
 * Runs paged customer searches and name-filtered member searches on the cached thread pool. Each
 * search is wrapped in a task object that writes this object's package-level pageIndex, selection
 * and selectionArgs before calling back into queryCustomerPage or queryMembers. The task then
 * reports the list to listener. The query table, columns and order exist only when the
 * constructor's type is 1.
 */
package com.talnodex.server;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.talnodex.base.ThreadPools;
import com.talnodex.filter.filterentity.ItemModle;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.model.manager.EntMemberManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 带有查询过滤条件的数据查询，且支持分页
 */
public class PagedSearch extends BaseServerTask {

	/**
	 * Zero-based page number, set to 0 by CustomerFilterTask and advanced by CustomerLoadMoreTask.
	 */
	int pageIndex = 0;

	private String tableName = "";

	private String columns[] = null;

	/**
	 * Where clause and its arguments, both null for "no filter". The tasks replace them on every
	 * run.
	 */
	String selection = null;

	String[] selectionArgs = null;

	private String orderBy = "";

	private int type;

	public PagedSearch(Context context, int type) {
		super(context);
		this.type = type;
		configureByType(type);
	}

	public void resetPage() {
		this.pageIndex = 0;
	}

	private void configureByType(int type) {
		// Only type 1 fills in the customer table, its code and name columns and the name_py
		// order. Any other type leaves tableName empty.
		switch (type) {
		case 1:
			tableName = "v30_md_customer";
			columns = new String[] {"code", "name"};
			orderBy = "name_py";
			break;
		default:
			break;
		}
	}

	public void searchMembers(String name) {
		ThreadPools.getCachedPool().execute(new MemberSearchTask(this, name));
	}

	/**
	 * 根据关键字名字查询成员
	 */
	final List<ItemModle> queryMembers(String name) {
		List<ItemModle> modles = new ArrayList<ItemModle>();

		Collection<IMFriend> friends = EntMemberManager.getInstance().getActiveFriends();

		for (IMFriend friend : friends) {
			// A null or empty name keeps every active friend. Otherwise a friend is kept only when
			// the name contains the keyword as a case-sensitive substring.
			if (!TextUtils.isEmpty(name) && !friend.getName().contains(name)) {
				continue;
			}
			ItemModle model = new ItemModle();
			model.setCheck(false);
			model.setCode(friend.getUserCode());
			model.setName(friend.getName());
			modles.add(model);
		}

		return modles;
	}

	/**
	 * 查询经销商
	 */
	final List<ItemModle> queryCustomerPage() {
		List<ItemModle> modles = new ArrayList<ItemModle>();
		// Page size is fixed at 20. The limit is appended to the order clause, so pageIndex 2
		// gives "name_py limit 20 offset 40".
		String limit = orderBy + " limit " + 20 + " offset " + (pageIndex)
				* 20;
		Cursor cursor = database.query(tableName, columns, selection, selectionArgs, null,null, limit);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					ItemModle modle = new ItemModle();
					modle.setCheck(false);
					// Values are read by position, which relies on columns listing code before
					// name.
					modle.setCode(cursor.getString(0));
					modle.setName(cursor.getString(1));
					modles.add(modle);
				}
			} finally {
				cursor.close();
			}
		}
		
		return modles;
	}

	/**
	 * 经销商查询
	 */
	public void searchCustomers(String name) {
		ThreadPools.getCachedPool().execute(new CustomerFilterTask(this, name));
	}

	public void loadMoreCustomers(String name) {
		ThreadPools.getCachedPool().execute(new CustomerLoadMoreTask(this, name));
	}

}
