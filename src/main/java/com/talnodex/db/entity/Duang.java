/*
 * Models one broadcast record for the DAO layer and for passing between Android components. Plain
 * fields hold the record's string-coded state, counts and send settings, and the constants give
 * the codes. busniessType and the JSON payload busniessJsonData drive the display helpers, and
 * those that read payload keys do so through getBusinessValue. setDaoSession must be called before
 * getDuangReply or delete, which otherwise throw DaoException. writeToParcel and the Parcel
 * constructor must keep the same field order, and the DAO links and the cached reply are not
 * parceled.
 */
package com.talnodex.db.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.talnodex.StringResources;
import com.talnodex.data.UserInfo;
import com.talnodex.db.dao.DaoSession;
import com.talnodex.db.dao.DuangDao;
import com.talnodex.util.ImTools;
import com.talnodex.waiqin.R;

import de.greenrobot.dao.DaoException;

/**
 * 广播
 *
 */
public class Duang implements Parcelable {

    private static final long serialVersionUID = -6761300232917774451L;

    /**
     * Android looks up this static CREATOR field to rebuild Duang objects from a Parcel.
     */
    public static final Parcelable.Creator<Duang> CREATOR = new DuangCreator();

    /**
     * 广播：未确认
     */
    public static final String STATE_UNCONFIRMED="0";
    /**
     * 广播：已确认
     */
    public static final String STATE_CONFIRMED="1";
    /**
     * 广播：移除
     */
    public static final String STATE_DELETED="-1";
    /**
     * 广播：提交举报
     */
    public static final String STATE_REPORTED="-2";


    /**
     * 回复：未确认
     */
    public static final String REVEIVEMYSTATE_DEFAULT="0";
    /**
     * 回复：已确认
     */
    public static final String REVEIVEMYSTATE_CONFIRMED="1";
    /**
     * 回复：已回复
     */
    public static final String REVEIVEMYSTATE_REPLYED="2";
    /**
     * 回复：接收失败
     */
    public static final String REVEIVEMYSTATE_FAILED="-1";

    /**
     * 发送状态：默认状态
     */
    public static final String SENDSTATE_DEFAULT="-1";
    /**
     * 发送状态：发送成功
     */
    public static final String SENDSTATE_SUCCESS="0";


    /**
     * 发送类型：立即发送
     */
    public static final String SENDTYPE_NOW="0";
    /**
     * 发送类型：定时发送
     */
    public static final String SENDTYPE_SETTIME="1";

    /**
     * 是否已经确认：未确认
     */
    public static final String UNCONFIRMED_YES="1";
    /**
     * 是否已经确认：已确认
     */
    public static final String UNCONFIRMED_NO="0";
    /**
     * 广播：全部
     */
    public static final String TYPE_ALL="0";
    /**
     * 广播：我发送
     */
    public static final String TYPE_SEND="1";
    /**
     * 广播：所有接收
     */
    public static final String TYPE_RECEIVED="2";
    /**
     * 广播：我未确认的接收
     */
    public static final String TYPE_ME_UNCONFIRMED="3";

    /**
     * 是否是我创建：是
     */
    public static final String ISMYCREATE_YES="1";
    /**
     * 是否是我创建：否
     */
    public static final String ISMYCREATE_NO="0";

    /**
     * 我的接收：是
     */
    public static final String ISMYRECEIVED_YES="1";
    /**
     * 我的接收：否
     */
    public static final String ISMYRECEIVED_NO="0";

    /**
     * 对应的创建广播：存在
     */
    public static final String ISREVEEXISTCREATE_YES="1";
    /**
     * 对应的创建广播：不存在
     */
    public static final String ISREVEEXISTCREATE_NO="0";


    /**
     * Key of the record. getDuangReply loads the reply with this same value, and equals and
     * hashCode compare only this field, so two instances with the same code are equal whatever
     * their other fields hold.
     */
    private String duangCode;
    private String uid;
    /**
     * 广播名称
     */
    private String name;
    /**
     * 创建日期
     */
    private String createon;
    /**
     * 广播内容
     */
    private String content;
    /**
     * 图片地址
     */
    private String image;
    /**
     * 状态:正常'0',确认'1'，删除'-1'
     */
    private String state;
    /**
     * 接收企业个数
     */
    private String entCount;
    /**
     * 接收人员个数
     */
    private String allCount;
    /**
     * 还未确认的人员个数
     */
    private Integer unConfirmCount;

    /**
     * 接收人列表
     */
    private  String reveiveCount;

    /**
     * 是否是我创建
     */
    private String isMyCreate;

    /**
     * 是否存在对应接收广播
     */
    private String isReveExistCreate;

    /**
     * 是否已经确认
     */
    private String reveiveMyState;

