/*
 * Carries everything a user picks when sending a Duang as one Serializable object: send style,
 * immediate or scheduled timing, receivers, text, link, picture and business data. The style and
 * timing constants are text read from string resources. Business data lives in a Gson JsonElement
 * that default serialization cannot write, so writeObject and readObject carry it as a JSON string
 * after the default fields.
 */
package com.talnodex.duang.entity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talnodex.StringResources;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 类功能描述     Duang发送配置实体
 */
public class DuangSendConfig implements Serializable{


    /**
     * Fixed, so instances written by this class stay readable after compatible field changes.
     */
    private static final long serialVersionUID = 2124231639011042619L;

    /**
     * These five values are resolved through StringResources once, when the class is initialised,
     * so that call must work before any DuangSendConfig is touched.
     */
    public static final String SENDSTYLE_TYPE_PHONE = StringResources.getString(R.string.dianhua);// 电话

    public static final String SENDSTYLE_TYPE_SMS = StringResources.getString(R.string.duanxin);// 短信

    public static final String SENDSTYLE_TYPE_IN = StringResources.getString(R.string.yingyongnei);// 应用内

    public static final String SENDTIME_TYPE_NOW = StringResources.getString(R.string.lijifasong);// 立即发送

    public static final String SENDTIME_TYPE_SETTIME = StringResources.getString(R.string.dingshifasong);// 定时发送

    private String sendStyle;// 发送方式

    private String sendTime_type;// 发送时间

    /**
     * Stays 0 until a scheduled time is set.
     */
    private long sendTime_time = 0;// 定时发送时间

    private ArrayList<PopMenuItem> receviers;// 接收人

    private List<PopMenuItem> trueReceviers;// 真实接收人

    private String url;// 跳转地址

    /**
     * Address of the uploaded picture; an empty string means no picture.
     */
    private String picUrl;// 图片地址

    private String content;// 内容

    private int bizType;// 业务类型

    /**
     * Transient, so default serialization skips it; writeObject and readObject move it by hand.
     */
    private transient JsonElement bizJson;// 业务数据

    private boolean isGaoguan;// 是否是高管详情发送Duang

    /**
     * Set once the user agreed to send to the receivers the server said can be reached.
     */
    private boolean confirmed;// 已确认忽略无法接收的人

    public boolean isGaoguan() {
        return isGaoguan;
    }

    public void setGaoguan(boolean isGaoguan) {
        this.isGaoguan = isGaoguan;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    public List<PopMenuItem> getTrueReceviers() {
        return trueReceviers;
    }

    public void setTrueReceviers(List<PopMenuItem> trueReceviers) {
        this.trueReceviers = trueReceviers;
    }

    public ArrayList<PopMenuItem> getReceviers() {
        return receviers;
    }

    public void setReceviers(ArrayList<PopMenuItem> receviers) {
        this.receviers = receviers;
    }

    public String getSendStyle() {
        return sendStyle;
    }

    public void setSendStyle(String sendStyle) {
        this.sendStyle = sendStyle;
    }

    public String getSendTimeType() {
        return sendTime_type;
    }

    public void setSendTimeType(String sendTime) {
        this.sendTime_type = sendTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getSendTimeTime() {
        return sendTime_time;
    }

    public void setSendTimeTime(long date) {
        this.sendTime_time = date;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public JsonElement getBizJson() {
        return bizJson;
    }

    public void setBizJson(JsonElement bizJson) {
        this.bizJson = bizJson;
    }

    /**
     * Returns the property as a string, or null when bizJson is missing, is not a JSON object,
     * lacks the key, or holds JSON null there. A primitive such as 12 comes back as "12", while an
     * object or array value makes getAsString throw.
     */
    private String getBizProperty(String property) {
        JsonElement bizEle = getBizJson();
        String result = null;
        if (bizEle != null && bizEle.isJsonObject()) {
            JsonObject biz = bizEle.getAsJsonObject();
            if (biz.has(property) && !biz.get(property).isJsonNull()) {
                result = biz.get(property).getAsString();
            }
        }
        return result;
    }

    /**
     * Never returns null: with {"content":null} or no bizJson at all the result is "".
     */
    public String getBizContent() {
        String content = getBizProperty("content");
        return content == null ? "" : content;
    }

    // bizJson 为 transient，序列化时以字符串形式写入
    private void writeObject(java.io.ObjectOutputStream out) throws IOException {
        // Default fields are written first and read first; readObject mirrors this exact order,
        // and swapping either side would misread the stream.
        out.defaultWriteObject();
        String jsonStr = getBizJson() != null ? getBizJson().toString() : "";
        // writeUTF stores at most 65535 encoded bytes, so a larger business JSON makes it throw
        // UTFDataFormatException.
        out.writeUTF(jsonStr);
    }

    private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Gson turns the empty string written for a null bizJson back into null, so a round trip
        // keeps null as null.
        bizJson = new Gson().fromJson(in.readUTF(), JsonElement.class);
    }


}
