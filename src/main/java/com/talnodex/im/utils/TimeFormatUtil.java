package com.talnodex.im.utils;

import android.content.Context;

import com.hyphenate.util.DateUtils;

import java.util.Date;

/**
 * Time texts of the chat and conversation lists: a message or conversation time (the time of
 * day for today, month and day for this year, the full date before that), a media length, and
 * whether two messages are close enough to share one timestamp.
 */
public class TimeFormatUtil {

    public static String formatMessageTime(long millis, Context context) {
        return DateUtils.getTimestampString(new Date(millis));
    }

    public static String getTimestampString(Date date, Context context) {
        return DateUtils.getTimestampString(date);
    }

    public static String formatTime(Date date, Context context) {
        return DateUtils.getTimestampString(date);
    }

    public static String formatDate(Date date, Context context) {
        return DateUtils.getTimestampString(date);
    }

    /**
     * A length in seconds as "mm:ss".
     */
    public static String formatDuration(int seconds) {
        return DateUtils.toTime(seconds * 1000);
    }

    /**
     * Two messages less than five minutes apart share the earlier one's timestamp.
     */
    public static boolean isCloseEnough(long time1, long time2) {
        return MessageUtils.isWithinFiveMinutes(time1, time2);
    }
}
