/*
 * Keeps the tsclient_records bookkeeping table and turns server sync JSON into per-table row
 * changes. Each tsclient_records row ties a local table name to an interface type, a last update
 * time, a flag and an id. saveSyncResponse, for a reply keyed by type, and saveSyncTable, for one
 * table, each pass records through preprocessRecord for table-specific rules. Next, existsByColumn
 * decides between insert and update, and toContentValues maps the fields to local columns. The
 * resulting lists, plus the new tsclient_records times, go to DbOperator.applyChanges in one call.
 * database and context are static, so each new instance replaces them for every instance.
 */
package com.talnodex.sync;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.talnodex.base.http.RequestBuilder;
import com.talnodex.net.RequestParams;
import com.talnodex.data.UserInfo;
import com.talnodex.exreport.file.TextFileWriter;
import com.talnodex.log.Logger;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.util.DateUtils2;
import com.talnodex.util.json.JsonArrayWrapper;
import com.talnodex.util.json.JsonException;
import com.talnodex.util.json.JsonObjectWrapper;
import com.talnodex.util.database.ColumnMapper;
import com.talnodex.util.database.DbOperator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SyncDbTools {

	private static DbOperator database;
	private static Context context;

	public SyncDbTools(Context context) {
		SyncDbTools.database = DbOperator.getInstance(context);
		SyncDbTools.context = context;
	}

	/**
	 * Reads tsclient_records directly rather than through a repository, taking only rows with flag
	 * '1' and leaving out v30_md_customer. Each row's type becomes a key and its lastupdatetime
	 * the value. The cursor is closed in finally, even after a JsonException.
	 */
	public RequestParams buildSyncRequest() {
		RequestBuilder builder = RequestBuilder.create();
		builder.put("type", "initial")
				.put("entCode", UserInfo.getUserInfo().getEntCode());
		JsonObjectWrapper json = new JsonObjectWrapper();
		Cursor cur = null;
		String tableName = "";
		String upTime = "";


		try {
			String sql = "select * from tsclient_records where flag='1' and tablename <> 'v30_md_customer'";
			cur = database.rawQuery(sql);
			if (cur != null) {
				if (cur.getCount() > 0) {
					while (cur.moveToNext()) {
						tableName = cur.getString(cur.getColumnIndex("type"));
						upTime = cur.getString(cur.getColumnIndex("lastupdatetime"));
						json.put(tableName, upTime);
					}
				}
			}
			builder.put("lastUpdateTime", json.toString());

		} catch (JsonException e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}

		return builder.buildUserStr();
	}

	/**
	 * moveToLast means that when several rows share a table name, the last row's time is used. No
	 * row, or a null time, gives "".
	 */
	public String getLastUpdateTime(String tableName) {
		String upTime = "";
		String sql = "select lastupdatetime from tsclient_records where tablename=?";

		Cursor cur = database.rawQueryWithArgs(sql, new String[] { tableName });
		if (cur != null) {
			if (cur.moveToLast()) {
				upTime = cur.getString(cur.getColumnIndex("lastupdatetime"));
				if (upTime == null)
					upTime = "";
			}
			cur.close();
		}
		return upTime;
	}

	/**
	 * Same lookup as getLastUpdateTime, but for the type column. saveSyncTable and
	 * SyncTableCallback use this type to pick clearing rules.
	 */
	public String getRecordType(String tableName) {
		String type = "";
		String sql = "select type from tsclient_records where tablename=?";
		Cursor cur = database.rawQueryWithArgs(sql, new String[] { tableName });
		if (cur != null) {
			if (cur.moveToLast()) {
				type = cur.getString(cur.getColumnIndex("type"));
			}
			if (type == null) {
				type = "";
			}
			cur.close();
		}
		return type;
	}

	/**
	 * Updates the flag of every tsclient_records row with this table name; buildSyncRequest only
	 * sends rows whose flag is '1'.
	 */
	public void setFlag(String tableName, int status) {
		ContentValues val = new ContentValues();
		val.put("flag", status);
		database.update("tsclient_records", val, "tablename=?",
				new String[] { tableName });
	}

	/**********************
	 * 根据不同接口type获取表名
	 ***********************/
	public String getTableNameByType(String type) {
		// Resolves a response key, such as a type used in saveSyncResponse, to its local table. An
		// unknown type gives "", and that "" is then used as the table name.
		String tableUname = "";
		String sql = "select tablename from tsclient_records where type=?";
		Cursor cursor = database.rawQueryWithArgs(sql, new String[] { String.valueOf(type) });
		if (cursor.moveToLast()) {
			tableUname = cursor
					.getString(cursor.getColumnIndex("tablename"));
		}
		if (tableUname == null) {
			tableUname = "";
		}

		cursor.close();

		return tableUname;
	}

	/**********************
	 * 根据表名获取记录id
	 ***********************/
	private String getRecordId(String tableName) {
		// Gives the id of the last tsclient_records row for the table, or "". buildRecordValues
		// uses it to address that row.
		String id = "";
		String sql = "select id from tsclient_records where tablename=?";
		Cursor cursor = database.rawQueryWithArgs(sql, new String[] { String.valueOf(tableName) });
		try {
			if (cursor.moveToLast()) {
				id = cursor.getString(cursor.getColumnIndex("id"));
			}

			if (tableName == null) {
				id = "";
			}
		} finally {
			cursor.close();
		}
		return id;
	}

	public void execSql(String sql) {
		database.execSql(sql);
	}

	/**
	 * Does nothing when the time or type is "". Otherwise it updates every tsclient_records row
	 * that shares the type.
	 */
	public void setLastUpdateTime(String time, String type) {
		if (!"".equals(time) && !"".equals(type) && null != database) {
			ContentValues val = new ContentValues();
			val.put("lastupdatetime", String.valueOf(time));
			database.update("tsclient_records", val, "type=?",
					new String[] { String.valueOf(type) });
		}
	}

	/**
	 * Empties the whole local table and sets its stored time to "0". getLastUpdateTime then
	 * returns "0" for the table.
	 */
	public void resetTableSyncTime(String tableName) {
		if (null != SyncDbTools.database) {
			SyncDbTools.database.delete(tableName,null,null);
			ContentValues val = new ContentValues();
			val.put("lastupdatetime", "0");
			SyncDbTools.database.update("tsclient_records", val, "tablename=?",
					new String[] { String.valueOf(tableName) });
		}
	}

	/**
	 * Only for v43_task_manager_tb: the object-shaped data, holding createArr and receiveArr, is
	 * flattened into one array that replaces "data". For example,
	 * {"createArr":[{"code":"A"}],"receiveArr":[{"code":"B"}]} becomes
	 * [{"code":"A","type":"0","actionType":"1","id":"A"},{"code":"B","type":"1","actionType":"1","id":"B"}].
	 * If neither list is present, "data" becomes an empty array. It must run before saveSyncTable
	 * reads "data" as an array.
	 */
	public void normalizeTaskManagerData(String tableName, JsonObjectWrapper json){
		if(tableName.equals("v43_task_manager_tb")&&json.has("data")){
			try{
				JsonObjectWrapper dataJson = json.getJsonObject("data");
				JsonArrayWrapper array = new JsonArrayWrapper();
				JsonArrayWrapper createArr = null;
				if(dataJson.has("createArr")){
					createArr = dataJson.getJsonArray("createArr");
				}
				JsonArrayWrapper receiveArr = null;
				if(dataJson.has("receiveArr")){
					receiveArr = dataJson.getJsonArray("receiveArr");
				}

				if(null != createArr){
					dataJson.remove("createArr");
					for(int i=0;i<createArr.length();i++){
						JsonObjectWrapper item = createArr.getJsonObject(i);
						item.put("type", "0");
						item.put("actionType", "1");
						item.put("id", item.get("code").toString());
						array.put(item);
					}
				}

				if(null != receiveArr){
					dataJson.remove("receiveArr");
					for(int i=0;i<receiveArr.length();i++){
						JsonObjectWrapper item = receiveArr.getJsonObject(i);
						item.put("type", "1");
						item.put("actionType", "1");
						item.put("id",item.get("code").toString());
						array.put(item);
					}
				}

				json.remove("data");
				json.put("data", array);
			}catch(JsonException e){
				e.printStackTrace();
			}
		}
	}

	/*****************************************************************************************
	 * 保存数据
	 * 
	 *****************************************************************************************/
	public void saveSyncResponse(JsonObjectWrapper json) {

		// Each top-level key is an interface type, and each value is an object holding
		// lastUpdateTime and a data array. Changes are grouped per local table into syncMap.
		// Because the map is keyed by table name, two types that resolve to the same table leave
		// only the later one's changes.
		Iterator<String> iterator = json.keys();
		Map<String, HashMap<String, ArrayList<ContentValues>>> syncMap = new HashMap<String, HashMap<String, ArrayList<ContentValues>>>();

		ArrayList<ContentValues> tsRecordList = new ArrayList<ContentValues>();
		HashMap<String, ArrayList<ContentValues>> recordTableMap = new HashMap<String, ArrayList<ContentValues>>();

		while (iterator.hasNext()) {
			String key = iterator.next();
			JsonObjectWrapper json1;
			try {
				if (!json.has(key)){
					continue;
				}
				json1 = json.getJsonObject(key);
			} catch (JsonException e) {
				e.printStackTrace();
				continue;
			}

			String tableName = getTableNameByType(key);

			if (tableName.equals("ixnofen_report_location_tb")) {
				// These two tables also get their raw JSON written to a text file before any
				// parsing.
				TextFileWriter.writeTextFile(tableName, json1.toString());
			}

			if (tableName.equals("v30_md_organization")) {
				TextFileWriter.writeTextFile(tableName, json1.toString());

			}

			if (tableName.equals("v30_md_customer")) {
				Logger.info("CustomerTest", json1.toString());
			}

			String lastUpTime = "";
			try {
				// lastUpTime is read before the data check. The continue below also skips the
				// tsclient_records update at the end of the loop, so a section with null data
				// leaves its stored time unchanged.
				if (!json1.isNull("lastUpdateTime")) {
					lastUpTime = json1.get("lastUpdateTime").toString();
				}
				if (json1.isNull("data")) {
					continue;
				}
				JsonArrayWrapper dataArray = json1.getJsonArray("data");
				if (dataArray.length() < 0) {
					continue;
				}
				// For these keys the table is emptied right away, before buildSyncMap.
				// existsByColumn then finds no rows, so every record with action 1 or 2 becomes an
				// insert.
				if(null!=key&&(key.equals("layersInfo")||key.equals("visitPlan")||key.equals("uSyncOrganization")||key.equals("locationWeek")||
						key.equals("greyPointRate")||key.equals("locationMonth")||
						key.equals("locationToday")||key.equals("v40ReportLocation")||key.equals("visitYesterday")||key.equals("visitWeek")||
						key.equals("visitMonth")||key.equals("visitRate")||key.equals("visitAverageV40")||
						key.equals("v40CustRptService")||key.equals("V40CustRptMonthIncrseaseService")||
						key.equals("syncEmplInfo")||key.equals("syncSuperOrgsInfo")||key.equals("syncCustomeFollowRef")||key.equals("syncCustomeTopRef"))){
					database.delete(tableName, null, null);
				}
				Logger.info("SyncDbTools", "exeSyncTable data type="+key+" length="+dataArray.length());
				HashMap<String, ArrayList<ContentValues>> contentValuesMap = buildSyncMap(
						tableName, dataArray, lastUpTime);
				syncMap.put(tableName, contentValuesMap);
				// This delete runs after buildSyncMap, so the insert or update choice for these
				// types was made against the rows that existed before clearing.
				if(null!=key&&(key.equals("planVisit")||key.equals("v43PromotionExecuteList"))){
					database.delete(tableName,null, null);
				}
			} catch (JsonException e) {
				e.printStackTrace();
			}

			// The stored time is queued only when the section carries lastUpdateTime. It is still
			// queued if a JsonException was caught above after that time was read.
			if (!json1.isNull("lastUpdateTime")) {
				ContentValues cv_re = buildRecordValues(tableName, lastUpTime);
				tsRecordList.add(cv_re);
			}

		}
		// tsclient_records rows go in the "2" slot, the same slot buildSyncMap uses for updates,
		// and each is addressed by its "id".
		recordTableMap.put("2", tsRecordList);
		syncMap.put("tsclient_records", recordTableMap);
		// syncMap always holds the tsclient_records entry at this point, so applyChanges runs even
		// when no table data was collected.
		if (syncMap.size() > 0) {
			database.applyChanges(syncMap);
		}
	}

	/**
	 * Single-table form of saveSyncResponse. The table name comes from the caller, and type is the
	 * interface type that chooses which full clears apply. A JsonException stops collecting, but
	 * whatever reached syncMap, at least the tsclient_records entry, is still applied.
	 */
	public void saveSyncTable(JsonObjectWrapper json, String tableName, String type) {
		Logger.info("SyncDbTools", "exeSyncTable type:" + type + " json : " + json);
		Map<String, HashMap<String, ArrayList<ContentValues>>> syncMap = new HashMap<String, HashMap<String, ArrayList<ContentValues>>>();

		ArrayList<ContentValues> tsRecordList = new ArrayList<ContentValues>();
		HashMap<String, ArrayList<ContentValues>> recordTableMap = new HashMap<String, ArrayList<ContentValues>>();

		try {
			if (json.isNull("data")) {
				// A null data field returns before anything is written, including the
				// tsclient_records time.
				return;
			}

			normalizeTaskManagerData(tableName,json);

			JsonArrayWrapper dataArray = json.getJsonArray("data");
			if (dataArray.length() < 0) {
				return;
			}

			String upTime = "";
			if (json.has("lastUpdateTime")) {
				upTime = json.get("lastUpdateTime").toString();
			}

			// This list leaves out layersInfo, visitYesterday, visitWeek, visitMonth and
			// visitRate, which saveSyncResponse does clear. A change to one list does not carry
			// over to the other.
			if(null!=type&&(type.equals("visitPlan")||
					type.equals("uSyncOrganization")||type.equals("locationWeek")||type.equals("locationMonth")||type.equals("locationToday")
					||type.equals("greyPointRate")||type.equals("v40ReportLocation")||type.equals("syncEmplInfo")||type.equals("visitAverageV40")||
					type.equals("v40CustRptService")||type.equals("V40CustRptMonthIncrseaseService")||type.equals("syncSuperOrgsInfo")||type.equals("syncCustomeFollowRef")||type.equals("syncCustomeTopRef"))){
				database.delete(tableName, null, null);
			}
			HashMap<String, ArrayList<ContentValues>> contentValuesMap = buildSyncMap(tableName, dataArray, upTime);
			syncMap.put(tableName, contentValuesMap);
			if(null!=type&&(type.equals("planVisit")||type.equals("v43PromotionExecuteList"))){
				database.delete(tableName,null, null);
			}

			if (!json.isNull("lastUpdateTime")) {
				ContentValues cv_re = buildRecordValues(tableName, upTime);
				tsRecordList.add(cv_re);
			}

		} catch (JsonException e) {
			Logger.debug("Test", Log.getStackTraceString(e));
		}

		recordTableMap.put("2", tsRecordList);
		syncMap.put("tsclient_records", recordTableMap);

		if (syncMap.size() > 0) {
			database.applyChanges(syncMap);
		}
	}

	/**
	 * The table and column names are written into the SQL text, and only the value is a bound
	 * argument. Any matching row gives true.
	 */
	public boolean recordExists(String tableName, String key, String value) {
		String sql = "select * from " + tableName + " where " + key + "=?";
		Cursor cursor = database.rawQueryWithArgs(sql, new String[] { String.valueOf(value) });
		if (cursor != null && cursor.getCount() > 0) {
			cursor.close();
			return true;
		} else {
			if (cursor != null) {
				cursor.close();
			}
			return false;
		}
	}

	//如果id存在则返回true
	public boolean existsByColumn(JsonObjectWrapper json, String tableName, String column) {
		// Always false for the call plan and visit plan tables. For them, actions 1 and 2
		// therefore always insert, and actions 3 and other codes drop the record. A missing column
		// that raises JsonException leaves value as "", and "" is what gets queried.
		String ixnofen_callplan_tb = "ixnofen_callplan_tb";
		String ixnofen_visitplans_tb = "ixnofen_visitplans_tb";
		if(ixnofen_callplan_tb.equals(tableName)||ixnofen_visitplans_tb.equals(tableName)){
			return false;
		}
		String value = "";
		try {
			value = json.get(column).toString();
		} catch (JsonException e) {
			e.printStackTrace();
		}
		String sql = "select * from " + tableName + " where " + column + "=?";
		Cursor cursor = database.rawQueryWithArgs(sql, new String[] { value });
		if (cursor != null && cursor.getCount() > 0) {
			cursor.close();
			return true;
		} else {
			if (cursor != null) {
				cursor.close();
			}
			return false;
		}
	}

	/**
	 * Computed as rows / pageSize + 1. For example, 40 rows at 20 per page gives 3, 39 rows gives
	 * 2, and 0 rows gives 1. A pageSize of zero throws ArithmeticException.
	 */
	public int getPageCount(int pageSize) {
		Cursor c = database.query("v30_md_customer",null, null, null, null,null,null);
		if (c != null){
			int count = c.getCount();
			Logger.debug("Test", "------current customer count: " + count);
			int pageCount = count / pageSize + 1;
			c.close();
			return pageCount;
		}else {
			return 1;
		}
	}


	/**
	 * Reads isexcute from the first local row with this id, defaulting to "2" when there is none.
	 * Any other value causes the local row to be deleted here, before the server row is queued, so
	 * the local state is carried over once.
	 */
	private String consumeProExecuteState(String id){
		String state = "2";
		String sql = "select * from " + "ixnofen_proexecute_tb" + " where id" + " =?";
		Cursor cursor = database.rawQueryWithArgs(sql, new String[] { String.valueOf(id) });
		if (cursor != null && cursor.getCount() > 0){
			if (cursor.moveToNext()) {
				state = cursor.getString(cursor.getColumnIndex("isexcute"));
			}
		}
		if (cursor != null){
			cursor.close();
		}

		if (!"2".equals(state)) {
			database.delete("ixnofen_proexecute_tb", "id=?", new String[] { String.valueOf(id) });
		}

		return state;
	}
	
	/**
	 * Takes is_visit from the first local row with this code, defaulting to "2". The row is then
	 * deleted by _id whenever it was found, whatever its is_visit value, so the server row can
	 * replace it.
	 */
	private String consumeCallPlanVisit(String code){
		long id = -1;
		String visit = "2";
		String sql = "select * from " + "ixnofen_callplan_tb" + " where code" + " =?";
		Cursor cursor = database.rawQueryWithArgs(sql, new String[] { String.valueOf(code) });
		if (cursor != null && cursor.getCount() > 0){
			if (cursor.moveToNext()) {
				visit = cursor.getString(cursor.getColumnIndex("is_visit"));
				id = cursor.getLong(cursor.getColumnIndex("_id"));
			}
		}
		if (cursor != null){
			cursor.close();
		}

		if (id != -1) {
			String sql1 = "delete from " + "ixnofen_callplan_tb" + " where _id" + "=" + id;
			database.execSql(sql1);
		}

		return visit;
	}

	/**
	 * Builds the tsclient_records change for one table: the new time, plus the id that identifies
	 * the row to update.
	 */
	private ContentValues buildRecordValues(String tableName, String lastUpTime) {
		ContentValues cv_re = new ContentValues();
		cv_re.put("lastUpdateTime", lastUpTime);
		cv_re.put("id", getRecordId(tableName));
		return cv_re;
	}

	/**
	 * Returns insert, update and delete lists under the keys "1", "2" and "3". A record without
	 * actionType is inserted as long as preprocessRecord does not drop it. Actions "1" and "2"
	 * both update when the id exists and insert otherwise. Action "3" deletes only an existing id.
	 * Any other code only updates an existing row, matched by code for customers and by id for
	 * everything else. A JsonException skips just that record.
	 */
	private HashMap<String, ArrayList<ContentValues>> buildSyncMap(String tableName, JsonArrayWrapper dataArray, String lastUpTime) {
		HashMap<String, ArrayList<ContentValues>> contentValuesMap = new HashMap<String, ArrayList<ContentValues>>();
		ArrayList<ContentValues> insertContentValuesList = new ArrayList<ContentValues>();
		ArrayList<ContentValues> updateContentValuesList = new ArrayList<ContentValues>();
		ArrayList<ContentValues> delContentValuesList = new ArrayList<ContentValues>();
		for (int j = 0; j < dataArray.length(); j++) {
			try {
				JsonObjectWrapper obj = dataArray.getJsonObject(j);
				if(tableName.equals("v30_md_customer")){
					Logger.debug("TestCustomer", "action: "+obj.toString());
				}

				JsonObjectWrapper newObj;
				// The empty action string reaches preprocessRecord, so a customer sent without
				// actionType gets status "0".
				if(!obj.has("actionType")){
					newObj = preprocessRecord(tableName, obj,
							lastUpTime, "");
					if (newObj != null) {
						insertContentValuesList.add(toContentValues(tableName,newObj));
					}
				}else{
					String actionType = obj.getString("actionType");
					// actionType is taken out before preprocessing, so it is not passed on to
					// toContentValues as a field.
					obj.remove("actionType");
					newObj = preprocessRecord(tableName, obj,
								lastUpTime, actionType);
					if (newObj == null) {
						continue;
					}
					if (actionType.equals("1")) {// 新建
						boolean idExists = existsByColumn(newObj, tableName, "id");
						if (idExists) {// 如果已经存在, 则更新
							updateContentValuesList
									.add(toContentValues(tableName,newObj));
						} else {// 否则新增
							insertContentValuesList
									.add(toContentValues(tableName,newObj));
						}
					} else if (actionType.equals("2")) {// 修改
						boolean idExists = existsByColumn(newObj, tableName, "id");
						
						if (idExists) {// 如果已经存在, 则更新
							updateContentValuesList
									.add(toContentValues(tableName,newObj));
						} else {// 否则新增
							insertContentValuesList
									.add(toContentValues(tableName,newObj));
						}
					} else if (actionType.equals("3")) {// 删除
						boolean idExists = existsByColumn(newObj, tableName, "id");
						if (idExists) {
							delContentValuesList
									.add(toContentValues(tableName,newObj));
						}
					} else {
						if(tableName.equals("v30_md_customer")){
							// 客户按编号判断记录是否存在
							boolean codeExists = existsByColumn(newObj, tableName, "code");
							if (codeExists) {
								updateContentValuesList.add(toContentValues(tableName,newObj));
							}
						} else {
							boolean idExists = existsByColumn(newObj, tableName, "id");
							if (idExists) {
								updateContentValuesList.add(toContentValues(tableName, newObj));
							}
						}
					}
				}


			} catch (JsonException e) {
				e.printStackTrace();
			}
		}
		contentValuesMap.put("1",
				insertContentValuesList);
		contentValuesMap.put("2",
				updateContentValuesList);
		contentValuesMap.put("3",
				delContentValuesList);
		return contentValuesMap;
	}

	/**
	 * Applies per-table rules to one incoming record before it is stored. It may add fields,
	 * change them, clear the whole table, or return null, which makes buildSyncMap drop the
	 * record. The table's stored time is read first, because two of the rules depend on it.
	 */
	private JsonObjectWrapper preprocessRecord(String tableName, JsonObjectWrapper newObj, String lastUpTime, String actionType) {
		String recordTime = getLastUpdateTime(tableName);
		if (tableName.equals("ixnofen_callplan_tb")) {
			// The local is_visit is carried over only when the stored time equals the response
			// time. Returning "2" means nothing is carried, either because no row was found or
			// because the row held "2".
			if (recordTime.equals(lastUpTime)) {
				try {
					String visit = consumeCallPlanVisit(newObj.getString("code"));
					if (!visit.equals("2"))
						newObj.put("is_visit", visit);
				} catch (JsonException e) {
					e.printStackTrace();
				}
			}
		}else if (tableName.equals("ixnofen_proexecute_tb")) {
			// 记录时间晚于今天开始时，沿用本地已处理的执行状态
			long recordTimeDb = 0L;
			// The stored time is parsed as epoch milliseconds, and an empty value counts as 0.
			// Only a time after the start of today carries over the local isexcute.
			if(!TextUtils.isEmpty(recordTime)){
				recordTimeDb = Long.parseLong(recordTime);
			}
			long todayTime = DateFormatHelper.getTodayStartMillis();
			if (recordTimeDb > todayTime) {
				try {
					String jsonId = newObj.getString("id");
					String state = consumeProExecuteState(jsonId);
					if (!state.equals("2")) {
						newObj.put("isexcute", state);
					}
				} catch (JsonException e) {
					e.printStackTrace();
				}
			}
		}else if (tableName.equals("v30_md_customer")) {// 客户
			try {
				// Action "4" marks the customer with status "1"; every other action, including
				// none, gives "0".
				if (actionType.equals("4")) {
					newObj.put("status", "1");
				}else{
					newObj.put("status", "0");
				}
			} catch (JsonException e) {
				e.printStackTrace();
			}
		}else if (tableName.equals("ixnofen_visitplans_tb") || tableName.equals("t_layers")) {// 清空旧数据
			// This runs once per record, but rows are only written later by applyChanges. The
			// repeated deletes therefore clear only previously stored rows, not the batch being
			// built.
			database.delete(tableName, null, null);
		}else if(tableName.equals("ixnofen_config_tb")){// 系统参数
			database.delete(tableName, null, null);
			try {
				// The nested value object is stored as its JSON text, because a content value
				// cannot hold an object.
				String value = newObj.getJsonObject("value").toString();
				newObj.put("value", value);
			} catch (JsonException e) {
				e.printStackTrace();
			}
		}else if(tableName.equals("ixnofen_notice_tb")){// 处理公告
			// noticeSendTime arrives as milliseconds and is replaced by the text from
			// DateUtils2.formatTimestamp. A notice whose code already exists locally is dropped. A
			// missing code queries "".
			if (newObj.has("noticeSendTime")) {
				try {
					String time = newObj.get("noticeSendTime").toString();
					newObj.remove("noticeSendTime");
					time = DateUtils2.formatTimestamp(Long.valueOf(time));
					newObj.put("noticeSendTime", time);
					
				} catch (JsonException e) {
					e.printStackTrace();
				}
				
			}
			String code = "";
			if (newObj.has("code")) {
				try {
					code = newObj.getString("code");
				} catch (JsonException e) {
					e.printStackTrace();
				}
			}
			
			if(recordExists(tableName,"code", code)){
				newObj = null;
			}
		}else if(tableName.equals("v40_customer_info")){// 处理id值
			try {
				if(newObj.has("customerCode")){
					// For this table the id is copied from customerCode, so existsByColumn on "id"
					// matches customers by their code.
					newObj.put("id",newObj.get("customerCode").toString());
				}
			} catch (JsonException e) {
				e.printStackTrace();
			}
		}else if(tableName.equals("v30_ref_customer_employee")) {
			try {
				// The id is the two codes joined with no separator, so employee "E1" and customer
				// "C9" give "E1C9". If either field is missing, the id is left unset and the
				// record is still returned.
				newObj.put("id", newObj.get("EMPLOYEE_CODE").toString() + newObj.get("CUSTOMER_CODE").toString());
			} catch (JsonException e) {
				Logger.error("Test", Log.getStackTraceString(e));
			}
		}
		return newObj;
	}

	/**
	 * Each field is copied as text. geo keeps its own name and turns an empty value into "-1".
	 * Every other field goes through ColumnMapper, and fields with no mapped column are dropped.
	 */
	private ContentValues toContentValues(String tableName, JsonObjectWrapper obj) {
		ContentValues cv = new ContentValues();
		Iterator<String> childKeys = obj.keys();
		String childKey = "";
		while (childKeys.hasNext()) {
			childKey = childKeys.next();
			try {
				if ("geo".equals(childKey)) {
					String tmp = obj.getString(childKey);
					if(null==tmp||"".equals(tmp)){
						cv.put(childKey, "-1");
					}else{
						cv.put(childKey, obj.getString(childKey));
					}
				} else {
					String localKey = ColumnMapper.getInstance().mapColumn(tableName, childKey);
					if (null != localKey && !"".equals(localKey)) {
						String value = obj.get(childKey).toString();
						cv.put(localKey, value);
					}
				}
			} catch (JsonException e) {
				e.printStackTrace();
			}
		}
		return cv;
	}

}
