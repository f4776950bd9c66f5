/*
 * Groups the string codes that UserTrack puts into TrackEntry.eventType, along with a set of short
 * tag strings.
 */
package com.talnodex.logutil.usertrack;

/**
 * 行为日志事件类型
 */

public final class TrackEventType {
    public static String caTag = "ca";
    public static String zkTag = "zk";
    public static String ssTag = "ss";
    public static String syTag = "sy";
    public static String xyTag = "xy";
    public static String scTag = "sc";

    /**
     * These fields are static but not final, so reassigning one changes the code that every later
     * entry carries.
     */
    public static String start = "START";
    public static String end = "END";
    public static String listItem = "LI";
    public static String listFooter = "LF";
    public static String listOther = "LO";
    public static String foreground = "FG";
    public static String background = "BG";
    public static String pageShow = "PS";
    public static String pageLeave = "PL";
    public static String dialogShow = "BS";
    public static String dialogClose = "BL";
    public static String click = "C";
    public static String notificationClick = "NC";
    public static String listSelect = "LS";
    public static String listPollDown = "LD";
    public static String listPollUp = "LU";

}
