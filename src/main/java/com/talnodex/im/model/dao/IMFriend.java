/*
 * Describes one contact. Gson fills it from server JSON through the @SerializedName keys, xUtils
 * stores it in the im_friend_info table through the @Column names, and Parcel carries it between
 * Android components. For sorted contact lists it gives an index letter taken from the pinyin
 * field and orders contacts by name. The isDeleted and isEmployee flags live only in memory and
 * are set through their setters.
 */
package com.talnodex.im.model.dao;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.talnodex.base.SortableItem;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NotNull;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

@Table(name = "im_friend_info")
public class IMFriend implements Parcelable, SortableItem, Comparable<IMFriend> {

    @Column(column = "id")
    @Id
    private int _id;//与sqlLite的自增字段id映射

    /**
     * Starts as "1". The class has a no-argument constructor, so Gson keeps this value when the
     * JSON has no rank key.
     */
    @SerializedName("rank")
    @Column(column = "rank")
    private String rank = "1";

    @SerializedName("uid")
    @Column(column = "uid")
    private String uid;//服务器的唯一id

    @SerializedName("imAccount")
    @Column(column = "loginId")
    @NotNull
    private String loginId;

    @SerializedName("pin_yin")
    @Column(column = "sortLetter")
    private String sortLetter;//拼音简称

    @SerializedName("telPhone")
    @Column(column = "telephone")
    private String telephone;//电话号码

    @SerializedName("userCode")
    @Column(column = "user_code")
    private String userCode;//用户代号

    @SerializedName("image")
    @Column(column = "headUrl")
    private String headUrl;//头像路径

    @SerializedName("user_image_thumbnal")
    @Column(column = "headThumbnailUrl")
    private String headThumbnailUrl;//头像缩略图路径

    @SerializedName("friend_ids")
    @Column(column = "friendsIds")
    private String friendsIds;//好友Id

    @SerializedName("name")
    @Column(column = "name")
    private String name;//用户姓名

    @SerializedName("title")
    @Column(column = "position")
    private String position;//职位

    @SerializedName("email")
    @Column(column = "email")
    private String email;//邮箱

    @SerializedName("orgName")
    @Column(column = "department")
    private String department;//部门

    @SerializedName("orgCode")
    @Column(column = "orgCode")
    private String orgCode;//组织代号

    @Column(column = "groupIds")
    private String groupIds;//群组ids

    /**
     * These four carry no annotations, so Gson matches them by field name; activeState starts as
     * "1".
     */
    private String concernState;//关注状态
    private String activeState = "1";//活跃状态
    private String telStatus;
    private String msgStatus;

    @Transient
    private boolean isDeleted = false;//是否需要删除

    @Transient
    private boolean isEmployee;//是否是员工

