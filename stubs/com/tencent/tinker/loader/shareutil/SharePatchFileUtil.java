package com.tencent.tinker.loader.shareutil;

import java.io.File;

/**
 * Stand-in for Tinker's {@code SharePatchFileUtil}: file helpers for patch files.
 */
public class SharePatchFileUtil {

    private SharePatchFileUtil() {
    }

    /**
     * Deletes the file if it exists; returns false only when it exists and cannot be deleted.
     */
    public static boolean safeDeleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        return file.delete();
    }
}
