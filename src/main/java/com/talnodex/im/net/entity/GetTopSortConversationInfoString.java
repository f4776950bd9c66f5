/*
 * Data payload of GetTopSortConversationResult: one info string, exposed through getInfo.
 */
package com.talnodex.im.net.entity;

public class GetTopSortConversationInfoString {
    private String info;

    public String getInfo() {
        return info;
    }

    @Override
    public String toString() {
        return "GetTopSortConversationInfoString{" +
                "info='" + info + '\'' +
                '}';
    }
}
