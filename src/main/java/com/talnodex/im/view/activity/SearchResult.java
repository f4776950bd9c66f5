package com.talnodex.im.view.activity;

/**
 * One hit of the chat-history search: the sender's avatar, name and login id (the default-avatar
 * key), the matching text and the message id to scroll to.
 */
class SearchResult {

    final SearchRecordActivity activity;
    private final String headImage;
    private final String name;
    private final String summary;
    private final String messageId;
    private final String avatarKey;

    SearchResult(SearchRecordActivity activity, String headImage, String name, String summary,
                 String messageId, String avatarKey) {
        this.activity = activity;
        this.headImage = headImage;
        this.name = name;
        this.summary = summary;
        this.messageId = messageId;
        this.avatarKey = avatarKey;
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

    public String getMessageId() {
        return messageId;
    }

    public String getAvatarKey() {
        return avatarKey;
    }
}
