package com.talnodex.util;

import java.io.File;

/**
 * Copies one file by path; the source is left in place.
 */
public class FileCopyUtil {

    public static boolean copyFile(String source, String target) {
        return FileUtils2.copyFile(new File(source), new File(target));
    }
}
