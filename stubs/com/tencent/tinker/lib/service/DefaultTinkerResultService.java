package com.tencent.tinker.lib.service;

import android.app.IntentService;
import android.content.Intent;

/**
 * Stand-in for Tinker's {@code DefaultTinkerResultService}, the service a patch process sends its
 * {@link PatchResult} to. No patch process exists here, so {@link #onPatchResult} is only reached
 * when something starts the service directly; such an intent carries no result and is ignored.
 */
public abstract class DefaultTinkerResultService extends IntentService {

    public DefaultTinkerResultService() {
        super("TinkerResultService");
    }

    public abstract void onPatchResult(PatchResult result);

    /**
     * Whether a successful patch changes the code that is running, so the process must restart to
     * use it. No patch is ever loaded here, so any patch would.
     */
    protected boolean checkIfNeedKill(PatchResult result) {
        return true;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
