package com.tencent.tinker.loader.shareutil;

/**
 * Stand-in for Tinker's {@code ShareConstants}: the name of the build id a patch is matched on.
 */
public class ShareConstants {

    public static final String TINKER_ID = "TINKER_ID";

    private ShareConstants() {
    }
}
