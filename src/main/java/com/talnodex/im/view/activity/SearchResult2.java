package com.talnodex.im.view.activity;

/**
 * One hit of the old chat-history search screen: the sender's avatar and name, the matching text
 * and the message id to scroll to.
 */
class SearchResult2 {

    final SearchRecordActivityOld activity;
    private final String headImage;
    private final String name;
    private final String summary;
    private final String msgId;

    SearchResult2(SearchRecordActivityOld activity, String headImage, String name, String summary, String msgId) {
        this.activity = activity;
        this.headImage = headImage;
        this.name = name;
        this.summary = summary;
        this.msgId = msgId;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getName() {
        return name;
    }

    public String getSummary() {
        return summary;
    }

    public String getMsgId() {
        return msgId;
    }
}
