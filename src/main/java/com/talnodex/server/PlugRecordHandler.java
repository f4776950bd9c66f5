/*
 * Stores plugin records in the v40_plug_record table through the inherited database handle.
 * listPlugs reads every row and maps it into PluginAppInfo objects through readPlugs, saveOrUpdate
 * writes one plugin keyed by appid, and deleteByAppId removes rows by appid. The compaign object
 * is kept as Gson JSON and the two flags as 1/0 integers, and readPlugs reverses both conversions.
 */
package com.talnodex.server;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.google.gson.Gson;
import com.talnodex.plugin.PluginAppInfo;
import com.talnodex.plugin.model.ShareCardInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 插件数据库操作类
 *
 */
public class PlugRecordHandler extends BaseServerTask{

	
	public PlugRecordHandler(Context context) {
		super(context);
		
	}

	/**
	 * 
	* @Description 读取本地插件数据库的所有插件
	* @return List<PluginAppInfo> 插件列表
	 */
	public List<PluginAppInfo> listPlugs(){
		return readPlugs(database.query("v40_plug_record", null, null, null, null, null, null));
	}
	
	/**
	 * 
	* @Description 读取cursor的所有插件
	* @param cursor
	* @return List<PluginAppInfo> 插件列表
	 */
	private List<PluginAppInfo> readPlugs(Cursor cursor){
		List<PluginAppInfo> plugs = new ArrayList<PluginAppInfo>();
		
		// A null cursor yields an empty list rather than null; otherwise the cursor is closed here
		// after the last row, so listPlugs never closes it itself.
		if(cursor != null){
			while(cursor.moveToNext()){
				PluginAppInfo plug = new PluginAppInfo();
				plug.setAppid(cursor.getInt(cursor.getColumnIndex("appid")));
				plug.setAppname(cursor.getString(cursor.getColumnIndex("appname")));
				plug.setSuiteid(cursor.getInt(cursor.getColumnIndex("suiteid")));
				plug.setSuitename(cursor.getString(cursor.getColumnIndex("suitename")));
				plug.setIcon(cursor.getString(cursor.getColumnIndex("icon")));
				plug.setDesc(cursor.getString(cursor.getColumnIndex("desc")));
				
				// A null column means no campaign was saved, and the plugin then keeps a null
				// compaign instead of a parsed object.
				String compaignJson = cursor.getString(cursor.getColumnIndex("compaign"));
				ShareCardInfo compaign = null;
				if(compaignJson != null){
					Gson gson = new Gson();
					compaign = gson.fromJson(compaignJson, ShareCardInfo.class);
				}
				plug.setCompaign(compaign);
				plug.setIndex(cursor.getString(cursor.getColumnIndex("index")));
				plug.setInstalltype(cursor.getInt(cursor.getColumnIndex("installtype")));
				plug.setApptype(cursor.getInt(cursor.getColumnIndex("apptype")));
				plug.setRpurl(cursor.getString(cursor.getColumnIndex("rpurl")));
				plug.setVers(cursor.getInt(cursor.getColumnIndex("vers")));
				plug.setUrlpre(cursor.getString(cursor.getColumnIndex("urlpre")));
				plug.setDlurl(cursor.getString(cursor.getColumnIndex("dlurl")));
				plug.setChecksum(cursor.getString(cursor.getColumnIndex("checksum")));
				// Only a stored value of exactly 1 reads back as true; 0 or any other number gives
				// false.
				plug.setCacheFileDownload(cursor.getInt(cursor.getColumnIndex("cacheFileDownload"))==1);
				plug.setHasSeen(cursor.getInt(cursor.getColumnIndex("hasSeen"))==1);
				plugs.add(plug);
			}
			cursor.close();
		}
		return plugs;
	}
	
	/**
	* @Description 插入或者更新插件信息
	* @param plug 要更新的插件对象
	 */
	public void saveOrUpdate(PluginAppInfo plug){
		if(plug != null){
			Log.d("PlugRecordHandler", "insertOrUpdatePlugs,plug="+plug);
			
			ContentValues values = new ContentValues();
			values.put("appid", plug.getAppid());
			values.put("appname", plug.getAppname());
			values.put("suiteid", plug.getSuiteid());
			values.put("suitename", plug.getSuitename());
			values.put("icon", plug.getIcon());
			values.put("desc", plug.getDesc());
			// The compaign object is serialised to JSON so it fits one text column; a null object
			// stores SQL NULL, which readPlugs turns back into null.
			String compaign = plug.getCompaign() == null?null:(new Gson().toJson(plug.getCompaign()));
			values.put("compaign", compaign);
			// index is an SQL keyword, so the column name is bracket-quoted on write; readPlugs
			// still finds it under the plain name index.
			values.put("[index]", plug.getIndex());
			values.put("installtype", plug.getInstalltype());
			values.put("apptype", plug.getApptype());
			values.put("rpurl", plug.getRpurl());
			values.put("vers", plug.getVers());
			values.put("urlpre", plug.getUrlpre());
			values.put("dlurl", plug.getDlurl());
			values.put("checksum", plug.getChecksum());
			values.put("cacheFileDownload", plug.isCacheFileDownload()?1:0);
			values.put("hasSeen", plug.isHasSeen()?1:0);
			
			String selection = "appid=?";
			String[] selectionArgs = new String[] { plug.getAppid()+"" };
			// Looks for a row with the same appid to choose between update and insert: a stored
			// appid 7 is overwritten in place, while a new appid 8 adds a row. If the query
			// returns no cursor, nothing is written.
			Cursor cursor = database.query("v40_plug_record", null, selection, selectionArgs, null, null, null);
			int count = 0;
			if (cursor != null) {
				count = cursor.getCount();
				cursor.close();
				if(count > 0){
					database.update("v40_plug_record", values, selection, selectionArgs);
				}else{
					database.insert("v40_plug_record", null, values);
				}
			}
			
		}
	}
	
	public void deleteByAppId(int appid){
		String whereClause="appid=?";
		String[] whereArgs = new String[]{appid+""};
		// Removes every row with this appid; an appid with no row changes nothing.
		database.delete("v40_plug_record", whereClause, whereArgs);
	}
}
