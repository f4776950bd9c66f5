package com.tencent.tinker.lib.tinker;

/**
 * Stand-in for Tinker's {@code TinkerLoadResult}: what was loaded from an installed patch. No
 * patch is installed here, so no value is known.
 */
public class TinkerLoadResult {

    TinkerLoadResult() {
    }

    public String getPackageConfigByName(String name) {
        return null;
    }
}
