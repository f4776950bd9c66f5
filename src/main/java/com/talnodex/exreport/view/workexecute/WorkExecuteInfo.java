/*
 * Holds one employee's work-execution data for the report map, and turns the report service's JSON
 * into lists of these records or of location entries. parseExecuteList builds one record per
 * distribution entry, then fills each record's total from the matching overview entry through a
 * map keyed by employee code. parseLocationList builds the entries that LoadWorkTrackTask stores
 * on a record to draw its track. Records are equal and hash alike by employee code alone, and they
 * sort by descending total. Both parsers return an empty list, never null, when parsing fails.
 */
package com.talnodex.exreport.view.workexecute;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.talnodex.StringResources;
import com.talnodex.im.model.message.CardContent;
import com.talnodex.log.Logger;
import com.talnodex.util.json.JsonArrayWrapper;
import com.talnodex.util.json.JsonException;
import com.talnodex.util.json.JsonObjectWrapper;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WorkExecuteInfo implements Comparable {

    private static String TAG = "WorkExecute";

    private WorkExecuteStatus type;// 状态
    private String employeeCode;// 员工编号
    private String employeeParentCode;
    private String employeeName;
    /**
     * Sum of every numeric value in the employee's workExecuteData entries. Stays 0 when no
     * overview entry matches.
     */
    private int totalNum;// 工作记录总条数
    /**
     * Null until a track is loaded and stored through setEntryList. TrackOverlayManager and
     * WorkTrackHandler read it by index.
     */
    private List<WorkLocationEntry> entryList;
    private String longitude;// 位置经度
    private String latitude;// 位置纬度
    private String locationTime;// 位置记录时间戳
    private String remark;// 员工备注信息
    private int status;
    private String address;// 反地理编码得到的地址
    private int addressState;// 地址查询状态: 0 查询中或已得到, 其余为查询的错误码

    /**
     * A non-WorkExecuteInfo argument throws ClassCastException. The order itself is defined by
     * compareByTotalNum.
     */
    @Override
    public int compareTo(Object info) {
        return compareByTotalNum((WorkExecuteInfo) info);
    }

    public WorkExecuteStatus getType() {
        return type;
    }

    public void setType(WorkExecuteStatus type) {
        this.type = type;
    }

    public String getEmployeeCode() {
        return employeeCode;
    }

    public void setEmployeeCode(String employeeCode) {
        this.employeeCode = employeeCode;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public List<WorkLocationEntry> getEntryList() {
        return entryList;
    }

    public void setEntryList(List<WorkLocationEntry> entryList) {
        this.entryList = entryList;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLocationTime() {
        return locationTime;
    }

    public void setLocationTime(String locationTime) {
        this.locationTime = locationTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAddressState() {
        return addressState;
    }

    public void setAddressState(int addressState) {
        this.addressState = addressState;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int hashCode() {
        // Only employeeCode is used, matching equals, so records for the same employee hash alike
        // whatever their other fields. A null code gives 31 * 1 + 0 = 31.
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((employeeCode == null) ? 0 : employeeCode.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact classes are compared, so an instance of a subclass never equals a WorkExecuteInfo.
        if (getClass() != obj.getClass())
            return false;
        WorkExecuteInfo other = (WorkExecuteInfo) obj;
        if (employeeCode == null) {
            if (other.employeeCode != null)
                return false;
        } else if (!employeeCode.equals(other.employeeCode))
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "WorkExecute [type=" + type + ", employeeCode=" + employeeCode + ", employeeParentCode=" + employeeParentCode + ", totalNum=" + totalNum + ", workLocationEntryList=" + entryList + ", employeeName=" + employeeName + ", longitude=" + longitude + ", latitude=" + latitude + ", locationTime="
                + locationTime + "]";
    }

    /**
     * Returns null only when the key is absent. A present value of any type is converted with
     * String.valueOf, so the number 3 comes back as "3".
     */
    private static String getJsonString(JsonObjectWrapper json, String fieldName) throws JsonException {
        String result = null;
        if (json.has(fieldName)) {
            result = String.valueOf(json.get(fieldName));
        }
        return result;
    }

    /**
     * 返回类型为List<WorkExecute>
     */
    public static List<WorkExecuteInfo> parseExecuteList(String jsonStr) {
        List<WorkExecuteInfo> result = null;
        HashMap<String, WorkExecuteInfo> map = new HashMap<String, WorkExecuteInfo>();;

        try {
            JsonObjectWrapper resultWraper = new JsonObjectWrapper(jsonStr);
            JsonObjectWrapper dataWrapper = resultWraper.optJsonObject("data");
            if (dataWrapper == null) {
                // The work analysis hands over its own answer, whose data is an array of one day.
                dataWrapper = resultWraper.getJsonArray("data").getJsonObject(0);
            }

            // 工作状态
            JsonArrayWrapper distributionArray = dataWrapper
                    .optJsonArray("workExecuteDistribution");
            WorkExecuteInfo executeInfo = null;
            result = new ArrayList<WorkExecuteInfo>();
            // Without a distribution array the result stays empty, and no overview entry can find
            // a record.
            if (distributionArray != null) {
                for (int i = 0; i < distributionArray.length(); i++) {
                    JsonObjectWrapper distributionObject = distributionArray.getJsonObject(i);
                    executeInfo = new WorkExecuteInfo();

                    executeInfo.setEmployeeCode(getJsonString(distributionObject,
                            "employeeCode"));
                    executeInfo.setLocationTime(getJsonString(distributionObject,
                            "locationTime"));
                    // A missing or non-numeric type makes parseInt throw. That aborts the whole
                    // parse, and the catch returns an empty list, discarding records already
                    // built.
                    executeInfo.setType(WorkExecuteStatus.fromIndex(Integer
                            .parseInt(getJsonString(distributionObject, "type"))));
                    executeInfo.setLongitude(getJsonString(distributionObject,
                            "longitude"));
                    executeInfo.setLatitude(getJsonString(distributionObject,
                            "latitude"));
                    // Records without employeeCode are dropped because the overview pass matches
                    // records by that code. If two entries share a code, both are returned, but
                    // the map keeps only the later one, so only that record receives a total.
                    if (executeInfo.getEmployeeCode() != null) {
                        map.put(executeInfo.getEmployeeCode(), executeInfo);
                        result.add(executeInfo);
                    }
                }
            }

            // 工作总览
            if (dataWrapper.has("workExecuteData")) {
                JsonArrayWrapper dataArray = dataWrapper
                        .optJsonArray("workExecuteData");

                JsonObjectWrapper overviewObject = null;
                for (int i = 0; i < dataArray.length(); i++) {
                    overviewObject = dataArray.optJsonObject(i);

                    String employeeCode = overviewObject
                            .optString("employeeCode");
                    // Overview entries are skipped when their code is empty or does not appear in
                    // the distribution.
                    if (!TextUtils.isEmpty(employeeCode)) {
                        WorkExecuteInfo workExecuteInfo = map.get(employeeCode);
                        if (workExecuteInfo != null
                                && overviewObject.has("data")) {
                            JsonArrayWrapper tmpArray = overviewObject
                                    .optJsonArray("data");
                            int totalNum = 0;
                            if (tmpArray != null && tmpArray.length() > 0) {
                                int count = tmpArray.length();
                                Iterator<String> members = null;
                                for (int j = 0; j < count; j++) {
                                    JsonObjectWrapper jsonObj = tmpArray
                                            .optJsonObject(j);
                                    members = jsonObj.keys();
                                    // Every key of every object in the data array is counted.
                                    // Example: data [{"a":2,"b":3},{"c":"x"}] gives 2 + 3 = 5, and
                                    // the empty catch skips the non-numeric "x".
                                    while (members.hasNext()) {
                                        String key = members.next();
                                        try {
                                            totalNum += Integer.parseInt(jsonObj.get(key).toString());
                                        } catch (NumberFormatException e) {
                                        }
                                    }
                                }
                            }

                            workExecuteInfo.setTotalNum(totalNum);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.errorWithThrowable(TAG, StringResources.getString(R.string.jiexigongzuozhixingjson), e);
            // Any failure yields an empty list rather than null, so callers can iterate the result
            // without a null check.
            result = new ArrayList<WorkExecuteInfo>();
        }
        return result;
    }

    /**
     * 解析员工脚印数据 返回类型为List<WorkLocationEntry>
     */
    public static List<WorkLocationEntry> parseLocationList(String jsonStr) {
        List<WorkLocationEntry> result = new ArrayList<WorkLocationEntry>();
        try {
            WorkLocationEntry workLocationEntry = null;
            Gson gson = new Gson();
            JsonObjectWrapper resultWraper = new JsonObjectWrapper(jsonStr);
            // data must be an object here, with no array fallback as in parseExecuteList. A data
            // array makes getJsonObject throw, and the result is empty.
            JsonObjectWrapper dataWrapper = resultWraper.getJsonObject("data");

            if (dataWrapper.has("workLocation")) {
                JsonObjectWrapper workLocationObject = dataWrapper
                        .getJsonObject("workLocation");

                String empCode = workLocationObject
                        .optString("employeeCode");
                String empName = workLocationObject
                        .optString("employeeName");

                if (empCode != null) {
                    if (workLocationObject.has("data")) {
                        JsonArrayWrapper tmpArray = workLocationObject
                                .optJsonArray("data");
                        for (int i = 0; i < tmpArray.length(); i++) {
                            JsonObjectWrapper locationObject = tmpArray
                                    .getJsonObject(i);
                            workLocationEntry = new WorkLocationEntry();
                            workLocationEntry.setEmployeeCode(empCode);
                            workLocationEntry
                                    .setCustomerCode(locationObject
                                            .optString("customerCode"));
                            workLocationEntry.setLongitude(locationObject
                                    .optString("longitude"));
                            workLocationEntry.setLatitude(locationObject
                                    .optString("latitude"));
                            workLocationEntry
                                    .setLocationTime(locationObject
                                            .optString("locationTime"));
                            workLocationEntry.setWorkName(locationObject
                                    .optString("workName"));

                            // An entry carries either the raw imData object or, when that key is
                            // absent, an OA card. The card object is mapped to CardContent with
                            // Gson, and its ext object is mapped separately and set on it.
                            if (locationObject.has("imData")) {
                                workLocationEntry.setImData(locationObject.optJsonObject("imData"));
                            } else {
                                JsonObjectWrapper imCardObj = locationObject.optJsonObject("card");
                                CardContent cardContent = gson.fromJson(imCardObj.toString(), CardContent.class);
                                // Gson reads ext into a plain Map, so its JSON numbers arrive as
                                // Double values.
                                Map<String, Object> cardContentExt = gson.fromJson(imCardObj.getJsonObject("ext").toString(), Map.class);
                                cardContent.setExt(cardContentExt);
                                workLocationEntry.setOaCard(cardContent);
                            }
                            result.add(workLocationEntry);
                        }
                    } else {
                        Logger.debug(TAG, "workLocationObject has no data");
                    }
                }
            }
        } catch (Exception e) {
            // A failure on any single entry empties the whole result, including entries already
            // parsed.
            Logger.errorWithThrowable(TAG, StringResources.getString(R.string.jiexigongzuozhixingjson), e);
            result = new ArrayList<WorkLocationEntry>();
        }
        return result;
    }

    /**
     * Sorts in descending order of totalNum. Example: this at 5 against info at 8 gives 8 - 5 = 3,
     * a positive result, so this sorts after info.
     */
    public int compareByTotalNum(WorkExecuteInfo info) {
        return info.totalNum - totalNum;
    }
}
