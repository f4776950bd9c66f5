/*
 * Models a chat group that is persisted in an SQLite table through xUtils DbUtils annotations,
 * parsed from server JSON with Gson, and passed between Android components as a Parcelable.
 * Members and owners are held in two forms. The members and owners JSON text columns are what the
 * table keeps. The memberList and ownerList fields are filled by Gson from the server's "members"
 * and "owners" keys, or parsed lazily from the text. genMembersString and genOwnersString copy the
 * lists back into the text, and init must run on a freshly parsed group before it is saved.
 * Per-group settings live in a separate GroupSettings table that GroupDao reads and writes by
 * group id, while member accounts are resolved to IMFriend contacts through EntMemberManager.
 */
package com.talnodex.im.model.dao;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.talnodex.StringResources;
import com.talnodex.data.UserInfo;
import com.talnodex.log.Logger;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.util.json.JsonArrayWrapper;
import com.talnodex.waiqin.R;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.NotNull;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import com.google.gson.reflect.TypeToken;
import com.talnodex.util.NoProguard;
import android.content.Context;
import android.util.Log;
import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.util.ImTools;
import com.talnodex.util.database.DaoConfigFactory;
import com.talnodex.util.json.JsonException;
import com.talnodex.util.json.JsonObjectWrapper;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import java.lang.reflect.Type;

/**
 * Each row in im_group_info is one group. _id is the local row key, and imGroupId is the server
 * group id that every GroupDao query matches on.
 */
@Table(name = "im_group_info")
public class IMGroup implements Parcelable {

    private static final String TAG = "IMGroup";
    /**
     * Local row key. GroupDao copies it from the existing row before calling saveOrUpdate, so the
     * call overwrites that row instead of inserting a second one.
     */
    @Id
    private int _id;
    @Column(column = "im_group_id")
    @SerializedName("groupId")
    @NotNull
    private String imGroupId;
    @Column(column = "updateon")
    @NoAutoIncrement
    private long updateon;
    @Column(column = "lastUpdation")
    private String lastUpdation;
    @Column(column = "desc")
    private String desc;
    @Column(column = "ent_code")
    @SerializedName("ent_code")
    private String entCode;
    @Column(column = "group_image")
    @SerializedName("image")
    private String groupImage;
    /**
     * The transient keyword keeps Gson from reading or writing this field, but it is still carried
     * through the parcel.
     */
    private transient String localImage;
    @Column(column = "group_name")
    @SerializedName("name")
    private String groupName;
    /**
     * JSON text of the member list as stored in the members column. Because it is transient, Gson
     * skips it and fills memberList from the server's "members" key instead, so the text stays
     * stale until genMembersString runs.
     */
    @Column(column = "members")
    private transient String members;
    /**
     * Parsed form of members, built on demand by getMemberList. A CopyOnWriteArrayList lets
     * callers iterate over a snapshot without a ConcurrentModificationException while members are
     * added.
     */
    @Transient
    @SerializedName("members")
    private CopyOnWriteArrayList<Member> memberList;

    /**
     * JSON text of the owner list as stored in the owners column. It follows the same rules as
     * members and is refreshed by genOwnersString.
     */
    @Column(column = "owners")
    private transient String owners;
    @Transient
    @SerializedName("owners")
    private List<Member> ownerList;
    @Column(column = "type")
    @NoAutoIncrement
    private int type;
    @Column(column = "pub")
    @NoAutoIncrement
    private boolean pub;
    @Column(column = "approval")
    @NoAutoIncrement
    private boolean approval;

    @Column(column = "id")
    private String id;
    @Column(column = "maxUsers")
    @NoAutoIncrement
    private int maxUsers;

    @Column(column = "createon")
    @NoAutoIncrement
    private long createon;

    /**
     * 非固定人员
     */
    @Column(column = "non_fixed_members")
    @SerializedName("non_fixed_members")
    private String nonFixedMembers;

    /**
     * Not a column of this table. GroupDao loads and saves it from the GroupSettings table,
     * matched on im_group_id.
     */
    @Transient
    @SerializedName("set")
    private GroupSettings groupSettings;


    /**
     * Prints the members text rather than the parsed memberList, together with ownerList as it
     * currently stands, which may be null if it has not been parsed yet.
     */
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
                ", groupName='" + groupName + '\'' +
                ", members='" + members + '\'' +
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

