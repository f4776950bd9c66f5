/*
 * One log entry, stamped with the time it was created and turned into a single text line by
 * toString when the appender writes it.
 */
package com.talnodex.log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class LogRecord {

    private StackTraceElement element;
    private String threadName;
    private Date time;
    private int level;
    private String tag;
    private String message;

    /**
     * With a stack element, the line also ends with the caller's class and line number after a
     * pipe, such as "|com.example.Foo L:42".
     */
    private static String detailedFormat = "%s [%s] %s %s %s     |%s L:%d";
    private static String simpleFormat = "%s [%s] %s %s %s";
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS", Locale.getDefault());
    /**
     * Indexed by level, so level must be 0 to 5. Logger uses 0 (VERBOSE) up to 4 (ERROR).
     */
    private static String[] levelNames = { "VERBOSE", "DEBUG", "INFO", "WARN", "ERROR", "WTF" };

    public LogRecord(String threadName, int level, String tag,
                     String message, StackTraceElement element) {
        this.threadName = threadName;
        // The time is taken at creation, not when the record reaches the file, so buffering does
        // not shift timestamps.
        this.time = new Date();
        this.level = level;
        this.tag = tag;
        this.message = message;
        this.element = element;
    }

    @Override
    public String toString() {
        String timeStr = dateFormat.format(time);
        String ret;

        if (element != null) {
            ret = String.format(detailedFormat, timeStr, threadName,
                    levelNames[level], tag, message, element.getClassName(),
                    element.getLineNumber());
        } else
            ret = String.format(simpleFormat, timeStr, threadName,
                    levelNames[level], tag, message);

        return ret;
    }

}
