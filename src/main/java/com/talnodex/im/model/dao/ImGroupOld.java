/*
 * Holds one group chat record that is filled from server JSON through Gson, stored in a local
 * table through the xUtils database annotations, and passed between Android components as a
 * Parcelable. Most fields carry both a JSON key and a column name, and fields without a
 * SerializedName use their field name as the JSON key. groupSettings and ownerList are marked
 * Transient, so they are left out of the table but are still written to the parcel. writeToParcel
 * and the Parcel constructor must handle the same fields in the same order.
 */
package com.talnodex.im.model.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.NotNull;
import com.lidroid.xutils.db.annotation.Transient;

import java.util.List;

/**
 * 群聊
 */

public class ImGroupOld implements Parcelable {

    /**
     * Local row key for the database table. It is separate from both the string id field and
     * imGroupId, and it is also carried in the parcel.
     */
    @Id
    private int _id;

    /**
     * The JSON key is spelled im_group_Id while the column is im_group_id, so changing one
     * spelling leaves the other untouched. NotNull makes the table reject rows that lack it.
     */
    @SerializedName("im_group_Id")
    @NotNull
    @Column(column = "im_group_id")
    private String imGroupId;

    @NoAutoIncrement
    @Column(column = "updateon")
    private long updateon;

    @Column(column = "lastUpdation")
    private String lastUpdation;

    @Column(column = "desc")
    private String desc;

    @SerializedName("ent_code")
    @Column(column = "ent_code")
    private String entCode;

    @SerializedName("group_image")
    @Column(column = "group_image")
    private String groupImage;

    @SerializedName("group_image_thumbnal")
    @Column(column = "group_image_thumbnal")
    private String groupImageThumbnal;

    @SerializedName("group_name")
    @Column(column = "group_name")
    private String groupName;

    /**
     * Stored as one plain string rather than a list. getAllMembers appends nonFixedMembers to it
     * unchanged.
     */
    @Column(column = "members")
    private String members;

    @Column(column = "owner")
    private String owner;

    @SerializedName("owner_org_code")
    @Column(column = "owner_org_code")
    private String ownerOrgCode;

    /**
     * Read by isDefaultGroup, where any value above 0 marks a default group.
     */
    @NoAutoIncrement
    @Column(column = "type")
    private int type;

    @NoAutoIncrement
    @Column(column = "pub")
    private boolean pub;

    @NoAutoIncrement
    @Column(column = "approval")
    private boolean approval;

    @Column(column = "id")
    private String id;

    @NoAutoIncrement
    @Column(column = "maxUsers")
    private int maxUsers;

    @NoAutoIncrement
    @Column(column = "createon")
    private long createon;

    /**
     * Read from the JSON key group_info but Transient for the database, so a group loaded back
     * from the table has no settings until they are set again. In the parcel it is written last.
     */
    @SerializedName("group_info")
    @Transient
    private GroupSettings groupSettings;

    /**
     * Kept apart from members. getAllMembers joins the two.
     */
    @SerializedName(value = "non_fixed_members")
    @Column(column = "non_fixed_members")
    private String nonFixedMembers;

    /**
     * Not stored in the table. Because it has no SerializedName, Gson can only fill it from the
     * plain key ownerList; otherwise it arrives through setOwnerList or a parcel.
     */
    @Transient
    private List<IMGroupInfoOld> ownerList;

    /**
     * Leaves every field at its default of 0, false or null, so callers fill the object through
     * the setters.
     */
    public ImGroupOld() {
    }


    public void setGroupSettings(GroupSettings _groupSettings) {
        groupSettings = _groupSettings;
    }

    public GroupSettings getGroupSettings() {
        return groupSettings;
    }

