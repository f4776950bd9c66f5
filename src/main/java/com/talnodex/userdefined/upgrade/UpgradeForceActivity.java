/*
 * Shows a full-screen forced-upgrade page. start() puts a download URL and a description into the
 * launching intent, and onCreate reads them back, inflates the layout and fills in the
 * description. The update button passes the stored URL to AppUpdater. The first press of the back
 * key is swallowed, so the update action is the only way forward.
 */
package com.talnodex.userdefined.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.lib.common.utils.CollectionUtil;
import com.talnodex.mgm.R;

/**
 * 强制升级页面
 */
public class UpgradeForceActivity extends Activity implements View.OnClickListener {

    private String downloadUrl;
    private String desc;
    private TextView descView;

    public static void start(Context context, String url, String desc) {
        Intent intent = new Intent(context, UpgradeForceActivity.class);
        intent.putExtra("extra_download_url", url);
        intent.putExtra("extra_download_desc", desc);
        // NEW_TASK is added so that callers can pass a non-Activity context, which cannot start an
        // activity without this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: readIntent and initViews must both run before showDesc, because showDesc
        // needs desc and descView to be set.
        readIntent();

        initViews();

        showDesc();
    }

    private void showDesc() {
        // A missing or empty description leaves the layout's own text in place.
        if (descView != null && CollectionUtil.isNotEmpty(desc)) {
            descView.setText(desc);
        }
    }


    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            downloadUrl = intent.getStringExtra("extra_download_url");
            desc = intent.getStringExtra("extra_download_desc");
        }
    }

    private void initViews() {
        setContentView(R.layout.activity_force_upgrade);
        findViewById(R.id.update).setOnClickListener(this);
        descView = (TextView) findViewById(R.id.desc);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.update) {
            startDownload();
        }
    }

    public void startDownload() {
        AppUpdater.download(getApplicationContext(), downloadUrl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // Returning true consumes the press. Held repeats, with a repeat count above zero,
            // fall through to the default handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
