/*
 * Public-field holder for one work detail: id, text, icon URL, title and a raw extra map.
 */
package com.talnodex.userdefined.daily.model;

import java.util.Map;

public class DailyItemDetail {
    public String detailId;
    public String desc;
    public String iconUrl;
    public String title;
    public Map extend;

    WorkDataItem workDataItem;
}
