/*
 * Stores one entry in a customer's conversation history: customer code, operation type, JSON text,
 * sender login id, creation time, read flag and a continuity marker. Rows live in
 * im_customer_conversation through xUtils DbUtils, and objects come from JSON through Gson. A
 * pushed message takes this path through the nested Dao: save(String) parses it, isFollowCustom
 * and accept filter it, saveOrUpdate de-duplicates it by message code, and then
 * CustomerConversationManager is updated, an EventBus event is posted and, for messages from other
 * users, ImNotifier is called. The SOSApplication customer-conversation map is shared state, read
 * by isFollowCustom and setAllMsgRead. compareTo orders records newest first.
 */
package com.talnodex.im.model.dao;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.talnodex.DataCenter.DataModel.WorkEventData;
import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.data.UserInfo;
import com.talnodex.im.model.message.ImCard;
import com.talnodex.im.utils.ImNotifier;
import com.talnodex.log.Logger;
import com.talnodex.server.CustomerFollowService;
import com.talnodex.util.CustomerConversationManager;
import com.talnodex.util.ImTools;
import com.talnodex.util.database.DaoConfigFactory;
import com.talnodex.waiqin.R;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

@Table(name = "im_customer_conversation")
public class IMCustomerConversation implements Comparable<IMCustomerConversation> {

    /**
     * 会话id
     */
    @Id
    private int _id;
    /**
     * 客户code
     */
    @Column(column = "customerCode")
    @SerializedName("customer_code")
    private String customerCode;
    /**
     * 操作类型
     */
    @Column(column = "type")
    @SerializedName("type")
    private String type;
    /**
     * json
     */
    @Column(column = "text")
    @SerializedName("content")
    private String text;
    /**
     * 消息id
     */
    @Column(column = "id")
    @SerializedName("code")
    private String id;
    /**
     * 创建时间
     */
    @Column(column = "createon")
    @SerializedName("createon")
    private long createon;
    /**
     * 消息分类(设置为0)
     */
    @Column(column = "contentType")
    @SerializedName("content_type")
    private int contentType;
    /**
     * 登录id
     */
    @Column(column = "loginId")
    @SerializedName("uid")
    private String loginId;
    /**
     * 是否为备注
     */
    @Column(column = "isMemo")
    @SerializedName("isMemo")
    private boolean isMemo;
    /**
     * 聊天连续控制 0 连续,1开始,2结束,3独立显示
     */
    @Column(column = "continuous")
    private int continuous;
    /**
     * 是否已读
     */
    @Column(column = "isRead")
    private boolean isRead;

    /**
     * The JSON key "filePath" is stored in the column "files".
     */
    @SerializedName("filePath")
    @Column(column = "files")
    private String files;

    /**
     * Kept as a string. IMCustomerConversationDeserializer fills it with the raw JSON text of the
     * element.
     */
    @SerializedName("soundLength")
    @Column(column = "soundLength")
    private String soundLength;

