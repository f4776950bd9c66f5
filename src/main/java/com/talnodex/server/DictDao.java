/*
 * Reads entries from the local dictionary table v30_md_ent_dictionary. Entries are looked up by
 * their parent code, or a single code is turned into its display text. Each query opens a cursor,
 * maps every row into a list item and closes the cursor. A null cursor yields an empty list or an
 * empty string rather than an exception.
 */
package com.talnodex.server;

import android.database.Cursor;
import android.text.TextUtils;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.handler.SafeHandler;
import com.talnodex.base.task.AsyncTaskRunner;
import com.talnodex.customer.dao.DictInfo;
import com.talnodex.customernew.entity.FilterItem;
import com.talnodex.sifting.model.SiftItem;
import com.talnodex.util.database.DbOperator;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

public class DictDao extends AsyncTaskRunner {

	/**
	 * 本地数据库
	 */
	private DbOperator dbHelper = DbOperator.getInstance(SOSApplication.getAppContext());

	public DictDao(SafeHandler handler) {
        super(handler);
    }


	/**
	 * Returns distinct code/text pairs under parentCode, sorted by order_num and then by text.
	 * Each item also carries the parent code it was queried with, because the query selects only
	 * the code and text columns.
	 */
	public List<DictInfo> loadDictByParent(String parentCode) {
		List<DictInfo> list = new ArrayList<DictInfo>();
		Cursor cursor = this.dbHelper
				.queryDistinct(true, "v30_md_ent_dictionary", new String[]{"code", "text"}, "parentCode=?", new String[]{parentCode}, null, null,
						"order_num asc,text asc", null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				DictInfo info = new DictInfo();
				info.setCode(cursor.getString(cursor.getColumnIndex("code")));
				info.setText(cursor.getString(cursor.getColumnIndex("text")));
				info.setparentCode(parentCode);

				list.add(info);
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * Returns "" for a null or empty code without querying. Otherwise it reads only the first
	 * matching row, and returns "" when nothing matches.
	 */
	public String getDictText(String code) {
		String text = "";
		if (TextUtils.isEmpty(code)) {
			return text;
		}

		Cursor cursor = this.dbHelper.query("v30_md_ent_dictionary", null, "code=?", new String[]{code}, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				text = cursor.getString(cursor.getColumnIndex("text"));
			}
			cursor.close();
		}
		return text;
	}


	/**
	 * The sort argument is appended after "text " to form the order clause, so "asc" or "desc"
	 * gives "text asc" or "text desc". Every item starts unchecked, has type cust_levels and
	 * shares one label read from the string resources.
	 */
	public List<FilterItem> loadCustomerLevels(String pcode, String sort) {
		List<FilterItem> list = new ArrayList<FilterItem>();
		final Cursor cursor = this.dbHelper.query("v30_md_ent_dictionary", null, "parentCode=?", new String[]{pcode},
				null, null, "text "+sort);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				FilterItem item = new FilterItem();
				item.setName(cursor.getString(cursor.getColumnIndex("text")));
				item.setValue(cursor.getString(cursor.getColumnIndex("code")));
				item.setType("cust_levels");
				item.setCheck(false);
				item.setLabel(StringResources.getString(R.string.kehudengji));
				list.add(item);
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * Builds the same name, value, type and label mapping as loadCustomerLevels, but into SiftItem
	 * objects. The caller passes the whole order clause, or null to leave the order unspecified.
	 */
	public List<SiftItem> loadSiftingItems (String pcode, String orderBy) {
		List<SiftItem> list = new ArrayList<SiftItem>();
		final Cursor cursor = this.dbHelper.query("v30_md_ent_dictionary", null, "parentCode=?", new String[]{pcode}, null, null, orderBy);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				SiftItem item = new SiftItem();
				item.setName(cursor.getString(cursor.getColumnIndex("text")));
				item.setValue(cursor.getString(cursor.getColumnIndex("code")));
				item.setType("cust_levels");
				item.setCheck(false);
				item.setLabel(StringResources.getString(R.string.kehudengji));
				list.add(item);
			}
			cursor.close();
		}
		return list;
	}
}
