/*
 * Caches brief customer lists per city for one visit status, grouped by level code in memory and
 * mirrored in a local table through DbOperator. Server results enter through
 * addBriefCityCustomerList, which records a per-city CityInfoStatus, rebuilds the groups and
 * replaces that city's stored rows for the current status. loadFromDb reads those rows back the
 * same way. needRequestCityInfo and needLoadFromDb read the per-city status map to decide whether
 * the server or the database must be asked. setStatus must be called before saving or loading,
 * since both use status.ordinal(). dataChanged is raised whenever groups are rebuilt, and callers
 * reset it.
 */
package com.talnodex.customer.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Point;

import com.talnodex.StringResources;
import com.talnodex.log.Logger;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.database.DbOperator;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 按城市缓存客户简要信息，并按级别分组
 */
public class CityCustomerInfos {
	private static final String TAG="CityCustomerInfos";
	//保存已巡访/未巡访
	private BriefCustomerInfo.CustomerStatus status;
	private Map<String,CityInfoStatus> existCityInfoIdMap=new HashMap<String,CityInfoStatus>();
	private static final String tableName="city_customer_info";
	/**
	 * volatile, so a flag raised here is seen by another thread that polls isDataChanged.
	 */
	private volatile boolean dataChanged=false;
	public void setDataChanged(boolean dataChanged) {
		this.dataChanged = dataChanged;
	}

	public boolean isDataChanged() {
		return dataChanged;
	}

	public void setStatus(BriefCustomerInfo.CustomerStatus status) {
		this.status = status;
	}
	private DbOperator db;
	private Context context;
	public CityCustomerInfos(Context context){
		this.context=context;
	}
	//保存当前status下level对应的客户
	private  Map<String,List<BriefCustomerInfo>> levelCodeToCustomerInfoListMap=new HashMap<String,List<BriefCustomerInfo>>();
	/**
	 * The key is a level code, or the all-levels string resource. The returned list is the live
	 * cached list spanning every city. It is null for a level never seen, and empty after its
	 * customers were cleared.
	 */
	public List<BriefCustomerInfo> getBriefCustomerInfo(String id) {
			return levelCodeToCustomerInfoListMap.get(id);
		
	}
	/**
	 * 判断是否需要再次请求
	 * @param id 城市id
	 */
	public boolean needRequestCityInfo(String id){
		boolean need=true;
		if(!existCityInfoIdMap.containsKey(id)){
		}
		// get yields null for an unknown city, which keeps need true. Cities marked LOADED_FROM_DB
		// or NOT_EXIST_IN_DB also still return true, so a database hit does not stop a server
		// request.
		CityInfoStatus s=existCityInfoIdMap.get(id);
		if(s==CityInfoStatus.LOADED_FROM_SERVER||s==CityInfoStatus.NOT_EXIST_IN_SERVER){
			need=false;
		}
		Logger.info(TAG, "needRequestCityInfo id:"+id+" "+need);
		return need;
	}
	/**
	 * 判断是否需要从本地再次加载数据
	 * @param id
	 */
	public boolean needLoadFromDb(String id){
		boolean need=true;
		// Any recorded status blocks reloading, including NOT_EXIST_IN_DB and both server states.
		if(existCityInfoIdMap.containsKey(id)){
			need=false;
		}
		return need;
	}
	/**
	 * 获取需要再次请求的城市id列表
	 * @param ids 城市需要请求的id列表
	 */
	public List<String> getNeedRequestCityInfoIdList(List<String> ids){
		// Keeps the input order of ids, and duplicates in ids are kept as duplicates.
		List<String> needRequestCityInfoIdList=new ArrayList<>();
		for(String id:ids){
			if(needRequestCityInfo(id)){
				needRequestCityInfoIdList.add(id);
			}
		}
		return needRequestCityInfoIdList;
	}
	
