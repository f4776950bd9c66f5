/*
 * Minimal Activity base class. It offers a handler built around the activity, a container layout
 * that subclasses may assign and hide, a static helper that starts another activity, and a
 * back-key hook that logs a tracking click before the default handling.
 */
package com.talnodex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.talnodex.logutil.usertrack.UserTrack;

@SuppressLint("NewApi")
public abstract class BaseLightActivity extends Activity {
    protected LinearLayout container;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new ActivityMessageHandler(this);

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Does nothing until a subclass assigns container.
     */
    public void hideContainer(){
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }
    protected void dismissContainer() {
        hideContainer();
    }

    protected void onSetupComplete() {

    }

    /**
     * The Intent is built from context but started through activity, so the two arguments may be
     * different objects.
     */
    public static void forward(Context activity, Activity context, Class<? extends Activity> fowardActivity) {
        Intent intent = new Intent(context, fowardActivity);
        activity.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Logs the tracking click and still lets the superclass handle the key.
            UserTrack.trackClick("fh");
        }
        return super.onKeyDown(keyCode, event);
    }
}
