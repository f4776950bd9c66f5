/*
 * Static helpers for the log package: where log files live, how a class name maps to its package,
 * and the date string used in file names.
 */
package com.talnodex.log;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class LogUtils {

    public static String getLogDirectory() {
        StringBuilder sb = new StringBuilder();
        // Uses external storage when it is mounted and the data directory otherwise, in either
        // case under an AppLog folder that is created if absent.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            sb.append(Environment.getExternalStorageDirectory()
                    .getAbsolutePath()).append(File.separator).append("AppLog");
        } else {
            sb.append(Environment.getDataDirectory().getAbsolutePath())
                    .append(File.separator).append("AppLog");
        }
        String path = sb.toString();
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * Example: "com.a.Foo" gives "com.a", and a name without a dot gives ".".
     */
    public static String getPackageOf(String className) {
        int n = className.lastIndexOf('.');

        if (n == -1)
            return ".";

        return className.substring(0, n);
    }

    /**
     * Builds a new formatter on each call and formats in the default time zone. The result changes
     * at midnight, which makes FileLogAppender start a new file.
     */
    public static String todayDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date());
    }
}
