/*
 * Buffers log records in memory and writes them in batches to per-day text files on a single
 * background thread. append collects records and hands a full batch to the executor, while flush
 * and rotate hand over whatever is buffered. FlushTask calls writeRecords on the executor thread.
 * writeRecords picks the file through resolveLogFile and buildFileName, which share lastDate and
 * fileIndex, and appends each record as one line. Because the executor has one thread, batches
 * reach the files in the order they were handed over.
 */
package com.talnodex.log;

import android.util.Log;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class FileLogAppender {

    /**
     * Number of records kept in memory before a batch is written. The 257th append hands the first
     * 256 records to the writer and starts a new buffer holding itself.
     */
    private static final int FLUSH_SIZE = 256 ;

    /**
     * Size limit per file: 256 × 4096 = 1,048,576 bytes. A file already over this is skipped for
     * the next index. It is not a hard cap, because a batch is appended whole to a file that is
     * under the limit.
     */
    private static final int FILE_MAX_SIZE = 256 * 4096 ;

    // 同一天日志文件的最大索引,达到后不再递增,继续写入该索引的文件
    private static final int MAX_INDEX_COUNT = 1000 ;

    private String logDir ;

    private String appName ;

    private String lastDate ;

    /**
     * Suffix of the current file for the day; 0 means the file has no suffix.
     */
    private int fileIndex ;

    private List<LogRecord> pending ;

    private ExecutorService executor ;

    public FileLogAppender(String logDir, String appName) {
        pending = Collections.synchronizedList(new ArrayList<LogRecord>()) ;
        executor = Executors.newSingleThreadExecutor() ;

        this.logDir = logDir ;
        File dir = new File(logDir) ;
        if(!dir.exists())
            dir.mkdir() ;
        
        this.appName = appName ;
        fileIndex = 0 ;
    }

    public void append(LogRecord record) {
        boolean flush = false ;
        List<LogRecord> pending = null ;
        // The full buffer is swapped for a new one under the lock, and the record is added under
        // the same lock, so no record lands in a batch already handed to the writer; the file
        // write happens outside the lock and does not block logging threads.
        synchronized (this) {
            flush = this.pending.size() >= FLUSH_SIZE ;
            if(flush) {
                pending = this.pending ;
                resetPending() ;
            }
            this.pending.add(record) ;
        }
        
        if(flush) submitWrite(pending) ;
    }

    public String getLogDir() {
        return logDir ;
    }

    /**
     * Hands over the buffer even if it is not full. An empty buffer is still replaced, but nothing
     * is submitted.
     */
    public synchronized void flush() {
        List<LogRecord> pending = this.pending ;
        resetPending() ;
        if(pending.size() != 0)
            submitWrite(pending) ;
    }

    /**
     * Submits the buffered records and moves later writes to the next file index. A day change
     * before a later write resets the index to 0.
     */
    public synchronized void rotate() {
        flush() ;
        fileIndex++ ;
    }

    private void resetPending() {
        pending = Collections.synchronizedList(new ArrayList<LogRecord>()) ;
    }

    private void submitWrite(List<LogRecord> records) {
        executor.execute(new FlushTask(this, records));
    }

    final void writeRecords(List<LogRecord> records) {
        // An empty batch only logs an info line; no file is opened.
        if(records.size()==0) {
            Log.i("Appender", StringResources.getString(R.string.meiyouxuyaobaocunderizhixiang));
            return ;
        }

        try {
            String logFileName = resolveLogFile() ;
            // Opens the file in append mode, so each batch adds to what earlier batches wrote.
            BufferedWriter writer = new BufferedWriter(new FileWriter(new File(logFileName),true));
            for(LogRecord r : records)
            {
                writer.write(r.toString());
                writer.newLine();
            }
            writer.close() ;

            Log.i("Appender", StringResources.getString(R.string.baocun) + records.size() + StringResources.getString(R.string.tiaorizhidaowenjian) + logFileName);
        } catch (IOException e) {
            // On an IOException the error is logged and the batch is not retried.
            Log.e("Appender", StringResources.getString(R.string.baocunrizhiwenjianshifashengyi), e);
        }
    }

    /**
     * 获得日志文件名称
     */
    private String buildFileName() {
        String today = LogUtils.todayDate() ;
        // A new day resets the index, so each date starts again at the unsuffixed file.
        if(lastDate != null && !lastDate.equals(today))
            fileIndex = 0 ;
        String fileName = logDir + File.separator + appName + "_" + today ;

        // Example: with app name "app", index 0 gives logDir/app_<date>.log and index 2 gives
        // logDir/app_<date>_2.log.
        if(fileIndex == 0) fileName += ".log" ;
        else fileName += "_" + fileIndex + ".log" ;

        lastDate = today ;
        return fileName ;
    }

    private String resolveLogFile() {
        String fileName = buildFileName() ;

        File f = new File(fileName) ;
        // Steps past files already over the size limit. Once the index reaches 1000 it stops and
        // keeps writing to that file whatever its size.
        while(f.exists() && f.length() > FILE_MAX_SIZE && fileIndex < MAX_INDEX_COUNT) {
            fileIndex += 1 ;
            fileName = buildFileName() ;
            f = new File(fileName) ;
        }
        return fileName ;
    }
}
