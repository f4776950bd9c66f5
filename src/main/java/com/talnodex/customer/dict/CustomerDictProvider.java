/*
 * Reads customer level and type dictionaries from the v30_md_ent_dictionary table into DictInfo
 * lists. getLevelDicts wraps the stored rows with an all-levels entry first and an unassigned
 * entry last. Both use string resources as code and text, matching the keys CityCustomerInfos uses
 * for its all-levels group and for customers without a level. getTypeDicts returns the stored rows
 * alone.
 */
package com.talnodex.customer.dict;

import android.content.Context;
import android.database.Cursor;

import com.talnodex.StringResources;
import com.talnodex.customer.dao.DictInfo;
import com.talnodex.exreport.sync.AbstractSyncTask;
import com.talnodex.util.database.DbOperator;
import com.talnodex.waiqin.R;

import java.util.ArrayList;

public class CustomerDictProvider extends AbstractSyncTask {
	private Context context;
	private DbOperator db;

	public CustomerDictProvider(Context context) {
		super();
		this.context = context;
		// The database handle is taken once here and shared by both queries.
		db = DbOperator.getInstance(context);
	}

	public ArrayList<DictInfo> getLevelDicts() {
		Cursor cursor;

		ArrayList<DictInfo> dictInfos = new ArrayList<DictInfo>();

		DictInfo totalDict = new DictInfo();
		totalDict.setText(StringResources
				.getString(R.string.quanbu));
		totalDict.setCode(StringResources
				.getString(R.string.quanbu));
		dictInfos.add(totalDict);

		String table = "v30_md_ent_dictionary";
		String selection = "parentCode=?";
		// Dictionary rows are picked by their parent code, which selects the level group.
		String[] selectionArgs = new String[] { "cust_levels" };// 客户级别对应的父CODE
		String groupBy = null;
		String having = null;
		// Levels come back ordered by order_num, with ties broken by text.
		String orderBy = "order_num asc,text asc";
		cursor = db.query(table, null, selection, selectionArgs, groupBy,
				having, orderBy);
		if (cursor != null) {
			if (cursor.getCount() >= 1) {
				while (cursor.moveToNext()) {
					DictInfo dictInfo = new DictInfo();
					String code = cursor.getString(cursor
							.getColumnIndex("code"));
					dictInfo.setCode(code);

					String text = cursor.getString(cursor
							.getColumnIndex("text"));
					dictInfo.setText(text);

					String parentCode = cursor.getString(cursor
							.getColumnIndex("parentCode"));
					dictInfo.setparentCode(parentCode);

					dictInfos.add(dictInfo);
				}
			}

		}

		// With a null cursor or no rows, the list still holds the two synthetic entries.
		if (cursor != null) {
			cursor.close();
		}

		// The unassigned entry is appended after all stored levels, so it is always last.
		DictInfo noneDict = new DictInfo();
		noneDict.setText(StringResources
				.getString(R.string.weifenji));
		noneDict.setCode(StringResources
				.getString(R.string.weifenji));
		dictInfos.add(noneDict);

		return dictInfos;
	}

	public ArrayList<DictInfo> getTypeDicts() {
		Cursor cursor;

		ArrayList<DictInfo> dictInfos = new ArrayList<DictInfo>();

		String table = "v30_md_ent_dictionary";
		String selection = "parentCode=?";
		// Type rows use the cust_type parent code.
		String[] selectionArgs = new String[] { "cust_type" };// 客户类型对应的父CODE
		String groupBy = null;
		String having = null;
		// Types are ordered by code descending and get no synthetic entries, so the list is empty
		// when there are no rows.
		String orderBy = "code desc";
		cursor = db.query(table, null, selection, selectionArgs, groupBy,
				having, orderBy);
		if (cursor != null) {
			if (cursor.getCount() >= 1) {
				while (cursor.moveToNext()) {
					DictInfo dictInfo = new DictInfo();
					String code = cursor.getString(cursor
							.getColumnIndex("code"));
					dictInfo.setCode(code);

					String text = cursor.getString(cursor
							.getColumnIndex("text"));
					dictInfo.setText(text);

					String parentCode = cursor.getString(cursor
							.getColumnIndex("parentCode"));
					dictInfo.setparentCode(parentCode);

					dictInfos.add(dictInfo);
				}
			}

		}

		if (cursor != null) {
			cursor.close();
		}
		return dictInfos;
	}

}
