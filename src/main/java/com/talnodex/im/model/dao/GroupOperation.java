/*
 * Bundles the parameters of one group change: the acting user's login id and enterprise code, the
 * group's name and id, the members to add and to remove as strings, and an int flag where 0 means
 * the member list needs no change and 1 means it does. The object can travel in a Parcel between
 * Android components.
 */
package com.talnodex.im.model.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupOperation implements Parcelable {

	private String loginId;// 用户员工号
	private String entCode;// 用户企业码
	private String groupName;// 群组名称
	private String groupId;// 群组Id
	private String addMembers;// 增加成员
	private String removeMembers;// 删除成员

	// 0:不需要修改 1:修改
	private int isUpdateMember;

	/**
	 * Stores every argument as given, with no checks, so null strings or flag values other than 0
	 * and 1 are kept.
	 */
	public GroupOperation(String loginId, String entCode, String groupName,
                          String groupId, String addMembers, String removeMembers,
                          int isUpdateMember) {
		super();
		this.loginId = loginId;
		this.entCode = entCode;
		this.groupName = groupName;
		this.groupId = groupId;
		this.addMembers = addMembers;
		this.removeMembers = removeMembers;
		this.isUpdateMember = isUpdateMember;
	}

	public String getLoginId() {
		return loginId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public String getEntCode() {
		return entCode;
	}

	public void setEntCode(String entCode) {
		this.entCode = entCode;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getAddMembers() {
		return addMembers;
	}

	public void setAddMembers(String addMembers) {
		this.addMembers = addMembers;
	}

	public String getRemoveMembers() {
		return removeMembers;
	}

	public void setRemoveMembers(String removeMembers) {
		this.removeMembers = removeMembers;
	}

	public int getIsUpdateMember() {
		return isUpdateMember;
	}

	public void setIsUpdateMember(int isUpdateMember) {
		this.isUpdateMember = isUpdateMember;
	}

	/**
	 * Leaves every string null and isUpdateMember at 0.
	 */
	public GroupOperation() {

	}

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the six strings and then the flag; the Parcel constructor must read them back in this
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.loginId);
        dest.writeString(this.entCode);
        dest.writeString(this.groupName);
        dest.writeString(this.groupId);
        dest.writeString(this.addMembers);
        dest.writeString(this.removeMembers);
        dest.writeInt(this.isUpdateMember);
    }

    /**
     * Builds each instance through the package-private Parcel constructor.
     */
    public static final Parcelable.Creator<GroupOperation> CREATOR = new Parcelable.Creator<GroupOperation>() {
        public GroupOperation createFromParcel(Parcel source) {
            return new GroupOperation(source);
        }

        public GroupOperation[] newArray(int size) {
            return new GroupOperation[size];
        }
    };

    /**
     * Mirrors writeToParcel: six strings in field order, then the int flag.
     */
    GroupOperation(Parcel in) {
        this.loginId = in.readString();
        this.entCode = in.readString();
        this.groupName = in.readString();
        this.groupId = in.readString();
        this.addMembers = in.readString();
        this.removeMembers = in.readString();
        this.isUpdateMember = in.readInt();
    }
}
