/*
 * Runs on the appender's executor thread: writes one batch of records through the appender, then
 * empties the list.
 */
package com.talnodex.log;

import java.util.List;

class FlushTask implements Runnable {
    final FileLogAppender appender ;
    final List records ;

    FlushTask(FileLogAppender appender, List records) {
        this.appender = appender ;
        this.records = records ;
    }

    @Override
    public void run() {
        appender.writeRecords(records);
        records.clear();
    }
}
