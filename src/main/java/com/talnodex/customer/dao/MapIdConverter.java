/*
 * Maps city identifiers between the server and the client map data. The constructor first reads
 * name and id from v30_md_level2_area into name-to-server-id maps. It then walks the WorldManager
 * region tree, pairing each region's id with the server id found by its region name, and fills the
 * server-to-client maps. createCityNameToIdMap must run before createIdMap, because the tree walk
 * looks names up in cityNameToServerIdMap. After construction, every lookup is a plain map read.
 */
package com.talnodex.customer.dao;

import android.content.Context;
import android.database.Cursor;

import com.talnodex.application.SOSApplication;
import com.talnodex.log.Logger;
import com.talnodex.util.database.DbOperator;
import com.ellaza.mapdal.WmrObject;
import com.ellaza.mapdal.WorldManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapIdConverter {

    private final static String TAG = "MapIdConverter";
    private Context context;
    private DbOperator dbOperator;
    /**
     * Filled by createCityNameToIdMap. If a name appears twice, the last id read wins.
     */
    Map<String, String> cityNameToServerIdMap = new HashMap<String, String>();
    Map<String, String> serverIdToCityNameMap = new HashMap<String, String>();
    /**
     * Filled by createIdMap. Keys are client region ids written as decimal strings, and regions
     * whose name has no server id are absent.
     */
    Map<String, String> serverIdToClientIdMap = new HashMap<String, String>();
    Map<String, String> clientToServerIdMap = new HashMap<String, String>();

    public MapIdConverter(Context context) {
        super();
        this.context = context;
        createCityNameToIdMap();
        createIdMap();
    }
    
    /**
     * Opens the application's named database through DbOperator. closeDb removes that same
     * instance and drops the reference.
     */
    public void createDb() {
        dbOperator = DbOperator.getInstance(context, SOSApplication.getInstance().databaseFileName);
    }
    
    public void closeDb() {
        DbOperator.removeInstance(SOSApplication.getInstance().databaseFileName);
        dbOperator = null;
    }

    /**
     * Any exception, including a missing table, is swallowed, which can leave the maps partly or
     * wholly empty. The finally block always closes the database. A second call adds to the maps
     * without clearing them first.
     */
    public void createCityNameToIdMap() {
        this.createDb();
        try {

            String sql = "select name, id from v30_md_level2_area";
            Cursor cur = this.dbOperator.rawQuery(sql);

            while (cur.moveToNext()) {
                String cityName = cur.getString(cur.getColumnIndex("name"));
                String serverId = cur.getString(cur.getColumnIndex("id"));
                cityNameToServerIdMap.put(cityName, serverId);
                serverIdToCityNameMap.put(serverId, cityName);
            }
            cur.close();
        } catch (Exception e) {

        } finally {
            this.closeDb();
        }

    }

    public String getCityNameByServerId(String serverId) {
        return serverId != null ? serverIdToCityNameMap.get(serverId) : null;
    }

    /**
     * Client ids with no mapping are left out, so the result can be shorter than the input. For
     * example, ["10", "99"] with only "10" known yields a single server id.
     */
    public List<String> getServerCityIdList(List<String> clientCityIdList) {

        List<String> list = new ArrayList<String>();
        for (String clientCityId : clientCityIdList) {
            String serverCityId = this.getServerCityId(clientCityId);
            if (serverCityId != null) {
                list.add(serverCityId);
            }
        }
        return list;
    }

    public String getServerCityId(String clientCityId) {
        return clientToServerIdMap.get(clientCityId);
    }

    public String getClientCityId(String serverCityId) {

        String clientCityId =  serverIdToClientIdMap.get(serverCityId);
        Logger.info(TAG, "serverCityId:" + serverCityId + " 对应的clientId为:" + clientCityId);
        return clientCityId;
    }

    /**
     * Walks the root's top-level children by sibling id until -1. A specialAdmin node is matched
     * by its level-1 region name and paired with its own id. For any other node, its children are
     * walked instead and matched by level-2 region names. Names with no server id are only logged.
     */
    private void createIdMap() {
        WorldManager.getInstance().init();
        WmrObject root = new WmrObject(WorldManager.getInstance().getRoot());

        WmrObject firstLevelObject = new WmrObject(root.getFirstChildId());
        int provinceId = firstLevelObject.getId();

        do {
            if (firstLevelObject.specialAdmin) {
                String cityName = firstLevelObject.getRegionName(1);
                String serverId = cityNameToServerIdMap.get(cityName);
                if (serverId != null) {
                    String clientId = String.valueOf(provinceId);
                    serverIdToClientIdMap.put(serverId, clientId);
                    clientToServerIdMap.put(clientId, serverId);
                } else {
                    Logger.info(TAG, "createIdMap cityName:" + cityName + " cityId:" + provinceId + " level:" + firstLevelObject.level + " 未找到对应的serverId");
                }
            } else {

                WmrObject secondWmrObject = new WmrObject(firstLevelObject.getFirstChildId());

                int cityId = secondWmrObject.getId();

                do {
                    String cityName = secondWmrObject.getRegionName(2);
                    String serverId = cityNameToServerIdMap.get(cityName);
                    String clientId = String.valueOf(cityId);
                    if (serverId != null) {
                        serverIdToClientIdMap.put(serverId, clientId);
                        clientToServerIdMap.put(clientId, serverId);
                    } else {
                        Logger.info(TAG, "createIdMap cityName:" + cityName + " cityId:" + cityId + " level:" + secondWmrObject.level + " 未找到对应的serverId");
                    }
                    // The next sibling is fetched before the loop condition is checked, so the
                    // loop ends once getNextSiblingId returns -1 after the last child.
                    cityId = secondWmrObject.getNextSiblingId();
                    secondWmrObject = new WmrObject(cityId);

                } while (cityId != -1);

            }

            provinceId = firstLevelObject.getNextSiblingId();
            firstLevelObject = new WmrObject(provinceId);

        } while (provinceId != -1);

        Logger.info(TAG, "serverIdToClientIdMap size=" + serverIdToClientIdMap.size() + " content=" + serverIdToClientIdMap.toString());

    }
}
