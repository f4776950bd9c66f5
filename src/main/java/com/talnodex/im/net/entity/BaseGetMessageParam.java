/*
 * Holds the paging fields shared by both message history queries: a direction string, a page limit
 * and a timestamp, each written through a setter and printed by the subclasses' toString.
 */
package com.talnodex.im.net.entity;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BaseGetMessageParam {

    /**
     * The two direction values listed in the source-only Direction annotation; setDirection itself
     * takes any string.
     */
    public static final String DIRECTION_FORWARD = "forward";
    public static final String DIRECTION_BACKWORD = "backward";
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({DIRECTION_BACKWORD, DIRECTION_FORWARD})
    @interface Direction{}


    /**
     * Protected so GetSingleChatMessagesParam and GetMessagesBySessionsParam can include these
     * fields in their own toString.
     */
    protected String direction;
    protected int limit;
    protected long timestamp;

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "BaseGetMessageParam{" +
                "direction='" + direction + '\'' +
                ", limit=" + limit +
                ", timestamp=" + timestamp +
                '}';
    }
}
