/*
 * Holds a list of TopSortConversationInfo, the same element type that
 * UpdateTopSortConversationParam sends, with a getter and a setter for the whole list.
 */
package com.talnodex.im.net.entity;

import com.talnodex.im.model.message.TopSortConversationInfo;

import java.util.List;

public class TopSortConversationInfoList {
    private List<TopSortConversationInfo> info;

    public List<TopSortConversationInfo> getInfo() {
        return info;
    }

    public void setInfo(List<TopSortConversationInfo> info) {
        this.info = info;
    }

    @Override
    public String toString() {
        return "TopSortConversationInfoList{" +
                "info=" + info +
                '}';
    }
}
