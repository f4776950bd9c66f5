package com.tencent.bugly.crashreport;

/**
 * Stand-in for Tencent Bugly's {@code BuglyLog}, which keeps log lines to attach to crash reports.
 * No reports are made, so the lines are dropped.
 */
public class BuglyLog {

    private BuglyLog() {
    }

    public static void i(String tag, String msg) {
    }

    public static void w(String tag, String msg) {
    }

    public static void e(String tag, String msg) {
    }
}