    /**
     * Never returns null. When no settings were loaded, defaults are built on the first call:
     * default groups (type 1) and VIP customer groups (type 3) start pinned to the top with work
     * state both received and sent, and every other type starts with all three off.
     */
    public GroupSettings getGroupSettings() {
        if (groupSettings == null) {
            groupSettings = new GroupSettings(getImGroupId());
            // init default value
            if (isDefaultGroup() || isVipCustomerGroup()) {
                groupSettings.setTop(true);
                groupSettings.setReceiveWorkState(true);
                groupSettings.setIsSendWorkState(true);
            } else {
                groupSettings.setTop(false);
                groupSettings.setReceiveWorkState(false);
                groupSettings.setIsSendWorkState(false);
            }
        }
        return groupSettings;
    }

    public void setGroupSettings(GroupSettings groupSettings) {
        this.groupSettings = groupSettings;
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

    public String getLocalImage() {
        return localImage;
    }

    public void setLocalImage(String localImage) {
        this.localImage = localImage;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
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

    /**
     * Joins the stored member text and the non-fixed member text directly, with no separator added
     * between them. A null part appears as the text "null".
     */
    public String getAllMembers() {
        return members + nonFixedMembers;
    }

    public String getMembers() {
        return members;
    }


    public void setMembers(String members) {
        this.members = members;
    }

    /**
     * Parses members only once. A parse failure is logged and leaves an empty list, and later
     * calls return that cached list even if members changes. The list is kept only once filled,
     * so another thread never takes the group for one with no members.
     */
    public CopyOnWriteArrayList<Member> getMemberList() {
        if (memberList == null) {
            CopyOnWriteArrayList<Member> list = new CopyOnWriteArrayList<>();
            List<Member> newList = null;
            if (!TextUtils.isEmpty(members)) {
                Gson gson = new Gson();
                try {
                    // Subclassing TypeToken as MemberListType records List<Member> as a generic
                    // Type, so Gson builds Member objects instead of generic maps.
                    newList = gson.fromJson(members, new MemberListType(this).getType());
                } catch (Exception e) {
                    Logger.error(TAG, "members:" + members + "  " + e.getMessage());
                }
            }
            // Both a null result and an empty JSON array leave the cached list empty.
            if (newList != null && newList.size() > 0) {
                list.addAll(newList);
            }
            memberList = list;
        }
        return memberList;
    }


    public String getOwners() {
        return owners;
    }

    public void setOwners(String owners) {
        this.owners = owners;
    }

    /**
     * Parses owners once. For a null or empty owners string Gson returns null, and the second
     * check turns that into an empty ArrayList, so callers never receive null. Unlike
     * getMemberList, malformed owner JSON is not caught here and the Gson exception leaves this
     * method.
     */
    public List<Member> getOwnerList() {
        if (ownerList == null) {
            Gson gson = new Gson();
            ownerList = gson.fromJson(owners, new OwnerListType(this).getType());
        }
        if (ownerList == null) {
            ownerList = new ArrayList<>();
        }
        return ownerList;
    }

    public void setOwnerList(List<Member> ownerList) {
        this.ownerList = ownerList;
    }

    public int getMemberCount() {
        return getMemberList().size();
    }

    /**
     * Resolves each member account to its enterprise contact and keeps member order through the
     * LinkedHashSet. A member without a contact is kept only when it has an entCode and is dropped
     * otherwise, so the set can be smaller than getMemberCount.
     */
    public Set<IMFriend> getMemberSet() {
        Set<IMFriend> set = new LinkedHashSet<>();
        for (Iterator<Member> it = getMemberList().iterator(); it.hasNext(); ) {
            Member ele = it.next();
            IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, ele.getImAccount());
            if (friend != null) {
                set.add(friend);
            } else {
                // 未找到但有企业编码时自行构造
                if (!TextUtils.isEmpty(ele.entCode)) {
                    IMFriend iMFriend = new IMFriend();
                    iMFriend.setDepartment(ele.entName);
                    iMFriend.setLoginId(ele.imAccount);
                    iMFriend.setHeadUrl(ele.image);
                    iMFriend.setName(ele.name);
                    iMFriend.setTelephone(ele.telPhone);
                    set.add(iMFriend);
                }
            }
        }
        return set;
    }


    /**
     * Maps account to nonFixState, only for members that resolve to a known contact. If the same
     * account appears twice, the later member's state wins in the HashMap.
     */
    public Map<String, String> getMemberNonFix() {
        Map<String, String> map = new HashMap<>();
        for (Member member : getMemberList()) {
            if (EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, member.getImAccount()) != null) {
                try {
                    map.put(member.getImAccount(), member.getNonFixState());
                } catch (Exception ignored) {
                }

            }
        }
        return map;
    }

