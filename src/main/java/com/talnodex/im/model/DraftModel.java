/*
 * Works on one user's draft, taken from the application's draft map once at construction; if none
 * exists then, mDraft stays null and the extra fields are neither saved nor read. saveDraftExtras
 * stores text in extend_field_1 and a JSON object of comma-separated group and member ids in
 * extend_field_2. parseDraftTargets reads that JSON back and resolves the ids into ChatTarget
 * values through findTarget, and sendToChats sends a message to each target. Unlike DraftManager,
 * database writes here run on the caller's thread.
 */
package com.talnodex.im.model;

import android.content.Context;
import android.text.TextUtils;

import com.talnodex.application.SOSApplication;
import com.talnodex.im.model.dao.Draft;
import com.talnodex.im.model.dao.Draft.DraftDao;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.im.model.dao.IMGroup;
import com.talnodex.im.model.message.ChatTarget;
import com.talnodex.im.utils.CollectionUtils;
import com.talnodex.log.Logger;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会话草稿管理类
 */
public class DraftModel
{
    private static final String TAG = "DraftModel";

    private String mUserId;

    /**
     * Same object as the map entry when loaded, so field changes made here also show through the
     * map.
     */
    private Draft mDraft;

    private Context mContext;

    public DraftModel(Context context, String userId)
    {
        mContext = context;
        mUserId = userId;
        loadDraft();
    }


    private void loadDraft()
    {
        if (SOSApplication.getInstance().getDrafts().containsKey(mUserId))
        {
            mDraft = SOSApplication.getInstance().getDrafts().get(mUserId);
        }
    }


    public void sendToChats(String hint, List<ChatTarget> targets)
    {
        // Targets with an empty chatId are skipped; each sent message is also posted on the
        // default EventBus for any subscribers.
        if (CollectionUtils.isEmpty(targets))
        {
            return;
        }
        MessageBuilder builder = new MessageBuilder();
        for (ChatTarget target : targets)
        {
            String id = target.chatId;
            boolean isGroup = target.isGroup;
            if (!TextUtils.isEmpty(id))
            {
                EMMessage message = builder.createAtTextMessage((CharSequence) hint, id, isGroup);
                EMClient.getInstance().chatManager().sendMessage(message);
                EventBus.getDefault().post(message);
            }
        }
    }


    public void deleteDraft()
    {
        // Removes the map entry first, then deletes from the database synchronously and only logs
        // the outcome. mDraft is not cleared, so getDraftText and parseDraftTargets still read the
        // old draft afterwards.
        SOSApplication.getInstance().getDrafts().remove(mUserId);
        Draft.DraftDao dao = new Draft.DraftDao(mContext);
        boolean isOk = dao.deleteDraftById(mUserId);
        if (isOk)
        {
            Logger.debug(TAG, "delete draft: " + mUserId + " success");
        }
        else
        {
            Logger.debug(TAG, "delete draft: " + mUserId + " fail");
        }
    }


    public void saveDraftExtras(String text, String groupIds, String memberIds)
    {
        if (mDraft == null)
        {
            return;
        }
        mDraft.setExtend_field_1(text);
        String json = buildExtendJson(groupIds, memberIds);
        // Written synchronously; since mDraft came from the map, the map sees the new fields
        // without a separate update.
        mDraft.setExtend_field_2(json);
        Draft.DraftDao dao = new Draft.DraftDao(mContext);
        dao.saveOrUpdateDraft(mDraft);
    }


    public String getDraftText()
    {
        String text = "";
        if (mDraft != null)
        {
            // extend_field_1 takes priority; content is used only when it is empty.
            text = mDraft.getExtend_field_1();
            if (TextUtils.isEmpty(text))
            {
                text = mDraft.getContent();
            }
        }
        return text;
    }


    public ArrayList<ChatTarget> parseDraftTargets()
    {
        ArrayList<ChatTarget> targets = new ArrayList<>();
        if (mDraft != null)
        {
            String extend = mDraft.getExtend_field_2();
            if (!TextUtils.isEmpty(extend))
            {
                try
                {
                    // Groups are read before members, so group targets come first. A parse error
                    // drops the rest but keeps targets already added, e.g. a failure while reading
                    // members keeps the group targets.
                    JSONObject json = new JSONObject(extend);
                    if (json.has("groups"))
                    {
                        String chatIds = json.optString("groups");
                        ArrayList<ChatTarget> val = parseTargetList(chatIds, true);
                        if (!CollectionUtils.isEmpty(val))
                        {
                            targets.addAll(val);
                        }
                    }
                    if (json.has("members"))
                    {
                        String personIds = json.optString("members");
                        ArrayList<ChatTarget> val = parseTargetList(personIds, false);
                        if (!CollectionUtils.isEmpty(val))
                        {
                            targets.addAll(val);
                        }
                    }
                }
                catch (Exception ignored)
                {
                }
            }
        }
        return targets;
    }


    public ArrayList<ChatTarget> parseTargetList(String chatIdList, boolean isGroup)
    {
        ArrayList<ChatTarget> targets;
        if (TextUtils.isEmpty(chatIdList))
        {
            targets = new ArrayList<>();
        }
        else
        {
            // Ids are split on commas as they are, and ids that resolve to no group or friend are
            // dropped, e.g. "g1,missing" with only g1 known yields one target.
            String[] chatIdArray = chatIdList.split(",");
            targets = new ArrayList<>();
            if (isGroup)
            {
                for (String id : chatIdArray)
                {
                    ChatTarget target = findTarget(id, true);
                    if (target != null)
                    {
                        targets.add(target);
                    }
                }
            }
            else
            {
                for (String id : chatIdArray)
                {
                    ChatTarget target = findTarget(id, false);
                    if (target != null)
                    {
                        targets.add(target);
                    }
                }
            }
        }
        return targets;
    }


    /**
     * Returns null when the id is unknown or, for groups, when the group map is null. Group
     * targets keep the given id, while member targets take the friend's login id.
     */
    public ChatTarget findTarget(String chatId, boolean isGroup)
    {
        if (isGroup)
        {
            Map<String, IMGroup> groupMap = SOSApplication.getInstance().getImGroups();
            if (groupMap != null)
            {
                IMGroup group = groupMap.get(chatId);
                if (group != null)
                {
                    ChatTarget target = new ChatTarget();
                    target.chatId = chatId;
                    target.name = group.getName();
                    target.isGroup = true;
                    return target;
                }
            }
        }
        else
        {
            IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, chatId);
            if (friend != null)
            {
                ChatTarget target = new ChatTarget();
                target.chatId = friend.getLoginId();
                target.name = friend.getName();
                target.isGroup = false;
                return target;
            }
        }

        return null;
    }


    private String buildExtendJson(String groupIds, String memberIds)
    {
        // Empty id strings are left out, so two empty inputs give "{}", and ("g1,g2", "") gives
        // {"groups":"g1,g2"}; parseDraftTargets reads the same keys back.
        JSONObject json = new JSONObject();
        try
        {
            if (!TextUtils.isEmpty(groupIds))
            {
                json.put("groups", groupIds);
            }
            if (!TextUtils.isEmpty(memberIds))
            {
                json.put("members", memberIds);
            }
        }
        catch (JSONException ignored)
        {
        }
        return json.toString();
    }
}
