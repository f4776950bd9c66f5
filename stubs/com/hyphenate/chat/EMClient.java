package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.util.PathUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Hyphenate (Easemob) IM SDK: the entry to the in-process chat service. There is
 * no IM server: logging in makes the named user the current one (any non-empty user name and
 * password are accepted; the app's own server has checked the account) and tells the connection
 * listeners it is connected; logging out drops the user's conversations and groups from memory.
 */
public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final List<EMConnectionListener> connectionListeners = new ArrayList<EMConnectionListener>();
    private Context context;
    private EMOptions options;
    private boolean debugMode;
    private String currentUser;
    private String currentUserNick;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the options and makes the attachment folders.
     */
    public void init(Context context, EMOptions options) {
        this.context = context;
        this.options = options;
        PathUtil.getInstance().initDirs("", "", context);
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public synchronized void addConnectionListener(EMConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    /**
     * Logs the user in and answers the callback; another user logged in before is logged out.
     */
    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.length() == 0) {
            callback.onError(EMError.INVALID_USER_NAME, "empty user name");
            return;
        }
        if (password == null || password.length() == 0) {
            callback.onError(EMError.INVALID_PASSWORD, "empty password");
            return;
        }
        List<EMConnectionListener> listeners;
        synchronized (this) {
            if (currentUser != null && !currentUser.equals(username)) {
                logout(false);
            }
            currentUser = username;
            listeners = new ArrayList<EMConnectionListener>(connectionListeners);
        }
        callback.onSuccess();
        for (EMConnectionListener listener : listeners) {
            listener.onConnected();
        }
    }

    /**
     * Logs the current user out, dropping its conversations and groups.
     */
    public synchronized void logout(boolean unbindToken) {
        currentUser = null;
        currentUserNick = null;
        chatManager.clear();
        groupManager.clear();
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    /**
     * The logged-in user's name, or null.
     */
    public synchronized String getCurrentUser() {
        return currentUser;
    }

    /**
     * Sets the nick shown with the current user's messages; false when nobody is logged in.
     */
    public synchronized boolean updateCurrentUserNick(String nick) {
        if (currentUser == null) {
            return false;
        }
        currentUserNick = nick;
        return true;
    }
}
