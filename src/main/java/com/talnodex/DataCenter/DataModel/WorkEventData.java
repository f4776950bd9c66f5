/*
 * Turns a generic work-event record into a more specific subclass, chosen by its string subtype,
 * and parses the record's data payload to fill display fields. getChildEventData reads the
 * subtype, data and time from the source record. It builds one event subclass and copies the work
 * id, user id, time and subtype onto it. Visit, attendance, photo and task payloads are parsed as
 * JSON. New-customer, order, promotion and custom payloads are decoded and parsed as XML to read
 * the root element's name attribute. Text and user-sent subtypes yield null, and unknown subtypes
 * yield a bare default event.
 */
package com.talnodex.DataCenter.DataModel;

import android.text.TextUtils;

import com.talnodex.StringResources;
import com.talnodex.config.ApiConfig;
import com.talnodex.log.Logger;
import com.talnodex.user.avatar.AvatarUrlUtil;
import com.talnodex.util.CardViewFactory;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.util.XmlStringUtil;
import com.talnodex.util.json.JsonArrayWrapper;
import com.talnodex.util.json.JsonException;
import com.talnodex.util.json.JsonObjectWrapper;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 工作动态
 * 
 */
public class WorkEventData extends DataCenterData {
    // 拜访
    private static final String TYPE_VISIT = "1";
    // 考勤
    private static final String TYPE_ATTEND = "2";
    // 订单下单
    private static final String TYPE_ORDER = "3";
    // 推广体验
    private static final String TYPE_PROMOTION = "4";
    // 新增客户
    private static final String TYPE_ADD_CUSTOMER = "5";
    // 上传图片
    private static final String TYPE_PHOTO = "6";
    // 文字动态
    private static final String TYPE_MSG_EX = "0";
    // 员工发送内容
    private static final String TYPE_USER_SEND = "7";
    /**
     * Custom events share the XML branch with new-customer, order and promotion events.
     */
    private static final String TYPE_CUSTOM = "8";

    // 任务
    private static final String TYPE_TASK = "10";

    /**
     * Read and written through the ImWorkId accessors; getChildEventData copies it unchanged onto
     * every child except the default one.
     */
    private String workId;

    private String userId;