    /**
     * For example, a group named "Sales" with three parsed members gives "Sales(3)".
     */
    public String getNameWithMemberCount() {
        return getGroupName() + "(" + getMemberCount() + ")";

    }

    /**
     * Joins the trimmed member names, each followed by "、", then deletes the last separator. For
     * example, names "Li " and "Wang" give "Li、Wang", and an empty member list gives "".
     */
    public String getDefaultName() {
        StringBuilder sb = new StringBuilder();

        for (Member member : getMemberList()) {
            sb.append(member.getName().trim()).append("、");
        }

        int last = sb.lastIndexOf("、");

        if (last > 0) {
            sb.deleteCharAt(last);
        }
        return sb.toString();
    }

    /**
     * Builds a JSON array of every member account except the logged-in user's IM login id,
     * compared by exact string equality.
     */
    public JsonArrayWrapper getOtherMembersJsonArray() {
        JsonArrayWrapper array = new JsonArrayWrapper();
        for (Member member : getMemberList()) {
            if (!member.getImAccount().equals(UserInfo.getUserInfo().getImLoginId())) {
                array.put((Object) member.getImAccount());
            }
        }

        return array;
    }

    /**
     * Repeated accounts collapse into one entry, and the HashSet does not keep member order.
     */
    public Set<String> getMemberIdSet() {
        Set<String> set = new HashSet<>();
        for (Iterator<Member> it = getMemberList().iterator(); it.hasNext(); ) {
            Member ele = it.next();
            set.add(ele.getImAccount());
        }

        return set;
    }


    /**
     * Selects members by their own identity value "0" from memberList rather than from ownerList,
     * so the result depends on how identity was set when the member was added.
     */
    public Set<String> getNotOwnerIdSet() {
        Set<String> set = new HashSet<>();
        for (Iterator<Member> it = getMemberList().iterator(); it.hasNext(); ) {
            Member ele = it.next();
            if (ele.identity.equals("0")) {
                set.add(ele.getImAccount());
            }
        }

        return set;
    }

    /**
     * Reads from getOwnerList, which returns an empty list rather than null, so this set is empty
     * when there are no owners.
     */
    public Set<String> getOwnerIdSet() {
        Set<String> set = new HashSet<>();
        for (Iterator<Member> it = getOwnerList().iterator(); it.hasNext(); ) {
            Member ele = it.next();
            set.add(ele.getImAccount());
        }

        return set;
    }

    /**
     * When the stored name equals the localized string R.string.qunliao, the displayed name is
     * built from the member names by getDefaultName. Otherwise the stored name is used as is.
     */
    public String getName() {
        return StringResources.getString(R.string.qunliao).equals(getGroupName()) ? getDefaultName() : getGroupName();
    }

    public String getSortLetter() {
        return "";
    }

    public char getFirstChar() {
        return 0;
    }

    /**
     * Type codes tested by these four checks: 1 is the default group, 2 a part group, 3 a VIP
     * customer group and 4 a project group.
     */
    public boolean isDefaultGroup() {
        return getType() == 1;
    }

    public boolean isPartGroup() {
        return getType() == 2;
    }

    public boolean isProjectGroup() {
        return getType() == 4;
    }

    public boolean isVipCustomerGroup() {
        return getType() == 3;
    }


    /**
     * Builds a new GroupDao and only updates an existing row. A group that has no row yet is not
     * inserted by this call.
     */
    public void writeDB() {
        GroupDao groupDao = new GroupDao();
        groupDao.updateIfExist(this);
    }

    /**
     * Does nothing until memberList has been built, and members then keeps its current text. The
     * JSON written here has the shape that getMemberList parses back.
     */
    private void genMembersString() {
        if (memberList != null) {
            Gson gson = new Gson();
            members = gson.toJson(memberList);
        }

    }

    private void genOwnersString() {
        if (ownerList != null) {
            Gson gson = new Gson();
            owners = gson.toJson(ownerList);
        }
    }

