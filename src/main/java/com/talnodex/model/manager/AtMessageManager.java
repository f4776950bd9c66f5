/*
 * Keeps, per user name, the id of that user's single @-mention message, and reads the "at" JSON
 * attribute of chat messages. putMsgId, getMsgId, removeMsgId and hasMsgId all work on one static
 * concurrent map, and the private constructor replaces that map with an empty one each time a new
 * instance is built. The instance is tracked by BaseManager, so a user change drops it and the
 * next getInstance builds a fresh instance with a fresh map. parseAtLoginIds and isAtMe both walk
 * the "at" array's "id" entries, and getAtUserCodes maps those login ids to user codes through
 * EntMemberManager.
 */
package com.talnodex.model.manager;

import android.text.TextUtils;
import android.util.Log;

import com.talnodex.data.UserInfo;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.log.Logger;
import com.talnodex.model.message.UserMsgIdHolder;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 存储@消息的msgid，以用户名为键
 */
public class AtMessageManager extends BaseManager {

    /**
     * volatile, so the write made inside the lock in getInstance is visible to threads that read
     * it without the lock.
     */
    private static volatile AtMessageManager sInstance;

    private static ConcurrentHashMap<String, UserMsgIdHolder> atMap;


    @Override
    protected boolean isTracked() {
        return true;
    }

    @Override
    protected void onUserChanged() {
        // Only the reference is dropped; the static map keeps its entries until getInstance next
        // constructs an instance and replaces it.
        sInstance = null;
    }

    private AtMessageManager() {
        atMap = new ConcurrentHashMap<>();
    }

    public static AtMessageManager getInstance() {
        // Double-checked locking: the outer check skips the lock once an instance exists, and the
        // inner check stops two racing threads from both constructing one.
        if (sInstance == null) {
            synchronized (AtMessageManager.class) {
                if (sInstance == null) {
                    sInstance = new AtMessageManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 添加@消息
     */
    public void putMsgId(String userName, String msgId) {
        if (atMap != null) {
            // A new holder replaces any earlier one, so only the latest id is kept per user:
            // putMsgId("a","m1") then putMsgId("a","m2") leaves getMsgId("a") as "m2".
            UserMsgIdHolder userMsgIdHolder = new UserMsgIdHolder(userName);
            userMsgIdHolder.setMsgId(msgId);
            atMap.put(userName, userMsgIdHolder);
        }

    }

    /**
     * 获取@消息id
     */
    public String getMsgId(String userName) {
        // Returns null when the user has no entry.
        return hasMsgId(userName) ? atMap.get(userName).getMsgId() : null;
    }

    /**
     * 移除@消息id 因为@消息只有一条，所以没必要传入消息id
     */
    public void removeMsgId(String userName) {
        if (hasMsgId(userName)) {
            atMap.remove(userName);
        }
    }

    /**
     * 清空所有@消息
     */
    public void clearMsgIds() {
        if (atMap != null) {
            atMap.clear();
        }
    }

    /**
     * 判断是否存在id
     */
    public boolean hasMsgId(String userName) {
        return atMap != null && atMap.containsKey(userName);
    }


    /* 获取@的成员对应的usercode
     */
    public ArrayList<String> getAtUserCodes(EMMessage emm) {
        // parseAtLoginIds never returns null, so the loop needs no guard; login ids with no known
        // member are skipped, so the result can be shorter than the "at" array.
        List<String> list = parseAtLoginIds(emm);
        ArrayList<String> result = new ArrayList<>();
        for (String id : list) {
            IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, id);
            if (friend == null) {
                continue;
            }
            result.add(friend.getUserCode());
        }
        return result;
    }

    public List<String> parseAtLoginIds(EMMessage emm) {
        List<String> list = new ArrayList<>();
        try {
            // Any exception, such as a missing attribute or a malformed entry, ends the scan and
            // returns the ids collected so far.
            JSONArray array = emm.getJSONArrayAttribute("at");
            if (array == null || array.length() == 0) {
                return list;
            }

            int size = array.length();
            for (int i = 0; i < size; i++) {
                JSONObject o = array.getJSONObject(i);
                // Entries without an "id" field, or with an empty one, add nothing.
                if (o == null || !o.has("id")) {
                    continue;
                }
                String id = o.getString("id");
                if (!TextUtils.isEmpty(id)) {
                    list.add(id);
                }
            }
        } catch (Exception e) {
        }
        return list;
    }

    /* 判断@消息时候是@自己
     */
    public boolean isAtMe(EMMessage emm) {
        try {
            // Same scan as parseAtLoginIds, but it stops at the first id equal to the current
            // user's IM login id.
            JSONArray array = emm.getJSONArrayAttribute("at");
            if (array == null || array.length() == 0) {
                return false;
            }

            int size = array.length();
            for (int i = 0; i < size; i++) {
                JSONObject o = array.getJSONObject(i);
                if (o == null || !o.has("id")) {
                    continue;
                }
                String id = o.getString("id");
                if (!TextUtils.isEmpty(id) && id.equals(UserInfo.getUserInfo().getImLoginId())) {
                    return true;
                }
            }
        } catch (HyphenateException e) {
        } catch (JSONException e1) {
            // JSON errors are logged, while an SDK error reading the attribute is dropped
            // silently; both end in false.
            Logger.info("testAt","get at info exception: " + Log.getStackTraceString(e1));
        }

        return false;
    }

}
