/*
 * Static entry point for logging. Each level method forwards to dispatch, which fans the message
 * out to every registered LogChannel, and the info, warn and error methods also send it to
 * BuglyLog. Channels are kept in a copy-on-write list, so logging threads iterate without locks
 * while channels are added or removed. init records the context and resolves the version name and
 * log directory, and flushAll, rotateAll and the remove methods act on every channel.
 */
package com.talnodex.log;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.bugly.crashreport.BuglyLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Logger {
    private static String logDir;
    private static String versionName;
    private static Context appContext;
    /**
     * Iteration works on a snapshot, so adding or removing a channel during dispatch, or inside
     * removeAllChannels, cannot throw ConcurrentModificationException.
     */
    private static List<LogChannel> channels = new CopyOnWriteArrayList<LogChannel>();
    /**
     * Volatile, so a change made on one thread is seen by logging threads on their next call.
     */
    private static volatile boolean stackTraceEnabled = false;
    /**
     * Joins the message and the throwable's string form, for example "load failed
     * java.io.IOException: timeout".
     */
    private static String format = "%s %s";

    /**
     * Levels passed to dispatch are 0 verbose, 1 debug, 2 info, 3 warn and 4 error; they index
     * LogRecord's level names and are compared against each filter's minimum.
     */
    public static void debug(String tag, String msg) {
        dispatch(1, tag, msg);
    }

    public static void error(String tag, String msg) {
        BuglyLog.e(tag,msg);
        dispatch(4, tag, msg);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable tr) {
        BuglyLog.e(tag,String.format(format,msg,tr));
        dispatch(4, tag, String.format(format,msg,tr));
    }

    public static void info(String tag, String msg) {
        BuglyLog.i(tag,msg);
        dispatch(2, tag, msg);
    }

    public static void verbose(String tag, String msg) {
        dispatch(0, tag, msg);
    }

    public static void warn(String tag, String msg) {
        BuglyLog.w(tag,msg);
        dispatch(3, tag, msg);
    }

    public static void warnWithThrowable(String tag, String msg, Throwable tr) {
        BuglyLog.w(tag,String.format(format,msg,tr));
        dispatch(3, tag, String.format(format,msg,tr));
    }

    public static void init(Context context) {
        appContext = context;
        String version = getVersionName(context);
        setLogDir(version);
    }

    public static String getVersionName(Context context) {
        // Computed once and cached. A missing package or a null version becomes the string "null".
        if (versionName == null) {
            PackageManager pm = context.getPackageManager();
            try {
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
                versionName = pi.versionName == null ? "null" : pi.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                versionName = "null";
            }
        }
        return versionName;
    }

    /**
     * Each entry is what LogChannel.getName returns, which is that channel's log directory.
     */
    public static List<String> getChannelNames() {
        List<String> names = new ArrayList<String>();
        for (LogChannel c : channels) {
            names.add(c.getName());
        }
        return names;
    }

    public static String getLogDir() {
        return logDir;
    }

    public static void flushAll() {
        for (LogChannel c : channels) {
            c.flush();
        }
    }

    public static void rotateAll() {
        for (LogChannel c : channels) {
            c.rotate();
        }
    }

    /**
     * The version argument is not used; the directory comes only from LogUtils.
     */
    private static void setLogDir(String version) {
        logDir = LogUtils.getLogDirectory();
    }

    public static void addChannels(List<LogChannel> channelList) {
        channels.addAll(channelList);
    }

    public static void removeChannel(LogChannel channel) {
        // Flushing first hands the buffered records to the writer, so they are not left behind in
        // the removed channel.
        channel.flush();
        channels.remove(channel);
    }

    public static void removeAllChannels() {
        for (LogChannel c : channels) {
            removeChannel(c);
        }
    }

    private static void dispatch(int level, String tag, String message) {
        // Returns before any stack trace is captured when no channel is registered.
        if (channels.size() == 0)
            return;

        Thread currThread = Thread.currentThread();

        if (currThread == null)
            return;

        if (stackTraceEnabled) {
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();

            // If the stack is too short to hold the caller frame, the message is dropped for every
            // channel.
            if (elements == null || elements.length < 5)
                return;

            // 下标为4的元素是真实调用日志方法的调用者
            StackTraceElement element = elements[4];

            for (LogChannel channel : channels) {
                channel.log(tag, currThread.getName(), level, message, element);
            }
        }else {
            for (LogChannel channel : channels) {
                channel.log(tag, currThread.getName(), level, message, null);
            }
        }
    }

    public static void setStackTraceEnabled(boolean stackTraceEnabled) {
        Logger.stackTraceEnabled = stackTraceEnabled;
    }
}
