/*
 * Hosts a web page in a WebViewFragment and picks what to load from the launch intent's mode: a
 * direct url, an installed plugin, a market page or a message detail. Each path that loads
 * anything goes through loadUrl, which either shows the offline panel or puts a fresh fragment
 * into the container. pageId is set along the way and reported as the user-tracking page name. Key
 * presses go to the fragment first.
 */
package com.talnodex.plugin;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.config.ApiConfig;
import com.talnodex.plugin.model.CustomerLocationParams;
import com.talnodex.util.NetworkUtil;
import com.talnodex.waiqin.R;

public class PluginActivity extends UserTrackActivity {

    private static final String TAG = PluginActivity.class.getSimpleName();
    private WebViewFragment webViewFragment;
    String url;
    boolean quickMode;
    private String extData;
    /**
     * The tracking name used when nothing changes it, for example when the intent has no mode.
     */
    private String pageId = "cj";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plugin);
        // Modes are compared ignoring case. With a missing or unknown mode, url is still null when
        // loadUrl runs, so the fragment gets no url argument.
        String mode = getIntent().getStringExtra("mode");
        boolean isQuickMode = getIntent().getBooleanExtra("quickMode", false);
        if (mode != null) {
            if (mode.equalsIgnoreCase("url")) {
                String trackPageId = getUserTrackPageIdFromIntent();
                // A page id from the intent takes precedence; an empty one falls back to "cjweb".
                pageId = TextUtils.isEmpty(trackPageId) ? "cjweb" : trackPageId;
                url = getIntent().getStringExtra("url");
                extData = getIntent().getStringExtra("extData");
            } else if (mode.equalsIgnoreCase("plugin")) {
                int pluginId = getIntent().getIntExtra("pluginId", -1);
                PluginAppInfo app = PluginManager.getInstance().getPluginById(pluginId);
                // Both plugin outcomes return early. A found plugin is loaded by openPlugin; a
                // missing one only shows a toast, and nothing is loaded.
                if (app != null) {
                    openPlugin(app, isQuickMode);
                    return;
                } else {
                    Toast toast = Toast.makeText(this, StringResources.getString(R.string.chajianbucunzaihuohuodongyijie), Toast.LENGTH_LONG);
                    VdsAgent.showToast(toast);
                    return;
                }
            } else if (mode.equalsIgnoreCase("market")) {
                int marketType = getIntent().getIntExtra("marketType", 0);
                openMarket(marketType);
                return;
            } else if (mode.equalsIgnoreCase("messageDetail")) {
                int appId = getIntent().getIntExtra("pluginId", -1);
                url = getIntent().getStringExtra("url");
                pageId = "cjweb";
                PluginAppInfo app = PluginManager.getInstance().getPluginById(appId);
                // Unread notifications are cleared only for a known plugin, but the url loads
                // either way.
                if (app != null) {
                    PluginManager.getInstance().clearUnreadNotification(appId);
                }
            }
        }
        loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume schedules the guide runnable 3 seconds later on the current thread's
        // looper.
        new Handler().postDelayed(new GuideExplainRunnable(this), 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    void loadUrl(String url) {
        // When offline, the disconnect panel is shown and no fragment is created, so
        // webViewFragment may stay null. The refresh listener receives this url.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            RelativeLayout disconnectLayout = (RelativeLayout) findViewById(R.id.disconnect);
            disconnectLayout.setVisibility(View.VISIBLE);
            disconnectLayout.findViewById(R.id.close).setOnClickListener(new FinishClickListener(this));
            disconnectLayout.findViewById(R.id.refresh).setOnClickListener(new ActionClickListener(this, url));
        } else {
            findViewById(R.id.disconnect).setVisibility(View.GONE);

            // When online, each call puts a new fragment into the container. url and extData are
            // passed only when non-empty, and fullScreen is always true.
            webViewFragment = new WebViewFragment();
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(url)) {
                bundle.putString("url", url);
            }
            bundle.putBoolean("fullScreen", true);
            if (!TextUtils.isEmpty(extData)) {
                bundle.putString("extData", extData);
            }
            webViewFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.webViewContainer, webViewFragment)
                    .commit();
        }
    }

    private void openPlugin(final PluginAppInfo app, final boolean quickMode) {
        String url = app.getIndex();
        final int appId = app.getAppid();
        pageId = "cj_" + appId;
        // A plugin not yet seen is deactivated before it opens. Unread notifications are cleared
        // in every case.
        if (!app.isHasSeen()) {
            PluginManager.getInstance().deactivatePlugin(appId);
        }
        PluginManager.getInstance().clearUnreadNotification(appId);
        // For app types 12 and 3 with a non-empty url, the location query is appended with "?" or
        // "&". For example, "a?b=1" becomes "a?b=1&" plus the query. Quick mode then adds
        // "&directReturn=1".
        if (app.getApptype() == 12 || app.getApptype() == 3) {
            if (!TextUtils.isEmpty(url)) {
                if (url.contains("?")) {
                    url += "&" + CustomerLocationParams.buildQuery();
                } else {
                    url += "?" + CustomerLocationParams.buildQuery();
                }
                if (quickMode) {
                    url += "&directReturn=1";
                }
            }
        }
        loadUrl(url);
    }

    private void openMarket(int type) {
        String url = ApiConfig.getMarketUrl(type);
        // The page id is "cjsc_" plus the type; for example, type 2 gives "cjsc_2".
        pageId = "cjsc_" + type;
        loadUrl(url);
    }

    @Override
    public String getUserTrackPageName() {
        return pageId;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment gets the key first. Before any fragment exists, the default handling
        // applies.
        if (webViewFragment != null && webViewFragment.handleKeyDown(keyCode, event)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    final boolean isTemplateUrl(String url) {
        // True only for an exact match with the template_url string resource.
        return getResources().getString(R.string.template_url).equals(url);
    }

}
