/*
 * Tears down the signed-in session and handles being kicked out. doLogout signs out of the chat
 * client, and once that client no longer reports a prior login it stops services, push and
 * notifications, clears caches, session data and app-wide singletons, records the last login, then
 * notifies and drops the registered LogoutListeners. forceLogout runs it forced and LogoutThread
 * runs it unforced. The kick-out methods either save the kick for later, log out and alert, or
 * restart the task at a given screen.
 */
package com.talnodex.user.avatar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.config.AppConstants;
import com.talnodex.customernew.fragment.CustomerFilterFragment;
import com.talnodex.data.AppInfo;
import com.talnodex.data.UserInfo;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.filterorg.FilterOrgFragmentList;
import com.talnodex.im.core.config.ImConfig;
import com.talnodex.im.model.dao.IMCustomerSettings;
import com.talnodex.im.model.manager.chatlist.ConversationCache;
import com.talnodex.im.utils.ImManager;
import com.talnodex.log.Logger;
import com.talnodex.model.manager.AtMessageManager;
import com.talnodex.model.manager.BaseManager;
import com.talnodex.plugin.PluginManager;
import com.talnodex.report.firstpage.FirstPageManager;
import com.talnodex.server.ConfigHandler;
import com.talnodex.service.AutoReportSyncService;
import com.talnodex.service.AutoUploadOfflineService;
import com.talnodex.service.ListenNetStateService;
import com.talnodex.service.LoginService;
import com.talnodex.service.TimedService;
import com.talnodex.sync.AutoSyncService;
import com.talnodex.sync.CustomerSyncManager;
import com.talnodex.user.entity.Guest;
import com.talnodex.user.view.createEnt.CreateEntInputEntNameActivity;
import com.talnodex.user.view.login.loginByPhoneNumber.LoginInputPasswordActivity;
import com.talnodex.util.AlarmTools;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.util.cache.DiskCache;
import com.talnodex.visit.schedule2.VisitScheduleManager;
import com.talnodex.userdefined.pushreceiver.NotificationHelper;
import com.talnodex.waiqin.R;
import com.hyphenate.chat.EMClient;
import com.ellaza.mapdal.NativeEnv;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixnofen.push.message.PushControl;
import com.ixnofen.soslocation.SOSLocationService;

import java.util.HashSet;
import java.util.Set;

public class LogoutUtil {

    /**
     * Shared by all callers. doLogout calls each entry once and then clears the set, so a listener
     * must register again to hear the next logout; a listener added twice runs once.
     */
    private static final Set<LogoutListener> listeners = new HashSet<>();

    public static boolean forceLogout(Context ctx, boolean EmptyDataFlag) {
        return doLogout(ctx, EmptyDataFlag, true);
    }

