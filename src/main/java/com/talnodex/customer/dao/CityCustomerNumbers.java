/*
 * Keeps per-city customer counts for one CustomerStatus, grouped by level code, and mirrors them
 * in the city_customer_number table. Callers check needLoadFromDb and needRequestFromServer
 * against dataStatus to choose a source. loadFromDb reads the stored rows for this status.
 * addCityCustomerNumberList takes server rows, rebuilds the map and rewrites the table. Both paths
 * go through setCityCustomerNumberList, which regroups the rows by levelCode, adds one summed
 * entry per city under the R.string.quanbu key, and sets dataChanged. The DbOperator is fetched
 * lazily on first database use.
 */
package com.talnodex.customer.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.talnodex.StringResources;
import com.talnodex.customer.dao.BriefCustomerInfo.CustomerStatus;
import com.talnodex.log.Logger;
import com.talnodex.util.database.DbOperator;
import com.talnodex.waiqin.R;
import com.ellaza.mapdal.WmrObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 存放各城市的客户数量
 *
 */
public class CityCustomerNumbers {

    private final static String TAG = "CityCustomerNumbers";
    /**
     * Maps a level code to the cities counted under it. Besides the real level codes it also holds
     * the R.string.quanbu key with per-city totals. The whole map is cleared and rebuilt on every
     * setCityCustomerNumberList call.
     */
    private Map<String, List<CityCustomeNumber>> levelCodeToCityCustomeNumberListMap = new HashMap<String, List<CityCustomeNumber>>();
    /**
     * Set to true whenever the map is rebuilt or cleared, and only setDataChanged resets it, so
     * whoever consumes the change must clear it. volatile makes a write on one thread visible to
     * readers on another.
     */
    private volatile boolean dataChanged = false;

    private final static String tableName = "city_customer_number";

    /**
     * Used only to obtain the DbOperator the first time the database is touched.
     */
    private Context context;

    private DbOperator db;

    // 数据加载状态
    private CityCustomerNumDataStatus dataStatus = CityCustomerNumDataStatus.NOT_LOADED;

    // 状态
    private CustomerStatus status;

    public CityCustomerNumbers(Context context, CustomerStatus status) {
        super();
        this.context = context;
        this.status = status;
    }

    public void setDataChanged(boolean dataChanged) {
        this.dataChanged = dataChanged;
    }

    public boolean isDataChanged() {
        return dataChanged;
    }

    /**
     * Returns null for a level code with no entry, including before any load has happened.
     */
    public List<CityCustomeNumber> getCityCustomeNumberList(String levelCode) {
        return levelCodeToCityCustomeNumberListMap != null ? levelCodeToCityCustomeNumberListMap.get(levelCode) : null;
    }

    /**
     * Only a successful server load or a confirmed empty server answer stops further requests.
     * After a DB load, or an empty DB, the server is still asked, so cached rows can be shown
     * while fresh data is requested.
     */
    public boolean needRequestFromServer() {
        boolean need;

        if (this.dataStatus == CityCustomerNumDataStatus.LOADED_FROM_SERVER || this.dataStatus == CityCustomerNumDataStatus.NOT_EXIST_IN_SERVER) {
            need = false;
        } else {
            need = true;
        }

        Logger.info(TAG, "datatatus:" + this.dataStatus);
        Logger.info(TAG, "needRequestFromServer:" + need);

        return need;
    }

    /**
     * True only in NOT_LOADED, so the table is read at most once per object. If the query returns
     * a null cursor, loadFromDb leaves the status at NOT_LOADED and the read can be tried again.
     */
    public boolean needLoadFromDb() {
        boolean need;

        if (this.dataStatus == CityCustomerNumDataStatus.NOT_LOADED) {
            need = true;
        } else {
            need = false;
        }
        Logger.info(TAG, "datatatus:" + this.dataStatus);
        Logger.info(TAG, "needLoadFromDb:" + need);

        return need;
    }

