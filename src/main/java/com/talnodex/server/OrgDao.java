/*
 * Walks the v30_md_organization tree, where rows with isEmployee "1" are employees and other rows
 * are units whose children are found by parentCode. The public lookups recurse through units until
 * they reach employees. getEmployeeNameMap reads all employee rows in one query.
 */
package com.talnodex.server;

import android.content.Context;
import android.database.Cursor;

import com.talnodex.dao.OrgModle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 企业机构相关的数据操作
 */
public class OrgDao extends BaseServerTask {

	public OrgDao(Context context) {
		super(context);
	}

	/**
	 * 查找parentCode下的所有员工档案
	 */
	public List<OrgModle> getEmployeesByParent(String code) {
		// Units are expanded recursively but never added themselves. Rows whose isEmployee is null
		// are neither added nor descended into.
		List<OrgModle> modles = new ArrayList<OrgModle>();
		Cursor cursor = database.query("v30_md_organization", null, "parentCode=?", new String[] { code }, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String codes = cursor.getString(cursor.getColumnIndex("code"));
				OrgModle modle = new OrgModle();
				modle.setCode(codes);
				modle.setName(cursor.getString(cursor.getColumnIndex("name")));
				String isEmployee = cursor.getString(cursor.getColumnIndex("isEmployee"));
				if (isEmployee != null) {
					if (isEmployee.equals("1")) {
						modles.add(modle);
					} else {
						modles.addAll(getEmployeesByParent(codes));
					}
				}
			}
			cursor.close();
		}
		return modles;
	}

	/**
	 * 查找codes所有子员工档案
	 */
	public List<String> getEmployeeCodes(List<String> codes) {
		List<String> empcodes = new ArrayList<String>();
		// An empty list returns at once, so no "code in ()" clause is ever built.
		if (codes.size() == 0) {
			return empcodes;
		}

		StringBuilder strCodesb = new StringBuilder();
		strCodesb.append("code in (");
		// For ["A", "O'B"] the clause becomes code in ('A','O''B'). String.valueOf turns a null
		// entry into the literal 'null'.
		for (int i = 0; i < codes.size(); i++) {
			// 转义单引号，防止SQL注入
			strCodesb.append("'" + String.valueOf(codes.get(i)).replace("'", "''") + "'");
			if (i < codes.size() - 1) {
				strCodesb.append(",");
			}
		}
		strCodesb.append(")");
		Cursor cursor = database.query("v30_md_organization", null, strCodesb.toString(), null, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String code = cursor.getString(cursor.getColumnIndex("code"));
				String isEmployee = cursor.getString(cursor.getColumnIndex("isEmployee"));
				if (isEmployee != null) {
					if (isEmployee.equals("1")) {
						empcodes.add(code);
					} else {
						empcodes.addAll(collectEmployeeCodes(code));
					}
				}
			}
			cursor.close();
		}
		return empcodes;
	}

	/**
	 * Same depth-first walk as getEmployeesByParent, but it returns only the codes. The result
	 * keeps the database row order at each level, with each unit's employees placed where that
	 * unit appeared.
	 */
	private List<String> collectEmployeeCodes(String code) {
		List<String> modles = new ArrayList<String>();
		Cursor cursor = database.query("v30_md_organization", null, "parentCode=?", new String[] { code }, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String isEmployee = cursor.getString(cursor.getColumnIndex("isEmployee"));
				String codes = cursor.getString(cursor.getColumnIndex("code"));
				if (isEmployee != null) {
					if (isEmployee.equals("1")) {
						modles.add(codes);
					} else {
						modles.addAll(collectEmployeeCodes(codes));
					}
				}
			}
			cursor.close();
		}
		return modles;
	}
	
	/**
	 * 生成员工编码和姓名的哈希表
	 */
	public Map<String, String> getEmployeeNameMap(){
		Map<String, String> map = new HashMap<String, String>();
		
		// If two employee rows share a code, the later row's name overwrites the earlier one in
		// the map.
		Cursor cur = database.query("v30_md_organization", null, "isEmployee='1'", null, null, null, null);
		if (cur != null) {
			while(cur.moveToNext()) {
				String code = cur.getString(cur.getColumnIndex("code"));
				String name = cur.getString(cur.getColumnIndex("name"));
				map.put(code, name);
			}
			
			cur.close();
		}
		
		return map;
	}
}
