/*
 * Builds the paged emoji picker and maps emoji keys to display names. EXPRESSION_KEYS and
 * EXPRESSION_NAMES are parallel arrays of 31 entries each, paired by index, and getExpressionName
 * builds nameMap from them on its first call. createExpressionPages slices the key list into
 * pages, and createExpressionPage inflates a grid for one slice, whose clicks reach the caller's
 * listener through ExpressionItemClickListener.
 */
package com.talnodex.im.utils;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.im.view.adapter.ExpressionAdapter;
import com.talnodex.im.view.widget.ExpandGridView;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 提供表情选择页面
 */
public class EmojiUtils {
	//表情键值对
	public static HashMap<String, String> nameMap;


	
	/**
	 * Order matters: the key at each index pairs with the name at the same index in
	 * EXPRESSION_NAMES, and pages show keys in this order.
	 */
	public static String[] EXPRESSION_KEYS = new String[] { "expression_enchanting", "expression_creat", "expression_loser", 
		"expression_hi", "expression_base", "expression_sad", "expression_shy", "expression_speechless", "expression_sigh",
		"expression_love", "expression_cool", "expression_ultraman", "expression_burst", "expression_eat", "expression_resentment", 
		"expression_anger", "expression_vulgartycoon", "expression_nurturing", "expression_hula", "expression_thank", "expression_wash",
		 "expression_birthday", "expression_zan", "expression_princess", "expression_selfhappy" , "expression_what", "expression_leisheyan", 
		 "expression_bangbangda", "expression_superman", "expression_laugh", "expression_comeon"};
	
	/**表情名称中文名*/
	public static String[] EXPRESSION_NAMES = new String[] {StringResources.getString(R.string.yaorao), StringResources.getString(R.string.chuangzuo), 
		StringResources.getString(R.string.shibai), StringResources.getString(R.string.nihao), StringResources.getString(R.string.jianxixi), 
		StringResources.getString(R.string.qiliang), StringResources.getString(R.string.haixiu), StringResources.getString(R.string.wuyu), 
		StringResources.getString(R.string.tanxi), StringResources.getString(R.string.xihuan), StringResources.getString(R.string.daodi), 
		StringResources.getString(R.string.daguaishou), StringResources.getString(R.string.baofa), StringResources.getString(R.string.chihuo), 
		StringResources.getString(R.string.aiyuan), StringResources.getString(R.string.fennu), StringResources.getString(R.string.tuhao), 
		StringResources.getString(R.string.qiubaoyang), StringResources.getString(R.string.caoqunwu), StringResources.getString(R.string.xiexie), 
		StringResources.getString(R.string.xishuashua), StringResources.getString(R.string.shengrikuaile), StringResources.getString(R.string.dianzan),
		StringResources.getString(R.string.gongzhu), StringResources.getString(R.string.zihai), 
		StringResources.getString(R.string.meng), StringResources.getString(R.string.leisheyan), StringResources.getString(R.string.bangbangda), 
		StringResources.getString(R.string.chaoren), StringResources.getString(R.string.daxiao2), StringResources.getString(R.string.jiayou)};
	
	/**获取表情的名称*/
	public static String getExpressionName(String key){
		// The map is filled once; later calls only look up.
		if(nameMap == null){
			nameMap = new HashMap<String, String>();
			for(int i = 0; i < EXPRESSION_KEYS.length; i++){
				nameMap.put(EXPRESSION_KEYS[i], EXPRESSION_NAMES[i]);
			}
		}
		String expName = nameMap.get(key);
		// Unknown keys, including null, fall back to the generic name string.
		if(expName == null) return StringResources.getString(R.string.biaoqing);
		return expName;
	}
	/**创建表情页面列表*/
	public static List<View> createExpressionPages(int pageSize, OnExpressionSelectedListener expressionSelectedListener){
		List<View> expressions = new ArrayList<View>();
		int i = 0;
		// Example: 31 keys with pageSize 20 give one full page of keys 0 to 19 here, then the
		// final call adds a page starting at 20 with 31 % 20 = 11 keys.
		for(i = 0; i < EXPRESSION_KEYS.length/pageSize; i++){
			expressions.add(EmojiUtils.createExpressionPage(i * pageSize, pageSize, expressionSelectedListener));
		}
		// The last page takes the remainder, starting right after the last full page.
		expressions.add(EmojiUtils.createExpressionPage(i*pageSize, EXPRESSION_KEYS.length % pageSize, expressionSelectedListener));
		return expressions;
	}
	/**创建单个表情页面*/
	public static View createExpressionPage(int startIndex, int length, OnExpressionSelectedListener expressionSelectedListener){
		View expressionPage = View.inflate(SOSApplication.getAppContext(), R.layout.custom_expression_gridview, null);
		
		ExpandGridView expressionGridView = (ExpandGridView) expressionPage.findViewById(R.id.gridview);
		List<String> data = new ArrayList<String>();
		// Covers indices startIndex up to startIndex + length - 1, which must lie within
		// EXPRESSION_KEYS.
		for(int i = startIndex; i < startIndex + length; i++){
			data.add(EXPRESSION_KEYS[i]);
		}
		ExpressionAdapter expressionAdapter = new ExpressionAdapter(SOSApplication.getAppContext(), 1, data);
		expressionGridView.setAdapter(expressionAdapter);
        // Item positions are relative to this page's slice, not to EXPRESSION_KEYS.
        expressionGridView.setOnItemClickListener(new ExpressionItemClickListener(expressionAdapter, expressionSelectedListener));
        // A transparent ColorDrawable used as the selector shows no highlight on touched cells.
        expressionGridView.setSelector(new ColorDrawable(0));
		
		return expressionPage;
	}
}
