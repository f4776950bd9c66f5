/*
 * Holds one entry from the update-time reply: a type string and a timestamp string.
 * getBaseDataType maps the type onto the int constants, and getValueAsLong parses the timestamp.
 * Both fall back to a fixed value instead of throwing.
 */
package com.talnodex.sync.basedata;

import android.text.TextUtils;

public class SyncBaseDataTime {
    public static final String BASE_DATA_TYPE_STRING_TEMPLATE = "template";
    public static final String BASE_DATA_TYPE_STRING_CUSTOM = "m60SyncCustomer";
    public static final String BASE_DATA_TYPE_STRING_PRODUCT = "m60SyncProduct";
    /**
     * The int codes do not follow the order of the strings: custom is 0, template 1, product 2.
     */
    public static final int BASE_DATA_TYPE_TEMPLATE = 1;
    public static final int BASE_DATA_TYPE_CUSTOM = 0;
    public static final int BASE_DATA_TYPE_PRODUCT = 2;

    /**
     * 基数数据类型，这里的type是基础数据要使用的类型的大类，例如，基础数据对应的是客户amdb更新的时间，则type为m60SyncCustomer
     */
    private String type;

    /**
     * 时间戳
     */
    private String value;

    /**
     * 拿到基础数据类型，未知类型返回-1
     */
    public int getBaseDataType(){
        int w ;
        // equals is called on the constant, so a null type also ends with -1.
        if(BASE_DATA_TYPE_STRING_CUSTOM.equals(type)){
           w = BASE_DATA_TYPE_CUSTOM ;
        }else if(BASE_DATA_TYPE_STRING_TEMPLATE.equals(type)){
            w = BASE_DATA_TYPE_TEMPLATE ;
        }else if(BASE_DATA_TYPE_STRING_PRODUCT.equals(type)){
            w = BASE_DATA_TYPE_PRODUCT ;
        }else{
            w = -1 ;
        }
        return w ;
    }

    /**
     * 拿到时间
     */
    public long getValueAsLong() {
        long w ;
        // A null or empty value and an unparsable one like "12a" all give 0, while "12345" gives
        // 12345.
        if (!TextUtils.isEmpty(value)) {
            try {
                w = Long.parseLong(value) ;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                w = 0 ;
            }
        } else {
            w = 0 ;
        }

        return w
                ;
    }


    @Override
    public String
    toString() {
        return "SyncBaseDataTime{" +
                "type='" + type + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
