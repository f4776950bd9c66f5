/*
 * Sets up the Hyphenate chat client, with the last-constructed instance kept as a process-wide
 * singleton. init() picks an environment. Only when the current process name matches the
 * environment's app process does it initialize EMClient with fixed options, set up the
 * MessageNotifier, register a connection listener and mark itself initialized. Subclasses supply
 * the environment and may override the event handler and the connection hooks that
 * HuanXinConnectionListener calls.
 */
package com.talnodex.im.hxsdk;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.talnodex.data.UserInfo;
import com.talnodex.debugsetting.model.DefaultDebugSettings;
import com.talnodex.im.hxsdk.model.DefaultImEnvironment;
import com.talnodex.im.hxsdk.model.ImEnvironment;
import com.talnodex.im.hxsdk.model.ImEventHandler;
import com.talnodex.im.hxsdk.model.MessageNotifier;
import com.talnodex.messages.IMLoginEvent;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;

import java.util.Iterator;
import java.util.List;

public abstract class ImConfig {
    /**
     * Last ImConfig constructed; getInstance returns null until a subclass has been built.
     */
    private static ImConfig instance = null;
    protected Context context = null;
    protected ImEnvironment environment = null;
    protected EMConnectionListener connectionListener = null;

    protected String processName = null;
    protected String packageName = null;

    /**
     * Stays false after a call from a process that does not match, so a later init call repeats
     * the setup.
     */
    private boolean initialized = false;

    protected MessageNotifier imOptions = null;
    /**
     * Static flag set when the account logs in on another device; nothing here clears it.
     */
    public static boolean kickedOut = false;

    protected ImConfig() {
        instance = this;
    }

    protected abstract ImEnvironment createEnvironment();

    /**
     * Synchronized so concurrent callers cannot initialize the SDK twice. Returns true when
     * already initialized or on success, and false when the process name differs from the
     * environment's.
     */
    public synchronized boolean init(Context context) {
        boolean rst = true;
        if (!initialized) {
            this.context = context;
            this.environment = createEnvironment();
            // If a subclass returns null, a default environment built from the same context is
            // used.
            if (this.environment == null) {
                this.environment = new DefaultImEnvironment(this.context);
            }
            String processName = findProcessName(android.os.Process.myPid());
            Log.d("HXSDKHelper", "process app name : " + processName);

            // The comparison ignores case; a null name, meaning no process matched the pid, counts
            // as a mismatch.
            if (processName != null && processName.equalsIgnoreCase(this.environment.getAppProcessName())) {

                EMOptions options = createEmOptions();
                EMClient.getInstance().init(context, options);
                // Debug mode is turned on only when the environment asks for it.
                if (this.environment.isDebugMode()) {
                    EMClient.getInstance().setDebugMode(true);
                }
                Log.d("HXSDKHelper", "initialize EMChat SDK");
                // initialized is set only after the notifier and listener setup, so an exception
                // in any earlier step leaves it false.
                initOptions();
                registerConnectionListener();
                initialized = true;
            } else {
                Log.e("HXSDKHelper", "enter the service process!");
                rst = false;
            }
        }
        return rst;
    }

    public static ImConfig getInstance() {
        return instance;
    }

    public ImEnvironment getEnvironment() {
        return environment;
    }

    protected void initOptions() {
        Log.d("HXSDKHelper", "init HuanXin Options");
        imOptions = createImOptions();
        imOptions.init(context);
        imOptions.setEventHandler(createEventHandler());
    }

    /**
     * Invitations are not accepted automatically, read acks are requested but delivery acks are
     * not, and messages are sorted by server time. The app key comes from the debug settings.
     */
    private EMOptions createEmOptions() {
        Log.d("HXSDKHelper", "init HuanXin Options");
        EMOptions options = new EMOptions();
        options.setAcceptInvitationAlways(false);
        options.setRequireAck(true);
        options.setRequireDeliveryAck(false);
        options.setSortMessageByServerTime(true);
        options.setMipushConfig("YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        options.setHuaweiPushAppId("YOUR_HUAWEI_PUSH_APP_ID");
        options.setAppKey(DefaultDebugSettings.getInstance().getImAccount());
        return options;
    }

    protected MessageNotifier createImOptions() {
        return new MessageNotifier();
    }

    public MessageNotifier getImOptions() {
        return this.imOptions;
    }

    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    /**
     * Returns null by default, so the notifier gets no event handler unless a subclass overrides
     * this.
     */
    protected ImEventHandler createEventHandler() {
        return null;
    }

    protected void registerConnectionListener() {
        Log.d("HXSDKHelper", "init listener");
        this.connectionListener = new HuanXinConnectionListener(this);
        EMClient.getInstance().addConnectionListener(this.connectionListener);
    }

    /**
     * Sets the static kicked-out flag, sets the current user's IM status to 0 when there is a
     * user, and posts IMLoginEvent(false) on the default EventBus.
     */
    protected void onLoginConflict() {
        kickedOut = true;
        UserInfo dt = UserInfo.getUserInfo();
        if (dt != null) {
            dt.setImStatus(0);
        }
        de.greenrobot.event.EventBus.getDefault().post(new IMLoginEvent(false));
    }

    /**
     * Empty default hooks; subclasses override them to react to the listener's events.
     */
    protected void onAccountRemoved() {
    }

    protected void onConnectionRestored() {
    }

    protected void onDisconnect(int error) {
    }

    /**
     * Returns the name of the running process with the given pid, or null if none matches. If the
     * system returns no process list, it returns a fixed package name instead, which must then
     * equal the environment's name for init to proceed.
     */
    private String findProcessName(int pid) {
        List runningPkgs = ((ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE))
                .getRunningAppProcesses();
        if ((runningPkgs == null) || (runningPkgs.size() == 0)) {
            return "com.talnodex.management";
        }
        Iterator processIterator = runningPkgs.iterator();
        PackageManager packageManager = this.context.getPackageManager();
        while (processIterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo ri = (ActivityManager.RunningAppProcessInfo) processIterator
                    .next();
            try {
                if (ri.pid == pid) {
                    // If getApplicationInfo throws for this name, the entry is skipped and the
                    // loop keeps searching, ending in null if nothing else matches.
                    ApplicationInfo application = packageManager.getApplicationInfo(ri.processName, 128);
                    packageManager.getApplicationLabel(application);
                    return ri.processName;
                }
            } catch (Exception e) {
                continue;
            }
        }
        return null;
    }
}
