/*
 * Reads and writes photo-message data in two tables: a header table holding a customer's name and
 * code per _id, and a detail table whose rows point back to it through photo_msg_id. Each query
 * opens a cursor, copies what it needs and closes it before returning.
 */
package com.talnodex.userdefined.photoupload;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.talnodex.util.database.DbOperator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PhotoMessageDao {
	 
	private DbOperator database;	
	public PhotoMessageDao(Context context) {
		database = DbOperator.getInstance(context);
	}
	/**
	 * The ContentValues are passed straight through, so callers must use the column names the
	 * queries below read.
	 */
	public long insertPhotoMessage(ContentValues values){
		return database.insert("ixnofen_photoMessage_tb", null, values);
	}
	
	public long insertPhotoDetail(ContentValues values){
		return database.insert("ixnofen_photoMessage_tb_dl", null, values);
	}
	
	/**
	 * msgId is the _id of a ixnofen_photoMessage_tb row and is joined into the SQL as a number; the
	 * result is an empty string when no row matches.
	 */
	public String getCustomerName(long msgId){
		String customerName="";
		String select_sql="select name from ixnofen_photoMessage_tb where _id ="+msgId;
        Cursor cursor=database.rawQuery(select_sql);
        // The while loop overwrites on each row, so if several rows matched, the last one's value
        // would be returned.
        if(cursor!=null&&cursor.getCount()>0){
        	while(cursor.moveToNext()){
        		customerName=cursor.getString(cursor.getColumnIndex("name"));
        	}
        }
        if(cursor != null)
			cursor.close();
        return customerName;
	}
	
	/**
	 * Works like getCustomerName on the code column; it returns an empty string when no row
	 * matches.
	 */
	public String getCustomerCode(long msgId){
		String customerCode="";
	    String select_sql="select code from ixnofen_photoMessage_tb where _id ="+msgId;
	    Cursor cursor=database.rawQuery(select_sql);
	    if(cursor!=null&&cursor.getCount()>0){
	        while(cursor.moveToNext()){
	        	customerCode=cursor.getString(cursor.getColumnIndex("code"));
	        }
	    }
	    if(cursor != null)
			cursor.close();
	    return customerCode;

	}
	
	/**
	 * Builds one map per detail row with the keys description, picPath, picName, category and
	 * categoryName. When no row matches it returns an empty list, never null.
	 */
	public ArrayList<Map<String,Object>> getPhotoDetails(long msgId){
		ArrayList<Map<String,Object>> aim = new ArrayList<Map<String,Object>>();
		String select_sql="select * from ixnofen_photoMessage_tb_dl where photo_msg_id ="+msgId;
        Cursor cursor=database.rawQuery(select_sql);
        if(cursor!=null&&cursor.getCount()>0){
			while(cursor.moveToNext()){
				Map<String,Object> map = new HashMap<String,Object>();
				map.put("description", cursor.getString(cursor.getColumnIndex("description")));
				map.put("picPath", cursor.getString(cursor.getColumnIndex("picPath")));
				map.put("picName", cursor.getString(cursor.getColumnIndex("picName")));
				map.put("category", cursor.getString(cursor.getColumnIndex("category")));
				map.put("categoryName", cursor.getString(cursor.getColumnIndex("categoryName")));
				aim.add(map);
			}
		}
        if(cursor != null)
			cursor.close();
		return aim;	
	}

}
