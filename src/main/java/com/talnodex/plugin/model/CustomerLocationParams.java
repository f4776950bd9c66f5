/*
 * Builds a URL query string from static customer fields shared across the process and an optional
 * PointInfo. Each value is URL-encoded and followed by "&".
 */
package com.talnodex.plugin.model;

import android.text.TextUtils;

import com.talnodex.dao.PointInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CustomerLocationParams {
    private static PointInfo pointInfo;
    public static String customerCode = "";
    public static String customerName = "";

    public static void setPointInfo(PointInfo pointInfo) {
        CustomerLocationParams.pointInfo = pointInfo;
    }

    /**
     * Emits key= followed by the UTF-8 URL-encoded value, or nothing for a null or empty value,
     * and always ends with "&". For example, key a with value "x y" gives "a=x+y&".
     */
    private static String appendParam(String key, String value) {
        String result = key + "=";
        if (!TextUtils.isEmpty(value)) {
            try {
                result += URLEncoder.encode(new String(value.getBytes(), "UTF-8"), "UTF-8") + "&";
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                result += "&";
            }
        } else {
            result += "&";
        }
        return result;
    }

    public static String buildQuery() {
        String builder = appendParam("customerCode", customerCode)
                + appendParam("customerName", customerName);
        // Location keys appear only after setPointInfo stored a non-null PointInfo; the built
        // string always ends with "&".
        if (pointInfo != null) {
            builder += appendParam("longitude", pointInfo.getLongitude() + "");
            builder += appendParam("latitude", pointInfo.getLatitude() + "");
            builder += appendParam("address", pointInfo.getAddress());
        }

        return builder;
    }

}
