/*
 * Holds a comment's data: its numeric type, creation time, content and lists of ids and names.
 * getCommentType maps the numeric type to a comment type string.
 */
package com.talnodex.plugin.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentRequest implements Serializable {

    /**
     * 类型1：日程，2：日志，3：审批
     */
    private int type;

    private long createon;

    private String content;

    /**
     * Both lists start empty, so getIds and getNames return a usable list unless a setter stores
     * null.
     */
    private List<String> ids = new ArrayList<>();

    private List<String> names = new ArrayList<>();
    private boolean isValidate;
    public List<String> getNames() {
        return names;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }
    public void setType(int type) {
        this.type = type;
    }

    public void setCreateon(long createon) {
        this.createon = createon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getIds() {
        return ids;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    /**
     * Maps type 1, 2 and 3 to "comment_schedule", "comment_daily" and "comment_approve"; any other
     * value, including the default 0, gives an empty string.
     */
    public String getCommentType() {
        String commentType = "";
        if (type == 1) {
            commentType = "comment_schedule";
        } else if (type == 2) {
            commentType = "comment_daily";
        } else if (type == 3) {
            commentType = "comment_approve";
        }
        return commentType;
    }
}