    /**
     * Returns false and changes nothing when there is no network. EmptyDataFlag false resets
     * FirstPageManager, clears all session data and sets the account state to 0. EmptyDataFlag
     * true clears FirstPageManager's instance and leaves the account state alone. Example:
     * forceLogout(ctx, true) on a local account calls clearInstance and clearSession and skips
     * setAccountState.
     */
    static boolean doLogout(Context ctx, boolean EmptyDataFlag, boolean isForce) {
        if (!DateFormatHelper.isNetworkAvailable(ctx)) {
            return false;
        }

        // The chat sign-out runs before the check below. If the client still reports a prior
        // login, false is returned and no local state is touched, although the sign-out call has
        // already been made.
        EMClient.getInstance().logout(isForce);
        if (!EMClient.getInstance().isLoggedInBefore()){

        // Services, notifications and push are shut down before any session data or singleton
        // below is cleared.
        stopAutoSync(ctx);
        stopReportSync(ctx);
        stopTimedServices(ctx);
        stopAutoLocation(ctx);
        stopListenNetState(ctx);
        clearNotification(ctx);
        ImConfig.enabled = false;

        PushControl.setPermission(ctx, false);
        PushControl.disconnect(ctx);
        clearImageCache(ctx, ApiConfig.isLocalAccount());

        	if (!EmptyDataFlag) {
        		FirstPageManager.reset();
        	} else {
        		FirstPageManager.clearInstance();
			}
        	FilterOrgFragmentList.setSelfControl(false);
        	CustomerSyncManager.getInstance(ctx).reset();
        	// Only a local account with EmptyDataFlag true takes the narrower clearSession; every
        	// other combination clears all session data.
        	if (EmptyDataFlag && ApiConfig.isLocalAccount()) {
			    AppPreferences.clearSession();
            } else {
                AppPreferences.clearAllSessionData();
            }
            if (!EmptyDataFlag) {
            	AppPreferences.setAccountState(0);
            }

            // 相关资源清理
            // Map
            try {
                NativeEnv.cleanup();
            } catch (LinkageError e) {
                // The map SDK's native library is not loaded, so the map was never started
                // (see MapEnvInitializer) and there is nothing to clean up.
                Logger.debug("LogoutUtil", "map SDK not loaded: " + e);
            }
            // 状态清理
            ConfigHandler.setDefaultConfig(ctx);
            SOSApplication.getInstance().setOrgIdSet((Set) null);
            SOSApplication.getInstance().setImGroups(null);
            SOSApplication.getInstance().setDrafts(null);
            SOSApplication.getInstance().setCustomerConversations(null);
            ImManager.getInstance().clearInstance();

            IMCustomerSettings.setSettingsMap(null);
            DiskCache.clearAll();

            PluginManager.releaseInstance();

            AlarmTools.cancelAllAlarms(ctx);

            BaseManager.notifyLogout();

            // The uid is read from the current UserInfo and stored as the last login, so
            // UserInfo.free() has to stay after these calls.
            AppInfo appInfo = AppInfo.getInstance();
            UserInfo userInfo = UserInfo.getUserInfo();
            userInfo.setImStatus(0);
            appInfo.setEverUserLogin(true);
            appInfo.setLastLoginUid(userInfo.getUid());
            appInfo.setLastUserLogout(true);
            UserInfo.free();

            // Listeners run after the user data above has been freed. The set is being iterated
            // here, so onLogout must not add or remove listeners.
            for (LogoutListener l : listeners) {
                l.onLogout();
            }
            listeners.clear();

            CustomerFilterFragment.clearItems();

            VisitScheduleManager.reset();
            AtMessageManager.getInstance().clearMsgIds();

            ConversationCache.getInstance().clear();

            return true;
        }else {
        	return false;
		}
    }

    public static void clearNotification(Context ctx) {
        Logger.debug("LogoutUtil", "clearNotification");
        NotificationHelper.cancelAllNotifications(ctx);
    }

    /**
     * Clears both the disk cache and the memory cache of the shared ImageLoader.
     */
    public static void clearImageCache(Context ctx, boolean isLocalAccount) {
        ImageLoader.getInstance().clearDiscCache();
        ImageLoader.getInstance().clearMemoryCache();
    }

    /**
     * Removes the "<class name>_lastRequestTime" key from the TimedService preferences, then stops
     * the service. commit writes synchronously, so the key is gone from storage before
     * stopTimedService is called.
     */
    private static void stopAutoSync(Context ctx) {
        Logger.debug("LogoutUtil", "stopAutoSync");
        SharedPreferences.Editor prefsEd = ctx.getSharedPreferences("TimedService",
                Context.MODE_PRIVATE).edit();
        prefsEd.remove(AutoSyncService.class.getName() + "_lastRequestTime");
        prefsEd.commit();
        TimedService.stopTimedService(ctx, AutoSyncService.class);
    }

    /**
     * Same steps as stopAutoSync, applied to AutoReportSyncService's stored time and to its
     * service.
     */
    private static void stopReportSync(Context ctx) {
        Logger.debug("LogoutUtil", "stopReportSync");
        SharedPreferences.Editor prefsEd = ctx.getSharedPreferences("TimedService",
                Context.MODE_PRIVATE).edit();
        prefsEd.remove(AutoReportSyncService.class.getName() + "_lastRequestTime");
        prefsEd.commit();
        TimedService.stopTimedService(ctx, AutoReportSyncService.class);
    }

