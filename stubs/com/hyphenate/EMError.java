package com.hyphenate;

/**
 * Stand-in for the Hyphenate (Easemob) IM SDK: error codes the in-process chat service reports
 * to callbacks and connection listeners.
 */
public class EMError {
    public static final int INVALID_USER_NAME = 101;
    public static final int INVALID_PASSWORD = 102;
    public static final int USER_NOT_LOGIN = 201;
    public static final int USER_LOGIN_ANOTHER_DEVICE = 206;
    public static final int USER_REMOVED = 207;
    public static final int FILE_NOT_FOUND = 400;
    public static final int FILE_DOWNLOAD_FAILED = 402;
    public static final int GROUP_INVALID_ID = 600;
    public static final int MESSAGE_INVALID = 500;
}