    /**
     * Must run on a group freshly parsed by Gson before saving. Gson fills only memberList and
     * ownerList, so this writes their JSON into the members and owners columns and stamps the
     * settings with this group's id so they are stored under it.
     */
    public void init() {
        genMembersString();
        genOwnersString();
        // getGroupSettings creates default settings when none are set, so this call also makes
        // sure the group carries a settings object before it is saved.
        if (getGroupSettings() == null) {
            setGroupSettings(new GroupSettings(getImGroupId()));
        } else {
            getGroupSettings().setImGroupId(getImGroupId());
        }
    }

    /**
     * No-argument constructor, which Gson uses when it is present to create instances before
     * filling their fields.
     */
    public IMGroup() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parcel holds values without names, so this write order must match the read order in
     * IMGroup(Parcel) exactly. Both the text and the list forms of members and owners are written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this._id);
        dest.writeString(this.imGroupId);
        dest.writeLong(this.updateon);
        dest.writeString(this.lastUpdation);
        dest.writeString(this.desc);
        dest.writeString(this.entCode);
        dest.writeString(this.groupImage);
        dest.writeString(this.localImage);
        dest.writeString(this.groupName);
        dest.writeString(this.members);
        dest.writeList(this.memberList);
        dest.writeString(this.owners);
        dest.writeList(this.ownerList);
        dest.writeInt(this.type);
        dest.writeByte(this.pub ? (byte) 1 : (byte) 0);
        dest.writeByte(this.approval ? (byte) 1 : (byte) 0);
        dest.writeString(this.id);
        dest.writeInt(this.maxUsers);
        dest.writeLong(this.createon);
        dest.writeString(this.nonFixedMembers);
        dest.writeParcelable(this.groupSettings, flags);
    }

    protected IMGroup(Parcel in) {
        this._id = in.readInt();
        this.imGroupId = in.readString();
        this.updateon = in.readLong();
        this.lastUpdation = in.readString();
        this.desc = in.readString();
        this.entCode = in.readString();
        this.groupImage = in.readString();
        this.localImage = in.readString();
        this.groupName = in.readString();
        this.members = in.readString();
        this.memberList = new CopyOnWriteArrayList<>();
        in.readList(this.memberList, Member.class.getClassLoader());
        // An empty list read back becomes null, so the next getMemberList call parses the members
        // text that was read just before.
        if (this.memberList.isEmpty()) {
            this.memberList = null;
        }
        this.owners = in.readString();
        this.ownerList = new ArrayList<>();
        in.readList(this.ownerList, Member.class.getClassLoader());
        // As with members, an empty owner list becomes null so that getOwnerList falls back to the
        // owners text.
        if (this.ownerList.isEmpty()) {
            this.ownerList = null;
        }
        this.type = in.readInt();
        this.pub = in.readByte() != 0;
        this.approval = in.readByte() != 0;
        this.id = in.readString();
        this.maxUsers = in.readInt();
        this.createon = in.readLong();
        this.nonFixedMembers = in.readString();
        this.groupSettings = in.readParcelable(GroupSettings.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name to rebuild IMGroup objects from a parcel.
     */
    public static final Parcelable.Creator<IMGroup> CREATOR = new GroupCreator();


    /**
     * Converts an ImGroupOld record into this model, rebuilding the owner and member lists by
     * looking up each login in EntMemberManager. Logins with no known contact are dropped. It ends
     * with init, so the members and owners columns hold JSON built from the new lists.
     */
    public void changeFromOldGroup(ImGroupOld group) {
        this.approval = group.isApproval();
        this.createon = group.getCreateon();
        this.desc = group.getDesc();
        this.entCode = group.getEntCode();
        this.groupImage = group.getGroupImage();
        this.groupSettings = group.getGroupSettings();
        this.groupName = group.getGroupName();
        this.imGroupId = group.getImGroupId();
        this.type = group.getType();
        this.updateon = group.getUpdateon();
        this.memberList = new CopyOnWriteArrayList<>();
        this.ownerList = new ArrayList<>();
        this.owners = group.getOwner();
        // Holds the owner logins, each followed by a comma, for example "u1,u2,". Members below
        // are checked against it to mark owners.
        StringBuilder ownerId = new StringBuilder();
        List<IMGroupInfoOld> ownerList = group.getOwnerList();
        if (ownerList != null && ownerList.size() > 0) {
            for (IMGroupInfoOld nOwner : ownerList) {
                IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, nOwner.getOwnerId());
                if (friend != null) {
                    Member member = new Member();
                    member.setName(friend.getName());
                    member.setImAccount(friend.getLoginId());
                    member.setIdentity("2");
                    this.ownerList.add(member);
                    ownerId.append(friend.getLoginId()).append(",");
                }
            }
        }
        // Fallback: when no entry from the old owner list resolved to a contact, the old owner
        // field itself is looked up as a single login id.
        if (this.ownerList.size() == 0) {
            IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, owners);
            if (friend != null) {
                Member member = new Member();
                member.setName(friend.getName());
                member.setImAccount(friend.getLoginId());
                member.setIdentity("2");
                this.ownerList.add(member);
                ownerId.append(friend.getLoginId()).append(",");
            }
        }

        String ownerIdStr = ownerId.toString();

        // For now members holds the old comma-separated id text. init at the end replaces it with
        // the JSON of the rebuilt memberList.
        this.members = group.getAllMembers();
        String[] memberId = members.split(",");
        // The set removes repeated ids, so "a,b,a" yields at most two members. Because it is a
        // HashSet, member order may differ from the old text.
        Set<String> set = new HashSet<>();
        if (memberId.length > 0) {
            for (String id : memberId) {
                set.add(id);
            }
        }
        for (String id : set) {
            IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, id);
            if (friend != null) {
                Member member = new Member();
                member.setName(friend.getName());
                member.setImAccount(id);
                // A member gets identity "2" when its id followed by a comma appears in
                // ownerIdStr, and "0" otherwise. For example, with ownerIdStr "u1," member u1 gets
                // "2" and member u2 gets "0".
                if (ownerIdStr.contains(id + ",")) {
                    member.setIdentity("2");
                } else {
                    member.setIdentity("0");
                }
                memberList.add(member);
            }
        }


        this.updateon = group.getUpdateon();
        init();
    }

    /**
     * Every account followed by a comma. For example, accounts u1 and u2 give "u1,u2,", and a null
     * or empty list gives "".
     */
    public String getStringDotMembers() {
        return getStringDotMembers(getMemberList());
    }

    public static String getStringDotMembers(List<Member> members) {
        StringBuilder builder = new StringBuilder();
        if (members != null && members.size() > 0) {
            for (Member member : members) {
                builder.append(member.getImAccount()).append(",");
            }
        }
        return builder.toString();
    }

    public String[] getStringMoreMembers() {
        return getStringMoreMembers(getMemberList());
    }

    /**
     * Returns the accounts in list order and never returns null: a null or empty list gives an
     * array of length 0.
     */
    public static String[] getStringMoreMembers(List<Member> members) {
        String[] memberString;
        if (members != null && members.size() > 0) {
            memberString = new String[members.size()];
            for (int i = 0; i < members.size(); i++) {
                memberString[i] = members.get(i).getImAccount();
            }
        } else {
            memberString = new String[0];
        }
        return memberString;
    }

    /**
     * Adds each comma-separated id that resolves to a known contact and is not already a member,
     * with identity "0", then refreshes the members text. Ids without a contact are skipped. Any
     * exception, such as a null ids string, is printed, and additions made before it stay in
     * place.
     */
    public void addDotFriend(String ids) {
        try {
            String[] id = ids.split(",");
            // This is the cached field itself, so additions go straight into the group's list. A
            // repeated id in ids, as in "u2,u2", is added only once because the second occurrence
            // finds the first.
            CopyOnWriteArrayList<Member> memberList = getMemberList();
            if (id.length > 0) {
                for (String it : id) {
                    IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, it);
                    if (friend != null) {
                        boolean contain = false;
                        for (Member member : memberList) {
                            if (member.getImAccount().equals(it)) {
                                contain = true;
                                break;
                            }
                        }
                        if (!contain) {
                            Member member = new Member();
                            member.setName(friend.getName());
                            member.setImAccount(it);
                            member.setIdentity("0");
                            memberList.add(member);
                        }
                    }
                }
            }
            this.memberList = memberList;
            genMembersString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes members and owners whose account appears in the comma-separated deleteIds. Commas
     * are added at both ends so every id matches as ",id,". Returns true only if a member was removed;
     * owner removal alone does not count.
     */
    public boolean deleteMembers(String deleteIds) {
        boolean change = false;
        try {
            List<Member> memberList = getMemberList();
            CopyOnWriteArrayList<Member> newList = new CopyOnWriteArrayList<>();
            // For example, deleteIds "u1,u3" becomes ",u1,u3,", which matches account u1 but not
            // u13.
            deleteIds = "," + deleteIds + ",";
            for (Member member : memberList) {
                if (deleteIds.contains("," + member.getImAccount() + ",")) {
                    change = true;
                } else {
                    newList.add(member);
                }
            }
            // Surviving members are copied into a new list instead of being removed in place, and
            // the members text is regenerated from that list.
            this.memberList = newList;
            genMembersString();
            List<Member> ownerList = getOwnerList();
            // Owners are filtered with the same comma-wrapped test, so a deleted member also loses
            // owner status. If an exception is printed, change reflects only the members checked
            // before it.
            CopyOnWriteArrayList<Member> newOwner = new CopyOnWriteArrayList<>();
            for (Member owner : ownerList) {
                if (!deleteIds.contains("," + owner.getImAccount() + ",")) {
                    newOwner.add(owner);
                }
            }
            this.ownerList = newOwner;
            genOwnersString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return change;
    }

    final static class GroupCreator implements Parcelable.Creator<IMGroup> {
        @Override
        public IMGroup createFromParcel(Parcel source) {
            return new IMGroup(source);
        }

        @Override
        public IMGroup[] newArray(int size) {
            return new IMGroup[size];
        }
    }

    /**
     * Subclassing TypeToken keeps List<Member> in the generic superclass, and getType returns it
     * for Gson.
     */
    static class MemberListType extends TypeToken<List<Member>> {
        final IMGroup outer;

        MemberListType(IMGroup outer) {
            super();
            this.outer = outer;
        }
    }

    /**
     * Captures the same List<Member> type as MemberListType and is used for owner parsing.
     */
    static class OwnerListType extends TypeToken<List<Member>> {
        final IMGroup outer;

        OwnerListType(IMGroup outer) {
            super();
            this.outer = outer;
        }
    }

    /**
     * One group member, as exchanged with the server and stored inside the members and owners
     * JSON. Gson maps the field names directly. Because Gson uses the no-argument constructor, the
     * optional text fields keep their "" defaults when the JSON omits them.
     */
    @NoProguard
    public static class Member implements Parcelable {
        /**
         * 0表示普通群成员，2表示群主
         */
        String identity;
        String imAccount;
        String name;
        private String nonFixState = "";
        String entName = "";
        String telPhone = "";
        String entCode = "";
        String image = "";

        public Member() {
        }

        public String getNonFixState() {
            return nonFixState;
        }

        public void setNonFixState(String nonFixState) {
            this.nonFixState = nonFixState;
        }

        protected Member(Parcel in) {
            identity = in.readString();
            imAccount = in.readString();
            name = in.readString();
            nonFixState = in.readString();
            entName = in.readString();
            telPhone = in.readString();
            entCode = in.readString();
            image = in.readString();
        }

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public String getImAccount() {
            return imAccount;
        }

        public void setImAccount(String imAccount) {
            this.imAccount = imAccount;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEntName() {
            return entName;
        }

        public void setEntName(String entName) {
            this.entName = entName;
        }

        public String getTelPhone() {
            return telPhone;
        }

        public void setTelPhone(String telPhone) {
            this.telPhone = telPhone;
        }

        public String getEntCode() {
            return entCode;
        }

        public void setEntCode(String entCode) {
            this.entCode = entCode;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order must match the order read in Member(Parcel).
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(identity);
            dest.writeString(imAccount);
            dest.writeString(name);
            dest.writeString(nonFixState);
            dest.writeString(entName);
            dest.writeString(telPhone);
            dest.writeString(entCode);
            dest.writeString(image);
        }

        public static final Parcelable.Creator<Member> CREATOR = new MemberCreator();

        final static class MemberCreator implements Parcelable.Creator<Member> {
            @Override
            public Member createFromParcel(Parcel in) {
                return new Member(in);
            }

            @Override
            public Member[] newArray(int size) {
                return new Member[size];
            }
        }
    }

    /**
     * Reads and writes IMGroup rows and their GroupSettings rows in the IM database named by
     * ApiConfig.getImDbName(). A group's settings are matched by im_group_id and saved right after
     * the group itself.
     */
    public static class GroupDao {
        private static final String TAG = "ImGroupDao";
        private Context mContext;
        private DbUtils mDbUtils;

        /**
         * Stores the application context rather than the caller's context, so the DAO does not
         * keep a shorter-lived context such as an activity.
         */
        public GroupDao(Context context) {
            this.mContext = context.getApplicationContext();
            DbUtils.DaoConfig daoConfig = DaoConfigFactory.createConfig(mContext, ApiConfig.getImDbName());
            this.mDbUtils = DbUtils.create(daoConfig);
        }

        /**
         * Works like the Context constructor, but takes the application context from
         * SOSApplication.
         */
        public GroupDao() {
            this.mContext = SOSApplication.getAppContext();
            DbUtils.DaoConfig daoConfig = DaoConfigFactory.createConfig(mContext, ApiConfig.getImDbName());
            this.mDbUtils = DbUtils.create(daoConfig);
        }

        /**
         * Matches on the server group id and then attaches that group's settings row. When no
         * settings row exists, groupSettings stays null and a later getGroupSettings builds
         * defaults. Returns null when no row matches or on DbException.
         */
        public IMGroup getgroupByLoginId(String groupId) {
            IMGroup group = null;

            try {
                group = mDbUtils.findFirst(Selector.from(IMGroup.class)
                        .where("im_group_Id", "=", groupId));
                if (group != null) {
                    group.setGroupSettings(mDbUtils.findFirst(Selector.from(GroupSettings.class)
                            .where("im_group_id", "=", groupId)));
                }

            } catch (DbException e) {
                group = null;
            }

            return group;
        }

        /**
         * 删除一个组
         */
        public boolean deleteGroup(String imGroupId) {
            // Deletes only the group row and leaves its GroupSettings row in place. A true result
            // means the delete ran without a DbException, not that a row existed.
            boolean result = false;
            try {
                mDbUtils.delete(IMGroup.class, WhereBuilder.b("im_group_id", "=", imGroupId));
                result = true;
            } catch (DbException e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * 更新一个已存在的组如果不存在，则不做操作
         */
        public boolean updateIfExist(IMGroup group) {
            // Writes only when a row with the same group id exists. Copying that row's _id makes
            // saveOrUpdate overwrite it rather than insert. Settings are updated only if a
            // settings row already exists, and none is inserted. Returns false when nothing
            // matched or on DbException.
            boolean result = false;
            try {
                IMGroup oldGroup = mDbUtils.findFirst(Selector.from(IMGroup.class)
                        .where("im_group_Id", "=", group.getImGroupId()));
                if (oldGroup != null) {
                    Logger.info("Test", "old group info exist, now to update");
                    group.set_id(oldGroup.get_id());
                    mDbUtils.saveOrUpdate(group);
                    if (group.getGroupSettings() != null) {
                        GroupSettings oldSettings = mDbUtils.findFirst(Selector.from(GroupSettings.class)
                                .where("im_group_Id", "=", group.getImGroupId()));
                        if (oldSettings != null) {
                            group.getGroupSettings().setId(oldSettings.getId());
                            mDbUtils.saveOrUpdate(group.getGroupSettings());
                        }
                    }
                    result = true;
                }
            } catch (DbException e) {
                Logger.info("Test", "saveOrUpdate: " + Log.getStackTraceString(e));
            }

            return result;
        }

        /**
         * 更新群消息设置
         */
        public boolean updateGroupSettings(GroupSettings groupSettings) {
            // Uses the same pattern for settings alone: the existing row's id is copied so
            // saveOrUpdate replaces that row. With no existing row, nothing is written and false
            // is returned.
            boolean result = false;
            try {
                GroupSettings oldSettings = mDbUtils.findFirst(Selector.from(GroupSettings.class)
                        .where("im_group_Id", "=", groupSettings.getImGroupId()));
                if (oldSettings != null) {
                    groupSettings.setId(oldSettings.getId());
                    mDbUtils.saveOrUpdate(groupSettings);
                    result = true;
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * 更新一个组如果不存在则插入
         */
        public boolean saveOrUpdategroup(IMGroup group) {
            // Inserts or overwrites the group, then its settings. When saveIfNotExist returns an
            // existing row, that row's id is copied in so saveOrUpdate overwrites it. A null
            // result is treated as needing no further update. Returns true unless a DbException
            // occurred.
            boolean result = false;
            try {
                String imGroupId = group.getImGroupId();
                IMGroup oldGroup = mDbUtils.saveIfNotExist(group, Selector.from(IMGroup.class)
                        .where("im_group_id", "=", group.getImGroupId()));
                if (oldGroup != null) {
                    Logger.info("Test", "old group info exist, now to update");
                    group.set_id(oldGroup.get_id());
                    mDbUtils.saveOrUpdate(group);
                }

                if (group.getGroupSettings() != null) {
                    GroupSettings newSettings = group.getGroupSettings();
                    GroupSettings oldSettings = mDbUtils.saveIfNotExist(newSettings, Selector.from(GroupSettings.class)
                            .where("im_group_id", "=", newSettings.getImGroupId()));
                    if (oldSettings != null) {
                        newSettings.setId(oldSettings.getId());
                        mDbUtils.saveOrUpdate(newSettings);
                    }
                }
                result = true;
            } catch (DbException e) {
                Logger.info("Test", "saveOrUpdate: " + Log.getStackTraceString(e));
            }

            return result;
        }

        /**
         * 获取所有组的Map
         */
        public Map<String, IMGroup> getAllgroupToMap() {
            // Loads every group row, then runs one settings query per group. Groups with a null id
            // are left out of the map, and a repeated id keeps the later row. On DbException the
            // map holds whatever was added before the failure.
            Map<String, IMGroup> dataMap = new HashMap<>();

            List<IMGroup> groups = null;
            try {
                groups = mDbUtils.findAll(IMGroup.class);

                if (groups != null) {
                    for (IMGroup msg : groups) {
                        GroupSettings groupSettings = mDbUtils.findFirst(Selector.from(GroupSettings.class)
                                .where("im_group_id", "=", msg.getImGroupId()));
                        msg.setGroupSettings(groupSettings);
                        if (msg.getImGroupId() != null) {
                            dataMap.put(msg.getImGroupId(), msg);
                        }
                    }
                }
            } catch (DbException e) {
                Logger.info("Test", "getAllGroupToMap: " + Log.getStackTraceString(e));
            }

            return dataMap;

        }

        /**
         * 解析群组 JSON 数组并逐个保存，返回以群组 id 为键的 Map
         */
        public Map<String, IMGroup> saveGroupJsonArray(JsonArrayWrapper json) {

            int i;
            final JsonArrayWrapper outside = json;
            Map<String, IMGroup> outGroups = new HashMap<>();
            Gson gson = new Gson();
            Type t = new GroupType(this).getType();

            try {
                // A null or empty array saves nothing and returns an empty map.
                if (outside == null || outside.length() == 0) {
                } else {
                    // When the server sends exactly one group, that group is forced to type 1. If
                    // its JSON had no "set" object, the settings that init creates then start
                    // pinned with work state on.
                    boolean noOtherGroup = outside.length() == 1;


                    List<String> imGroupIdList = null;
                    for (i = 0; i < outside.length(); i++) {
                        if (imGroupIdList == null) {
                            imGroupIdList = new ArrayList<>();
                        }
                        JsonObjectWrapper obj = outside.get(i);
                        IMGroup group = gson.fromJson(obj.toString(), t);
                        if (noOtherGroup && i == 0) {
                            group.setType(1);
                        }
                        // init has to run before saving, so that the members and owners columns
                        // hold the parsed lists and the settings carry this group's id.
                        group.init();
                        GroupSettings groupSettings = group.getGroupSettings();
                        if (groupSettings.isNodisturbing() == true) {
                            imGroupIdList.add(groupSettings.getImGroupId());
                        }
                        // A delete flag that ImTools already holds for this group is copied onto
                        // the new settings, so the settings saved below keep it.
                        GroupSettings tempSettings = ImTools.getGroupSettings(group.getImGroupId());
                        if (tempSettings != null && tempSettings.isDelete()) {
                            groupSettings.setDelete(true);
                        }

                        // Keyed by server group id, so a repeated id in the array keeps the last
                        // group.
                        outGroups.put(group.getImGroupId(), group);

                        saveOrUpdategroup(group);
                    }

                    imGroupIdList.size();
                }
            } catch (JsonException e) {
                // Only JsonException is caught here. It ends the loop, and the groups saved before
                // it remain in the returned map.
                Logger.info("IM", "save friend cause: " + Log.getStackTraceString(e));
            }


            return outGroups;
        }


        // 删除所有的组
        public boolean deleteAllGroups() {
            // A null where clause deletes every group row. GroupSettings rows are not touched.
            boolean result = true;

            try {
                mDbUtils.delete(IMGroup.class, null);
            } catch (DbException e) {
                Logger.info("IM", "deleteAllGroups: " + Log.getStackTraceString(e));
                result = false;
            }

            return result;
        }

        /**
         * Captures IMGroup as the Gson target type used for each element of the array.
         */
        static class GroupType extends TypeToken<IMGroup> {
            final GroupDao outer;

            GroupType(GroupDao outer) {
                super();
                this.outer = outer;
            }
        }
    }
}