    /**
     * Stops LoginService and AutoUploadOfflineService without removing any stored request time,
     * unlike the two sync stops above.
     */
    private static void stopTimedServices(Context ctx) {
        Logger.debug("LogoutUtil", "stopTimedServices");
        TimedService.stopTimedService(ctx, LoginService.class);
        TimedService.stopTimedService(ctx, AutoUploadOfflineService.class);
    }

    private static void stopAutoLocation(Context ctx) {
        Logger.debug("LogoutUtil", "stopAutoLocation");
        SOSLocationService.stopTimedLocationService(ctx);
    }

    /**
     * ListenNetStateService is stopped directly with stopService rather than through TimedService.
     */
    private static void stopListenNetState(Context ctx) {
        Logger.debug("LogoutUtil", "stopAutoLocation");
        Intent intent = new Intent(ctx, ListenNetStateService.class);
        ctx.stopService(intent);
    }

    /**
     * AvatarUrlUtil.kickingOut is set in every case. In the background, only the kick flag and
     * message are saved and no logout starts here. In the foreground, a null or empty msg returns
     * at once. Otherwise the logout thread starts and the alert is shown without waiting for it.
     * Example: foreground with msg "" leaves only kickingOut set.
     */
    public static void kickOut(final Activity ctx, String msg) {
        AvatarUrlUtil.kickingOut = true;
        boolean isBackground = AvatarUrlUtil.isInBackground(ctx);

        if (isBackground) {
            Logger.info("Test", "kick out background: " + msg);

            AppPreferences.setKickedOut(true);
            AppPreferences.setKickedOutMsg(msg);
        } else {
            Logger.info("Test", "kick out foreground: " + msg);

            if (TextUtils.isEmpty(msg)) {
                return;
            }

            logoutInBackground(ctx);
            showKickOutDialog(ctx, msg);
        }
    }

    private static void logoutInBackground(final Context ctx) {
        new LogoutThread(ctx).start();
    }

    /**
     * Title and button text come from string resources and the body is the kick message;
     * EmptyDialogListener makes confirming do nothing more.
     */
    private static void showKickOutDialog(final Activity ctx, String msg) {
        String title = ctx.getResources().getString(R.string.alert_dialog_tip);
        final String text = ctx.getResources().getString(R.string.alert_dialog_btn_positive);
        DialogManager.getInstance(ctx).showAlert(
                title, msg, text, new EmptyDialogListener());
    }

    /**
     * NEW_TASK with CLEAR_TASK empties the existing task, so LoginInputPasswordActivity becomes
     * its only activity, and it also lets a non-activity Context start it.
     */
    public static void kickOutToLogin(Context ctx, String message) {
        Logger.info("LogoutUtil", "kickoutOnAccoutLoginOnAnotherPhone");
        Intent intent = new Intent();
        intent.setClass(ctx, LoginInputPasswordActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("operation", AppConstants.defaultMode);
        intent.putExtra("message", message);
        ctx.startActivity(intent);
    }

    /**
     * Copies the phone number, uid and name from the current UserInfo into the Guest singleton,
     * then starts CreateEntInputEntNameActivity in a cleared new task with the same extras as
     * kickOutToLogin.
     */
    public static void kickOutRemovedFromEnt(Context ctx, String message) {
        Logger.info("LogoutUtil", "kickoutOnRemovedFromEnt");
        UserInfo userInfo = UserInfo.getUserInfo();
        Guest cacheGuest = Guest.getInstance();
        cacheGuest.setPhoneNumber(userInfo.getTelPhone());
        cacheGuest.setUid(userInfo.getUid());
        cacheGuest.setRealName(userInfo.getName());
        Intent intent = new Intent();
        intent.setClass(ctx, CreateEntInputEntNameActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("operation", AppConstants.defaultMode);
        intent.putExtra("message", message);
        ctx.startActivity(intent);
    }
}