    /**
     * A null or empty list only records NOT_EXIST_IN_SERVER. It does not touch the map or the
     * table, so data loaded earlier from the DB stays both in memory and in storage.
     */
    public void addCityCustomerNumberList(List<CityCustomeNumber> cityCustomeNumberList) {
        Logger.info(TAG, "addCityCustomerNumberList");
        if (cityCustomeNumberList != null && cityCustomeNumberList.size() > 0) {
            // 首先更新内存中的数据并标记数据有变化
            setCityCustomerNumberList(cityCustomeNumberList);
            // 再将城市信息存入数据库
            saveToDb(cityCustomeNumberList);
            this.dataStatus = CityCustomerNumDataStatus.LOADED_FROM_SERVER;
        } else {
            this.dataStatus = CityCustomerNumDataStatus.NOT_EXIST_IN_SERVER;
        }
    }

    /**
     * Example: rows (city 5, level A, num 3) and (city 5, level B, num 4) give one list under A
     * and one under B, plus a single city-5 entry with num 7 under the R.string.quanbu key. The
     * summary copies name, id, status and latlon from the first row seen for that city. A null
     * list still clears the map and sets dataChanged.
     */
    private void setCityCustomerNumberList(List<CityCustomeNumber> cityCustomeNumberList) {
        Logger.info(TAG, "setCityCustomerNumberList");
        this.dataChanged = true;
        levelCodeToCityCustomeNumberListMap.clear();
        if (cityCustomeNumberList != null && !cityCustomeNumberList.isEmpty()) {
            Map<String, CityCustomeNumber> cityMap = new HashMap<String, CityCustomeNumber>();
            for (CityCustomeNumber cityCustomeNumber : cityCustomeNumberList) {

                List<CityCustomeNumber> customList = levelCodeToCityCustomeNumberListMap.get(cityCustomeNumber.levelCode);
                if (customList == null) {
                    customList = new ArrayList<CityCustomeNumber>();
                    levelCodeToCityCustomeNumberListMap.put(cityCustomeNumber.levelCode, customList);
                }
                customList.add(cityCustomeNumber);

                // 把所有等级的客户数求和
                CityCustomeNumber cityNum = cityMap.get(cityCustomeNumber.clientCityId);
                if (cityNum == null) {
                    cityNum = new CityCustomeNumber();
                    cityNum.cityName = cityCustomeNumber.cityName;
                    cityNum.clientCityId = cityCustomeNumber.clientCityId;
                    cityNum.customerStatus = cityCustomeNumber.customerStatus;
                    cityNum.latlon = cityCustomeNumber.latlon;
                    cityNum.levelCode = StringResources.getString(R.string.quanbu);
                    cityNum.num = "0";
                    cityMap.put(cityCustomeNumber.clientCityId, cityNum);
                }
                // A num that does not parse as an integer is skipped, and the city's running total
                // is left unchanged.
                try {
                    int sum = Integer.valueOf(cityNum.num);
                    sum += Integer.valueOf(cityCustomeNumber.num);
                    cityNum.num = String.valueOf(sum);
                } catch (NumberFormatException e) {
                }

            }
            // The summary list comes from HashMap values, so its city order is unspecified.
            List<CityCustomeNumber> list = new ArrayList<CityCustomeNumber>();
            list.addAll(cityMap.values());
            levelCodeToCityCustomeNumberListMap.put(StringResources.getString(R.string.quanbu), list);
        }
    }

    /**
     * 清除列表数据
     */
    public void clear() {
        this.dataChanged = true;
        levelCodeToCityCustomeNumberListMap.clear();
    }

