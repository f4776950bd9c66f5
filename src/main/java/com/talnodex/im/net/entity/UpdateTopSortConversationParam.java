/*
 * Request body for UpdateTopSortConversationRequest: the list of TopSortConversationInfo to store,
 * written through a setter and otherwise read only by toString.
 */
package com.talnodex.im.net.entity;

import com.talnodex.im.model.message.TopSortConversationInfo;

import java.util.List;

public class UpdateTopSortConversationParam {
    private List<TopSortConversationInfo> info;

    public void setInfo(List<TopSortConversationInfo> info) {
        this.info = info;
    }

    @Override
    public String toString() {
        return "UpdateTopSortConversationParam{" +
                "info=" + info +
                '}';
    }
}