    @Override
    public String toString() {
        return "IMGroup{" +
                "_id=" + _id +
                ", imGroupId='" + imGroupId + '\'' +
                ", updateon=" + updateon +
                ", lastUpdation='" + lastUpdation + '\'' +
                ", desc='" + desc + '\'' +
                ", entCode='" + entCode + '\'' +
                ", groupImage='" + groupImage + '\'' +
                ", groupImageThumbnal='" + groupImageThumbnal + '\'' +
                ", groupName='" + groupName + '\'' +
                ", members='" + members + '\'' +
                ", owner='" + owner + '\'' +
                ", ownerOrgCode='" + ownerOrgCode + '\'' +
                ", type=" + type +
                ", pub=" + pub +
                ", approval=" + approval +
                ", id='" + id + '\'' +
                ", maxUsers=" + maxUsers +
                ", createon=" + createon +
                ", nonFixedMembers='" + nonFixedMembers + '\'' +
                ", ownerList=" + ownerList +
                ", groupSettings=" + groupSettings +
                '}';
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getImGroupId() {
        return imGroupId;
    }

    public void setImGroupId(String imGroupId) {
        this.imGroupId = imGroupId;
    }

    public long getUpdateon() {
        return updateon;
    }

    public void setUpdateon(long updateon) {
        this.updateon = updateon;
    }

    public String getLastUpdation() {
        return lastUpdation;
    }

    public void setLastUpdation(String lastUpdation) {
        this.lastUpdation = lastUpdation;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getEntCode() {
        return entCode;
    }

    public void setEntCode(String entCode) {
        this.entCode = entCode;
    }

    public String getGroupImage() {
        return groupImage;
    }

    public void setGroupImage(String groupImage) {
        this.groupImage = groupImage;
    }

    public String getGroupImageThumbnal() {
        return groupImageThumbnal;
    }

    public void setGroupImageThumbnal(String groupImageThumbnal) {
        this.groupImageThumbnal = groupImageThumbnal;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getMembers() {
        return members;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getOwnerOrgCode() {
        return ownerOrgCode;
    }

    public void setOwnerOrgCode(String ownerOrgCode) {
        this.ownerOrgCode = ownerOrgCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isPub() {
        return pub;
    }

    public void setPub(boolean pub) {
        this.pub = pub;
    }

    public boolean isApproval() {
        return approval;
    }

    public void setApproval(boolean approval) {
        this.approval = approval;
    }

    public int getMaxUsers() {
        return maxUsers;
    }

    public void setMaxUsers(int maxUsers) {
        this.maxUsers = maxUsers;
    }

    public long getCreateon() {
        return createon;
    }

    public void setCreateon(long createon) {
        this.createon = createon;
    }

    public String getNonFixedMembers() {
        return nonFixedMembers;
    }

    public void setNonFixedMembers(String nonFixedMembers) {
        this.nonFixedMembers = nonFixedMembers;
    }

    public List<IMGroupInfoOld> getOwnerList() {
        return ownerList;
    }

    public void setOwnerList(List<IMGroupInfoOld> ownerList) {
        this.ownerList = ownerList;
    }

    /**
     * Joins the two member strings by plain concatenation with no separator inserted. For example,
     * members "a,b," and nonFixedMembers "c" give "a,b,c". Java string concatenation renders a
     * null part as the text null.
     */
    public String getAllMembers() {
        return members + nonFixedMembers;
    }

    public String getSortLetter() {
        return "";
    }


    public char getFirstChar() {
        return '\0';
    }

    /**
     * 是否是默认群
     */
    public boolean isDefaultGroup() {
        // Any positive type counts as a default group. Type 1 gives true, while 0 or a negative
        // value gives false.
        return getType() > 0;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the wire format. Each write has a matching read at the same
        // position in the Parcel constructor, so inserting or moving a field on one side only
        // would shift every later value.
        dest.writeInt(this._id);
        dest.writeString(this.imGroupId);
        dest.writeLong(this.updateon);
        dest.writeString(this.lastUpdation);
        dest.writeString(this.desc);
        dest.writeString(this.entCode);
        dest.writeString(this.groupImage);
        dest.writeString(this.groupImageThumbnal);
        dest.writeString(this.groupName);
        dest.writeString(this.members);
        dest.writeString(this.owner);
        dest.writeString(this.ownerOrgCode);
        dest.writeInt(this.type);
        // Each boolean goes out as one byte, 1 for true and 0 for false.
        dest.writeByte(this.pub ? (byte) 1 : (byte) 0);
        dest.writeByte(this.approval ? (byte) 1 : (byte) 0);
        dest.writeString(this.id);
        dest.writeInt(this.maxUsers);
        dest.writeLong(this.createon);
        dest.writeString(this.nonFixedMembers);
        // The owner list and the settings come last. The list is rebuilt with
        // IMGroupInfoOld.CREATOR and the settings with the GroupSettings class loader, so both
        // types must stay Parcelable.
        dest.writeTypedList(this.ownerList);
        dest.writeParcelable(this.groupSettings, flags);
    }

    /**
     * Called from CREATOR. It reads fields in exactly the order writeToParcel wrote them.
     */
    protected ImGroupOld(Parcel in) {
        this._id = in.readInt();
        this.imGroupId = in.readString();
        this.updateon = in.readLong();
        this.lastUpdation = in.readString();
        this.desc = in.readString();
        this.entCode = in.readString();
        this.groupImage = in.readString();
        this.groupImageThumbnal = in.readString();
        this.groupName = in.readString();
        this.members = in.readString();
        this.owner = in.readString();
        this.ownerOrgCode = in.readString();
        this.type = in.readInt();
        // Any nonzero byte reads back as true, which matches the 1 or 0 written above.
        this.pub = in.readByte() != 0;
        this.approval = in.readByte() != 0;
        this.id = in.readString();
        this.maxUsers = in.readInt();
        this.createon = in.readLong();
        this.nonFixedMembers = in.readString();
        this.ownerList = in.createTypedArrayList(IMGroupInfoOld.CREATOR);
        this.groupSettings = in.readParcelable(GroupSettings.class.getClassLoader());
    }

    /**
     * Lets Android rebuild single instances and arrays of this type when reading them from a
     * Parcel.
     */
    public static final Creator<ImGroupOld> CREATOR = new Creator<ImGroupOld>() {
        @Override
        public ImGroupOld createFromParcel(Parcel source) {
            return new ImGroupOld(source);
        }

        @Override
        public ImGroupOld[] newArray(int size) {
            return new ImGroupOld[size];
        }
    };
}
