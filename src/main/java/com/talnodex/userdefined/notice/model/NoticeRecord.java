/*
 * A notice as received, holding its images, attachments, per-receiver status and header fields,
 * and ordered newest first by creation time.
 */
package com.talnodex.userdefined.notice.model;

import java.io.Serializable;
import java.util.List;

public class NoticeRecord implements Serializable, Comparable {

    public List<NoticeAttachment> images;
    public List<NoticeAttachment> attachments;
    public List<ReceiverStatus> receiverInfo;

    public Boolean isSent;
    public String actionType;
    public String msgStatus;
    public String createby;
    public String content;
    public Long createon;
    public String title;
    public String noticeId;

    @Override
    public int compareTo(Object another) {
        // The cast means that comparing with any other type throws ClassCastException.
        NoticeRecord anotherMessage = (NoticeRecord) another;
        return compareByCreateTime(anotherMessage);
    }

    /**
     * Newest first; equal times return 0.
     */
    public int compareByCreateTime(NoticeRecord another) {
        // createon is a boxed Long, so unboxing throws NullPointerException if either time is
        // null.
        if (createon > another.createon) {
            return -1;
        } else if (createon < another.createon) {
            return 1;
        } else {
            return 0;
        }
    }
}