    /**
     * Skips the no-arg constructor's body, so every field keeps its Java default. continuous still
     * ends at 0, the same value CONTINUOUS_CONTINUOUS holds.
     */
    public IMCustomerConversation(int ignored) {
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        // Concatenating with "" means a null text comes back as the four-character string "null",
        // never as null.
        return "" + text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getCreateon() {
        return createon;
    }

    public void setCreateon(long createon) {
        this.createon = createon;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public boolean isMemo() {
        return isMemo;
    }

    public void setIsMemo(boolean memo) {
        isMemo = memo;
    }

    public int getContinuous() {
        return continuous;
    }

    public void setContinuous(int continuous) {
        this.continuous = continuous;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public String getFiles() {
        return files;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public String getSoundLength() {
        return soundLength;
    }

    public void setSoundLength(String soundLength) {
        this.soundLength = soundLength;
    }

    @Transient
    public static final int CONTINUOUS_ALONE = 3;
    @Transient
    public static final int CONTINUOUS_CONTINUOUS = 0;
    @Transient
    public static final int CONTINUOUS_END = 2;
    @Transient
    public static final int CONTINUOUS_NO_MORE = 4;
    @Transient
    public static final int CONTINUOUS_START = 1;

    static String TAG = StringResources.getString(R.string.kehuhuihua___);

    /**
     * Gson uses this no-arg constructor, so parsed records start as CONTINUOUS_CONTINUOUS unless
     * the JSON sets continuous.
     */
    public IMCustomerConversation() {
        this.continuous = CONTINUOUS_CONTINUOUS;
    }

    /**
     * A plain Gson is used, so only the SerializedName mapping applies, not
     * IMCustomerConversationDeserializer. Any parse error is logged and null is returned.
     */
    public static IMCustomerConversation fromJson(String json) {
        IMCustomerConversation operate = null;
        try {
            Gson gson = new Gson();
            operate = gson.fromJson(json, IMCustomerConversation.class);
        } catch (Exception e) {
            Logger.error(TAG, Log.getStackTraceString(e));
        }
        return operate;
    }

    /**
     * Same handling as fromJson: the TypeToken keeps the element type for the list, and the method
     * returns null on failure.
     */
    public static List<IMCustomerConversation> fromJsonArray(String jsonArrary) {
        List<IMCustomerConversation> operateList = null;
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<List<IMCustomerConversation>>() {}.getType();
            operateList = gson.fromJson(jsonArrary, type);
        } catch (Exception e) {
            Logger.error(TAG, Log.getStackTraceString(e));
        }
        return operateList;
    }

    /**
     * The server message code (id) becomes the work id, and a null text is passed on as "null".
     */
    public WorkEventData toWorkEventData() {
        WorkEventData workEventData = new WorkEventData();
        workEventData.setImWorkId(id);
        workEventData.setSubType(this.type);
        workEventData.setTime(this.createon);
        workEventData.setUserId(loginId);
        workEventData.setData("" + this.text);
        return workEventData;
    }

    /**
     * Drops the "name:" prefix when the display name begins with the R.string.yilizhi resource
     * text, then appends the label for the operation type.
     */
    public String getDigest() {
        String name = ImTools.getDisplayName(loginId) + ":";
        return (name.startsWith(StringResources.getString(R.string.yilizhi)) ? "" : name)
                + CustomerConversationManager.getOperateTypeLabel(type);
    }

    /**
     * Any exception, such as a null loginId or missing user info, makes the result false rather
     * than propagating.
     */
    public boolean isSelf() {
        boolean isSelf = false;
        try {
            isSelf = getLoginId().equals(UserInfo.getUserInfo().getImLoginId());
        } catch (Exception e) {
        }
        return isSelf;
    }

    /**
     * Goes through Dao.saveOrUpdate, so a record whose message code is already stored updates that
     * row instead of adding a second one.
     */
    public void save() {
        new Dao().saveOrUpdate(this);
    }

    public void delete() {
        new Dao().delete(this);
    }


    /**
     * Handles a raw push payload through Dao.save(String), not this instance.
     */
    public static void save(String jsonArrary) {
        new Dao().save(jsonArrary);
    }

    @Override
    public int compareTo(@NonNull IMCustomerConversation another) {
        // Sorts by createon in descending order, for example 200 against 100 gives -1, so the
        // record at 200 sorts first. Equal times give 0.
        return createon > another.getCreateon() ? -1 : (createon == another.getCreateon() ? 0 : 1);
    }

    /**
     * Each instance opens DbUtils on the IM database named by ApiConfig. Both constructors use the
     * application context, so a Dao keeps no reference to an Activity.
     */
    public static class Dao {
        private DbUtils mDbUtils;
        private Context mContext;

        public Dao(Context context) {
            this.mContext = context.getApplicationContext();
            mDbUtils = DbUtils.create(DaoConfigFactory.createConfig(this.mContext, ApiConfig.getImDbName()));
        }

        public Dao() {
            this.mContext = SOSApplication.getInstance().getApplicationContext();
            mDbUtils = DbUtils.create(DaoConfigFactory.createConfig(this.mContext, ApiConfig.getImDbName()));
        }

        /**
         * 推送过来的消息，保存，需要与客户有联系
         */
        public boolean save(String jsonArrary) {
            // Returns true only when the push names a customer in ext.customerCodes, that customer
            // is followed, the card type is accepted and saveOrUpdate succeeds. Missing ext, an
            // unfollowed customer, a rejected type or any exception gives false. A missing
            // createon falls back to the current time. The record is built as CONTINUOUS_ALONE,
            // not a memo, with contentType 0. The conversation update, the event post and the
            // notification check all run whatever saveOrUpdate returned.
            try {
                Logger.debug(TAG, "save---" + jsonArrary);
                JSONObject jsonObject = new JSONObject(jsonArrary);
                JSONObject ext = null;
                if (jsonObject.has("ext")) {
                    ext = jsonObject.getJSONObject("ext");
                }
                if (ext != null && ext.has("customerCodes")) {
                    String customerCode = ext.optString("customerCodes");
                    if (isFollowCustom(customerCode)) {
                        String content = jsonObject.optString("content");
                        ImCard card = new ImCard();
                        card.setContent(ImCard.parseContent(content));
                        long createon;
                        if (jsonObject.has("createon")) {
                            createon = jsonObject.optLong("createon");
                        } else {
                            createon = System.currentTimeMillis();
                        }
                        card.setCreateon(createon);
                        card.setUid(jsonObject.optString("uid"));
                        if (accept(card.getContent().getType())) {
                            Logger.debug(TAG, "push+save---accept");
                            IMCustomerConversation operate = new IMCustomerConversation();
                            operate.setContinuous(CONTINUOUS_ALONE);
                            operate.setCustomerCode(customerCode);
                            operate.setText(ImCard.toJson(card));
                            operate.setIsMemo(false);
                            operate.setCreateon(card.getCreateon());
                            operate.setLoginId(card.getUid());
                            operate.setContentType(0);
                            operate.setType("" + card.getContent().getType());
                            operate.setId(jsonObject.optString("code"));
                            boolean isSuccess = saveOrUpdate(operate);
                            CustomerConversationManager.updateConversation(operate);
                            EventBus.getDefault().post(operate);
                            // Only messages from another user raise a notification; this check
                            // compares with the IM login id, as isSelf does.
                            if (!card.getUid().equals(UserInfo.getUserInfo().getImLoginId())) {
                                ImNotifier.getInstance().notifyByType(1, operate);
                            }
                            return isSuccess;
                        }
                    }
                }
            } catch (Exception e) {
                Logger.error(TAG, Log.getStackTraceString(e));
            }
            return false;
        }

        /**
         * 需要与客户有联系
         */
        public boolean isFollowCustom(String customerCode) {
            // When the code is not in the cached map, CustomerFollowService decides. A top
            // customer resets the cached map to null and counts as followed, and any other
            // customer is rejected.
            if (!SOSApplication.getInstance().getCustomerConversations().containsKey(customerCode)) {
                boolean isTopCustomer = new CustomerFollowService(null).isTopCustomer(customerCode);
                if (isTopCustomer) {
                    SOSApplication.getInstance().setCustomerConversations(null);
                } else {
                    return false;
                }
            }
            return true;
        }

        public boolean accept(int operateType) {
            // Accepts exactly ten operation types: 1, 2, 3, 4, 7, 10, 14, 15, 16 and 17. For
            // example, 5 returns false and the push is not saved.
            boolean isQualified = operateType == 1 || operateType == 2 || operateType == 3
                    || operateType == 4 || operateType == 7 || operateType == 10
                    || operateType == 14 || operateType == 15 || operateType == 16
                    || operateType == 17;
            return isQualified;
        }

        public void delete(IMCustomerConversation operate) {
            try {
                String id = operate.getId();
                // Matches on the server message code, not _id, so every row with that code is
                // removed. Errors are only logged.
                mDbUtils.delete(IMCustomerConversation.class, WhereBuilder.b("id", "=", id));
            } catch (Exception e) {
                Logger.error(TAG, Log.getStackTraceString(e));
            }
        }

        /**
         * 删除创建时间在[startTime, endTime]之间的记录
         */
        public void delete(long startTime, long endTime) {
            try {
                // Shifting the bounds by one turns the strict comparisons into an inclusive range.
                // For example, start 100 and end 200 give createon > 99 and createon < 201, which
                // is 100 through 200 for whole-millisecond values.
                mDbUtils.delete(IMCustomerConversation.class, WhereBuilder.b("createon", ">", (startTime - 1)).and("createon", "<", (endTime + 1)));
            } catch (Exception e) {
                Logger.error(TAG, Log.getStackTraceString(e));
            }
        }

        public boolean saveOrUpdate(IMCustomerConversation operate) {
            IMCustomerConversation findOperate;
            try {
                String id = operate.getId();
                // The code treats a non-null result as a stored row with the same message code. It
                // copies that row's _id so the later write updates it, then merges continuity. An
                // incoming START over a stored END or CONTINUOUS becomes CONTINUOUS, and an
                // incoming END over a stored START or CONTINUOUS also becomes CONTINUOUS. For
                // example, stored END plus incoming START is written as 0. Only DbException makes
                // it return false.
                findOperate = mDbUtils.saveIfNotExist(operate, Selector.from(IMCustomerConversation.class).where("id", "=", id));
                if (findOperate != null) {
                    operate.set_id(findOperate.get_id());
                    if (operate.getContinuous() == IMCustomerConversation.CONTINUOUS_START) {
                        if (findOperate.getContinuous() == IMCustomerConversation.CONTINUOUS_END || findOperate.getContinuous() == IMCustomerConversation.CONTINUOUS_CONTINUOUS) {
                            operate.setContinuous(IMCustomerConversation.CONTINUOUS_CONTINUOUS);
                        }
                    } else if (operate.getContinuous() == IMCustomerConversation.CONTINUOUS_END) {
                        if (findOperate.getContinuous() == IMCustomerConversation.CONTINUOUS_START || findOperate.getContinuous() == IMCustomerConversation.CONTINUOUS_CONTINUOUS) {
                            operate.setContinuous(IMCustomerConversation.CONTINUOUS_CONTINUOUS);
                        }
                    }
                    mDbUtils.saveOrUpdate(operate);
                }
            } catch (DbException e) {
                Logger.error(TAG, Log.getStackTraceString(e));
                return false;
            }
            return true;
        }

        public boolean update(IMCustomerConversation operate) {
            try {
                // Writes directly without looking up by message code, so no continuity merging
                // happens here.
                mDbUtils.saveOrUpdate(operate);
                return true;
            } catch (Exception e) {
                Logger.error(TAG, Log.getStackTraceString(e));
                return false;
            }
        }

        /**
         * 获取记录
         */
        public List<IMCustomerConversation> getListByCustomer(String customerId, int start, int limit) {
            try {
                // Page by row offset: start is the number of rows to skip, ordered by createon
                // with the descending flag set. Because start is an int, an int argument picks
                // this overload over the timestamp one. Returns null on error rather than an empty
                // list.
                List<IMCustomerConversation> list = mDbUtils.findAll(Selector.from(IMCustomerConversation.class).where("customerCode", "=", customerId).orderBy("createon", true).limit(limit).offset(start));
                return list;
            } catch (Exception e) {
                Logger.error(TAG, Log.getStackTraceString(e));
            }
            return null;
        }

        public List<IMCustomerConversation> getListByCustomer(String customerId, long start, int limit) {
            try {
                // Cursor paging: only rows with createon strictly below start are returned.
                // Passing the createon of the oldest row already shown fetches the next older page
                // without repeating that row. Returns null on error.
                List<IMCustomerConversation> list = mDbUtils.findAll(Selector.from(IMCustomerConversation.class).where("customerCode", "=", customerId).orderBy("createon", true).and("createon", "<", start).limit(limit));
                return list;
            } catch (Exception e) {
                Logger.error(TAG, Log.getStackTraceString(e));
            }
            return null;
        }

        /**
         * 获取未读记录条数
         */
        public long getUnReadCount(String customerId) {
            long unreadCount = 0;
            try {
                // The read flag is compared as the integer 0. An error leaves the result at 0.
                unreadCount = mDbUtils.count(Selector.from(IMCustomerConversation.class).where("customerCode", "=", customerId).and("isRead", "=", 0));
            } catch (Exception e) {
                Logger.error(TAG, Log.getStackTraceString(e));
            }
            return unreadCount;
        }

        /**
         * 获取最后一条记录
         */
        public IMCustomerConversation getLastMsg(String customerId) {
            IMCustomerConversation operate = null;
            try {
                // Uses the same descending createon order as the list queries, so the first row is
                // the newest one. Returns null when there are no rows or on error.
                operate = mDbUtils.findFirst(Selector.from(IMCustomerConversation.class).where("customerCode", "=", customerId).orderBy("createon", true));
            } catch (Exception e) {
                Logger.error(TAG, Log.getStackTraceString(e));
            }
            return operate;
        }

        /**
         * 全部设置已读
         */
        public void setAllMsgRead(String customerId) {
            try {
                // Binds the customer code as a SQL parameter. The cached CustomerConversation's
                // unread count is then zeroed even if this update failed.
                mDbUtils.execNonQuery(new SqlInfo("update im_customer_conversation set isRead=1 where customerCode=?", customerId));
            } catch (Exception e) {
                Logger.error(TAG, Log.getStackTraceString(e));
            }
            CustomerConversation customerConversation = SOSApplication.getInstance().getCustomerConversations().get(customerId);
            if (customerConversation != null) {
                customerConversation.setUnReadMsgCount(0);
            }
        }

        /**
         * 清除客户记录
         */
        public void clear(String customerId) {
            try {
                // Deletes every row for the customer but leaves the in-memory conversation map
                // untouched.
                mDbUtils.delete(IMCustomerConversation.class, WhereBuilder.b("customerCode", "=", customerId));
            } catch (Exception e) {
                Logger.error(TAG, Log.getStackTraceString(e));
            }
        }

    }


}