    public IMFriend() {
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public String getHeadThumbnailUrl() {
        return headThumbnailUrl;
    }

    public String getFriendsIds() {
        return friendsIds;
    }

    public String getGroupIds() {
        return groupIds;
    }

    public void setGroupIds(String groupIds) {
        this.groupIds = groupIds;
    }

    public String getActiveState() {
        return activeState;
    }

    public void setActiveState(String activeState) {
        this.activeState = activeState;
    }

    public String getTelStatus() {
        return telStatus;
    }

    public void setTelStatus(String telStatus) {
        this.telStatus = telStatus;
    }

    public String getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(String msgStatus) {
        this.msgStatus = msgStatus;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Null becomes "" here, so callers and compareTo never get null from this getter.
     */
    public String getName() {
        return name == null ? "" : name;
    }

    /**
     * Department is concatenated as is: name "A" with a null department gives "A-null", and a null
     * name with department "Sales" gives "-Sales".
     */
    public String getNameWithDept() {
        return getName() + "-" + getDepartment();
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTelephone(String telphone) {
        this.telephone = telphone;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setHeadThumbnailUrl(String userImageThumbnal) {
        this.headThumbnailUrl = userImageThumbnal;
    }

    public void setFriendsIds(String friendIds) {
        this.friendsIds = friendIds;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getTelephone() {
        return telephone;
    }

    @Override
    public String getSortLetter() {
        return sortLetter;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }

    @Override
    public char getFirstChar() {
        // Gives '#' for a null or empty sortLetter, otherwise its first character upper-cased, so
        // "zhangsan" gives 'Z'.
        return TextUtils.isEmpty(sortLetter) ? '#' : sortLetter.toUpperCase().charAt(0);
    }

    public String getUserCode() {
        return userCode;
    }

    public int getId() {
        return _id;
    }

    public void setId(int id) {
        this._id = id;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getConcernState() {
        return concernState;
    }

    public void setConcernState(String attention) {
        this.concernState = attention;
    }

    public boolean isEmployee() {
        return isEmployee;
    }

    public void setEmployee(boolean employee) {
        isEmployee = employee;
    }

    @Override
    public String toString() {
        return "IMFriend{" + "_id=" + _id + ", loginId='" + loginId + '\'' + ", sortLetter='" + sortLetter + '\''
                + ", telephone='" + telephone + '\'' + ", userCode='" + userCode + '\'' + ", headUrl='" + headUrl + '\''
                + ", headThumbnailUrl='" + headThumbnailUrl + '\'' + ", friendsIds='" + friendsIds + '\'' + ", name='"
                + name + '\'' + ", position='" + position + '\'' + ", email='" + email + '\'' + ", department='"
                + department + '\'' + ", groupIds='" + groupIds + '\'' + ", rank=" + rank + '}';
    }

    /**
     * Orders by raw name with String.compareTo, which compares UTF-16 code units, not pinyin. A
     * null argument returns 1, and equal non-null names return 0. A null name on this side returns
     * -1 even when the other name is also null. Otherwise the other side's null name reads as "",
     * so "Bo" against null gives 2.
     */
    @Override
    public int compareTo(IMFriend another) {
        if (another == null) {
            return 1;
        }

        if (name != null && name.equals(another.name)) {
            return 0;
        }

        if (name == null) {
            return -1;
        }

        return name.compareTo(another.getName());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 17 values in a fixed order. The Parcel constructor must read them back in that same
     * order, so adding a field means changing both. activeState, telStatus, msgStatus, isDeleted
     * and isEmployee are not written, so a copy rebuilt from a Parcel has activeState "1" and the
     * others null or false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this._id);
        dest.writeString(this.uid);
        dest.writeString(this.loginId);
        dest.writeString(this.sortLetter);
        dest.writeString(this.telephone);
        dest.writeString(this.userCode);
        dest.writeString(this.headUrl);
        dest.writeString(this.headThumbnailUrl);
        dest.writeString(this.friendsIds);
        dest.writeString(this.name);
        dest.writeString(this.position);
        dest.writeString(this.email);
        dest.writeString(this.department);
        dest.writeString(this.concernState);
        dest.writeString(this.orgCode);
        dest.writeString(this.groupIds);
        dest.writeString(this.rank);
    }

    /**
     * Reads in exactly writeToParcel's order. Any mismatch shifts every later string into the
     * wrong field. Field initializers run first, so rank's "1" is overwritten here.
     */
    protected IMFriend(Parcel in) {
        this._id = in.readInt();
        this.uid = in.readString();
        this.loginId = in.readString();
        this.sortLetter = in.readString();
        this.telephone = in.readString();
        this.userCode = in.readString();
        this.headUrl = in.readString();
        this.headThumbnailUrl = in.readString();
        this.friendsIds = in.readString();
        this.name = in.readString();
        this.position = in.readString();
        this.email = in.readString();
        this.department = in.readString();
        this.concernState = in.readString();
        this.orgCode = in.readString();
        this.groupIds = in.readString();
        this.rank = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild IMFriend objects and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<IMFriend> CREATOR = new Parcelable.Creator<IMFriend>() {
        public IMFriend createFromParcel(Parcel source) {
            return new IMFriend(source);
        }

        public IMFriend[] newArray(int size) {
            return new IMFriend[size];
        }
    };
}
