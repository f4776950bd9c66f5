package com.talnodex.authority;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnodex.lib.authority.AuthorityProvider;
import com.talnodex.lib.authority.data.entity.Module;
import com.talnodex.util.AppPreferences;

import java.util.List;

/**
 * Module authorities of the logged-in user (codes such as "M_REPORT", "M_ATTENDANCE").
 * The modules are kept in the account's session preferences under "module_authorities" as a
 * JSON list of {@link Module} records (moduleCode, moduleEnable); the module-authority sync
 * (MODULE_AUTHORITY_TASK) is the one that fills it. A module that is absent or not enabled is
 * not granted.
 */
public class AuthorityManager implements AuthorityProvider {

    private static final String KEY_MODULE_AUTHORITIES = "module_authorities";

    private static final AuthorityManager instance = new AuthorityManager();

    public static AuthorityManager getInstance() {
        return instance;
    }

    private AuthorityManager() {
    }

    /**
     * Read from the session store on every call, so a new sync or an account switch is seen at once.
     */
    @Override
    public boolean hasAuthority(String authorityRule) {
        if (TextUtils.isEmpty(authorityRule)) {
            return false;
        }
        // No session file yet (nobody has logged in): nothing is granted.
        SharedPreferences preferences = AppPreferences.getSessionPrefs();
        if (preferences == null) {
            return false;
        }
        String json = preferences.getString(KEY_MODULE_AUTHORITIES, null);
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        List<Module> modules = new Gson().fromJson(json, new TypeToken<List<Module>>() {}.getType());
        if (modules == null) {
            return false;
        }
        for (Module module : modules) {
            if (module != null && authorityRule.equals(module.getModuleCode())) {
                return module.isModuleEnable();
            }
        }
        return false;
    }

    /**
     * Shows the view when the authority is held, otherwise hides it (GONE).
     */
    public void controlView(String authorityRule, View view) {
        if (view == null) {
            return;
        }
        view.setVisibility(hasAuthority(authorityRule) ? View.VISIBLE : View.GONE);
    }

    /**
     * Same as {@link #controlView(String, View)}: shows or hides the view by the authority.
     */
    public void applyAuthority(String authorityRule, View view) {
        controlView(authorityRule, view);
    }
}
