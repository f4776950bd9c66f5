/*
 * Base activity that listens for report service broadcasts only while it is in the foreground. The
 * receiver is registered in onResume and unregistered in onPause, so each registration is matched
 * by an unregistration. Subclasses implement handleResult to take a result. A back key press is
 * recorded as a UserTrack event before the default handling runs.
 */
package com.talnodex.report;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.view.KeyEvent;

import com.talnodex.StringResources;
import com.talnodex.application.AppHelper;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.report.model.Request;
import com.talnodex.waiqin.R;

public abstract class BaseActivity extends Activity {
    /**
     * One receiver is made per activity instance and given this activity.
     */
    private BroadcastReceiver receiver = new ReportBroadcastReceiver(this);

    public abstract void handleResult(Object dto, Request request,
                                      String msg, int method);

    @Override
    protected void onResume() {
        IntentFilter filter = new IntentFilter("com.ixnofen.report.service.broadcast");
        registerReceiver(receiver, filter);
        super.onResume();
        AppHelper.releaseAppHelper(this);
    }

    @Override
    protected void onPause() {
        // This must stay paired with the registration in onResume, because unregistering a
        // receiver that isn't registered throws IllegalArgumentException.
        unregisterReceiver(receiver);
        super.onPause();
        AppHelper.initAppHelper(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UserTrack.recordEvent(null, StringResources.getString(R.string.fanhuijian));
        }
        return super.onKeyDown(keyCode, event);
    }
}
