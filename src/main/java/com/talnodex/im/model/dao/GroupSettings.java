/*
 * Holds one IM group's per-user settings (pinned, do-not-disturb, member-name display, work-state
 * receive and send, deleted), which xUtils maps to a table row, Gson reads by the SerializedName
 * keys, and Android passes as a Parcelable. Each switch method does its work in this order: it
 * pushes the change through GroupOperationHandler, updates the field, and then writes the whole
 * object back with IMGroup.GroupDao.updateGroupSettings. The exceptions are switchDelete, which
 * skips the handler, and switchTop and switchDelete, which do nothing when the value is unchanged.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.talnodex.im.model.dao;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.talnodex.log.Logger;
import com.talnodex.util.ImTools;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "com_talnodex_im_dao_GroupSettings")
public class GroupSettings implements Parcelable {

    /**
     * Local primary key. It is private, so it is reached only through getId/setId and the parcel,
     * and it has no SerializedName.
     */
    @Column(column = "id")
    @Id
    private int id;

    @Column(column = "im_group_id")
    @SerializedName("im_group_id")
    public String imGroupId;

    @Column(column = "is_top")
    @SerializedName("is_top")
    @NoAutoIncrement
    public boolean isTop;

    @Column(column = "top_updateon")
    @SerializedName("top_updateon")
    @NoAutoIncrement
    public long topUpdateon;

    @Column(column = "is_nodisturbing")
    @SerializedName("is_nodisturbing")
    public boolean isNodisturbing;

    @Column(column = "is_show_group_memuser_name")
    @SerializedName("is_show_group_memuser_name")
    @NoAutoIncrement
    public boolean isShowGroupMemuserName;

    @Column(column = "receive_work_state")
    @SerializedName("receive_work_state")
    @NoAutoIncrement
    public boolean receiveWorkState;

    @Column(column = "send_work_state")
    @SerializedName("send_work_state")
    @NoAutoIncrement
    public boolean isSendWorkState;

    /**
     * Has no SerializedName, so Gson matches it by the field name, which here is the same as the
     * column name.
     */
    @Column(column = "updateon")
    @NoAutoIncrement
    public long updateon;

    @Column(column = "is_delete")
    @SerializedName("is_delete")
    @NoAutoIncrement
    public boolean isDelete;

    @Override
    public String toString() {
        return "GroupSettings{" +
                "id=" + id +
                ", imGroupId='" + imGroupId + '\'' +
                ", isTop=" + isTop +
                ", topUpdateon=" + topUpdateon +
                ", isNodisturbing=" + isNodisturbing +
                ", isShowGroupMemuserName=" + isShowGroupMemuserName +
                ", receiveWorkState=" + receiveWorkState +
                ", isSendWorkState=" + isSendWorkState +
                ", updateon=" + updateon +
                ", isDelete=" + isDelete +
                '}';
    }

    public boolean isSendWorkState() {
        return isSendWorkState;
    }

    public void setIsSendWorkState(boolean isSendWorkState) {
        this.isSendWorkState = isSendWorkState;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImGroupId() {
        return imGroupId;
    }

    public void setImGroupId(String imGroupId) {
        this.imGroupId = imGroupId;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public long getTopUpdateon() {
        return topUpdateon;
    }

    public void setTopUpdateon(long topUpdateon) {
        this.topUpdateon = topUpdateon;
    }

    public boolean isNodisturbing() {
        return isNodisturbing;
    }

    public void setNodisturbing(boolean nodisturbing) {
        isNodisturbing = nodisturbing;
    }

    public boolean isShowGroupMemuserName() {
        return isShowGroupMemuserName;
    }

    public void setShowGroupMemuserName(boolean showGroupMemuserName) {
        isShowGroupMemuserName = showGroupMemuserName;
    }

    public void setReceiveWorkState(boolean receiveWorkState) {
        this.receiveWorkState = receiveWorkState;
    }

    public boolean isReceiveWorkState() {
        return receiveWorkState;
    }

    public void setUpdateon(long updateon) {
        this.updateon = updateon;
    }

    public long getUpdateon() {
        return updateon;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    /**
     * Defaults are member names shown, not pinned, not muted and not deleted. Both work-state
     * flags and both timestamps keep Java's false and 0.
     */
    public GroupSettings() {
        isShowGroupMemuserName = true;
        isTop = false;
        isNodisturbing = false;
        isDelete = false;
    }

    /**
     * Runs this() first so the defaults apply, then turns both work-state flags on only for groups
     * that ImTools.isTypeOneGroup accepts. Every other group keeps them off.
     */
    public GroupSettings(String imGroupId) {
        this();
        this.imGroupId = imGroupId;
        if (ImTools.isTypeOneGroup(imGroupId)) {
            receiveWorkState = true;
            isSendWorkState = true;
        }
    }

    /**
     * Does nothing when the requested pin state equals the current one, so repeated calls neither
     * reach the handler and database nor move topUpdateon. Pinning also clears isDelete, while
     * unpinning leaves it as it is. topUpdateon records the moment the pin state last changed.
     */
    public void switchTop(Context context, boolean isTop) {
        if (isTop != isTop()) {
            GroupOperationHandler.setTopGroup(context, getImGroupId(), isTop);
            setTop(isTop);
            if (isTop) {
                setDelete(false);
            }
            setTopUpdateon(System.currentTimeMillis());
            new IMGroup.GroupDao(context).updateGroupSettings(this);
        }
    }

    /**
     * Unlike switchTop, it does not compare with the current value, so it always calls the handler
     * and rewrites the row.
     */
    public void switchNodisturb(Context context, boolean isNodisturb) {
        GroupOperationHandler.setNoDisturbGroup(context, getImGroupId(), isNodisturb);
        setNodisturbing(isNodisturb);
        new IMGroup.GroupDao(context).updateGroupSettings(this);
    }

    /**
     * The isNodisturb argument carries the new show-member-name value here, not a do-not-disturb
     * value.
     */
    public void switchShowName(Context context, boolean isNodisturb) {
        GroupOperationHandler.setIsShowGroupMemberName(context, getImGroupId(), isNodisturb);
        setShowGroupMemuserName(isNodisturb);
        new IMGroup.GroupDao(context).updateGroupSettings(this);
    }

    public void switchReceiveWorkState(Context context, boolean isOn) {
        Logger.debug("IM", "receive work state: " + isOn);
        // The handler takes an int, so the boolean is sent as 1 for on and -1 for off.
        GroupOperationHandler.setReceiveWorkState(context, getImGroupId(), isOn ? 1 : -1);
        this.setReceiveWorkState(isOn);
        new IMGroup.GroupDao(context).updateGroupSettings(this);
    }

    public void switchSendWorkState(Context context, boolean isOn) {
        Logger.debug("IM", "send work state: " + isOn);
        // Uses the same 1/-1 encoding as switchReceiveWorkState, then updates the field and
        // persists it.
        GroupOperationHandler.setSendWorkState(context, getImGroupId(), isOn ? 1 : -1);
        this.setIsSendWorkState(isOn);
        new IMGroup.GroupDao(context).updateGroupSettings(this);
    }

    /**
     * 切换是否删除会话
     */
    public void switchDelete(Context context, boolean isDelete) {
        // Only local: there is no GroupOperationHandler call, and the row is written only when the
        // flag actually changes.
        if (isDelete != isDelete()) {
            setDelete(isDelete);
            new IMGroup.GroupDao(context).updateGroupSettings(this);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as one byte, 1 or 0. The Parcel constructor reads the fields
        // back in exactly this sequence, so a new field must be added at the same position in
        // both.
        dest.writeInt(this.id);
        dest.writeString(this.imGroupId);
        dest.writeByte(isTop ? (byte) 1 : (byte) 0);
        dest.writeLong(this.topUpdateon);
        dest.writeByte(isNodisturbing ? (byte) 1 : (byte) 0);
        dest.writeByte(isShowGroupMemuserName ? (byte) 1 : (byte) 0);
        dest.writeByte(receiveWorkState ? (byte) 1 : (byte) 0);
        dest.writeByte(isSendWorkState ? (byte) 1 : (byte) 0);
        dest.writeLong(this.updateon);
        dest.writeByte(isDelete ? (byte) 1 : (byte) 0);
    }

    /**
     * Does not call this(), so every field comes from the parcel, and any nonzero byte reads as
     * true.
     */
    protected GroupSettings(Parcel in) {
        this.id = in.readInt();
        this.imGroupId = in.readString();
        this.isTop = in.readByte() != 0;
        this.topUpdateon = in.readLong();
        this.isNodisturbing = in.readByte() != 0;
        this.isShowGroupMemuserName = in.readByte() != 0;
        this.receiveWorkState = in.readByte() != 0;
        this.isSendWorkState = in.readByte() != 0;
        this.updateon = in.readLong();
        this.isDelete = in.readByte() != 0;
    }

    /**
     * Android's Parcelable mechanism needs this to rebuild single instances and arrays.
     */
    public static final Creator<GroupSettings> CREATOR = new Creator<GroupSettings>() {
        @Override
        public GroupSettings createFromParcel(Parcel source) {
            return new GroupSettings(source);
        }

        @Override
        public GroupSettings[] newArray(int size) {
            return new GroupSettings[size];
        }
    };
}
