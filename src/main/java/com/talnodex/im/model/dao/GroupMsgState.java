/*
 * Records, for each group-chat message, which members have or have not read it. The record is a
 * JSON object stored as text under the message id, in the form {"unread":[ids],"read":[ids]}.
 * saveReadState seeds the "unread" list with the group's other members when a message is saved.
 * setReadState later moves one user from "unread" to "read" and returns how many remain unread.
 * getUnReadCount and getReadState only read the stored record, and the count methods return -1
 * when no record exists or reading it fails.
 */
package com.talnodex.im.model.dao;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.dao.config.ConfigConstant;
import com.talnodex.log.Logger;
import com.talnodex.util.database.DaoConfigFactory;
import com.talnodex.util.json.JsonArrayWrapper;
import com.talnodex.util.json.JsonException;
import com.talnodex.util.json.JsonObjectWrapper;
import com.talnodex.waiqin.R;
import com.hyphenate.chat.EMMessage;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

/**
 * 群消息的阅读状态
 */
@Table(name = "im_group_message_state")
public class GroupMsgState implements Parcelable {

	@Id
	private int id;

	/**
	 * MSG_ID_COLUMN_NAME is a compile-time constant, so the annotation can use it even though it
	 * is declared further down.
	 */
	@Column(column = MSG_ID_COLUMN_NAME)
	private String msgId;

	/**
	 * JSON text holding the "unread" array and, once anyone has read the message, the "read"
	 * array.
	 */
	@Column(column = STATE_COLUMN_NAME)
	private String stateJson;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getStateJson() {
		return stateJson;
	}

	public void setStateJson(String stateJson) {
		this.stateJson = stateJson;
	}

	public static final String UN_READ_STATE = "unread";
	public static final String READ_STATE = "read";
	private static final String MSG_ID_COLUMN_NAME = "msgId";
	private static final String STATE_COLUMN_NAME = "stateJson";
    /**
     * Attribute key under which saveReadState writes the initial unread count onto the message
     * itself.
     */
    public static final String UN_READ_COUNT = "unreadCount";

	public GroupMsgState() {
	}

