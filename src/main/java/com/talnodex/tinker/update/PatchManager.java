package com.talnodex.tinker.update;

import android.content.Context;
import android.content.SharedPreferences;

import com.talnodex.application.SOSApplication;
import com.talnodex.tinker.update.event.PatchUpdateEvent;

import de.greenrobot.event.EventBus;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the app's own record of the patches Tinker tried to install: each patch version with
 * whether it installed. A version that failed is a disabled patch. The code names no server that
 * serves patches, so a download finds none.
 */
public class PatchManager {
    private static final String PREFS_NAME = "tinker_patch_record";

    private static PatchManager instance;

    private final SharedPreferences preferences;

    private PatchManager(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PatchManager getInstance() {
        if (instance == null) {
            instance = new PatchManager(SOSApplication.getAppContext());
        }
        return instance;
    }

    /**
     * Records whether the patch of this version installed; a patch whose version is unknown is
     * not recorded.
     */
    public void saveInstalledPatch(String patchVersion, boolean installed) {
        if (patchVersion == null) {
            return;
        }
        preferences.edit().putBoolean(patchVersion, installed).apply();
    }

    /**
     * The versions of the patches that failed to install.
     */
    public Set<String> getDisabledPatches() {
        Set<String> disabled = new HashSet<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            if (Boolean.FALSE.equals(entry.getValue())) {
                disabled.add(entry.getKey());
            }
        }
        return disabled;
    }

    /**
     * Forgets every recorded patch.
     */
    public void clean() {
        preferences.edit().clear().apply();
    }

    /**
     * Looks for a new patch to install. No patch server is named, so it reports that none was
     * found.
     */
    public void download() {
        EventBus.getDefault().post(new PatchUpdateEvent("no patch to download"));
    }
}
