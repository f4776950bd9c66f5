/*
 * Holds one group notice as five public string fields. fromJson fills it from JSON, and the
 * Parcelable methods let Android components pass it to each other. A Parcel carries no field
 * names, so writeToParcel and the Parcel constructor must use the same order: code, uid, updateon,
 * content, state. GroupNoticeCreator calls that constructor when the framework rebuilds an
 * instance.
 */
package com.talnodex.user.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.talnodex.log.Logger;
import com.talnodex.util.JsonUtils;

public class GroupNotice implements Parcelable{

    public String code;// 编码
    public String uid;
    public String updateon;
    public String content;
    public String state;// 状态
    public GroupNotice() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. A new field must be added to
     * both methods at the same position.
     */
    protected GroupNotice(Parcel in) {
        code = in.readString();
        uid = in.readString();
        updateon = in.readString();
        content = in.readString();
        state = in.readString();
    }

    public static final Creator<GroupNotice> CREATOR=new GroupNoticeCreator();


    @Override
    public String toString() {
        return "GroupNotice{" +
                "code='" + code + '\'' +
                ", uid='" + uid + '\'' +
                ", updateon='" + updateon + '\'' +
                ", content='" + content + '\'' +
                ", state='" + state + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(uid);
        dest.writeString(updateon);
        dest.writeString(content);
        dest.writeString(state);
    }


    /**
     * If JsonUtils throws on the input, the stack trace is logged and null is returned instead of
     * an exception, so callers must check for null.
     */
    public static GroupNotice fromJson(String result) {
        GroupNotice groupNotice = null;
        try {
            groupNotice = JsonUtils.fromJson(result, GroupNotice.class);
        } catch (Exception e) {
            Logger.error("GroupNotice", Log.getStackTraceString(e));
        }
        return groupNotice;
    }
}