	/**
	 * 添加一个城市的所有客户
	 * @param id
	 * @param briefCustomerInfoList
	 */
	public void addBriefCityCustomerList(String id,List<BriefCustomerInfo> briefCustomerInfoList){
		//mark whether this city has customers on server
		Logger.info(TAG, "addBriefCityCustomerList id="+id+" status="+status);
		// A null or empty list marks the city as absent on the server, so needRequestCityInfo
		// stops asking for it.
		if(briefCustomerInfoList==null||briefCustomerInfoList.isEmpty()){
			setCityInfoStatus(id, CityInfoStatus.NOT_EXIST_IN_SERVER);
		}else{
			setCityInfoStatus(id, CityInfoStatus.LOADED_FROM_SERVER);
		}
		// Grouping happens before saving, and both use the status field, not each entry's own
		// status, to pick what is kept.
		setCityCustomerInfoList(id, briefCustomerInfoList);
		//we should save into database
		saveToDataBase(id, status, briefCustomerInfoList);
	}
	public void setCityInfoStatus(String id,CityInfoStatus status){
		Logger.info(TAG, "setCityInfoStatus,id="+id+"status:"+status);
		existCityInfoIdMap.put(id, status);
	}
	/**
	 * 将所有的客户信息保存在数据库中
	 * @param id 城市id
	 * @param status
	 * @param briefCustomerInfoList 客户信息列表
	 */
	public void saveToDataBase(String id,BriefCustomerInfo.CustomerStatus status,List<BriefCustomerInfo> briefCustomerInfoList){
		//将哪代表当前的status的本地数据提前删除掉
		createDbIfNesessary();
		Logger.info(TAG, "saveToDataBase:id"+id+",status:"+status);
		// Old rows for this city and status are deleted first, so repeated saves replace rows
		// instead of adding to them. An empty list therefore just clears them.
		String selection="clientCityId=? and status=?";
		String s=String.valueOf(status.ordinal());
		String[] selectionArgs=new String[]{id,s};
		db.delete(tableName, selection, selectionArgs);
		//将其做同意转换，将所有的数据转换成contentvalues，然后插入到数据库中
		if(briefCustomerInfoList==null||briefCustomerInfoList.isEmpty()){
			//空数据就不要存了
		}else{
			// Inserted rows take clientCityId and status from each entry, not from the id and
			// status arguments used for the delete.
			saveListToDatabase(briefCustomerInfoList);
		}
	}
	private void saveListToDatabase(List<BriefCustomerInfo> briefCustomerInfos){
		// applyChanges receives table name mapped to a single inner key "1" that holds every row
		// as one list.
		Map<String,HashMap<String,ArrayList<ContentValues>>> valuesMap=new HashMap<>();
		HashMap<String,ArrayList<ContentValues>> sqliteToValuesMap=new HashMap<String, ArrayList<ContentValues>>();
		ArrayList<ContentValues> list=new ArrayList<>();
		sqliteToValuesMap.put("1", list);
		for(BriefCustomerInfo e:briefCustomerInfos){
			ContentValues values=new ContentValues();
			values.putNull("id");
			values.put("name", e.name);
			values.put("code", e.code);
			values.put("poiId", e.poiId);
			values.put("latlon", e.latlon);
			values.put("levelCode", e.levelCode);
			values.put("typeCode", e.typeCode);
			values.put("clientCityId", e.clientCityId);
			values.put("status", e.status.ordinal());
			list.add(values);
		}
		valuesMap.put(tableName, sqliteToValuesMap);
		db.applyChanges(valuesMap);
	}
	public void loadFromDb(final String clientCityId){
		Logger.info(TAG, "loadFromDb:id"+clientCityId);
		ArrayList<BriefCustomerInfo> list=new ArrayList<BriefCustomerInfo>();
		createDbIfNesessary();
		String selection="clientCityId=? and status=?";
		// Selects by the same city id and status ordinal that saveToDataBase deletes and writes
		// under.
		String s=String.valueOf(status.ordinal());
		String[] selectionArgs=new String[]{clientCityId,s};
		Cursor c=db.query(tableName, null, selection, selectionArgs, null, null, null);
		if(c!=null){
			while(c.moveToNext()){
				String name=c.getString(c.getColumnIndex("name"));
				String code=c.getString(c.getColumnIndex("code"));
				String poiId=c.getString(c.getColumnIndex("poiId"));
				String latlon=c.getString(c.getColumnIndex("latlon"));
				String levelCode=c.getString(c.getColumnIndex("levelCode"));
				// An empty level code is replaced by the unassigned-level string resource, so such
				// customers group under the same key as the last entry
				// CustomerDictProvider.getLevelDicts adds.
				if(DensityUtil2.isEmpty(levelCode)){
					levelCode=StringResources.getString(R.string.weifenji);
				}
				String typeCode=c.getString(c.getColumnIndex("typeCode"));
				BriefCustomerInfo e=new BriefCustomerInfo();
				e.clientCityId=clientCityId;
				e.code=code;
				String strLatlon[]=latlon.split(",");
				// When latlon does not split into exactly two parts, latlonPoint and latlon stay
				// null on the entry.
				if(strLatlon!=null&&strLatlon.length==2){
					int x=(int)(Float.valueOf(strLatlon[0])*1E5);
					int y=(int)(Float.valueOf(strLatlon[1])*1E5);
					e.latlonPoint=new Point(x, y);
					e.latlon=latlon;
				}
				e.levelCode=levelCode;
				e.name=name;
				e.poiId=poiId;
				e.status=status;
				e.typeCode=typeCode;
				list.add(e);
			}
			c.close();
			// No rows gives NOT_EXIST_IN_DB, which stops further database loads but not server
			// requests. If the cursor is null, no status is recorded, and needLoadFromDb stays
			// true.
			if(list.size()>0){
				setCityCustomerInfoList(clientCityId, list);
				//mark now we have loaded this city id's info from dbs,and now data has been load
				setCityInfoStatus(clientCityId, CityInfoStatus.LOADED_FROM_DB);
			}else{
				setCityInfoStatus(clientCityId, CityInfoStatus.NOT_EXIST_IN_DB);
			}
		}
	}
	/**
	 * First removes this city's entries from every group. Then each entry whose status matches the
	 * current status is added both to its level's list and to the all-levels list. For example,
	 * two level-A customers give A two entries and the all-levels list two entries; entries with
	 * another status are skipped.
	 */
	private void setCityCustomerInfoList(String id,List<BriefCustomerInfo> briefCustomerInfoList){
		//clear the origin city info
		clearBriefCustomerInfoIfNesessary(id);
		//mark the data has been change
		dataChanged=true;
		//集合转换
		//将当前status的所有数据转换成集合，key是levelCode，list是该级别的所有客户附加信息
		if(briefCustomerInfoList!=null){
			for(BriefCustomerInfo e:briefCustomerInfoList){
				if(e.status!=status){
					continue;
				}
				String levelCode=e.levelCode;
				List<BriefCustomerInfo> list=levelCodeToCustomerInfoListMap.get(levelCode);
				if(list==null){
					list=new ArrayList<>();
					levelCodeToCustomerInfoListMap.put(levelCode, list);
				}
				list.add(e);
				//聚合在“全部”下面
				String level=StringResources.getString(R.string.quanbu);
				List<BriefCustomerInfo> list2=levelCodeToCustomerInfoListMap.get(level);
				if(list2==null){
					list2=new ArrayList<>();
					levelCodeToCustomerInfoListMap.put(level, list2);
				}
				list2.add(e);
			}
		}
	
	}
	/**
	 * The database handle is fetched lazily on first save or load and then reused.
	 */
	private void createDbIfNesessary(){
		if(db==null){
			db=DbOperator.getInstance(context);
		}
	}
	private void clearBriefCustomerInfoIfNesessary(String id) {
		// Lists emptied here stay in the map, which is why a level can later map to an empty list.
		for(List<BriefCustomerInfo> e : levelCodeToCustomerInfoListMap.values()){
			for(Iterator<BriefCustomerInfo> it=e.iterator();it.hasNext();){
				BriefCustomerInfo b=it.next();
				if(b.clientCityId.equals(id)){
					it.remove();
				}
			}
		}
	}

	/**
	 * 从server请求完之后，缓存store数据的状态
	 */
	public enum CityInfoStatus {
		/**
		 * The two server states stop further requests. Any of the four stops reloading from the
		 * database.
		 */
		LOADED_FROM_SERVER,LOADED_FROM_DB,NOT_EXIST_IN_SERVER,NOT_EXIST_IN_DB
	}
}