	/**
	 * Takes the JSON text as given; the id stays 0 until saveBindingId assigns it.
	 */
	public GroupMsgState(String msgId, String state) {
		this.msgId = msgId;
		this.stateJson = state;
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.msgId);
        dest.writeString(this.stateJson);
    }

    public static final Parcelable.Creator<GroupMsgState> CREATOR = new Parcelable.Creator<GroupMsgState>() {
        public GroupMsgState createFromParcel(Parcel source) {
            return new GroupMsgState(source);
        }

        public GroupMsgState[] newArray(int size) {
            return new GroupMsgState[size];
        }
    };

    /**
     * Field order must match writeToParcel: id, msgId, then stateJson.
     */
    GroupMsgState(Parcel in) {
        this.id = in.readInt();
        this.msgId = in.readString();
        this.stateJson = in.readString();
    }

	/**
	 * 群消息的阅读状态
	 */
	public static class GroupMsgStateDao {
		private static final String TAG = "GroupMsgStateDao";

		private Context mContext;
		private DbUtils mDbUtils;

		/**
		 * Opens the same IM database as DraftDao, using the application context.
		 */
		public GroupMsgStateDao(Context context) {
			mContext = context.getApplicationContext();
			mDbUtils = DbUtils.create(DaoConfigFactory.createConfig(mContext, ApiConfig.getImDbName()));
		}

		public boolean saveMsgState(GroupMsgState groupMsgState) {
			boolean result;
			try {
				// Inserts a new row and binds the generated id. No existing row for the same msgId
				// is checked, so saving a message twice gives two rows, and lookups then read only
				// the first one.
				result = mDbUtils.saveBindingId(groupMsgState);
			} catch (DbException e) {
				result = false;
				Logger.error(TAG, "saveMsgState exception: " + Log.getStackTraceString(e));
			}
			return result;
		}

	    /**
	     * Acts only on group chats, where getTo() holds the group id. It stops without saving when
	     * the group is not in the application's group map. It also stops for a typed group named
	     * like the default staff group when the hide-read-state setting is on.
	     */
	    public void saveReadState(EMMessage message) {
	        if (message.getChatType() == EMMessage.ChatType.GroupChat) {
	            String msgId = message.getMsgId();
	            String groupId = message.getTo();
	            IMGroup group = SOSApplication.getInstance().getImGroups().get(groupId);
	            if (group == null) {
	                return;
	            }
	            // A group counts as the default staff group only when its type is positive and its
	            // name equals the localized default staff group string.
	            if(group.getType()>0 && mContext.getString(R.string.default_staff_group).equals(group.getGroupName())){
	                if(ConfigConstant.getHideRdState()){
	                    return;//隐藏阅读状态时不保存
	                }
	            }
	            JsonArrayWrapper otherMembersJsonArray = group.getOtherMembersJsonArray();
	            // Sets the unread count attribute to the number of other members, for example 4
	            // members besides the sender give 4. The attribute is set on the message object,
	            // and this method does not persist the message.
	            message.setAttribute(GroupMsgState.UN_READ_COUNT, otherMembersJsonArray.length());
	            saveMsgState(msgId, otherMembersJsonArray);
	        }
	    }

		/**
		 * Builds {"unread":[...]} with no "read" key yet. Returns false when building the JSON
		 * throws or the insert fails.
		 */
		public boolean saveMsgState(String msgId, JsonArrayWrapper unReadArray) {
			JsonObjectWrapper msgStateJson = new JsonObjectWrapper();
			boolean flag;
			try {
				msgStateJson.put(GroupMsgState.UN_READ_STATE, unReadArray);
				String jsonString = msgStateJson.toString();
				flag = saveMsgState(new GroupMsgState(msgId, jsonString));
			} catch (JsonException e) {
				flag = false;
				Logger.error("IM", "createMsgState exception: " + Log.getStackTraceString(e));
			}
			return flag;
		}


		/**
		 * Counts the entries in the stored "unread" array; for example ["a","b"] gives 2. Returns
		 * -1 when no row exists for msgId or when reading the database or parsing the JSON fails.
		 */
		public int getUnReadCount(String msgId) {
			try {
				GroupMsgState groupMsgState = mDbUtils.findFirst(Selector.from(GroupMsgState.class).where("msgId", "=", msgId));
				if (null != groupMsgState) {
					JsonObjectWrapper msgStateJson = new JsonObjectWrapper(groupMsgState.getStateJson());
					JsonArrayWrapper unReadArray = msgStateJson.getJsonArray(GroupMsgState.UN_READ_STATE);
					return unReadArray.length();
				} else {
					Logger.error("IM", "getUnReadCount state of " + msgId + " not exist");
				}
			}catch (DbException e) {
				Logger.error("IM", "getUnReadCount exception: " + Log.getStackTraceString(e));
			} catch (JsonException e) {
				Logger.error("IM", "getUnReadCount exception: " + Log.getStackTraceString(e));
			}
			return -1;
		}

	    /**
	     * Removes the first "unread" entry that matches userId, ignoring case, then appends userId
	     * as given to "read". The "read" array is created when the record has none yet. For
	     * example, unread ["a","b","c"] and userId "B" leave unread ["a","c"], set read ["B"] and
	     * return 2. If no entry matches, the record is still rewritten unchanged and the current
	     * unread count is returned. Only the stateJson column is updated; -1 means no row or an
	     * error.
	     */
	    public int setReadState(String msgId, String userId) {
	        try {
	            GroupMsgState groupMsgState = mDbUtils.findFirst(Selector.from(GroupMsgState.class).where("msgId", "=", msgId));
	            if (null != groupMsgState) {
	                JsonObjectWrapper msgStateJson = new JsonObjectWrapper(groupMsgState.getStateJson());
	                JsonArrayWrapper unReadArray = msgStateJson.getJsonArray(GroupMsgState.UN_READ_STATE);
	                boolean contains = false;
	                // size is read once before the loop; this is correct only because the loop
	                // breaks right after the one removal.
	                for (int i = 0, size = unReadArray.length(); i < size; i++) {
	                    if (userId.equalsIgnoreCase(unReadArray.getString(i))) {
	                        unReadArray.remove(i);
	                        contains = true;
	                        break;
	                    }
	                }
	                if(contains){
	                    JsonArrayWrapper readArray;
	                    if (msgStateJson.has(GroupMsgState.READ_STATE)) {
	                        readArray = msgStateJson.getJsonArray(GroupMsgState.READ_STATE);
	                    } else {
	                        readArray = new JsonArrayWrapper();
	                        msgStateJson.put(GroupMsgState.READ_STATE, readArray);
	                    }
	                    readArray.put((Object) userId);
	                }
	                groupMsgState.setStateJson(msgStateJson.toString());
	                mDbUtils.update(groupMsgState, "stateJson");
	                return unReadArray.length();
	            }
	        }catch (DbException e) {
	            Logger.error("IM", "setReadState exception: " + Log.getStackTraceString(e));
	        } catch (JsonException e) {
	            Logger.error("IM", "setReadState exception: " + Log.getStackTraceString(e));
	        }
	        return -1;
	    }

	    /**
	     * Returns the whole stored state object, or an empty object when no row exists or reading
	     * fails, so callers never get null.
	     */
	    public JsonObjectWrapper getReadState(String msgId) {
	        try {
	            GroupMsgState groupMsgState = mDbUtils.findFirst(Selector.from(GroupMsgState.class).where("msgId", "=", msgId));
	            if (null != groupMsgState) {
	                return new JsonObjectWrapper(groupMsgState.getStateJson());
	            }
	        }catch (DbException e) {
	            Logger.error("IM", "setReadState exception: " + Log.getStackTraceString(e));
	        } catch (JsonException e) {
	            Logger.error("IM", "setReadState exception: " + Log.getStackTraceString(e));
	        }
	        return new JsonObjectWrapper();
	    }
	}
}