    public String getImWorkId() {
        return workId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setImWorkId(String imWorkId) {
        workId = imWorkId;
    }

    /**
     * This is the only constructor, so every subclass built in getChildEventData also gets type 2;
     * the subtype string then tells the kinds apart.
     */
    public WorkEventData() {
        setType(2);
    }

    @Override
    public <T> String toJson(T obj) {
        return super.toJson(obj);
    }

    /**
     * Always returns a new object or null, never the argument, and only reads the source's fields.
     * subType must be non-null because equals is called on it directly. JSON and XML failures are
     * printed or discarded rather than thrown, so a caller can receive a child whose content
     * fields are unset.
     */
    public static WorkEventData getChildEventData(WorkEventData workEventData) {
        WorkEventData workEventData2 = null;
        String subType = workEventData.getSubType();
        String data = workEventData.getData();
        long time = workEventData.getTime();

        if (subType.equals(TYPE_VISIT)) {
            VisitEventData visitEventData = new VisitEventData();
            workEventData2 = visitEventData;
            DCCustomer customer = new DCCustomer();

            // Holds one entry per xmlValues element, so two elements give a two-item list; the
            // list stays empty when the key is absent.
            List<String> visitWorkList = new ArrayList<String>();
            try {
                JsonObjectWrapper jsonObject = new JsonObjectWrapper(data);
                JsonArrayWrapper jsonArray = new JsonArrayWrapper();

                if (jsonObject.has("xmlValues")) {
                    // 拜访项有值
                    jsonArray = jsonObject.getJsonArray("xmlValues");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String xml = jsonArray.getJsonObject(i).getString("xml");

                        // Each entry's xml string is reduced through CardViewFactory.parseRootName
                        // to one string for the visit work list.
                        String workString = CardViewFactory.parseRootName(xml);

                        visitWorkList.add(workString);
                    }
                }
                visitEventData.setVisitWork(visitWorkList);

                // A missing or empty name falls back to a localized placeholder string, so the
                // customer name is always set when parsing succeeds.
                String noCustomerName = StringResources.getString(R.string.zanwukehumingcheng);
                String customerName = noCustomerName;

                if (jsonObject.has("name") && !TextUtils.isEmpty(jsonObject.getString("name"))) {
                    customerName = jsonObject.getString("name");
                }
                customer.setName(customerName);


                // The poi is set only when poiName is present and non-empty; otherwise the
                // customer keeps its default.
                if (jsonObject.has("poiName") && !jsonObject.getString("poiName").isEmpty()) {
                    customer.setPoi(jsonObject.getString("poiName"));
                }

                // These assignments follow the parsing in the same try block, so on a
                // JsonException the visit object is still returned but without customer, data,
                // ids, subtype or time.
                visitEventData.setCustomer(customer);
                visitEventData.setData(data);
                visitEventData.setImWorkId(workEventData.getImWorkId());
                visitEventData.setSubType(subType);
                visitEventData.setTime(time);
                visitEventData.setUserId(workEventData.getUserId());
            } catch (JsonException e) {
                e.printStackTrace();
            }

        } else if (subType.equals(TYPE_ATTEND)) {

            AttendEventData attendEventData = new AttendEventData();
            workEventData2 = attendEventData;

            try {
                JsonObjectWrapper jsonObject = new JsonObjectWrapper(data);

                // renderTime is read as text whatever its JSON type, and stays an empty string
                // when the key is missing.
                String renderTime = "";
                if (jsonObject.has("renderTime")) {
                    renderTime = jsonObject.get("renderTime").toString();
                }

                // Only a flag of exactly "1" counts as sign-out; a missing flag or any other
                // value, such as "0", gives sign-in. The label is the HH:mm time followed by the
                // sign-out or sign-in word.
                if (jsonObject.has("flag") && jsonObject.get("flag").toString().equals("1")) {
                    // flag为1表示考勤签退
                    attendEventData.setAttendType(DateFormatHelper.format(renderTime, "HH:mm") + " 签退");
                } else {
                    // 否则为考勤签到
                    attendEventData.setAttendType(DateFormatHelper.format(renderTime, "HH:mm") + " 签到");
                }
                if (jsonObject.has("poiName") && !TextUtils.isEmpty(jsonObject.getString("poiName"))) {
                    attendEventData.setPoi(jsonObject.getString("poiName"));
                }

                if (jsonObject.has("imageName") && !TextUtils.isEmpty(jsonObject.getString("imageName"))) {

                    // The stored image name is turned into a full avatar URL before it is kept.
                    String userImg = jsonObject.get("imageName").toString();
                    String imgUrl = AvatarUrlUtil.getAvatarUrl(userImg);

                    attendEventData.setImgPath(imgUrl);
                }

                attendEventData.setData(data);
                attendEventData.setImWorkId(workEventData.getImWorkId());
                attendEventData.setSubType(subType);
                attendEventData.setTime(time);
                attendEventData.setUserId(workEventData.getUserId());
            } catch (JsonException e) {
                e.printStackTrace();
            }

        } else if (subType.equals(TYPE_PHOTO)) {

            PhotoEventData photoEventData = new PhotoEventData();
            workEventData2 = photoEventData;
            DCCustomer customer = new DCCustomer();


            try {
                JsonObjectWrapper jsonObject = new JsonObjectWrapper(data);
                List<String> photoUrlList = new ArrayList<String>();

                if (jsonObject.has("customer_name")) {
                    customer.setName(jsonObject.get("customer_name").toString());
                }

                // ReqContent holds a JSON array encoded as a string, so it is read as text and
                // parsed a second time.
                if (jsonObject.has("ReqContent")) {
                    String photoArrayString = jsonObject.get("ReqContent").toString();
                    if (photoArrayString != null && !TextUtils.isEmpty(photoArrayString)) {
                        JsonArrayWrapper jsonArray = new JsonArrayWrapper(photoArrayString);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JsonObjectWrapper jsonObj = jsonArray.get(i);
                            if (jsonObj.has("photoPath")) {
                                String photoPath = jsonObj.getString("photoPath");
                                if (!TextUtils.isEmpty(photoPath)) {
                                    // Each non-empty photoPath is prefixed with the API base URL.
                                    // Entries without one are skipped, so three entries with one
                                    // blank path give two URLs.
                                    photoUrlList.add(ApiConfig.getBaseUrl() + photoPath);

                                }
                            }
                        }

                        // These assignments sit inside the non-empty ReqContent block, so without
                        // ReqContent the photo object is returned with only its default fields.
                        photoEventData.setPhotoUrlList(photoUrlList);
                        photoEventData.setCustomer(customer);
                        photoEventData.setData(data);
                        photoEventData.setImWorkId(workEventData.getImWorkId());
                        photoEventData.setSubType(subType);
                        photoEventData.setTime(time);
                        photoEventData.setUserId(workEventData.getUserId());
                    }
                }

            } catch (JsonException e) {
                e.printStackTrace();
            }

        } else if (subType.equals(TYPE_ADD_CUSTOMER) || subType.equals(TYPE_ORDER)
                || subType.equals(TYPE_PROMOTION) || subType.equals(TYPE_CUSTOM)) {

            XmlEventData xmlEventData = new XmlEventData();


            if (!TextUtils.isEmpty(data)) {
                try {
                    // The decoded text replaces data, so the child stores the decoded form, not
                    // the source's raw string, once decoding succeeds.
                    data = XmlStringUtil.decode(data);
                    org.dom4j.Document document = DocumentHelper.parseText(data);
                    Element rootElement = document.getRootElement();
                    // The work name is the root element's name attribute. It stays unset when data
                    // is empty or any step throws, because both catch blocks discard the error.
                    String workName = rootElement.attributeValue("name");
                    xmlEventData.setmWorkName(workName);
                } catch (DocumentException e) {

                } catch (Exception e) {

                }
            }
            // Logged even when parsing failed, in which case the name shows as null.
            Logger.debug("CustomView", "workName: "
                    + xmlEventData.getWorkName());

            xmlEventData.setData(data);
            xmlEventData.setSubType(subType);
            xmlEventData.setImWorkId(workEventData.getImWorkId());
            xmlEventData.setTime(time);
            xmlEventData.setUserId(workEventData.getUserId());
            workEventData2 = xmlEventData;
        } else if (subType.equals(TYPE_TASK)) {
            // Here the copies come before parsing, so a JSON failure still leaves ids, time, data
            // and subtype on the task object.
            TaskEventData taskEventData = new TaskEventData();
            workEventData2 = taskEventData;
            taskEventData.setData(data);
            taskEventData.setImWorkId(workEventData.getImWorkId());
            taskEventData.setSubType(subType);
            taskEventData.setTime(time);
            taskEventData.setUserId(workEventData.getUserId());

            try {
                JsonObjectWrapper jsonObject = new JsonObjectWrapper(data);
                if (jsonObject == null) {
                    return workEventData2;
                }
                if (jsonObject.has("title")) {
                    taskEventData.setTaskTitle(jsonObject.get("title").toString());
                }

                if (jsonObject.has("execArrData")) {
                    // Only the first executor entry is consulted for the location description.
                    JsonArrayWrapper execArrData = (JsonArrayWrapper) jsonObject.get("execArrData");
                    JsonObjectWrapper execArrObj = execArrData.getJsonObject(0);
                    if (execArrObj != null && execArrObj.has("locDesc")) {
                        taskEventData.setPoi(execArrObj.get("locDesc").toString());
                    }
                }

                if (jsonObject.has("code")) {
                    taskEventData.setTaskCode(jsonObject.get("code").toString());
                }

                if (jsonObject.has("customerName")) {
                    taskEventData.setCustomerName(jsonObject.get("customerName").toString());
                }

            } catch (JsonException e) {
                e.printStackTrace();
            }

        } else if (subType.equals(TYPE_MSG_EX) || subType.equals(TYPE_USER_SEND)) {
            // 这两种类型不生成子项，返回null
        } else {
            // Unrecognised subtypes, for example "9", get a DefaultEventData with none of the
            // source's fields copied.
            workEventData2 = new DefaultEventData();
        }

        return workEventData2;
    }

}
