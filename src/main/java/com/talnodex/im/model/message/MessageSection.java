/*
 * Pairs an EMMessage with a time label and a section number. It has plain accessors and no logic,
 * so each value is whatever the caller last set.
 */
package com.talnodex.im.model.message;

import com.hyphenate.chat.EMMessage;

public class MessageSection {
    private String time;
    private EMMessage message;
    private int section;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public EMMessage getMessage() {
        return message;
    }

    public void setMessage(EMMessage message) {
        this.message = message;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }
}
