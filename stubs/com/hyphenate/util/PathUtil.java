package com.hyphenate.util;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the Hyphenate (Easemob) IM SDK: the folders chat attachments are kept in (images,
 * voice, videos, files), under the app's external files folder (its internal one when there is none),
 * or the temporary folder until {@link #initDirs} has run.
 */
public class PathUtil {
    private static final PathUtil INSTANCE = new PathUtil();

    private File imagePath;
    private File voicePath;
    private File videoPath;
    private File filePath;

    private PathUtil() {
        setBase(new File(System.getProperty("java.io.tmpdir"), "hyphenate"));
    }

    public static PathUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Puts the folders under appKey/user (each may be empty) in the app's files folder and makes
     * them.
     */
    public synchronized void initDirs(String appKey, String user, Context context) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File base = root;
        if (appKey != null && appKey.length() > 0) {
            base = new File(base, appKey.replace('#', '_'));
        }
        if (user != null && user.length() > 0) {
            base = new File(base, user);
        }
        setBase(base);
        imagePath.mkdirs();
        voicePath.mkdirs();
        videoPath.mkdirs();
        filePath.mkdirs();
    }

    private void setBase(File base) {
        imagePath = new File(base, "image");
        voicePath = new File(base, "voice");
        videoPath = new File(base, "video");
        filePath = new File(base, "file");
    }

    public synchronized File getImagePath() {
        return imagePath;
    }

    public synchronized File getVoicePath() {
        return voicePath;
    }

    public synchronized File getVideoPath() {
        return videoPath;
    }

    public synchronized File getFilePath() {
        return filePath;
    }
}
