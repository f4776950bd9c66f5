package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Hyphenate (Easemob) IM SDK: the groups of the logged-in user, held in memory.
 * Groups are created by the app's own server, so the in-process chat service takes every group id
 * it is asked to fetch as one the user belongs to and holds it from then on.
 */
public class EMGroupManager {
    private final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();
    private final List<EMGroupChangeListener> listeners = new ArrayList<EMGroupChangeListener>();

    EMGroupManager() {
    }

    public synchronized void addGroupChangeListener(EMGroupChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * The group held locally, or null.
     */
    public synchronized EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    public synchronized List<EMGroup> getAllGroups() {
        return new ArrayList<EMGroup>(groups.values());
    }

    /**
     * Fetches the group from the chat service and holds it locally.
     */
    public synchronized EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        checkLoggedIn();
        if (groupId == null || groupId.length() == 0) {
            throw new HyphenateException(EMError.GROUP_INVALID_ID, "invalid group id");
        }
        EMGroup group = groups.get(groupId);
        if (group == null) {
            group = new EMGroup(groupId, groupId);
            groups.put(groupId, group);
        }
        return group;
    }

    /**
     * The groups the user has joined, as the chat service holds them.
     */
    public synchronized List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        checkLoggedIn();
        return new ArrayList<EMGroup>(groups.values());
    }

    synchronized void clear() {
        groups.clear();
    }

    private void checkLoggedIn() throws HyphenateException {
        if (!EMClient.getInstance().isLoggedInBefore()) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
    }
}
