/*
 * Downloads dictionary data and replaces the local "cust_levels" rows of table
 * v30_md_ent_dictionary with it. run builds a user request with type "dictionary" and fetches the
 * response as a string through NetManager. Only when result is "0" and data holds at least one
 * entry does it delete the old cust_levels rows and insert the new ones, inside one transaction on
 * the owner's dictDb. Every exception is printed and swallowed, so the caller gets no failure
 * signal.
 */
package com.talnodex.work.logic;

import android.content.ContentValues;
import android.text.TextUtils;

import com.talnodex.config.ApiConfig;
import com.talnodex.net.AppHttpClient;
import com.talnodex.net.RequestParams;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.util.cache.NetManager;

import org.json.JSONArray;
import org.json.JSONObject;

class CustLevelSyncTask implements Runnable {

    final CustomerLevelLogicManager owner;

    CustLevelSyncTask(CustomerLevelLogicManager o) {
        owner = o;
    }

    @Override
    public void run() {
        RequestParams rp = RequestBuilder.create()
                .put("type", "dictionary")
                .buildUserStr();
        String data = null;

        String url = AppHttpClient.buildUrl(true, ApiConfig.syncDictionaryDataUrl(), rp);
        try {
            data = NetManager.getStringRequest(null, url);

            if (!TextUtils.isEmpty(data)) {
                //解析数据
                JSONObject jsonObj = new JSONObject(data);

                String result = jsonObj.optString("result");

                if ("0".equals(result)) {
                    JSONArray dataArray = jsonObj.optJSONArray("data");

                    // A missing or empty data array skips the delete as well, so the existing
                    // local rows stay as they are.
                    if (dataArray != null && dataArray.length() > 0) {
                        try {

                            owner.dictDb.beginTransaction();
                            // The delete runs inside the transaction. If an insert throws,
                            // setTransactionSuccessful is never reached and endTransaction rolls
                            // back, which restores the old rows.
                            owner.dictDb.delete("v30_md_ent_dictionary", "parentCode=?",
                                    new String[] { "cust_levels" });

                            int len = dataArray.length();
                            for (int i = 0; i < len; i++) {
                                JSONObject obj = dataArray.optJSONObject(i);
                                String dataId = obj.optString("id");
                                String parentCode = obj.optString("parent_code");
                                // Entries with no id, or whose parent_code is not exactly
                                // "cust_levels", are skipped. The equals test already rules out an
                                // empty parentCode.
                                if (!TextUtils.isEmpty(dataId) && !TextUtils.isEmpty(parentCode)
                                        && "cust_levels".equals(parentCode)) {
                                    ContentValues values = new ContentValues();
                                    values.put("is_class", obj.optString("is_class"));
                                    values.put("code", obj.optString("code"));
                                    values.put("levels", obj.optString("levels"));
                                    values.put("text", obj.optString("text"));
                                    values.put("parentCode", "cust_levels");
                                    // Every inserted row gets status "0" and the fixed parentCode,
                                    // whatever the server sent for those fields.
                                    values.put("status", "0");
                                    values.put("id", dataId);

                                    owner.dictDb.insert("v30_md_ent_dictionary", null, values);
                                }

                            }
                            owner.dictDb.setTransactionSuccessful();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            owner.dictDb.endTransaction();
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