    /**
     * 发送类型
     */
    private String sendType;
    /**
     * 发送时间
     */
    private String sendTime;

    /**
     * 发送状态
     */
    private String sendState;
    /**
     * 广播接收者
     */
    private String receivers;
    /**
     * 数据类型
     */
    private String dataType;
    /**
     * 是否是我的接收广播
     */
    private String isMyReveive;
    /**
     * 非企业组织人员列表
     */
    private String isMyNoEnt;
    /**
     * 更新时间
     */
    private String updateon;

    /**
     * Selects the branch taken in isScheduleOrNotice, getBusinessTypeName, getIconUri and
     * getDisplayContent. A new instance starts at 0, which none of those branches lists.
     */
    private int busniessType;
    /**
     * Business payload. getBusinessValue reads string fields from it only when it is a JSON
     * object, and it travels through a Parcel as its JSON text.
     */
    private JsonElement busniessJsonData;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DuangDao myDao;

    /**
     * Cached reply and the duangCode it was loaded for; getDuangReply loads again when the two no
     * longer match.
     */
    private DuangReply duangReply;
    private String duangReply__resolvedKey;


    /**
     * Attaches the entity to a session and takes its DuangDao. Passing null detaches it, after
     * which delete throws DaoException, and so does getDuangReply whenever it needs a load.
     */
    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getDuangDao() : null;
    }

    public String getDuangCode() {
        return duangCode;
    }

    public void setDuangCode(String duangCode) {
        this.duangCode = duangCode;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreateon() {
        return createon;
    }

    public void setCreateon(String createon) {
        this.createon = createon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getEntCount() {
        return entCount;
    }

    public void setEntCount(String entCount) {
        this.entCount = entCount;
    }

    public String getAllCount() {
        return allCount;
    }

    public void setAllCount(String allCount) {
        this.allCount = allCount;
    }

    public Integer getUnConfirmCount() {
        return unConfirmCount;
    }

    public void setUnConfirmCount(Integer unConfirmCount) {
        this.unConfirmCount = unConfirmCount;
    }

    public String getReveiveCount() {
        return reveiveCount;
    }

    public void setReveiveCount(String reveiveCount) {
        this.reveiveCount = reveiveCount;
    }

    public String getIsMyCreate() {
        return isMyCreate;
    }

    public void setIsMyCreate(String isMyCreate) {
        this.isMyCreate = isMyCreate;
    }

    public String getIsReveExistCreate() {
        return isReveExistCreate;
    }

    public void setIsReveExistCreate(String isReveExistCreate) {
        this.isReveExistCreate = isReveExistCreate;
    }

    public String getReveiveMyState() {
        return reveiveMyState;
    }

    public void setReveiveMyState(String reveiveMyState) {
        this.reveiveMyState = reveiveMyState;
    }

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getSendState() {
        return sendState;
    }

    public void setSendState(String sendState) {
        this.sendState = sendState;
    }

    public String getReceivers() {
        return receivers;
    }

    public void setReceivers(String receivers) {
        this.receivers = receivers;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getIsMyReveive() {
        return isMyReveive;
    }

    public void setIsMyReveive(String isMyReveive) {
        this.isMyReveive = isMyReveive;
    }

    public String getIsMyNoEnt() {
        return isMyNoEnt;
    }

    public void setIsMyNoEnt(String isMyNoEnt) {
        this.isMyNoEnt = isMyNoEnt;
    }

    public String getUpdateon() {
        return updateon;
    }

    public void setUpdateon(String updateon) {
        this.updateon = updateon;
    }

    public int getBusniessType() {
        return busniessType;
    }

    public void setBusniessType(int busniessType) {
        this.busniessType = busniessType;
    }

    public JsonElement getBusniessJsonData() {
        return busniessJsonData;
    }

    public void setBusniessJsonData(JsonElement busniessJsonData) {
        this.busniessJsonData = busniessJsonData;
    }

    /** To-one relationship, resolved on first access. */
    public DuangReply getDuangReply() {
        // The reply is fetched from the session's DuangReplyDao with duangCode as its key, so it
        // shares this record's code. It is loaded on the first call and again after setDuangCode
        // sets a different code; otherwise the cached object is returned without touching the
        // database.
        String __key = this.duangCode;
        if (duangReply__resolvedKey == null || duangReply__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DuangReply duangReplyNew = daoSession.getDuangReplyDao().load(__key);
            // Both fields are set together under the instance lock; the database load runs before
            // this, outside the lock.
            synchronized (this) {
                duangReply = duangReplyNew;
                duangReply__resolvedKey = __key;
            }
        }
        return duangReply;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Requires an earlier setDaoSession with a non-null session; the DuangDao taken there
        // removes the row.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * True only for business types 1 and 4, which also get their own names and icons below.
     */
    public boolean isScheduleOrNotice() {
        return busniessType == 4 || busniessType == 1;
    }

    /**
     * Reads the payload's "code" key, which getPeerCode compares with the current user's uid; null
     * when the key is absent.
     */
    public String getCode() {
        return getBusinessValue("code");
    }

    /**
     * 读取业务数据中的字段值，不存在时返回 null
     */
    public String getBusinessValue(String key) {
        // Returns the key's value only when the payload exists, is a JSON object and has the key.
        // For example, {"code":"A7"} with key "code" gives "A7", while a JSON array payload or a
        // missing key gives null.
        String code;
        if (busniessJsonData != null && busniessJsonData.isJsonObject() && busniessJsonData.getAsJsonObject().has(key)) {
            code = busniessJsonData.getAsJsonObject().get(key).getAsString();
        } else {
            code = null;
        }
        return code;
    }

    public String getBusinessTypeName() {
        // Types 1 to 5 each map to a string resource, and any other value, 0 included, falls to
        // the default. Type 1 also gets the suffix built from the payload's "type" key.
        switch (busniessType) {
            case 1:
                return StringResources.getString(R.string.richeng) + getScheduleTypeSuffix();
            case 2:
                return StringResources.getString(R.string.shenpi);
            case 3:
                return StringResources.getString(R.string.rizhi);
            case 4:
                return StringResources.getString(R.string.gonggao);
            case 5:
                return StringResources.getString(R.string.liaotian);
            default:
                return StringResources.getString(R.string.bida);
        }
    }

    /**
     * Maps the payload's "type" key to a label appended to the type-1 name; "3" gives "|会议". A
     * missing key is turned into "" first because a switch on a null String would throw; "" then
     * lands in the empty default.
     */
    private String getScheduleTypeSuffix() {
        String type = getBusinessValue("type");
        if (type == null) {
            type = "";
        }
        String visitName;
        switch (type) {
            case "1":
                visitName = "|拜访";
                break;
            case "2":
                visitName = "|任务";
                break;
            case "3":
                visitName = "|会议";
                break;
            case "4":
                visitName = "|培训";
                break;
            default:
                visitName = "";
                break;
        }
        return visitName;
    }

    public String getIconUri() {
        String defaultIconUri = null;
        switch (busniessType) {
            case 1: {
                String type = getBusinessValue("type");
                if (type == null) {
                    type = "";
                }
                switch (type) {
                    case "1":
                        defaultIconUri = "drawable://" + R.drawable.im_clientsession_newvisit_normal;
                        break;
                    case "2":
                        defaultIconUri = "drawable://" + R.drawable.im_clientsession_newtask_normal;
                        break;
                    case "3":
                        defaultIconUri = "drawable://" + R.drawable.im_clientsession_newmeeting_normal;
                        break;
                    case "4":
                        defaultIconUri = "drawable://" + R.drawable.im_clientsession_newtrain_normal;
                        break;
                    default:
                        defaultIconUri = "drawable://" + R.drawable.im_add_visit_btn;
                        break;
                }

            }
            break;
            case 2:
                defaultIconUri = "drawable://" + R.drawable.duang_gonggao_shenpi;
                break;
            case 4:
                defaultIconUri = "drawable://" + R.drawable.workmessage_notice_new;
                break;
            case 5:
                // A group chat (is_group "1") uses the default avatar. Otherwise the peer's head
                // URL is tried first, and when it is empty the chat head icon resource for the
                // same peer code is used.
                boolean isGroup = isGroup();
                if (isGroup) {
                    defaultIconUri = "drawable://" + R.drawable.default_avatar;
                    break;
                }
                String key = getPeerCode();
                defaultIconUri = ImTools.getFriendHeadUrl(key);
                if (TextUtils.isEmpty(defaultIconUri)) {
                    defaultIconUri = "drawable://" + ImTools.getChatHeadIcon(key);
                }
                break;
        }
        return defaultIconUri;
    }

    /**
     * 会话对方的编码：code 为当前用户时取 code1
     */
    public String getPeerCode() {
        String key = getCode();
        // Example: code "A", current uid "A" and code1 "B" give "B". If the uid is null or
        // differs, "A" is returned unchanged.
        String uid = UserInfo.getUserInfo().getUid();
        if (uid != null && uid.equals(key)) {
            key = getBusinessValue("code1");
        }
        return key;
    }

    public boolean isGroup() {
        // True only when is_group is exactly the string "1"; a missing key gives null and so
        // false.
        return "1".equals(getBusinessValue("is_group"));
    }

    public String getDisplayContent() {
        String content;
        String act;
        // Private chats (type 5, not a group) show the peer's display name with the chat prompt,
        // and every other record shows the payload's "content" with the details prompt. Non-empty
        // text is joined as text + "," + prompt, e.g. "Hello,<prompt>", and empty or null text
        // leaves only the prompt.
        if (busniessType == 5 && !isGroup()) {
            content = ImTools.getDisplayName(getPeerCode());
            act = StringResources.getString(R.string.dianjijinruliaotian);
        } else {
            content = getBusinessValue("content");
            act = StringResources.getString(R.string.dianjichakanxiangqing);
        }
        if (!TextUtils.isEmpty(content)) {
            content = content + "," + act;
        } else {
            content = act;
        }
        return content;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Duang duang = (Duang) o;

        // Null codes are equal only to each other.
        if (duangCode != null ? !duangCode.equals(duang.duangCode) : duang.duangCode != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Hash of duangCode alone, 0 when null, so it agrees with equals.
        return duangCode != null ? duangCode.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Lists the stored fields; busniessType, the payload and the DAO links are left out.
        return "Duang{" +
                "duangCode='" + duangCode + '\'' +
                ", uid='" + uid + '\'' +
                ", name='" + name + '\'' +
                ", createon='" + createon + '\'' +
                ", content='" + content + '\'' +
                ", image='" + image + '\'' +
                ", state='" + state + '\'' +
                ", entCount='" + entCount + '\'' +
                ", allCount='" + allCount + '\'' +
                ", unConfirmCount=" + unConfirmCount +
                ", reveiveCount='" + reveiveCount + '\'' +
                ", isMyCreate='" + isMyCreate + '\'' +
                ", isReveExistCreate='" + isReveExistCreate + '\'' +
                ", reveiveMyState='" + reveiveMyState + '\'' +
                ", sendType='" + sendType + '\'' +
                ", sendTime='" + sendTime + '\'' +
                ", sendState='" + sendState + '\'' +
                ", receivers='" + receivers + '\'' +
                ", dataType='" + dataType + '\'' +
                ", isMyReveive='" + isMyReveive + '\'' +
                ", isMyNoEnt='" + isMyNoEnt + '\'' +
                ", updateon='" + updateon + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back one for one,
        // so adding or moving a field means changing both.
        dest.writeString(this.duangCode);
        dest.writeString(this.uid);
        dest.writeString(this.name);
        dest.writeString(this.createon);
        dest.writeString(this.content);
        dest.writeString(this.image);
        dest.writeString(this.state);
        dest.writeString(this.entCount);
        dest.writeString(this.allCount);
        // writeValue is used because unConfirmCount is an Integer that may be null, which writeInt
        // could not carry.
        dest.writeValue(this.unConfirmCount);
        dest.writeString(this.reveiveCount);
        dest.writeString(this.isMyCreate);
        dest.writeString(this.isReveExistCreate);
        dest.writeString(this.reveiveMyState);
        dest.writeString(this.sendType);
        dest.writeString(this.sendTime);
        dest.writeString(this.sendState);
        dest.writeString(this.receivers);
        dest.writeString(this.dataType);
        dest.writeString(this.isMyReveive);
        dest.writeString(this.isMyNoEnt);
        dest.writeString(this.updateon);
        dest.writeInt(this.busniessType);
        // A null payload is written as an empty string so the reader always has a string slot to
        // consume. The payload is written last and read last.
        dest.writeString(busniessJsonData != null ? busniessJsonData.toString() : "");
    }

    /**
     * Empty instance: every object field null, busniessType 0 and no session attached.
     */
    public Duang() {
    }

    protected Duang(Parcel in) {
        this.duangCode = in.readString();
        this.uid = in.readString();
        this.name = in.readString();
        this.createon = in.readString();
        this.content = in.readString();
        this.image = in.readString();
        this.state = in.readString();
        this.entCount = in.readString();
        this.allCount = in.readString();
        // Reads back what writeValue wrote, null included; the class loader lets the Parcel
        // restore the Integer.
        this.unConfirmCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.reveiveCount = in.readString();
        this.isMyCreate = in.readString();
        this.isReveExistCreate = in.readString();
        this.reveiveMyState = in.readString();
        this.sendType = in.readString();
        this.sendTime = in.readString();
        this.sendState = in.readString();
        this.receivers = in.readString();
        this.dataType = in.readString();
        this.isMyReveive = in.readString();
        this.isMyNoEnt = in.readString();
        this.updateon = in.readString();
        this.busniessType = in.readInt();

        String busniessStr = in.readString();

        // Parses the JSON text back into a JsonElement with a new Gson instance. daoSession, myDao
        // and the cached reply stay unset, so setDaoSession must be called again before DAO
        // operations.
        busniessJsonData =new Gson().fromJson(busniessStr,JsonElement.class);
    }
}