    /**
     * 保存到数据库
     *
     * @param cityCustomeNumberList
     */
    public void saveToDb(List<CityCustomeNumber> cityCustomeNumberList) {
        Logger.info(TAG, "saveToDb");
        createDbOperatorIfNesessary();
        // Deletes every row for this object's status before inserting, so the table holds only the
        // latest list; an empty list leaves the status with no rows. Inserted rows take their
        // status from each item's customerStatus, while this delete and loadFromDb use this
        // object's status, so the two must match for the rows to be found later.
        db.delete(tableName, "status=?", new String[] {String.valueOf(status.ordinal()) });
        if (cityCustomeNumberList != null && !cityCustomeNumberList.isEmpty()) {
            HashMap<String, HashMap<String, ArrayList<ContentValues>>> tableAction = new HashMap<String, HashMap<String, ArrayList<ContentValues>>>();
            HashMap<String, ArrayList<ContentValues>> action1 = new HashMap<String, ArrayList<ContentValues>>();
            ArrayList<ContentValues> insertArr = new ArrayList<ContentValues>();
            action1.put("1", insertArr);// 插入
            for (CityCustomeNumber vo : cityCustomeNumberList) {
                ContentValues cv = new ContentValues();
                cv.putNull("id");
                cv.put("clientCityId", vo.clientCityId);
                cv.put("cityName", vo.cityName);
                cv.put("levelCode", vo.levelCode);
                cv.put("num", vo.num);
                cv.put("status", vo.customerStatus.ordinal());
                insertArr.add(cv);
            }
            tableAction.put(tableName, action1);

            db.applyChanges(tableAction);
        }

    }

    private void createDbOperatorIfNesessary() {
        if (db == null) {
            db = DbOperator.getInstance(this.context);
        }
    }

    /**
     * 从数据库中加载
     */
    public void loadFromDb() {
        Logger.info(TAG, "load city customer num FromDb");
        List<CityCustomeNumber> dataList = new ArrayList<CityCustomeNumber>();
        createDbOperatorIfNesessary();

        String statusStr = String.valueOf(status.ordinal());
        // Rows are selected by this object's status ordinal, passed as a string argument.
        Cursor cur = db.query(tableName, null, "status=?", new String[] {statusStr }, null, null, null);
        if (cur != null) {
            while (cur.moveToNext()) {
                String clientCityId = cur.getString(cur.getColumnIndex("clientCityId"));
                String cityName = cur.getString(cur.getColumnIndex("cityName"));
                String levelCode = cur.getString(cur.getColumnIndex("levelCode"));
                String num = cur.getString(cur.getColumnIndex("num"));
                String customerStatus = cur.getString(cur.getColumnIndex("status"));

                CityCustomeNumber info = new CityCustomeNumber();
                info.cityName = cityName;
                info.clientCityId = clientCityId;
                // Stored status text "0" becomes ALL; any other value becomes NEW.
                info.customerStatus = customerStatus.equals("0") ? CustomerStatus.ALL : CustomerStatus.NEW;
                try {
                    // Rows whose clientCityId is not numeric are dropped.
                    int id = Integer.valueOf(clientCityId);
                    WmrObject wmrObject = new WmrObject(id);
                    if (wmrObject.pos != null) {
                        info.latlon = wmrObject.pos;
                    } else {
                        // 如果数据库中保存的clientCityId已经找不到，则会返回pos是null，故这类数据要舍弃，不能存入list中
                        Logger.info(TAG, "id为" + clientCityId + StringResources.getString(R.string.dechengshiweihuoqudaojingweidu));
                        continue;
                    }

                } catch (NumberFormatException e) {
                    continue;
                }
                info.levelCode = levelCode;
                info.num = num;
                dataList.add(info);
            }
            cur.close();
            // If every row was dropped by the checks above, the result counts as NOT_EXIST_IN_DB,
            // and needLoadFromDb will not read the table again.
            if (dataList.size() > 0) {
                this.dataStatus = CityCustomerNumDataStatus.LOADED_FROM_DB;
                setCityCustomerNumberList(dataList);
            } else {
                // 设置不存在数据库
                this.dataStatus = CityCustomerNumDataStatus.NOT_EXIST_IN_DB;
            }
        }

    }

    /**
     * 城市客户数量的数据加载状态
     *
     */
    public enum CityCustomerNumDataStatus {
        NOT_LOADED, // 未加载
        LOADED_FROM_SERVER, // 从服务器加载
        LOADED_FROM_DB, // 从数据库中加载
        NOT_EXIST_IN_SERVER, // 服务器中无数据
        NOT_EXIST_IN_DB // 数据库中没有数据
    }
}
