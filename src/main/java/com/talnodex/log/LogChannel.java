/*
 * Pairs a filter with a file appender. log builds a record only when the filter accepts the call
 * and then buffers it in the appender; flush and rotate are passed straight through.
 */
package com.talnodex.log;

public class LogChannel {
    private LogFilter filter;
    private FileLogAppender appender;
    private String name;

    public LogChannel(LogFilter filter, String logDir, String name) {
        this.filter = filter;
        this.name = name;
        this.appender = new FileLogAppender(logDir, name);
    }

    public void log(String tag, String threadName, int level, String msg, StackTraceElement element) {

        // Without a stack element the class name is null, and the filter then skips its class and
        // package checks.
        String cls = element == null ? null : element.getClassName();

        if (filter.isLoggable(tag, msg, level, cls)) {
            LogRecord record = new LogRecord(threadName, level, tag, msg, element);
            appender.append(record);
        }
    }

    public void flush() {
        appender.flush();
    }

    public void rotate() {
        appender.rotate();
    }

    /**
     * Returns the appender's log directory, not the name given to the constructor.
     */
    public String getName() {
        return appender.getLogDir();
    }

    @Override
    public String toString() {
        return "Logger [filter=" + filter + ", appender=" + appender
                + ", loggerName=" + name + "]";
    }

}
