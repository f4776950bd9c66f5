/*
 * Pairs a user name with one message id. Equality and hash use only the user name, so two holders
 * for the same user are equal whatever msgId they carry.
 */
package com.talnodex.model.message;

import android.text.TextUtils;

public class UserMsgIdHolder {

    private String userName;
    private String msgId;

    public UserMsgIdHolder(String userName) {
        this.userName = userName;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        UserMsgIdHolder that = (UserMsgIdHolder) o;
        return TextUtils.equals(userName, that.userName);
    }

    @Override
    public int hashCode() {
        int result = userName.hashCode();
        // Adding a constant after the multiply changes no comparison; only userName separates hash
        // values.
        result = 31 * result + 31;
        return result;
    }
}
