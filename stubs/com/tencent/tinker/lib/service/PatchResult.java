package com.tencent.tinker.lib.service;

/**
 * Stand-in for Tinker's {@code PatchResult}: the outcome of one patch attempt.
 */
public class PatchResult {

    public boolean isSuccess;
    public boolean isUpgradePatch;
    public String rawPatchFilePath;

    @Override
    public String toString() {
        return "PatchResult{isSuccess=" + isSuccess + ", isUpgradePatch=" + isUpgradePatch
                + ", rawPatchFilePath=" + rawPatchFilePath + "}";
    }
}
