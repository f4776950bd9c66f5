package com.tencent.tinker.loader.shareutil;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.File;
import java.util.Properties;

/**
 * Stand-in for Tinker's {@code ShareTinkerInternals}. No patch is ever read here.
 */
public class ShareTinkerInternals {

    private ShareTinkerInternals() {
    }

    /**
     * The metadata packed into a patch file; null, since the stand-in reads no patches.
     */
    public static Properties fastGetPatchPackageMeta(File patchFile) {
        return null;
    }

    /**
     * The build id from the manifest's {@link ShareConstants#TINKER_ID} meta-data, or null.
     */
    public static String getManifestTinkerID(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null || metaData.get(ShareConstants.TINKER_ID) == null) {
                return null;
            }
            return String.valueOf(metaData.get(ShareConstants.TINKER_ID));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
