/*
 * Base class for cached managers. A subclass whose isTracked returns true registers itself in a
 * static list when it is constructed, displacing any earlier instance of the same concrete class.
 * notifyUserChanged and notifyLogout copy that list under its lock, then call each manager outside
 * the lock, so a callback can register a replacement without altering the list being walked. Each
 * manager records the uid current at construction, and onUserChanged fires only when a later,
 * non-empty uid differs from it.
 */
package com.talnodex.model.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.talnodex.data.UserInfo;
import com.talnodex.log.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 数据缓存管理基类
 */
public class BaseManager {

    /**
     * Guarded by synchronizing on the list itself; holds at most one instance per concrete class.
     */
    private static List<BaseManager> managerList = new ArrayList<>();

    private Gson mGson = new Gson();
    private boolean isLogout = true;

    /**
     * The uid in effect when this manager was built; checkUserChanged compares against it and
     * advances it.
     */
    private String mUid;

    protected BaseManager() {
        // isTracked is a virtual call made during construction, so an override runs before the
        // subclass's own fields are initialised and must not depend on them.
        mUid = getCurrentUid();
        if (isTracked()) {
            synchronized (managerList) {
                Iterator<BaseManager> it = managerList.iterator();
                while (it.hasNext()) {
                    BaseManager manager = it.next();
                    // Comparing exact classes means a singleton rebuilt after onUserChanged
                    // replaces its old instance, and the old one receives no further
                    // notifications.
                    if (manager != null && manager.getClass() == getClass()) {
                        it.remove();
                    }
                }
                managerList.add(this);
            }
        }
    }

    /**
     * 如果返回 true，则在内部缓存此对象，并在用户切换时调用 onUserChanged
     */
    protected boolean isTracked() {
        return false;
    }

    protected String getCurrentUid() {
        return UserInfo.getUserInfo().getUid();
    }

    public static void notifyUserChanged() {
        // A snapshot, so callbacks that construct managers and change managerList do not disturb
        // this iteration.
        List<BaseManager> list = new ArrayList<>();
        synchronized (managerList) {
            list.addAll(managerList);
        }
        for (BaseManager manager : list) {
            manager.checkUserChanged();
        }
    }

    private void checkUserChanged() {
        String uid = getCurrentUid();
        // An empty uid is logged and leaves mUid untouched; if mUid was null at construction, this
        // manager never reports a change.
        if (TextUtils.isEmpty(uid)) {
            Logger.error("BaseManager", "uid is Empty!");
        } else if (mUid != null && !mUid.equals(uid)){
            // mUid is updated before the callback, so repeated notifications for the same uid fire
            // onUserChanged only once.
            mUid = uid;
            onUserChanged();
        }
    }

    /**
     * 当用户切换时被调用。只会在 isTracked() 返回 true 的对象中被调用
     */
    protected void onUserChanged() {
        Logger.warn("BaseManager", "onUserChanged not be processed..");
    }

    /**
     * 通知所有被缓存的对象用户已登出
     */
    public static void notifyLogout() {
        List<BaseManager> list = new ArrayList<>();
        synchronized (managerList) {
            list.addAll(managerList);
        }
        for (BaseManager manager : list) {
            manager.onLogout();
        }
    }


    /**
     * 当用户登出时被调用。只会在 isTracked() 返回 true 的对象中被调用
     */
    protected void onLogout() {
        Logger.verbose("BaseManager", "onLogout called..");
    }

    protected Gson getGson() {
        return mGson;
    }
}
